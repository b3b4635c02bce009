/*
 * Lists the patrol records of one patrol point, filtered by month. onCreate registers with
 * EventBus and reads the DPData and an optional "scan" string. When both a pointId and a scan
 * result are present, isPatrolMan asks the server about the point's members, and the returned flag
 * shows or hides the bottom action bar. If the point has no name yet, the point details are
 * fetched first and enterFt runs from that callback; otherwise enterFt adds DevicePatrolFt at
 * once. Choosing a month in CalMonthView reloads the fragment. EventBus events pass replies on or
 * reload the list, and onDestroy unregisters.
 */
package com.sytevio.wq.modules.work.devicepatrol;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import cn.dorbetec.commonmodule.component.view.CalMonthView;
import cn.dorbetec.contactmodule.construction.data.OpData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.devicepatrol.data.DPData;
import com.sytevio.wq.modules.work.devicepatrol.data.DpReplyData;
import com.sytevio.wq.modules.work.devicepatrol.data.PatrolPointDetailsData;
import com.sytevio.wq.modules.work.devicepatrol.data.PatrolRecordData;
import com.sytevio.wq.modules.work.devicepatrol.ft.DevicePatrolFt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 巡检记录
 */

public class PatrolPointRecordActivity extends SharedDetailSecondTitleActivity {

    private LinearLayout llDpBottom;
    /**
     * Starts at the current year and month from TimeUtils and then holds the last month picked, so
     * later refresh events reload the same month.
     */
    private Integer mYear = TimeUtils.getCurYear(), mMonth = TimeUtils.getCurMonth();
    /**
     * Built in chooseDate and shown when the right title button is tapped.
     */
    public CalMonthView calMonthView;
    /**
     * Stays null until enterFt runs, which may only happen after the details request returns, so
     * each use checks it first.
     */
    private DevicePatrolFt devicePatrolFt;
    private DPData dpData;
    private PatrolPointDetailsData pointDetailsData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dp_activity_ft);
        // Pairs with the unregister in onDestroy; events reach onMessageEvent.
        EventBus.getDefault().register(this);

        // The right title text shows the year followed by 年 and the month followed by 月, starting
        // with the current month.
        sharedTitleView.initTopBanner("巡检记录", mYear + "年" + mMonth + "月");
        sharedTitleView.getButtonStringRight().setTextColor(getResources().getColor(R.color.white));

        llDpBottom = (LinearLayout) findViewById(R.id.llDpBottom);

        Bundle arg = this.getIntent().getExtras();
        if (arg != null) {
            dpData = (DPData) arg.getSerializable("DPData");
            // The scan string is only tested for being non-empty; its content is not used.
            String scanResult = arg.getString("scan");
            if (dpData == null) {
                return;
            }

            // The member check runs only when the screen is opened from a scan and the point has
            // an id.
            if (StrUtil.notEmptyOrNull(dpData.getPointId()) && StrUtil.notEmptyOrNull(scanResult)) {
                isPatrolMan(dpData.getPointId());
            }

            // A missing name is first filled from the details request, so the DPData given to the
            // fragment carries the point name.
            if (StrUtil.isEmptyOrNull(dpData.getPointName())) {
                getPatrolPointDetails();
            } else {
                enterFt();
            }
        }
        chooseDate();

        ViewUtils.bindClickListenerOnViews(this, this,  R.id.tvDpAllYes, R.id.tvDpAddRecord);
    }

    private void enterFt() {
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.container);
        if (existing instanceof DevicePatrolFt) {
            devicePatrolFt = (DevicePatrolFt) existing;
            return;
        }
        devicePatrolFt = new DevicePatrolFt();
        Bundle b1 = new Bundle();
        // The same list type is passed again on the refresh event in onMessageEvent.
        b1.putInt("dplisttype", PatrolRecordData.enumDpListType.DP_POINTLIST2.value());
        if (dpData != null) {
            b1.putSerializable("DPData", dpData);
        }
        devicePatrolFt.setArguments(b1);
        // This uses add, not replace, so a fragment already in the container (for example one
        // restored after recreation) is reused above instead of stacking another.
        getSupportFragmentManager().beginTransaction().add(R.id.container, devicePatrolFt).commit();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Opens the month picker anchored to the title banner.
        if (v == sharedTitleView.getButtonStringRight()) { // 日期筛选
            calMonthView.showPopView(sharedTitleView.getRlBanner());
        }

        // 一键整改
        if (v.getId() == R.id.tvDpAllYes) {
            // Both the fragment's items and its reList must be non-empty before
            // AllRectificationData runs; either empty case shows the same toast.
            if (devicePatrolFt != null && devicePatrolFt.items.size() > 0) {
                if (devicePatrolFt.reList.size() > 0) {
                    devicePatrolFt.AllRectificationData();
                } else {
                    L.toastShort("暂无需要整改的记录~");
                }
            } else {
                L.toastShort("暂无需要整改的记录~");
            }
        }

        // 添加巡检记录
        if (v.getId() == R.id.tvDpAddRecord) {
            Intent log = new Intent(this, AddPatrolLogActivity.class);
            // The current point is handed on under the same "DPData" key.
            log.putExtra("DPData", dpData);
            this.startActivity(log);
        }

    }

    private void chooseDate() {
        // The month-dismiss override updates the title, stores the year and month and reloads the
        // fragment. The year-dismiss override only changes the title text, so mYear keeps its old
        // value until a month is picked.
        calMonthView = new CalMonthView(this) {
            @Override
            @SuppressLint("SetTextI18n")
            public void MonthPopWindowOnDismissListener() {
                sharedTitleView.getButtonStringRight().setText(calMonthView.year + "年" + calMonthView.month + "月");
                mYear = calMonthView.year;
                mMonth = calMonthView.month;
                if (devicePatrolFt != null) {
                    devicePatrolFt.dpFtData(mYear, mMonth);
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void YearPopWindowOnDismissListener() {
                sharedTitleView.getButtonStringRight().setText(calMonthView.year + "年");
            }

        };
    }

    public void getPatrolPointDetails() {
        PjIdBaseParam pjIdBaseParam = new PjIdBaseParam(ConstructionRequestType.DEVICEPATROL_FIND_PATROL_POINT_DETAIL.order());
        // When pointId is empty, the request carries only the base parameters.
        if (StrUtil.notEmptyOrNull(dpData.getPointId())) {
            pjIdBaseParam.put("pointId", dpData.getPointId());
        }
        UserService.getDataFromServer(pjIdBaseParam, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                pointDetailsData = result.getDataObject(PatrolPointDetailsData.class);
                // The name is copied only when the response has a non-empty one. enterFt runs
                // either way, even when the response has no data object.
                if (pointDetailsData != null && StrUtil.notEmptyOrNull(pointDetailsData.getPointName())) {
                    dpData.setPointName(pointDetailsData.getPointName());
                }
                enterFt();
            }
        });
    }

    public void isPatrolMan(String pointId) {
        PjIdBaseParam pjIdBaseParam = new PjIdBaseParam(ConstructionRequestType.DEVICEPATROL_FIND_MEMBER_BY_POINTID.order());
        if (StrUtil.notEmptyOrNull(dpData.getPointId())) {
            pjIdBaseParam.put("pointId", pointId);
        }

        UserService.getDataFromServer(pjIdBaseParam, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                OpData op = result.getDataObject(OpData.class);
                // With no data object in the response, the bottom bar keeps its current
                // visibility.
                if (op != null) {
                    if (op.isFlag()) {
                        llDpBottom.setVisibility(View.VISIBLE);
                    } else {
                        llDpBottom.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Events are delivered on the main thread, so the fragment's views are updated on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if (event.type == 10074) { // 回复
            if (devicePatrolFt != null && event.obj != null) {
                // event.obj is cast to DpReplyData; an event of this type carrying another type
                // would throw ClassCastException here.
                devicePatrolFt.replySuccess((DpReplyData) event.obj, false);
            }
        } else if (event.type == 10073) { // 刷新记录列表
            if (devicePatrolFt != null) {
                // Reloads with the stored mYear and mMonth and the same list type used in enterFt.
                devicePatrolFt.dpFtData(mYear, mMonth, PatrolRecordData.enumDpListType.DP_POINTLIST2.value());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
