/*
 * Shows a project's attendance dashboard: three head-count labels, two pie charts and a line chart
 * of recent attendance. Each widget is filled by its own server request, keyed by the worker's
 * project id. initView binds the views and starts all four requests at once. Each success callback
 * stores its payload in a field and then draws only its own widget, so replies may arrive in any
 * order. A failed request leaves its widget unchanged. Tapping the two summary rows or a pie-chart
 * header opens a detail screen, and the left title button closes this one.
 */
package com.sytevio.wq.modules.work.workattendance.project;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.widge.PieChartView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.LineItem;
import com.sytevio.wq.component.view.LineView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.workattendance.enums.AttendanceEnum;
import com.sytevio.wq.modules.work.workattendance.project.data.AttendanceData;
import com.sytevio.wq.modules.work.workattendance.project.data.LaborWorkOutData;
import com.sytevio.wq.modules.work.workattendance.project.data.ManagementAttendanceData;
import com.sytevio.wq.modules.work.workattendance.project.data.SevenWorkoutData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AttendanceProjectActivity extends SharedDetailSecondTitleActivity {

    private TextView tvPresentNum;
    private TextView tvLeaveNum;
    private TextView tvNotReachedNum;
    private LinearLayout lin_AdminSituation;
    private LinearLayout lin_WorkSeven;
    private LineView lineAttendance;
    /**
     * Starts empty so the callback can append with addAll, and so the chart code can read it even
     * when the server sent no array.
     */
    private List<LaborWorkOutData> laborWorkOutDatas = new ArrayList<>();
    private ManagementAttendanceData manageAttendanceData;
    private AttendanceData attendanceData;
    private List<SevenWorkoutData> sevenWorkoutDatas = new ArrayList<>();
    /**
     * Set in onCreate before initView runs, so every request and color lookup below receives a
     * non-null context.
     */
    private AttendanceProjectActivity ctx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendanceproject_new);
        // Must be assigned before initView, because initView starts the requests that pass ctx
        // along.
        ctx = this;
        initView();
    }

    private void initView() {
        // Configures the shared title bar: banner text, a visible left button and an add icon on
        // the right button. Taps on the left button are handled in onClick.
        sharedTitleView.initTopBanner("考勤管理");
        sharedTitleView.getButtonLeft().setVisibility(View.VISIBLE);
        sharedTitleView.getButtonRight().setImageResource(com.sytevio.wq.R.drawable.title_btn_add);
        lin_AdminSituation = findViewById(R.id.lin_AdminSituation);
        lin_AdminSituation.setOnClickListener(this);
        tvPresentNum = findViewById(R.id.tv_presentNum);
        tvLeaveNum = findViewById(R.id.tv_LeaveNum);
        tvNotReachedNum = findViewById(R.id.tv_NotReachedNum);
        lin_WorkSeven = findViewById(R.id.lin_WorkSeven);
        lin_WorkSeven.setOnClickListener(this);
        lineAttendance = findViewById(R.id.lineAttendance);


        // The four requests are independent; none reads another's result, and each draws only the
        // views it owns once its reply succeeds.
        manageAttendance();
        laborWorkOut();
        attendance();
        sevenWorkout();


    }


    @Override
    public void onClick(View v) {
        // The base class sees every click first. The branches below then send the two summary rows
        // to their detail screens and make the left title button call finish.
        super.onClick(v);
        if (v.getId() == R.id.lin_AdminSituation) {
            startToActivity(AdminSituationActivity.class);
        } else if (v.getId() == R.id.lin_WorkSeven) {
            startToActivity(LaborStatisticsActivity.class);
        } else if (v == sharedTitleView.getButtonLeft()) {
            finish();
        }
    }

    private void sevenWorkout() {
        ServiceParams params = new ServiceParams(ConstructionRequestType.SEVENDAYS_OUTOFWORK.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    List<SevenWorkoutData> sevenWorkoutData = result.getDataArray(SevenWorkoutData.class); //获取返回的数组集合
                    // A successful reply without an array still reaches initSevenWorkout, which
                    // then draws the chart from whatever the list already holds.
                    if (null != sevenWorkoutData) {
                        sevenWorkoutDatas.addAll(sevenWorkoutData);
                    }
                    initSevenWorkout();
                }
            }
        });
    }

    /**
     * Builds one labeled point per day from the front of sevenWorkoutDatas, at most eight. For
     * example, 10 entries plot only the first 8, a single entry becomes 2 after the padding below,
     * and an empty list gives the chart no items.
     */
    private void initLineView() {
        ArrayList<LineItem> lineItems = new ArrayList<>();


        int max = 8;
        int size = sevenWorkoutDatas.size();
        if (size > max) {
            size = max;
        }

        // a single point cannot draw a line, so prepend yesterday with zero attendance
        if (size == 1) {
            // 24 * 60 * 60 * 1000 is one day in milliseconds, so the inserted point sits at the
            // start of the previous day. Inserting at index 0 places it ahead of the real entry.
            sevenWorkoutDatas.add(0, new SevenWorkoutData(TimeUtils.getDayStart() - 24 * 60 * 60 * 1000, 0));
            ++size;
        }

        for (int i = 0; i < size; i++) {
            SevenWorkoutData data = sevenWorkoutDatas.get(i);
            String dieDao = TimeUtils.getDateDay(data.getDate()) + "日";

            // Only an entry whose date equals the exact start of today gets the today label. Every
            // other entry shows its day of month followed by the day suffix.
            if (TimeUtils.getDayStart() == data.getDate()) {
                dieDao = "今天";
            }

            float y = 0;

            // If reading the count throws, the day is still plotted, with a value of 0, instead of
            // being dropped from the chart.
            try {
                y = (float) data.getAttendances();
            } catch (Exception e) {

            }

            LineItem lineItem = new LineItem(dieDao, y);
            lineItems.add(lineItem);
        }

        lineAttendance.setItems(lineItems);


    }

    private void initSevenWorkout() {


        initLineView();
    }

    private void manageAttendance() {
        ServiceParams params = new ServiceParams(ConstructionRequestType.MANAGEMENT_ATTENDANCE.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    // getDataObject may return null even on a successful reply; the counters then
                    // keep their layout text.
                    manageAttendanceData = result.getDataObject(ManagementAttendanceData.class);
                    if (null != manageAttendanceData) {
                        initManageAttendance();
                    }

                }
            }
        });


    }

    private void initManageAttendance() {
        // Concatenating with a string turns each count into text before setText. The attendance
        // count goes to tvPresentNum, the finished count to tvLeaveNum, and the unattended count
        // to tvNotReachedNum.
        tvPresentNum.setText(manageAttendanceData.getAttendances() + "");
        tvLeaveNum.setText(manageAttendanceData.getFinishAttendances() + "");
        tvNotReachedNum.setText(manageAttendanceData.getUnAttendances() + "");

    }

    private void attendance() {
        ServiceParams params = new ServiceParams(ConstructionRequestType.ATTENDANCE.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    attendanceData = result.getDataObject(AttendanceData.class);
                    if (null != attendanceData) {
                        initAttendance();
                    }

                }
            }
        });


    }

    private void initAttendance() {
        // Looked up here, not in initView, because only this callback uses it. AttendanceEnum
        // supplies the slices, colors and center percentage; the hole radius is 70 and slices are
        // spaced by 2.
        PieChartView pc_Attendance = findViewById(R.id.pc_Attendance);
        PieChartView.Builder builder = new PieChartView.Builder()
                .Title("劳务出勤率")
                .Desc("查看详情")
                .data(AttendanceEnum.getDatas(attendanceData))
                .colors(AttendanceEnum.getAttendanceColors(ctx))
                .HoleRadius(70)
                .SliceSpace(2f)
                .CenterText(AttendanceEnum.getDataPercentage(attendanceData)).build();

        // Tapping the chart header opens the attendance-rate screen, which is split by team and by
        // work type.
        pc_Attendance.setOnHeadItemClickListen(new PieChartView.OnHeadItemClickListen() {
            @Override
            public void onHeadClick() {
                startToActivity(LaborAttendanceRateActivity.class);
            }
        });
        pc_Attendance.setData(builder);
    }

    private void initLaborWorkOut() {
        PieChartView pc_WorkOut = findViewById(R.id.pc_WorkOut);

        // getLabourForceNum returns a raw map. Its "data" entry is cast to a list for the slices,
        // and its "num" entry, converted by String.valueOf, becomes the center label.
        Map map = AttendanceEnum.getLabourForceNum(laborWorkOutDatas);
        PieChartView.Builder builder1 = new PieChartView.Builder()
                .Title("劳务人员出工")
                .Desc("查看详情")
                .data((ArrayList) map.get("data"))
                .colors(AttendanceEnum.getColors(ctx))
                .HoleRadius(70)
                .SliceSpace(2f)
                .CenterText(String.valueOf(map.get("num"))).build();

        // The header opens the labor turnout screen, with its work-type, team and building tabs.
        pc_WorkOut.setOnHeadItemClickListen(new PieChartView.OnHeadItemClickListen() {
            @Override
            public void onHeadClick() {
                startToActivity(LaborPeopleServiceActivity.class);
            }
        });
        pc_WorkOut.setData(builder1);
    }

    private void laborWorkOut() {
        ServiceParams params = new ServiceParams(ConstructionRequestType.LABORWORKOUT.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    List<LaborWorkOutData> workOutDatas = result.getDataArray(LaborWorkOutData.class); //获取返回的数组集合
                    // As with the seven-day list, the reply is appended and the chart is drawn
                    // even when no array came back.
                    if (null != workOutDatas) {
                        laborWorkOutDatas.addAll(workOutDatas);
                    }
                    initLaborWorkOut();
                }
            }
        });
    }
    

}
