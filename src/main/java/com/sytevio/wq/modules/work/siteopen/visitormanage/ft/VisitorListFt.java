/*
 * Shows visitors in one of two modes, chosen by the "isDetials" argument. In detail mode it
 * requests visitors with one status code and shows a single total, whose title comes from that
 * status. Otherwise it requests recent appointments, shows a three-tile count header whose tiles
 * open VisitorDetailsActivity at a tab, and marks the list as having no more pages. initCustomView
 * reads the arguments, builds the header for the mode, the adapter and the click routing, starts a
 * refresh and registers itself as data source. getParams and onResult branch on the same flag, so
 * the request type and the parsing of the response match.
 */
package com.sytevio.wq.modules.work.siteopen.visitormanage.ft;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.VUtils;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseFt;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.siteopen.visitormanage.VisitorDetailsActivity;
import com.sytevio.wq.modules.work.siteopen.visitormanage.VisitorHistoryListActivity;
import com.sytevio.wq.modules.work.siteopen.visitormanage.VisitorInfoActivity;
import com.sytevio.wq.modules.work.siteopen.visitormanage.data.VisitorData;
import com.sytevio.wq.modules.work.siteopen.visitormanage.data.VisitorSumData;

/**
 * 访客列表
 */

public class VisitorListFt extends RvFt<VisitorData> implements RvFt.GetDataFromServer {
    private View mView;
    /**
     * The defaults apply only without arguments. With arguments, a missing "isDetials" key reads
     * as false and a missing "status" key reads as 0, which the status enum labels as WAIT_ALLOW
     * but which is still sent as 0.
     */
    private boolean isDetials = true;
    private int status = VisitorData.enumStatusType.WAIT_ALLOW.value();

    private LinearLayout llMain;
    private LinearLayout llDetails;
    private TextView tvWaitAllow;
    private TextView tvAllow;
    private TextView tvHaveVisited;
    private LinearLayout llWaitAllow;
    private LinearLayout llAllow;
    private LinearLayout llHaveVisited;
    private TextView tvSumTitle;
    private TextView tvSumCount;
    private SharedDetailTitleActivity ctx;
    public RvAdapter<VisitorData> adapter;
    private VisitorSumData sumData;
    private Integer sumCount;

    @Override
    public void initCustomView() {

        // Unchecked cast; the host must be a SharedDetailTitleActivity.
        ctx = (SharedDetailTitleActivity) getActivity();

        if (getArguments() != null) {
            isDetials = getArguments().getBoolean("isDetials");
            status = getArguments().getInt("status");
        }

        // Both headers are built, but only the one for the current mode is added, so the views of
        // the other header never appear on screen.
        if (view != null) {
            mView = LayoutInflater.from(ctx).inflate(R.layout.siteopen_headview, null);
            llMain = (LinearLayout) mView.findViewById(R.id.llMain);
            llDetails = (LinearLayout) mView.findViewById(R.id.llDetails);
            tvWaitAllow = (TextView) mView.findViewById(R.id.tvWaitAllow);
            tvAllow = (TextView) mView.findViewById(R.id.tvAllow);
            tvHaveVisited = (TextView) mView.findViewById(R.id.tvHaveVisited);
            llWaitAllow = (LinearLayout) mView.findViewById(R.id.llWaitAllow);
            llAllow = (LinearLayout) mView.findViewById(R.id.llAllow);
            llHaveVisited = (LinearLayout) mView.findViewById(R.id.llHaveVisited);

            // Tiles map to detail tabs in order: pending review 0, in appointment 1, visited 2;
            // llDetails below also opens tab 0.
            llWaitAllow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toTab(0);
                }
            });
            llAllow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toTab(1);
                }
            });
            llHaveVisited.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toTab(2);
                }
            });

            llDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toTab(0);
                }
            });


            View mViewSum = LayoutInflater.from(ctx).inflate(R.layout.siteopen_sumcount_headview, null);

            tvSumTitle = (TextView) mViewSum.findViewById(R.id.tvSumTitle);
            tvSumCount = (TextView) mViewSum.findViewById(R.id.tvSumCount);

            mViewSum.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            if (isDetials) {
                mRecyclerView.addHeaderView(mViewSum);

            } else {
                mRecyclerView.addHeaderView(mView);
            }

        }


        adapter = new RvAdapter<VisitorData>(R.layout.siteopen_item) {
            @Override
            public void bindingData(RvBaseViewHolder holder, VisitorData item, int position) {

                if (item != null) {

                    // Builds e.g. "女 " followed by the masked phone for sex 2; a null sex is
                    // omitted, and an unknown code shows "男" through the enum fallback.
                    StringBuilder sbContent = new StringBuilder();
                    if (item.getSex() != null) {
                        sbContent.append(VisitorData.enumSexType.valueOf(item.getSex()).strName()).append(" ");
                    }
                    if (StrUtil.notEmptyOrNull(item.getPhone())) {
                        sbContent.append(item.getPhone());
                    }


                    // Unlike the history list, this row shows visitDate as a year-month-day date,
                    // not the appointment time.
                    holder.setTextIfNullSetGone(R.id.tvDate, "到访日期：" + TimeUtils.getDateYMDFromLong(item.getVisitDate()))
                            .setTextIfNullSetGone(R.id.tvName, item.getName())
                            .setTextIfNullSetGone(R.id.tvContent, sbContent.toString());
                }
            }
        };

        setAdapter(adapter);

        initData();

        setOnItemClickListener(new RvBaseFt.OnItemClickListener() {
            @Override
            public void onItemClick(Object o) {
                VisitorData visitorData = (VisitorData) o;
                if (visitorData != null) {
                    // Only in detail mode does a visited record open its history list. Every other
                    // record, including visited ones in summary mode, opens VisitorInfoActivity
                    // with isDetials set to true.
                    if (visitorData.getVisitStatus() != null && isDetials && visitorData.getVisitStatus() == VisitorData.enumStatusType.HAVE_VISITED.value()) {
                        Intent newIntent = new Intent(ctx, VisitorHistoryListActivity.class);
                        newIntent.putExtra("VisitorData", visitorData);
                        startActivity(newIntent);
                    } else {
                        Intent newIntent = new Intent(ctx, VisitorInfoActivity.class);
                        newIntent.putExtra("VisitorData", visitorData);
                        newIntent.putExtra("isDetials", true);
                        startActivity(newIntent);
                    }


                }
            }
        });
        setGetDataFromServer(this);
    }

    /**
     * Opens the visitor detail screen at the given tab index, 0 to 2, with no data passed beyond
     * the index.
     */
    private void toTab(int tab) {
        Intent newIntent = new Intent(ctx, VisitorDetailsActivity.class);
        newIntent.putExtra("tabIndex", tab);
        startActivity(newIntent);
    }

    /**
     * The empty placeholder is hidden after each load, whatever the row count, so an empty result
     * leaves only the header showing.
     */
    @Override
    public void loadComplete() {
        super.loadComplete();
        mEmptyView.setVisibility(View.GONE);
    }

    public void initData() {
        onRefresh();
    }

    @Override
    public ServiceParams getParams() {
        // Summary-mode request; detail mode replaces it with the status-filtered list request.
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.SITEOPEN_FIND_RECENT_APPOINTMENT.order());
        if (isDetials) {
            params = new PjIdBaseParam(ConstructionRequestType.SITEOPEN_FIND_VISITOR_LIST.order());
            params.put("status", status);
        } else {
            // Recent appointments are treated as a single page, so the fragment is marked as
            // having no more pages.
            setNoMore(true);
        }
        return params;
    }

    @Override
    public Class<VisitorData> getTClass() {
        return VisitorData.class;
    }

    @Override
    public void onResult(ResultEx resultEx) {
        if (isDetials) {
            // In detail mode the whole response object is read as one Integer. For example, status
            // 2 with a response of 7 shows the title "访客预约人数" and the count "7"; a null count
            // leaves the header unchanged.
            sumCount = JSON.parseObject(resultEx.getObject(), Integer.class);
            if (sumCount != null) {
                VUtils.setTextIfNullSetGone(tvSumTitle, VisitorData.enumStatusType.valueOf(status).sumTile());
                VUtils.setTextIfNullSetGone(tvSumCount, String.valueOf(sumCount));
            }
        } else {
            // Each null count shows as "0", so all three tiles are always filled once a summary
            // arrives.
            sumData = resultEx.getDataObject(VisitorSumData.class);
            if (sumData != null) {
                VUtils.setTextIfNullSetGone(tvWaitAllow, sumData.getAwaitingTrialCount() == null ? "0" : String.valueOf(sumData.getAwaitingTrialCount()));

                VUtils.setTextIfNullSetGone(tvAllow, sumData.getAppointmentCount() == null ? "0" : String.valueOf(sumData.getAppointmentCount()));

                VUtils.setTextIfNullSetGone(tvHaveVisited, sumData.getComeToVisitCount() == null ? "0" : String.valueOf(sumData.getComeToVisitCount()));
            }
        }

    }
}
