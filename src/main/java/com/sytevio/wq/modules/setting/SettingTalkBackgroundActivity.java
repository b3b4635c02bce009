/*
 * Lets the user pick one of three built-in chat backgrounds from a grid and saves the choice for
 * one conversation or for all. The launching intent's "friend_id" extra decides the target. When
 * it is present, a TalkBgData row keyed by that id is read by the adapter's selection check and
 * written on click. When it is empty or null, the global "talk_background" preference is used
 * instead. A click saves, then closes this screen and any live settings or chat detail screens
 * through their static getInstance accessors.
 */
package com.sytevio.wq.modules.setting;

import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.base.TalkBgData;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.modules.conversation.discuss.DiscussDetailActivity;
import com.sytevio.wq.modules.conversation.talk.TalkDetailActivity;
import com.sytevio.wq.modules.setting.assist.TalkBackgroundAdapter;

import java.util.ArrayList;
import java.util.List;

public class SettingTalkBackgroundActivity extends SharedDetailTitleActivity implements AdapterView.OnItemClickListener {

    private GridView gridViewTalkBackground;
    private TalkBackgroundAdapter adapterTalkBackground;

    SharedTitleActivity ctx;
    private String friendId;
    /**
     * Per-conversation record, filled by the lookup in setChecked and reused by onItemClick, which
     * updates it if present rather than creating a second row.
     */
    private TalkBgData talkBgData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_talk_background);
        ctx = this;
        initView();
        initData();
    }

    private void initView() {
        sharedTitleView.initTopBanner("选择背景图");
        gridViewTalkBackground = (GridView)findViewById(R.id.gridview_talk_background);
    }

    private void initData() {
        // getExtras() returns null when the intent has no extras, so callers must always put
        // "friend_id", even as null.
        friendId = getIntent().getExtras().getString("friend_id");
        adapterTalkBackground = new TalkBackgroundAdapter(this) {
            @Override
            public void setChecked(TalkBackgroundViewHolder holder, String data) {
                String imgPath = "";
                if (StrUtil.notEmptyOrNull(friendId)) {
                    talkBgData = getDbUtil().findByWhere(TalkBgData.class, "friendId=" + DatabaseUtils.sqlEscapeString(friendId));
                    // A per-friend record marks a cell only when its type is DRAWABLE, so an album
                    // (PATH) record leaves every cell unmarked.
                    if (talkBgData != null && talkBgData.getImgType().intValue() == EnumData.TalkBgImgType.DRAWABLE.value().intValue()) {
                        imgPath = talkBgData.getImgPath();
                    }
                } else {
                    imgPath = WPf.getInstance().get("talk_background", String.class);
                }
                // A stored "chat_bg_01" marks only the third cell; a null preference value never
                // equals an item, so nothing is marked.
                if (data.equals(imgPath)) {
                    holder.llSelected.setVisibility(View.VISIBLE);
                } else {
                    holder.llSelected.setVisibility(View.GONE);
                }
            }

        };
        gridViewTalkBackground.setAdapter(adapterTalkBackground);
        gridViewTalkBackground.setOnItemClickListener(this);
        // These name strings themselves are what gets saved as the image path.
        List<String> bitmaps = new ArrayList<String>();
        bitmaps.add("chat_bg_default");
        bitmaps.add("chat_bg_01");
        bitmaps.add("chat_bg_02");
        adapterTalkBackground.setDatas(bitmaps);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String imgPath = (String)adapterTalkBackground.getItem(position);
        if (StrUtil.notEmptyOrNull(friendId)) {
            // Keeps the friend to a single row and resets the type to DRAWABLE in case it held an
            // album path.
            if (talkBgData != null) {
                talkBgData.setImgPath(imgPath);
                talkBgData.setImgType(EnumData.TalkBgImgType.DRAWABLE.value());
            } else {
                talkBgData = new TalkBgData(EnumData.TalkBgImgType.DRAWABLE.value(), getMid(), friendId, imgPath);
            }
            getDbUtil().save(talkBgData);
        } else {
            WPf.getInstance().put("talk_background", imgPath);
        }
        adapterTalkBackground.notifyDataSetChanged();
        // The save happens before anything is finished; each other screen is closed only when its
        // static instance is non-null.
        finish();
        if (SettingTalkBgActivity.getInstance() != null) {
            SettingTalkBgActivity.getInstance().finish();
        }
        if (DiscussDetailActivity.getInstance() != null) {
            DiscussDetailActivity.getInstance().finish();
        }
        if (TalkDetailActivity.getInstance() != null) {
            TalkDetailActivity.getInstance().finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking; this call and the one in onPause must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
