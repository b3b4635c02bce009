/*
 * Shows one worker's attendance for a month: a header with photo, name, unit/group/profession,
 * total and average hours, and a list of daily clock-in and clock-out records. onCreate reads the
 * worker id and loads the current month. The month popup behind the right banner button sets tiem,
 * clears datas and loads again. initData's callback fills both the header, through
 * iniWorkersAttendance, and the list adapter from one response.
 */
package com.sytevio.wq.modules.work.workattendance.project;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.CalMonthView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.util.DateUtil;
import com.sytevio.wq.modules.work.workattendance.project.data.ManageAttendanceListData;
import com.sytevio.wq.modules.work.workattendance.project.data.WorkersAttendanceData;
import com.sytevio.wq.modules.work.workattendance.project.data.WorkersAttendanceInfoData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description :队员，工人考勤记录
 */

public class WorkAttendanceActivity extends SharedDetailSecondTitleActivity {
    private WorkAttendanceActivity ctx;

    private CommonImageView iv_attachment_icon;
    private TextView tv_attachment_name, tvNotreached, tvPosition, tvCumulative, tvAverage;
    private XRecyclerView rv_workattendance;
    private RvAdapter workAttendanceAdapter;
    private WorkersAttendanceData workersAttendanceData;
    /**
     * Month picker; its month-dismiss callback is what triggers a reload.
     */
    public CalMonthView calMonthView;
    /**
     * Month key sent to the server. It starts as the current month in yyyy-MM form and is rebuilt
     * from the picker's year and month after a month is chosen.
     */
    private String tiem = getMydate();

    /**
     * Rows for the list. They are cleared before each month's load because responses are appended.
     */
    List<ManageAttendanceListData> datas = new ArrayList<ManageAttendanceListData>();

    private String workerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workattendance);
        ctx = this;
        workerId = getIntent().getStringExtra("LABORATTENDANCE_WORKERID");
        // initView must run first, since the response callback uses the adapter and header views
        // it creates.
        initView();

        datas.clear();
        this.initData();
    }

    private void initData() {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.LABORSERVICEWORKERS_TEAM_PERSONALDETAILS.order());
        params.put("workerId", workerId);
        params.put("month", tiem);
        UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {

            @Override
            public void onResult(ResultEx result) {
                // On success the adapter is always given datas, even when the response object is
                // null. Since datas was cleared before the request, a month with no data then
                // shows an empty list.
                if (result.isSuccess()) {

                    workersAttendanceData = result.getDataObject(WorkersAttendanceData.class);
                    if (workersAttendanceData != null) {
                        // Rows are appended, and the header is refreshed from the same response.
                        datas.addAll(workersAttendanceData.getList());
                        iniWorkersAttendance();
                    }
                    workAttendanceAdapter.setItems(datas);
                }

            }
        });
    }

    private void iniWorkersAttendance() {
        // With no photo path, the default people icon is shown instead of loading an image.
        if (!TextUtils.isEmpty(workersAttendanceData.getInfo().getPhoto())) {
            ctx.getBitmapUtil().load(iv_attachment_icon, workersAttendanceData.getInfo().getPhoto(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
        } else {
            iv_attachment_icon.setImageResource(R.drawable.people);
        }
        tv_attachment_name.setText(workersAttendanceData.getInfo().getName());
        tvCumulative.setText(String.valueOf(workersAttendanceData.getInfo().getTotal()));
        tvAverage.setText(String.valueOf(workersAttendanceData.getInfo().getAverageTime()));
        WorkersAttendanceInfoData info = workersAttendanceData.getInfo();
        // Unit, group and profession names are joined with no separator into one line.
        String profession = info.getUnitName() + info.getGroupName() + info.getProfessionName();
        tvPosition.setText(profession);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (R.id.topbanner_button_string_right == v.getId()) {
            month();
        }
    }

    /**
     * The popup is anchored to the banner view.
     */
    private void month() {
        calMonthView.showPopView(this.sharedTitleView.getRlBanner());
    }

    private void initView() {
        this.sharedTitleView.initTopBanner("工人出勤记录（项目）", "月份");
        this.sharedTitleView.getButtonStringRight().setTextColor(this.getResources().getColor(R.color.white));
        iv_attachment_icon = (CommonImageView) this.findViewById(R.id.iv_attachment_icon);
        tv_attachment_name = (TextView) this.findViewById(R.id.tv_attachment_name);
        tvNotreached = (TextView) this.findViewById(R.id.tvNotreached);
        tvPosition = (TextView) this.findViewById(R.id.tvPosition);
        tvCumulative = (TextView) this.findViewById(R.id.tvCumulative);
        tvAverage = (TextView) this.findViewById(R.id.tvAverage);
        rv_workattendance = (XRecyclerView) this.findViewById(R.id.rv_workattendance);
        // The header starts on the current month, matching the initial value of tiem.
        tvNotreached.setText(getMydateContent());
        // Choosing a month updates the header label, rebuilds tiem as year-month, clears the rows
        // and reloads. Choosing only a year changes the label but sends no request.
        calMonthView = new CalMonthView(this) {

            @Override
            public void MonthPopWindowOnDismissListener() {
                tvNotreached.setText(calMonthView.year + "年" + calMonthView.month + "月");
                tiem = calMonthView.year + "-" + calMonthView.month;
                datas.clear();
                initData();
            }

            @Override
            public void YearPopWindowOnDismissListener() {
                tvNotreached.setText(calMonthView.year + "年");
            }
        };
        calMonthView.isShowBotom(false);
        this.initRecyclerView();
    }

    private void initRecyclerView() {
        rv_workattendance.setLayoutManager(new LinearLayoutManager(ctx));
        rv_workattendance.setHasFixedSize(true);
        rv_workattendance.setPullRefreshEnabled(false);
        rv_workattendance.setLoadingMoreEnabled(false);
        workAttendanceAdapter = new RvAdapter<ManageAttendanceListData>(R.layout.item_notreached_list) {
            @Override
            public void bindingData(RvBaseViewHolder helper, ManageAttendanceListData item, int position) {

                CommonImageView iv_icon = (CommonImageView) helper.getView(R.id.iv_attachment_icon);

                TextView tvPosition = (TextView) helper.getView(R.id.tvPosition);
                // A new formatter is made for each bound row, so times are shown as hours, minutes
                // and seconds.
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                // An off time of 0 means there is no clock-out yet, so the placeholder "_:_"
                // follows the clock-in time.
                if (item.getOffTime() == 0) {/* 没有下班记录时候 */
                    String onTime = DateUtil.stampToDate(item.getOnTime(), formatter);
                    tvPosition.setText(onTime + " - _:_");
                } else {
                    String onTime = DateUtil.stampToDate(item.getOnTime(), formatter);
                    String offTime = DateUtil.stampToDate(item.getOffTime(), formatter);
                    tvPosition.setText(onTime + " - " + offTime);
                }

                // The row title is the record date as yyyy-MM-dd; the count column shows the time
                // count under a fixed online-hours label.
                helper.setTextIfNullSetGone(R.id.tv_attachment_name,
                        DateUtil.stampToDate(item.getRecordDate(), new SimpleDateFormat("yyyy-MM-dd")))
                        .setTextIfNullSetGone(R.id.tvNotreached, String.valueOf(item.getTimeCount()))
                        .setTextIfNullSetGone(R.id.tvProjectTeam, "在线时长（h）");

                if (!TextUtils.isEmpty(item.getPhoto())) {
                    ctx.getBitmapUtil().load(iv_icon, item.getPhoto(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                } else {
                    iv_icon.setImageResource(R.drawable.people);
                }
            }
        };
        rv_workattendance.setAdapter(workAttendanceAdapter);
    }

    // 格式化日期，yyyy-MM 样式
    private String getMydate() {
        // The result is the key the server receives as month, formatted from the current time.
        SimpleDateFormat formatter = TimeUtils.getFormatter("yyyy-MM");
        String date = formatter.format(new Date().getTime());
        return date;
    }

    /**
     * Gives the same current month as getMydate, but as the year-month label shown in the header.
     */
    private String getMydateContent() {
        SimpleDateFormat formatter = TimeUtils.getFormatter("yyyy年MM月");
        String date = formatter.format(new Date().getTime());
        return date;
    }

}
