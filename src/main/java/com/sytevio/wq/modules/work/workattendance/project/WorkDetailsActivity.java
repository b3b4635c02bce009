/*
 * Shows a paged list of workers for either a work type or a team, each row with a photo, name and
 * on-time, and opens a worker's attendance screen on tap. onCreate reads the title and the
 * ATTENDANCEDETAILS extra and builds the list, then initData picks the request from that extra.
 * Each successful response appends its rows to the shared datas list and hands the whole list to
 * the adapter, so the screen holds every page fetched so far. Pull-to-refresh clears the list and
 * resets page to 1, load-more advances page, and both go back through initData.
 */
package com.sytevio.wq.modules.work.workattendance.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.util.DateUtil;
import com.sytevio.wq.modules.work.workattendance.project.data.LabourWorkDetailsData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 作业人员详情
 */


public class WorkDetailsActivity extends SharedDetailSecondTitleActivity {

    /**
     * Holds this activity so the anonymous listeners and request callbacks can use it as their
     * Context.
     */
    private WorkDetailsActivity ctx;
    private String workTitle;
    /**
     * Stays empty unless the work-type branch of initData replaces it with the PROFESSIONID extra.
     */
    private String professionId = "";
    /**
     * Set from the same PROFESSIONID extra, but only when the screen is in team mode.
     */
    private String groupId;
    private String detailsType;

    private XRecyclerView rv_statisticsdetails;
    private RvAdapter statisticsdetailsAdapter;

    /**
     * Current page, starting at 1 and sent with size (15 rows) in both request types; refresh
     * resets it to 1 and load-more adds one.
     */
    private int page = 1;
    private int size = 15;
    /**
     * Accumulates rows across pages; it is the list passed to the adapter after every successful
     * response.
     */
    List<LabourWorkDetailsData> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workdetails);
        ctx = this;
        workTitle = getIntent().getStringExtra("WORKTITLE");
        // detailsType must be present: initData calls equals on it, so a missing extra throws
        // NullPointerException.
        detailsType = getIntent().getStringExtra("ATTENDANCEDETAILS");
        // initView must run before initData, because the response callbacks call setItems on the
        // adapter created there.
        initView();
        datas.clear();
        initData();
    }

    /**
     * 请求数据
     */
    private void initData() {
        // Any value other than these two strings sends no request and leaves the list empty.
        if (detailsType.equals("ATTENDANCEDETAILS_WORKTYPE")) {
            professionId = getIntent().getStringExtra("PROFESSIONID");
            workTypeData();
        } else if (detailsType.equals("ATTENDANCEDETAILS_TEAM")) {
            groupId = getIntent().getStringExtra("PROFESSIONID");
            TeamData();
        }


    }

    /**
     * 按班组请求数据
     */
    private void TeamData() {
        // Team mode sends page, size and groupId, without the project id that the work-type
        // request adds.
        PjIdBaseParam pjIdBaseParam = new PjIdBaseParam(ConstructionRequestType.LABORSERVICEWORKERS_TEAM_DETAILS.order());
        pjIdBaseParam.put("page", page);
        pjIdBaseParam.put("size", size);
        pjIdBaseParam.put("groupId", groupId);
        UserService.getDataFromServer(true, pjIdBaseParam, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx data) {
                // A failed result leaves the list and adapter untouched; a success with no array
                // still re-submits the rows already held.
                if (data.isSuccess()) {
                    List<LabourWorkDetailsData> details = data.getDataArray(LabourWorkDetailsData.class);
                    if (details != null) {
                        datas.addAll(details);
                    }
                    statisticsdetailsAdapter.setItems(datas);
                }
            }
        });
    }

    private void workTypeData() {
        PjIdBaseParam pjIdBaseParam = new PjIdBaseParam(ConstructionRequestType.LABORSERVICEWORKERS_JOBTYPE_DETAILS.order());
        pjIdBaseParam.put("professionId", professionId);
        // The project id comes from ContactApplicationLogic rather than from the intent.
        pjIdBaseParam.put("pjId", ContactApplicationLogic.gWorkerPjId());
        pjIdBaseParam.put("page", page);
        pjIdBaseParam.put("size", size);
        UserService.getDataFromServer(true, pjIdBaseParam, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx data) {
                if (data.isSuccess()) {
                    List<LabourWorkDetailsData> details = data.getDataArray(LabourWorkDetailsData.class);
                    if (details != null) {
                        datas.addAll(details);
                    }
                    statisticsdetailsAdapter.setItems(datas);
                }
            }
        });
    }

    private void initView() {
        sharedTitleView.initTopBanner(workTitle);
        rv_statisticsdetails = findViewById(R.id.rv_details);
        initRecyclerView();
    }

    /**
     * 初始化recylerView
     */
    private void initRecyclerView() {
        rv_statisticsdetails.setLayoutManager(new LinearLayoutManager(ctx));
        rv_statisticsdetails.setHasFixedSize(true);
        // Load-more is enabled so reaching the end of the list fires onLoadMore, which fetches the
        // next page.
        rv_statisticsdetails.setLoadingMoreEnabled(true);
        rv_statisticsdetails.setRefreshProgressStyle(0);
        rv_statisticsdetails.setLoadingMoreProgressStyle(0);
        statisticsdetailsAdapter = new RvAdapter<LabourWorkDetailsData>(R.layout.item_workdetails) {
            @Override
            public void bindingData(RvBaseViewHolder holder, LabourWorkDetailsData item, int position) {
                CommonImageView ivIcon = holder.getView(R.id.iv_attachment_icon);
                // Rows without a photo URL fall back to the local people drawable instead of
                // loading a thumbnail.
                if (!TextUtils.isEmpty(item.getPhoto())) {
                    ctx.getBitmapUtil().load(ivIcon, item.getPhoto(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                } else {
                    ivIcon.setImageResource(R.drawable.people);
                }
                // The on-time stamp is converted by DateUtil.stampToDate and shown as
                // hours:minutes:seconds, for example 08:30:00.
                holder.setTextIfNullSetGone(R.id.tv_attachment_name, item.getName()).setTextIfNullSetGone(R.id.tvNotreached, DateUtil.stampToDate(item.getOnTime(), new SimpleDateFormat("HH:mm:ss")));

            }
        };

        statisticsdetailsAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                //跳转到作业人员考勤详情
                LabourWorkDetailsData item = (LabourWorkDetailsData) adapter.getItem(position);
                // A null item is ignored, so no screen opens for that tap.
                if (item != null) {
                    int itemWorkerId = item.getWorkerId();
                    Intent intent = new Intent(ctx, WorkAttendanceActivity.class);
                    // The int worker id is sent in its String form under LABORATTENDANCE_WORKERID.
                    intent.putExtra("LABORATTENDANCE_WORKERID", String.valueOf(itemWorkerId));
                    startActivity(intent);
                }

            }
        });

        rv_statisticsdetails.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying first empties the visible list, so the fresh page 1 is
                // not appended after stale rows.
                datas.clear();
                statisticsdetailsAdapter.notifyDataSetChanged();
                page = 1;
                initData();
                rv_statisticsdetails.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Advancing page before initData makes the request ask for the next page, whose
                // rows are then appended to datas.
                page++;
                initData();
                rv_statisticsdetails.refreshComplete();
            }
        });
        rv_statisticsdetails.setAdapter(statisticsdetailsAdapter);

    }


}
