/*
 * Shows one person's attendance records for a chosen month. onCreate reads the person's id, photo,
 * name and position from the Intent. initView then builds the header views, the month picker and
 * the record list. initData fills the header and requests one page of records for that person and
 * the month in parameterTiem. Closing the month popup rewrites parameterTiem and calls initData
 * again, which replaces the list contents and the total and average figures.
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
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.util.DateUtil;
import com.sytevio.wq.modules.work.workattendance.project.data.ManageAttendanceData;
import com.sytevio.wq.modules.work.workattendance.project.data.ManageAttendanceListData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdminAttendanceActivity extends SharedDetailSecondTitleActivity {

    private AdminAttendanceActivity ctx;
    private CommonImageView iv_attachment_icon;
    private TextView tv_attachment_name;
    private TextView tvPosition;
    private TextView tvNotreached;
    public CalMonthView calMonthView;
    private String manId;
    private String name;
    private String photo;
    private String professionName;
    private ManageAttendanceData data;
    /**
     * The field initializer runs before onCreate, so the first request uses the current month in
     * "yyyy-MM" form. getMydate touches no views, so it is valid this early.
     */
    private String parameterTiem=getMydate();
    /**
     * page and size are only read and never changed, and paging gestures are turned off, so each
     * request asks for the first 15 records only.
     */
    private int page=1;
    private int size=15;
    private TextView tvCumulative;
    private TextView tvAverage;
    private XRecyclerView rvWorkattendance;
    private RvAdapter workAttendanceAdapter;
    /**
     * This is the backing list given to the adapter. initData clears it and refills it, so it
     * always holds a single month's records.
     */
    List<ManageAttendanceListData> datas=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workattendance);
        // ctx has to be set before initView, because initRecyclerView passes ctx to the
        // LinearLayoutManager.
        ctx = this;
        // These keys match the extras that AdminSituationActivity puts on its Intent. The
        // PROFESSIONID extra carries the person's position text, which is why it is shown in
        // tvPosition.
        manId=getIntent().getStringExtra("MANAGEMENT_ATTENDANCE_MANID");
        photo=getIntent().getStringExtra("MANAGEMENT_ATTENDANCE_PHOTO");
        name=getIntent().getStringExtra("MANAGEMENT_ATTENDANCE_NAME");
        professionName=getIntent().getStringExtra("MANAGEMENT_ATTENDANCE_PROFESSIONID");
        // initView has to run first. initData writes to views and to workAttendanceAdapter, which
        // initView creates, so the reverse order would dereference null fields.
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // This is the right-hand banner button set up by initTopBanner in initView. It opens the
        // month picker.
        if (v.getId() == R.id.topbanner_button_string_right) {
            month();
        }
    }

    private void month() {
        calMonthView.showPopView(sharedTitleView.getRlBanner());
    }

    /**
     * Runs once from onCreate and again after each month change. It resets the header from the
     * Intent fields each time, then requests records for manId and the current parameterTiem.
     */
    private void initData() {
        if (!TextUtils.isEmpty(photo)) {
            ctx.getBitmapUtil().load(iv_attachment_icon, photo, ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
        } else {
            iv_attachment_icon.setImageResource(R.drawable.people);
        }
        tv_attachment_name.setText(name);
        tvPosition.setText(professionName);
        PjIdBaseParam param=new PjIdBaseParam(ConstructionRequestType.MANAGEMENTATTENDANCE_DETAILS.order());
        param.put("manId",manId);
        param.put("month",parameterTiem);
        param.put("page",page);
        param.put("size",size);
        UserService.getDataFromServer(param, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // On a failed result or a null data object, nothing is updated, so the list and
                // the totals keep showing the previous month.
                if (result.isSuccess()) {
                    data=result.getDataObject(ManageAttendanceData.class);
                    if (data!=null){
                        datas.clear();
                        datas.addAll(data.getList());
                        tvCumulative.setText(String.valueOf(data.getInfo().getTotal()));
                        tvAverage.setText(data.getInfo().getAverageTime());
                        workAttendanceAdapter.setItems(datas);
                    }
                }
            }
        });
    }

    private void initView() {
        sharedTitleView.initTopBanner("出勤记录", "月份");
        iv_attachment_icon = (CommonImageView) findViewById(R.id.iv_attachment_icon);
        tv_attachment_name = (TextView) findViewById(R.id.tv_attachment_name);
        tvNotreached = (TextView) findViewById(R.id.tvNotreached);
        tvPosition = (TextView) findViewById(R.id.tvPosition);
        tvCumulative = (TextView) findViewById(R.id.tvCumulative);
        tvAverage = (TextView) findViewById(R.id.tvAverage);
        rvWorkattendance = (XRecyclerView) findViewById(R.id.rv_workattendance);
        // The initial label uses the current year and month, which matches the initial value of
        // parameterTiem.
        tvNotreached.setText(TimeUtils.getCurYear() + "年" + TimeUtils.getCurMonth() + "月");
        calMonthView = new CalMonthView(this) {
            @Override
            public void MonthPopWindowOnDismissListener() {
                tvNotreached.setText(calMonthView.year + "年" + calMonthView.month + "月");
                String month = String.format("%02d", calMonthView.month);
                parameterTiem=calMonthView.year + "-" + month;
                initData();
            }

            @Override
            public void YearPopWindowOnDismissListener() {
                tvNotreached.setText(calMonthView.year + "年");
            }
        };
        calMonthView.isShowBotom(false);
        initRecyclerView();
    }
    private void initRecyclerView() {
        rvWorkattendance.setLayoutManager(new LinearLayoutManager(ctx));
        rvWorkattendance.setHasFixedSize(true);
        // Pull-to-refresh and load-more are both disabled, so the list only ever shows what
        // initData returns.
        rvWorkattendance.setPullRefreshEnabled(false);
        rvWorkattendance.setLoadingMoreEnabled(false);
        workAttendanceAdapter = new RvAdapter<ManageAttendanceListData>(R.layout.item_notreached_list) {
            @Override
            public void bindingData(RvBaseViewHolder holder, ManageAttendanceListData item, int position) {
                CommonImageView iv_icon=(CommonImageView) holder.getView(R.id.iv_attachment_icon);
                SimpleDateFormat format=new SimpleDateFormat("HH:mm:ss");
                // Both times default to "_:_". The off time is formatted only when the on time is
                // positive. For example, onTime > 0 with offTime 0 gives "HH:mm:ss-_:_", while
                // onTime 0 gives "_:_-_:_" even if offTime is set.
                String onTime="_:_";
                String offTime="_:_";
                if (item.getOnTime()>0){
                    onTime=DateUtil.stampToDate(item.getOnTime(),format);
                    if (item.getOffTime()>0){
                        offTime=DateUtil.stampToDate(item.getOffTime(),format);
                    }
                }
                // Each row shows the record date as yyyy-MM-dd, the time count as a string and the
                // on–off range, plus a fixed caption. The ids reuse the names used by the header
                // views, but they are looked up inside the row's own layout.
                holder.setTextIfNullSetGone(R.id.tv_attachment_name,DateUtil.stampToDate(item.getRecordDate(),new SimpleDateFormat("yyyy-MM-dd")))
                        .setTextIfNullSetGone(R.id.tvNotreached,String.valueOf(item.getTimeCount()))
                        .setTextIfNullSetGone(R.id.tvPosition,onTime+"-"+offTime)
                .setTextIfNullSetGone(R.id.tvProjectTeam, "在线时长（h）");

                // When there is no photo, the row falls back to the default people drawable, the
                // same rule the header uses in initData.
                if (!TextUtils.isEmpty(item.getPhoto())) {
                    ctx.getBitmapUtil().load(iv_icon, item.getPhoto(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                } else {
                    iv_icon.setImageResource(R.drawable.people);
                }
            }
        };
        workAttendanceAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                ManageAttendanceListData item =(ManageAttendanceListData)adapter.getItem(position);
            }
        });
        rvWorkattendance.setAdapter(workAttendanceAdapter);
    }

    /**
     * Formats the current time as "yyyy-MM" with the formatter from TimeUtils.getFormatter. This
     * is the month key sent as "month" in the request.
     */
    private String getMydate() {
        Date d = new Date();
        Long creatTime= d.getTime();
        SimpleDateFormat sdf = TimeUtils.getFormatter("yyyy-MM");
        String myDate = sdf.format(creatTime);
        return myDate.toString();
    }
}
