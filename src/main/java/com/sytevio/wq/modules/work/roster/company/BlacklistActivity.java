/*
 * Lists the blacklisted workers of the current project in a paged, pull-to-refresh list, and
 * tapping a row opens that worker's detail screen. onCreate builds the views first and then loads
 * page 1. Each server reply appends its rows to datas and hands the whole list to the adapter.
 * Pull-to-refresh empties the list and starts again at page 1, while load-more asks for the next
 * page and appends it. Whether load-more stays on is decided from the size of the latest reply.
 */
package com.sytevio.wq.modules.work.roster.company;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.roster.project.BlacklistWorkerActivity;
import com.sytevio.wq.modules.work.roster.project.data.BlackListData;

import java.util.ArrayList;
import java.util.List;

public class BlacklistActivity extends SharedDetailSecondTitleActivity {

    private BlacklistActivity ctx;
    private XRecyclerView rv_Blacklist;
    private RvAdapter blacklistAdapter;
    /**
     * Holds every row loaded so far across pages; each reply hands the adapter this whole list,
     * not just the latest page.
     */
    private List<BlackListData> datas = new ArrayList<>();
    private ImageView ivEmpty;
    /**
     * Page number sent with each request, starting at 1; onRefresh resets it to 1 and onLoadMore
     * raises it by one before loading.
     */
    private int page = 1;
    /**
     * Page size sent to the server and also the limit for load-more: a reply with fewer than 15
     * rows, for example 7, turns load-more off.
     */
    private int size = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        ctx = this;
        // initView must run before initData, because the reply callback writes to rv_Blacklist,
        // blacklistAdapter and ivEmpty, which are only assigned there.
        initView();
        datas.clear();
        initData();
    }

    private void initData() {
        initBlackList();
    }

    private void initBlackList() {
        // The request carries the worker project id plus the current page and size. Rows are
        // appended to datas, so a caller must clear datas before asking for page 1 again.
        ServiceParams serviceParams = new ServiceParams(ConstructionRequestType.BLACKLIST_LIST.order());
        serviceParams.put("pjId", ContactApplicationLogic.gWorkerPjId());
        serviceParams.put("page", page);
        serviceParams.put("size", size);
        UserService.getDataFromServer(false, serviceParams, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                // When the reply is not a success, datas, the adapter and the load-more setting
                // all stay as they were.
                if (result.isSuccess()) {
                    List<BlackListData> blackListDatas = result.getDataArray(BlackListData.class);
                    if (null != blackListDatas) {
                        datas.addAll(blackListDatas);
                    }
                    // Load-more stays on only while the latest page is full.
                    if (null == blackListDatas || blackListDatas.size() < size) {
                        rv_Blacklist.setLoadingMoreEnabled(false);
                    } else {
                        rv_Blacklist.setLoadingMoreEnabled(true);
                    }
                    // Passes the full accumulated list, so after two full pages of 15 the adapter
                    // shows 30 rows.
                    blacklistAdapter.setItems(datas);
                    // The empty image shows only when no rows have been loaded on any page, not
                    // when just the latest page came back empty.
                    ivEmpty.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    private void initView() {
        sharedTitleView.initTopBanner("黑名单");
        rv_Blacklist = (XRecyclerView) findViewById(R.id.rv_Blacklist);
        ivEmpty = (ImageView) findViewById(R.id.ivEmpty);
        initRecyclerView();
    }

    private void initRecyclerView() {
        rv_Blacklist.setLayoutManager(new LinearLayoutManager(ctx));
        rv_Blacklist.setHasFixedSize(true);
        // Load-more starts on here and is then switched after each reply in initBlackList.
        rv_Blacklist.setLoadingMoreEnabled(true);
        rv_Blacklist.setRefreshProgressStyle(0);
        rv_Blacklist.setLoadingMoreProgressStyle(0);
        blacklistAdapter = new RvAdapter<BlackListData>(R.layout.item_notreached_list) {
            @Override
            public void bindingData(RvBaseViewHolder holder, BlackListData blackListData, int position) {
                CommonImageView iv_icon = (CommonImageView) holder.getView(R.id.iv_attachment_icon);
                TextView tv_name = (TextView) holder.getView(R.id.tv_attachment_name);
                TextView tv_Notreached = (TextView) holder.getView(R.id.tvNotreached);
                TextView tvPosition = (TextView) holder.getView(R.id.tvPosition);
                TextView tvProjectTeam = (TextView) holder.getView(R.id.tvProjectTeam);
                // The row layout also has not-reached and project-team fields; this list hides
                // both and uses tvPosition for the masked ID instead.
                tv_Notreached.setVisibility(View.GONE);
                tvProjectTeam.setVisibility(View.GONE);
                if (null != blackListData) {
                    // Rows without a photo URL get the people drawable, which also replaces any
                    // photo a reused row view still shows.
                    if (!TextUtils.isEmpty(blackListData.getWorkerPhoto())) {
                        ctx.getBitmapUtil().load(iv_icon, blackListData.getWorkerPhoto(), ImageThumbTypeEnums.THUMB_SMALL.value());
                    } else {
                        iv_icon.setImageResource(R.drawable.people);
                    }
                    tv_name.setText(blackListData.getWorkerName());
                    String idCard = blackListData.getIdCard();
                    // Mask the middle of the ID card number, keeping the first 3 and last 4 characters
                    if (idCard != null && idCard.length() >= 15) {
                        // Any ID of 15 or more characters becomes 16 characters: 3 kept, 9 stars,
                        // 4 kept. For example, both 15- and 18-character IDs show as
                        // "123*********5678". Shorter or null IDs clear tvPosition.
                        idCard = idCard.substring(0, 3) + "*********" + idCard.substring(idCard.length() - 4, idCard.length());
                        tvPosition.setText("身份证：" + idCard);
                    } else {
                        tvPosition.setText("");
                    }
                }
            }
        };
        blacklistAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                BlackListData blackListData = (BlackListData) adapter.getItem(position);
                if (null != blackListData) {
                    Intent intent = new Intent(ctx, BlacklistWorkerActivity.class);
                    // The detail screen receives the worker id, not a blacklist record id, under
                    // the key black_id.
                    intent.putExtra("black_id", blackListData.getWorkerId());
                    startActivity(intent);
                }
            }
        });
        rv_Blacklist.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying first takes the old rows off screen before page 1
                // arrives, since the reply only appends to datas.
                datas.clear();
                blacklistAdapter.notifyDataSetChanged();
                page = 1;
                initData();
                // refreshComplete is called here, right after initData returns, rather than from
                // the reply callback.
                rv_Blacklist.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // For example, after a full first page, page becomes 2 and the reply's rows are
                // appended after the first 15.
                page = page + 1;
                initData();
                rv_Blacklist.refreshComplete();
            }
        });
        rv_Blacklist.setAdapter(blacklistAdapter);
    }
}
