/*
 * Chat background settings screen offering three actions: a built-in image, an album image, or
 * applying a choice to every conversation. With a "friend_id" extra a choice is kept in a
 * TalkBgData row for that friend, otherwise in the global "talk_background" preference. Built-in
 * choices are handed to SettingTalkBackgroundActivity. Album picks come back through
 * onActivityResult, are confirmed in a dialog and saved here. The static instance lets other
 * screens finish this one after they save.
 */
package com.sytevio.wq.modules.setting;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.base.TalkBgData;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.modules.conversation.discuss.DiscussDetailActivity;
import com.sytevio.wq.modules.conversation.talk.TalkDetailActivity;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;

/**
 * 聊天背景
 *
 */
public class SettingTalkBgActivity extends SharedDetailTitleActivity {

    String imgPath;
    TalkBgData talkBgData;
    String friendId;
    /**
     * Most recently created screen, or null once destroyed; SettingTalkBackgroundActivity reads it
     * to close this screen after a built-in pick.
     */
    private static SettingTalkBgActivity instance;
    /**
     * Last album path received in onActivityResult, set before the user confirms it; the
     * apply-to-all action writes it to the global preference when non-empty.
     */
    String curPath;

    public static SettingTalkBgActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_setting_talkbg);
        sharedTitleView.initTopBanner("聊天背景");
        initView();

        friendId = getIntent().getExtras().getString("friend_id");
        if (StrUtil.notEmptyOrNull(friendId)) {
            if (getDbUtil() != null) {
                talkBgData = getDbUtil().findByWhere(TalkBgData.class,
                        "friendId=" + DatabaseUtils.sqlEscapeString(friendId));
            }
            // Only a DRAWABLE record fills imgPath; an album (PATH) record leaves it null.
            if (talkBgData != null && talkBgData.getImgType().intValue() == EnumData.TalkBgImgType.DRAWABLE.value().intValue()) {
                imgPath = talkBgData.getImgPath();
            }
        }
    }

    private void initView() {
        ViewUtils.bindClickListenerOnViews(this, this, R.id.talkBgFromApp, R.id.talkBgFromAlbum, R.id.talkBgButton);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.talkBgFromApp) {
            Intent intent = new Intent(this, SettingTalkBackgroundActivity.class);
            // The friend id is passed on unchanged, so the chooser targets the same conversation,
            // or the global preference when it is null.
            intent.putExtra("friend_id", friendId);
            startActivity(intent);

        } else if (v.getId() == R.id.talkBgFromAlbum) {
            // Opens the picker for one image; the result arrives in onActivityResult under request
            // code 311.
            SelectMediaUtils.addPic(instance, 1);

        } else if (v.getId() == R.id.talkBgButton) {
            Dialog mDialog = DialogUtil.initCommonDialog(this, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE: {
                            TalkBgData talkBgData = null;
                            if (getDbUtil() != null) {
                                // String.valueOf turns a null friendId into the text "null", so
                                // with no friend the query looks for friendId='null' instead of
                                // passing null to the escape call.
                                talkBgData = getDbUtil().findByWhere(TalkBgData.class, "friendId=" + DatabaseUtils.sqlEscapeString(String.valueOf(friendId)));
                            }
                            if (talkBgData != null) {
                                // Copies this friend's stored path to the global preference
                                // without its type, so album paths and drawable names are stored
                                // alike.
                                String tmpPath = talkBgData.getImgPath();
                                WPf.getInstance().put("talk_background", tmpPath);
                            }
                            // Deletes every TalkBgData row, not only this friend's, so all
                            // per-conversation choices are dropped.
                            getDbUtil().clear(TalkBgData.class);
                            // Runs after the copy above, so a non-empty album path wins: if the
                            // record held "chat_bg_01" and an earlier album pick set curPath, the
                            // preference ends as curPath.
                            if (StrUtil.notEmptyOrNull(curPath))
                                WPf.getInstance().put("talk_background", curPath);

                            break;
                        }
                        default:
                            break;
                    }
                    dialog.dismiss();
                }
            }, "将选择的背景图应用到所用聊天场景?");
            mDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks skip everything below, including clearing the selection buffer.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 311:
                    if (SelectArrUtil.getInstance().getSelImgSize() != 0) {
                        final String path = SelectArrUtil.getInstance().getSelImg(0);
                        this.curPath = path;
                        if (StrUtil.notEmptyOrNull(path)) {
                            Dialog mDialog = DialogUtil.initCommonDialog(this, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE: {
                                            if (StrUtil.notEmptyOrNull(friendId)) {
                                                // Reuses the row loaded in onCreate and switches it
                                                // to PATH, so the friend keeps one record whether it
                                                // last held a drawable or an album image.
                                                if (talkBgData != null) {
                                                    talkBgData.setImgPath(path);
                                                    talkBgData.setImgType(EnumData.TalkBgImgType.PATH.value());
                                                } else {
                                                    talkBgData = new TalkBgData(
                                                            EnumData.TalkBgImgType.PATH.value(),
                                                            getMid(), friendId, path);
                                                }
                                                getDbUtil().save(talkBgData);
                                            } else {
                                                WPf.getInstance().put("talk_background",
                                                        path);
                                            }
                                            // Saving comes first; each chat detail screen is then
                                            // closed only if its static instance is non-null.
                                            finish();
                                            if (TalkDetailActivity.getInstance() != null) {
                                                TalkDetailActivity.getInstance().finish();
                                            }
                                            if (DiscussDetailActivity.getInstance() != null) {
                                                DiscussDetailActivity.getInstance().finish();
                                            }
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                    dialog.dismiss();
                                }
                            }, "确定要使用这张图吗?");
                            mDialog.show();
                        }
                    }
                    // Runs whether or not an image was chosen or confirmed, so the shared
                    // selection does not carry into the next pick.
                    SelectArrUtil.getInstance().clearImage();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here, so destroying an older screen
        // cannot wipe a newer one's reference.
        if (instance == this) instance = null;
    }
}
