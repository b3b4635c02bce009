/*
 * Shows patrol groups (areas or routes) in a paged, pull-to-refresh list where each group expands
 * to show its patrol points, in one of four display modes chosen by the "dpType" argument.
 * onActivityCreated reads the arguments, initView and initRv1 build the views, then initDate
 * resets to page 1 and getLineData asks the server for data. The response fills groupDataList and,
 * when it carries summary counts, the two pie charts. One group at most is open at a time, tracked
 * by openItem1. Binding the open row builds its inner point list through initRv2, and tapping a
 * point opens a details or record screen by mode.
 */
package com.sytevio.wq.modules.work.devicepatrol.ft;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.VUtils;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.devicepatrol.NoPatrolLineActivity;
import com.sytevio.wq.modules.work.devicepatrol.NoPatrolPointActivity;
import com.sytevio.wq.modules.work.devicepatrol.PatrolPointDetailsActivity;
import com.sytevio.wq.modules.work.devicepatrol.PatrolPointRecordActivity;
import com.sytevio.wq.modules.work.devicepatrol.data.DPData;
import com.sytevio.wq.modules.work.devicepatrol.data.PatrolChildData;
import com.sytevio.wq.modules.work.devicepatrol.data.PatrolGroupData;
import com.sytevio.wq.modules.work.devicepatrol.data.PatrolIPQCData;
import com.sytevio.wq.modules.work.inspect.view.pieview.SupportPieView;
import com.sytevio.wq.modules.work.inspect.view.pieview.data.SupportPieData;
import com.sytevio.wq.modules.work.inspect.view.pieview.data.SupportPieDescData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NoPatrolFt extends Fragment {

    private View mView;
    private XRecyclerView mDpRecyclerView1;
    private XRecyclerView mDpRecyclerView2;
    private RvAdapter<PatrolGroupData> mDpAdapter1;
    private RvAdapter<PatrolChildData> mDpAdapter2;
    /**
     * Position of the expanded group among the list rows, or -1 when none is open. It starts at 0,
     * so the first group comes up expanded after the first load. bindingData, the group click
     * listener and setView2Content all read it.
     */
    private int openItem1 = 0;
    /**
     * Holds the groups of every page fetched so far, in order. The same list instance is handed to
     * mDpAdapter1 after each response, so clearing it or adding to it changes what the adapter
     * holds.
     */
    private List<PatrolGroupData> groupDataList = new ArrayList<>();
    private SharedDetailTitleActivity ctx;
    /**
     * Year and month taken when the fragment is created. Refresh and load-more always send these
     * field values, because initDate's same-named parameters shadow them and never write them
     * back.
     */
    private Integer mYear = TimeUtils.getCurYear();
    private Integer mMonth = TimeUtils.getCurMonth();
    /**
     * Points of the open group, parsed from its JSON each time the open row is bound.
     */
    private List<PatrolChildData> childData;
    private View ipqcView;
    private SupportPieView dpView1;
    private SupportPieView dpView2;
    /**
     * Summary passed in through the arguments. In the per-member record mode, getLineData reads
     * its member id as a filter.
     */
    private PatrolIPQCData patrolIPQCData;
    /**
     * Stays DP_POINT1 only when there are no arguments; otherwise it is replaced by the "dpType"
     * argument.
     */
    private int dpType = NoPatrolPointActivity.enumDpType.DP_POINT1.value();
    /**
     * One-based page number sent to the server, reset to 1 by initDate and refresh and raised by
     * load-more.
     */
    public int pageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int id = R.layout.dp_nopatrol_fragment;
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        mView = inflater.inflate(id, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a SharedDetailTitleActivity, or this cast throws ClassCastException.
        // ctx serves as the Context for views, intents and requests.
        ctx = ((SharedDetailTitleActivity) getActivity());
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent, so arguments without "dpType"
            // replace the DP_POINT1 default with 0.
            dpType = getArguments().getInt("dpType");
            Serializable serializable = getArguments().getSerializable("PatrolIPQCData");
            if (serializable != null) {
                patrolIPQCData = (PatrolIPQCData) serializable;
            }
        }
        // initView must run before the first fetch, because the response callback uses mDpAdapter1
        // and mDpRecyclerView1, which initView and initRv1 create.
        initView();
        initDate(mYear, mMonth);
    }

    /**
     * Public so a caller can reload from page 1, for example for another month. The values passed
     * here reach this one request only; later refreshes go back to the mYear and mMonth fields.
     */
    public void initDate(Integer mYear, Integer mMonth) {
        pageIndex = 1;
        getLineData(mYear, mMonth);
    }

    /**
     * Sets up the outer group list, then picks the header for the mode before the adapter is
     * attached.
     */
    private void initView() {
        mDpRecyclerView1 = mView.findViewById(R.id.mDpRecyclerView1);
        LinearLayout headView = mView.findViewById(R.id.dPheadView);
        mDpRecyclerView1.setLayoutManager(new LinearLayoutManager(ctx));
        mDpRecyclerView1.setHasFixedSize(true);
        mDpRecyclerView1.setPullRefreshEnabled(true);
        mDpRecyclerView1.setLoadingMoreEnabled(true);
        mDpRecyclerView1.setRefreshProgressStyle(0);
        mDpRecyclerView1.setLoadingMoreProgressStyle(0);
        mDpRecyclerView1.setLoadingListener(loadingListener);

        if (dpType == NoPatrolPointActivity.enumDpType.DP_POINT1.value()) {
            headView.setVisibility(View.VISIBLE);
            // In the point mode the header goes into the fixed dPheadView outside the list, so it
            // does not scroll with the rows. Its tap opens NoPatrolLineActivity.
            View dView = LayoutInflater.from(ctx).inflate(R.layout.dp_nopatrol_headview, null);
            LinearLayout llDpLine = dView.findViewById(R.id.llDpLine);
            llDpLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ctx, NoPatrolLineActivity.class));
                }
            });
            headView.addView(dView);
        } else if(dpType == NoPatrolPointActivity.enumDpType.DP_TODAY_LINE2.value()){
            headView.setVisibility(View.GONE);
        }else if (dpType == NoPatrolPointActivity.enumDpType.DP_MAN_RECORD3.value()) {
            headView.setVisibility(View.GONE);
            // In the per-member record mode the two-pie summary becomes a list header, so it
            // scrolls with the groups. initPieView fills it later, when a response carries counts.
            ipqcView = LayoutInflater.from(ctx).inflate(R.layout.dp_patrolrecord_ipqc_head, null);
            LinearLayout dpllPie1 = ipqcView.findViewById(R.id.dpllPie1);
            LinearLayout dpllPie2 = ipqcView.findViewById(R.id.dpllPie2);
            dpView1 = new SupportPieView(ctx, R.layout.dp_ipqc_record_pieview);
            dpView2 = new SupportPieView(ctx, R.layout.dp_ipqc_record_pieview);
            dpllPie1.addView(dpView1);
            dpllPie2.addView(dpView2);
            // The header was inflated with a null parent, which drops the layout's own root
            // params. These params let it span the full width and wrap its height.
            ipqcView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mDpRecyclerView1.addHeaderView(ipqcView);
        } else if (dpType == NoPatrolPointActivity.enumDpType.DP_ALL_LINE4.value() ) {
            headView.setVisibility(View.GONE);
        }
        initRv1();
    }

    private void initRv1() {
        mDpAdapter1 = new RvAdapter<PatrolGroupData>(R.layout.dp_expand_group) {
            @Override
            @SuppressLint("SetTextI18n")
            public void bindingData(RvBaseViewHolder viewHolder, PatrolGroupData groupBean, int position) {
                if (groupBean != null) {
                    // Shows the down arrow on the open group and the right arrow on every other
                    // group.
                    viewHolder.setImageResource(R.id.ivDpOpen, position != openItem1 ? R.drawable.icon_fenlei_you : R.drawable.icon_fenlei_xia);
                    TextView tvDpRightRe = (TextView) viewHolder.getView(R.id.tvDpRightRe);
                    TextView tvDpRe = (TextView) viewHolder.getView(R.id.tvDpRe);
                    LinearLayout llDpBottom = (LinearLayout) viewHolder.getView(R.id.llDpBottom);
                    // The requirement text appears in a different place for each mode. With days
                    // "7" and times "2" it reads "巡检要求：7天2次". The record mode puts it in tvDpRe
                    // and hides the bottom bar, the two route modes put it in the bottom bar's
                    // right text, and the point mode clears it.
                    if (dpType == NoPatrolPointActivity.enumDpType.DP_MAN_RECORD3.value()) {
                        llDpBottom.setVisibility(View.GONE);
                        if (StrUtil.notEmptyOrNull(groupBean.getDays())) {
                            tvDpRe.setText("巡检要求：" + groupBean.getDays() + "天" + groupBean.getTimes() + "次");
                        } else {
                            VUtils.setTextIfNullSetGone(tvDpRe, "");
                        }
                    } else if (dpType == NoPatrolPointActivity.enumDpType.DP_TODAY_LINE2.value() || dpType == NoPatrolPointActivity.enumDpType.DP_ALL_LINE4.value()) {
                        llDpBottom.setVisibility(View.VISIBLE);
                        if (StrUtil.notEmptyOrNull(groupBean.getDays())) {
                            tvDpRightRe.setText("巡检要求：" + groupBean.getDays() + "天" + groupBean.getTimes() + "次");
                        } else {
                            VUtils.setTextIfNullSetGone(tvDpRightRe, "");
                        }
                    } else if (dpType == NoPatrolPointActivity.enumDpType.DP_POINT1.value()) {
                        VUtils.setTextIfNullSetGone(tvDpRightRe, "");
                    }

                    TextView tvDpTitleNumber = (TextView) viewHolder.getView(R.id.tvDpTitleNumber);
                    // The count is shown in parentheses only in the point mode and only when the
                    // sum is not "0". For example, sum "5" becomes "（5）".
                    if (dpType == NoPatrolPointActivity.enumDpType.DP_POINT1.value() && !groupBean.getSum().equals("0")) {
                        tvDpTitleNumber.setText("（" + groupBean.getSum() + "）");
                    } else {
                        VUtils.setTextIfNullSetGone(tvDpTitleNumber, "");
                    }
                    TextView tvDpTitle = (TextView) viewHolder.getView(R.id.tvDpTitle);
                    // Point-mode groups are areas titled by area name; the other modes title the
                    // group by its name.
                    if (dpType == NoPatrolPointActivity.enumDpType.DP_POINT1.value()) {
                        VUtils.setTextIfNullSetGone(tvDpTitle, groupBean.getAreaName());
                    } else {
                        VUtils.setTextIfNullSetGone(tvDpTitle, groupBean.getName());
                    }
                    TextView tvDpRightTitle = (TextView) viewHolder.getView(R.id.tvDpRightTitle);
                    // The patroller line is shown only in the two route modes and only when the
                    // group has a member id. The name comes from a contact lookup in the current
                    // company, and the line is hidden when no contact is found.
                    if (!StrUtil.notEmptyOrNull(groupBean.getMemberId()) ||
                            dpType == NoPatrolPointActivity.enumDpType.DP_POINT1.value() ||
                            dpType == NoPatrolPointActivity.enumDpType.DP_MAN_RECORD3.value()) {
                        VUtils.setTextIfNullSetGone(tvDpRightTitle, "");
                    } else {
                        SelData contact = ContactUtil.getCMByMid(groupBean.getMemberId(), ContactApplicationLogic.getgMCoId(), false, true);
                        if (contact != null) {
                            tvDpRightTitle.setText("巡检人：" + contact.getmName());
                        } else {
                            VUtils.setTextIfNullSetGone(tvDpRightTitle, "");
                        }

                    }
                    // The field is overwritten with whichever row was bound last, so it refers to
                    // the most recently bound inner list, not a fixed one.
                    mDpRecyclerView2 = (XRecyclerView) viewHolder.getView(R.id.mDpRecyclerView2);
                    if (position == openItem1) {
                        // A new inner adapter is created each time the open row is bound, and it
                        // replaces mDpAdapter2. The point list is then parsed again from the
                        // group's JSON string and loaded into that adapter.
                        initRv2(mDpRecyclerView2);
                        mDpRecyclerView2.setVisibility(View.VISIBLE);
                        childData = JSON.parseArray(groupBean.getPointList(), PatrolChildData.class);
                        mDpAdapter2.setItems(childData);
                        mDpAdapter2.notifyDataSetChanged();
                    } else {
                        mDpRecyclerView2.setVisibility(View.GONE);
                    }
                }
            }
        };
        mDpAdapter1.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                // tapping the open group collapses it, any other group becomes the open one
                if (openItem1 != position) {
                    openItem1 = position;
                } else {
                    openItem1 = -1;
                }
                // A full rebind is needed because the previously open row must collapse and the
                // new one must expand. Both depend on openItem1 inside bindingData.
                mDpAdapter1.notifyDataSetChanged();
            }
        });
        mDpRecyclerView1.setAdapter(mDpAdapter1);
    }

    /**
     * Receives the inner XRecyclerView itself. View.findViewById returns the view when its own id
     * matches, so the lookup yields v.
     */
    private void initRv2(View v) {
        mDpRecyclerView2 = v.findViewById(R.id.mDpRecyclerView2);
        mDpRecyclerView2.setLayoutManager(new LinearLayoutManager(ctx));
        mDpRecyclerView2.setHasFixedSize(true);
        // Refresh and load-more stay off in the inner list; paging and pull-to-refresh belong only
        // to the outer list.
        mDpRecyclerView2.setPullRefreshEnabled(false);
        mDpRecyclerView2.setLoadingMoreEnabled(false);
        mDpAdapter2 = new RvAdapter<PatrolChildData>(R.layout.dp_expand_child) {
            @Override
            public void bindingData(RvBaseViewHolder viewHolder, PatrolChildData childBean, int position) {
                viewHolder.setTextIfNullSetGone(R.id.tvDpPointTitle, childBean.getName()).
                        setTextIfNullSetGone(R.id.tvDpLocation, "位置：" + childBean.getPosition());
                TextView tvDpState = (TextView) viewHolder.getView(R.id.tvDpState);
                // The state text is cleared first because setView2Content sets it only in some
                // cases, and a reused holder would otherwise keep the previous point's text.
                VUtils.setTextIfNullSetGone(tvDpState, "");
                TextView tvDpRightName = (TextView) viewHolder.getView(R.id.tvDpRightName);
                setView2Content(childBean, tvDpState, tvDpRightName);
                LinearLayout llItem = (LinearLayout) viewHolder.getView(R.id.llDpItemChild);
                // Indents each point row by 23dp, converted to pixels, so the points sit under
                // their group.
                llItem.setPadding(CommonXUtil.dip2px(23), 0, 0, 0);
            }
        };

        mDpRecyclerView2.setAdapter(mDpAdapter2);

        mDpAdapter2.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                PatrolChildData patrolChildData = (PatrolChildData) adapter.getItem(position);
                if (patrolChildData != null) {
                    DPData dpData = new DPData();
                    dpData.setPointId(patrolChildData.getPointId());
                    dpData.setPointName(patrolChildData.getName());
                    // The point and today-route modes open the point's details. The record and
                    // all-route modes open its record screen with request code 777. Because it
                    // starts from ctx, the result goes to the host activity's onActivityResult,
                    // not to this fragment.
                    if (dpType == NoPatrolPointActivity.enumDpType.DP_POINT1.value() || dpType == NoPatrolPointActivity.enumDpType.DP_TODAY_LINE2.value() ) {
                        Intent intent = new Intent(ctx, PatrolPointDetailsActivity.class);
                        intent.putExtra("DPData", dpData);
                        ctx.startActivity(intent);
                    } else {
                        Intent intent = new Intent(ctx, PatrolPointRecordActivity.class);
                        intent.putExtra("DPData", dpData);
                        ctx.startActivityForResult(intent, 777);
                    }

                }
            }
        });

    }
    /**
     * Fills the right-hand text and the state line of one point row, by mode. In the two route
     * modes, a times value of "0" shows "今日未巡检", and any other non-empty value shows the count, as
     * in "3" becoming "今日已巡检3次".
     */
    @SuppressLint("SetTextI18n")
    private void setView2Content(PatrolChildData childBean, TextView tvDpState, TextView tvDpRightName) {
        if (dpType == NoPatrolPointActivity.enumDpType.DP_POINT1.value()) {
            if (StrUtil.notEmptyOrNull(childBean.getDeviceDateTime())) {
                tvDpRightName.setText("最后巡检：" + childBean.getDeviceDateTime());
            } else {
                tvDpRightName.setText("");
            }
        } else if (dpType == NoPatrolPointActivity.enumDpType.DP_TODAY_LINE2.value()) {
            if (StrUtil.notEmptyOrNull(childBean.getDeviceDateTime())) {
                tvDpRightName.setText("最后巡检：" + childBean.getDeviceDateTime());
            } else {
                tvDpRightName.setText("");
            }
            if (StrUtil.notEmptyOrNull(childBean.getDeviceTimes()) && childBean.getDeviceTimes().equals("0")) {
                VUtils.setTextIfNullSetGone(tvDpState, "今日未巡检");

            } else if (StrUtil.notEmptyOrNull(childBean.getDeviceTimes()) && !childBean.getDeviceTimes().equals("0")) {
                VUtils.setTextIfNullSetGone(tvDpState, "今日已巡检" + childBean.getDeviceTimes() + "次");
            } else {
                tvDpState.setText("");
            }

            // In the today-route mode the colour comes only from the status: "1" is green and "2"
            // is orange. Any other status keeps the current colour.
            if (StrUtil.notEmptyOrNull(childBean.getDeviceStatus()) && childBean.getDeviceStatus().equals("1")) {
                tvDpState.setTextColor(getResources().getColor(R.color.bgy_green));
            } else if (StrUtil.notEmptyOrNull(childBean.getDeviceStatus()) && childBean.getDeviceStatus().equals("2")) {
                tvDpState.setTextColor(getResources().getColor(R.color.bgy_orange));
            }
        } else if (dpType == NoPatrolPointActivity.enumDpType.DP_MAN_RECORD3.value()) {

            // With a record count of "4" this shows "巡检记录：4次".
            if (StrUtil.notEmptyOrNull(childBean.getDeviceRecord())) {
                tvDpRightName.setText("巡检记录：" + childBean.getDeviceRecord() + "次");
            } else {
                tvDpRightName.setText("");
            }
            // Status "1" hides the state line; any other status shows it.
            if (StrUtil.notEmptyOrNull(childBean.getDeviceStatus()) && childBean.getDeviceStatus().equals("1")) {
                tvDpState.setVisibility(View.GONE);

            } else {
                tvDpState.setVisibility(View.VISIBLE);
            }
            // The point's own group, the open one whose points this list shows, decides the
            // message. If that group's days is "1", the message is the unmet-days count;
            // otherwise it is the longest gap. With no open group, the text stays as set above.
            if (openItem1 >= 0 && openItem1 < groupDataList.size()) {
                if ("1".equals(groupDataList.get(openItem1).getDays())) {
                    if (StrUtil.notEmptyOrNull(childBean.getNoSatisfyDays())) {
                        tvDpState.setText("未满足要求" + childBean.getNoSatisfyDays() + "天");
                    } else {
                        VUtils.setTextIfNullSetGone(tvDpState, "");
                    }
                } else {
                    if (StrUtil.notEmptyOrNull(childBean.getSpaceDays())) {
                        tvDpState.setText("最长时间间隔" + childBean.getSpaceDays() + "天");
                    } else {
                        VUtils.setTextIfNullSetGone(tvDpState, "");
                    }
                }

            }
            // In the record mode the state text is always orange once this branch has run.
            tvDpState.setTextColor(getResources().getColor(R.color.bgy_orange));

        } else if (dpType == NoPatrolPointActivity.enumDpType.DP_ALL_LINE4.value()) {
            if (StrUtil.notEmptyOrNull(childBean.getDeviceDateTime())) {
                tvDpRightName.setText("最后巡检：" + childBean.getDeviceDateTime());
            } else {
                tvDpRightName.setText("");
            }
            if (StrUtil.notEmptyOrNull(childBean.getDeviceTimes()) && childBean.getDeviceTimes().equals("0")) {
                VUtils.setTextIfNullSetGone(tvDpState, "今日未巡检");
                // In the all-route mode the times branch sets the colour first, orange for none
                // today and green otherwise. A status of "1" or "2" below then overrides it.
                tvDpState.setTextColor(getResources().getColor(R.color.bgy_orange));
            } else if (StrUtil.notEmptyOrNull(childBean.getDeviceTimes()) && !childBean.getDeviceTimes().equals("0")) {
                VUtils.setTextIfNullSetGone(tvDpState, "今日已巡检" + childBean.getDeviceTimes() + "次");
                tvDpState.setTextColor(getResources().getColor(R.color.bgy_green));
            } else {
                tvDpState.setText("");
            }

            if (StrUtil.notEmptyOrNull(childBean.getDeviceStatus()) && childBean.getDeviceStatus().equals("1")) {
                tvDpState.setTextColor(getResources().getColor(R.color.bgy_green));

            } else if (StrUtil.notEmptyOrNull(childBean.getDeviceStatus()) && childBean.getDeviceStatus().equals("2")) {
                tvDpState.setTextColor(getResources().getColor(R.color.bgy_orange));
            }

        }
    }


    /**
     * Fills the two pie charts from the summary. The first compares points that meet the
     * requirement with those that do not, around a completion rate; the second compares finished
     * with pending reforms, around the finished count.
     */
    private void initPieView(PatrolIPQCData patrolIPQCData) {
        // The counts arrive as strings and are parsed to integers here, and parsed again as
        // numbers for the slice values.
        Integer pointNum = Integer.parseInt(patrolIPQCData.getAllSatisfyPointCount());
        Integer pointNoNum = Integer.parseInt(patrolIPQCData.getAllNoSatisfyPointCount());
        String finishPercent;
        Integer totalPointNum = pointNum + pointNoNum;
        // The rate is CommonXUtil.division of satisfied points over all points. It uses pattern
        // "0" when no point is satisfied and "0.00" otherwise. For example, 3 satisfied and 1
        // unsatisfied gives division(3, 4, "0.00").
        if (pointNum == 0) {
            finishPercent = CommonXUtil.division(pointNum, totalPointNum, "0");
        } else {
            finishPercent = CommonXUtil.division(pointNum, totalPointNum, "0.00");
        }

        SupportPieDescData pieDescData = new SupportPieDescData.Builder()
                .title("完成率")
                .centerText(finishPercent)
                .centerTextColor(ctx.getResources().getColor(R.color.black_font))
                .build();
        SupportPieData supportPieData1 = new SupportPieData.Builder()
                .label("满足巡检要求的点数 " + patrolIPQCData.getAllSatisfyPointCount())
                .color(ctx.getResources().getColor(R.color.dark_blue))
                .roundImgRes(R.drawable.inspect_round2)
                .value(Float.parseFloat(patrolIPQCData.getAllSatisfyPointCount()))
                .build();
        SupportPieData supportPieData2 = new SupportPieData.Builder()
                .label("未满足要求的点数 " + patrolIPQCData.getAllNoSatisfyPointCount())
                .color(ctx.getResources().getColor(R.color.light_blue))
                .roundImgRes(R.drawable.inspect_round1)
                .value(Float.parseFloat(patrolIPQCData.getAllNoSatisfyPointCount()))
                .build();
        ArrayList<SupportPieData> supportPieDatas = new ArrayList<>();
        supportPieDatas.add(supportPieData1);
        supportPieDatas.add(supportPieData2);
        // Hands the centre description and both slices to the first chart, satisfied first and
        // unsatisfied second.
        dpView1.getData(pieDescData, supportPieDatas);

        // The second chart's centre shows the finished reform count followed by "个", for example
        // "2个".
        SupportPieDescData pieDescData2 = new SupportPieDescData.Builder()
                .title("整改数量")
                .centerText(patrolIPQCData.getAllFinishReformCount() + "个")
                .centerTextColor(ctx.getResources().getColor(R.color.black_font))
                .build();
        SupportPieData supportPieDataLevel1 = new SupportPieData.Builder()
                .label("完成整改 " + patrolIPQCData.getAllFinishReformCount())
                .color(ctx.getResources().getColor(R.color.color_darkgreen))
                .roundImgRes(R.drawable.dp_round1)
                .value(Integer.parseInt(patrolIPQCData.getAllFinishReformCount()))
                .build();
        SupportPieData supportPieDataLevel2 = new SupportPieData.Builder()
                .label("待整改 " + patrolIPQCData.getAllNoFinishReformCount())
                .color(ctx.getResources().getColor(R.color.color_lightgreen))
                .roundImgRes(R.drawable.dp_round2)
                .value(Integer.parseInt(patrolIPQCData.getAllNoFinishReformCount()))
                .build();
        ArrayList<SupportPieData> supportPieDataLevels = new ArrayList<>();
        supportPieDataLevels.add(supportPieDataLevel1);
        supportPieDataLevels.add(supportPieDataLevel2);
        // Hands the finished and pending reform slices to the second chart, in that order.
        dpView2.getData(pieDescData2, supportPieDataLevels);
    }
    /**
     * Builds the request for the current mode and page, then merges the response into
     * groupDataList. The point mode asks for points by area. The route modes ask for routes and
     * points, with type "1" for today's routes and "2" for all routes. The record mode filters by
     * member, year and month instead of a type.
     */
    private void getLineData(Integer mYear, Integer mMonth) {
        PjIdBaseParam params = null;
        if (dpType == NoPatrolPointActivity.enumDpType.DP_POINT1.value()) {
            params = new PjIdBaseParam(ConstructionRequestType.DEVICEPATROL_FIND_PATROL_POINT_AND_AREAT.order());
        } else if(dpType == NoPatrolPointActivity.enumDpType.DP_TODAY_LINE2.value()){
            params = new PjIdBaseParam(ConstructionRequestType.DEVICEPATROL_FIND_PATROL_ROUTE_AND_POINT.order());
            params.put("type","1");
        }else if (dpType == NoPatrolPointActivity.enumDpType.DP_MAN_RECORD3.value()) {
            params = new PjIdBaseParam(ConstructionRequestType.DEVICEPATROL_FIND_PATROL_ROUTE_AND_POINT.order());
            // The member filter is added only when the summary passed in has a non-empty member
            // id; otherwise the request has no member filter.
            if(StrUtil.notEmptyOrNull(patrolIPQCData.getMemberId())){
                params.put("memberId",patrolIPQCData.getMemberId());
            }
            if (StrUtil.notEmptyOrNull(mYear+"")) {
                params.put("year", mYear);
            }
            if (StrUtil.notEmptyOrNull(mMonth+"")) {
                params.put("month", mMonth);
            }
        }else if(dpType == NoPatrolPointActivity.enumDpType.DP_ALL_LINE4.value()){
            params = new PjIdBaseParam(ConstructionRequestType.DEVICEPATROL_FIND_PATROL_ROUTE_AND_POINT.order());
            params.put("type","2");
        }
        // The page number travels as a string, for example "2" after one load-more.
        params.setPage(pageIndex+"");

        UserService.getDataFromServer(params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                // Page 1 replaces the whole group list; a load-more response adds its groups after
                // those of the pages already fetched.
                if (pageIndex == 1) {
                    groupDataList.clear();
                }
                // A response that also carries a summary object redraws the pie charts with its
                // counts.
                PatrolIPQCData patrolIPQCData = result.getDataObject(PatrolIPQCData.class);
                if (patrolIPQCData != null) {
                    initPieView(patrolIPQCData);
                }
                List<PatrolGroupData> mPatrolGroupData = result.getDataArray(PatrolGroupData.class);
                if (StrUtil.listNotNull(mPatrolGroupData)) {
                    // A page of fewer than 15 groups turns load-more off; 15 or more keeps it on.
                    // For example, 9 groups on page 2 means no page 3 is requested by scrolling.
                    if(mPatrolGroupData.size() < 15) {
                        mDpRecyclerView1.setLoadingMoreEnabled(false);
                    } else {
                        mDpRecyclerView1.setLoadingMoreEnabled(true);
                    }
                    groupDataList.addAll(mPatrolGroupData);
                    // The adapter gets the same accumulated list, so all pages fetched so far show
                    // in order.
                    mDpAdapter1.setItems(groupDataList);
                } else if (pageIndex == 1) {
                    groupDataList.clear();
                }
            }
        });
    }

    /**
     * Both callbacks reuse getLineData with the mYear and mMonth fields, after resetting the page
     * to 1 or moving to the next page.
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            pageIndex = 1;
            getLineData(mYear, mMonth);
            mDpRecyclerView1.refreshComplete();
        }

        @Override
        public void onLoadMore() {
            // The page is raised before the request, so the request asks for the next page and its
            // groups are appended after those already loaded.
            pageIndex++;
            getLineData(mYear, mMonth);
            mDpRecyclerView1.loadMoreComplete();
        }
    };


}
