/*
 * Shows the blacklisted workers kept in the shared WPf store under CURRENT_BLACKLIST, with the
 * count in the title. A search box narrows the list to exact name matches. A long press offers
 * removal, which updates both lists, the count and the store at once. The back button writes the
 * list back, posts refresh event 10079 and closes. The add button stores status 1707 and opens the
 * personnel screen, and a later 10078 event carrying CHOICEWORKERS_OK closes this screen. The
 * screen is registered with EventBus from onCreate until onDestroy.
 */
package com.sytevio.wq.modules.work.roster.project;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.roster.project.data.LaborCompanyWorkerListData;
import com.sytevio.wq.modules.work.workattendance.enums.CommonSpEnum;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddblacklistManageActivity extends SharedDetailSecondTitleActivity {

    private AddblacklistManageActivity ctx;

    private XRecyclerView xrBlacklist;
    private RvAdapter<LaborCompanyWorkerListData> blacklistAdapter;
    private List<LaborCompanyWorkerListData> blackList;
    private String black_id;
    /**
     * Number shown in brackets in the title; it is 0 until initData loads the stored list, and it
     * is recounted after each removal.
     */
    private Integer blackNum = 0;
    private EditText etSearch;
    private String keyword;
    /**
     * Matches of the last search; once a search runs, the adapter shows this list instead of
     * blackList.
     */
    private List<LaborCompanyWorkerListData> searchList;
    /**
     * Item from the last long press, read later by the shared removal dialog.
     */
    private LaborCompanyWorkerListData remoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addblacklistmanage);
        ctx = this;

        EventBus.getDefault().register(this);
        // initView must come first because it creates blacklistAdapter, which initData fills.
        initView();

        initData();
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        if (v.getId() == R.id.topbanner_button_right) {
            // The status code is passed through the shared store rather than as an intent extra.
            WPf.getInstance().put(CommonSpEnum.CHOOSEWORKER_STATUS.key, 1707);
            startToActivity(PersonnelProjectActivity.class);

        } else if (v == sharedTitleView.getButtonLeft()) {
            // Saves the list as it is now, including removals, before notifying with event 10079
            // and closing.
            WPf.getInstance().put(CommonSpEnum.CURRENT_BLACKLIST.key, blackList);
            EventBus.getDefault().post(new RefreshEvent(10079));

            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        switch (event.type) {
            case 10078:
                String data = (String) event.obj;
                // The isFinishing check skips calling finish again on a screen that is already
                // closing.
                if (CommonSpEnum.CHOICEWORKERS_OK.key.equals(data) && !isFinishing()) {
                    finish();
                }
                break;
        }
    }

    private void initView() {
        blackList = new ArrayList<>();
        searchList = new ArrayList<>();
        sharedTitleView.initTopBanner("黑名单" + "(" + blackNum + ")", R.drawable.title_btn_add);

        etSearch = (EditText) findViewById(R.id.et_search);
        xrBlacklist = (XRecyclerView) findViewById(R.id.xrBlacklist);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    keyword = s.toString();
                    search();
                }

            }
        });
        initRecyclerView();
    }

    /**
     * Keeps only workers whose name equals the keyword exactly, comparing the whole name with case
     * counted, so "A" does not match "AB". An empty keyword matches only workers with an empty
     * name.
     */
    private void search() {
        searchList.clear();
        // initData can leave blackList null when the store has nothing, so it is replaced with an
        // empty list before the loop.
        if (blackList == null) {
            blackList = new ArrayList<>();
        }
        for (int i = 0; i < blackList.size(); i++) {
            LaborCompanyWorkerListData laborCompanyWorkerListData = blackList.get(i);
            if (keyword.equals(laborCompanyWorkerListData.getName())) {
                searchList.add(laborCompanyWorkerListData);
            }
        }

        blacklistAdapter.setItems(searchList);
    }

    private void initData() {
        // Replaces the empty list made in initView; when the store returns null, the adapter stays
        // empty and the title keeps showing (0).
        blackList = WPf.getInstance().getList(CommonSpEnum.CURRENT_BLACKLIST.key, LaborCompanyWorkerListData.class);
        if (blackList != null) {
            blacklistAdapter.setItems(blackList);
            blackNum = blackList.size();
            sharedTitleView.initTopBanner("黑名单" + "(" + blackNum + ")", R.drawable.title_btn_add);
        }
    }

    private void initRecyclerView() {

        // A grid with one column, which lays the items out as a single vertical list.
        xrBlacklist.setLayoutManager(new GridLayoutManager(ctx, 1, GridLayoutManager.VERTICAL, false));
        xrBlacklist.setHasFixedSize(true);
        xrBlacklist.setPullRefreshEnabled(false);
        xrBlacklist.setLoadingMoreEnabled(false);

        blacklistAdapter = new RvAdapter<LaborCompanyWorkerListData>(R.layout.item_workdetails) {
            @Override
            public void bindingData(RvBaseViewHolder holder, LaborCompanyWorkerListData item, int position) {
                CommonImageView ivIcon = holder.getView(R.id.iv_attachment_icon);
                if (!TextUtils.isEmpty(item.getPhoto())) {
                    ctx.getBitmapUtil().load(ivIcon, item.getPhoto(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                } else {
                    ivIcon.setImageResource(R.drawable.people);
                }
                holder.setTextIfNullSetGone(R.id.tv_attachment_name, item.getName())
                        .setGone(R.id.tvNotreached, false);

            }
        };

        blacklistAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                LaborCompanyWorkerListData laborCompanyWorkerListData = (LaborCompanyWorkerListData) adapter.getItem(position);

            }
        });
        blacklistAdapter.setOnItemLongClickListener(new RvBaseAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RvBaseAdapter adapter, View view, int position) {
                // Stored in a field because the removal dialog is built once and must act on
                // whichever item was pressed most recently.
                remoData = (LaborCompanyWorkerListData) adapter.getItem(position);
                if (remoData != null) {
                    delete(position);
                }
                return false;
            }
        });

        xrBlacklist.setAdapter(blacklistAdapter);
    }

    /**
     * Created lazily on the first long press and then reused for every later one.
     */
    Dialog dialog;

    private void delete(final int position) {
        String[] items = {"移除"};
        try {
            if (dialog == null) {
                dialog = DialogUtil.initLongClickDialog(ctx,"", items, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        dialog.dismiss();
                        final int type = (Integer) v.getTag();
                        // the dialog is reused, so remove the item that was long-pressed last
                        blackList.remove(remoData);
                        // The item is removed from both lists, so the change appears whichever
                        // list the adapter is currently showing.
                        searchList.remove(remoData);
                        blacklistAdapter.notifyDataSetChanged();
                        blackNum = blackList.size();
                        sharedTitleView.initTopBanner("黑名单" + "(" + blackNum + ")", R.drawable.title_btn_add);
                        // The store is updated at once, so the removal is kept even if the screen
                        // is closed without the back button.
                        WPf.getInstance().put(CommonSpEnum.CURRENT_BLACKLIST.key, blackList);
                        dialog.dismiss();
                    }
                });

            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeBlacklist() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so a destroyed screen no longer receives
        // RefreshEvent messages.
        EventBus.getDefault().unregister(this);
    }
}
