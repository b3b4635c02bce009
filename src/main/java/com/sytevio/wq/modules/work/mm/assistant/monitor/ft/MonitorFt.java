/*
 * Shows a live monitoring screen for one machine: a real-time load chart above a seven-day chart
 * of lift counts and overload counts. Opening the view requests the machines of the chosen type,
 * takes the first machine's number, and then requests that machine's monitoring data. Picking a
 * type or a machine number from a dialog restarts the chain from the matching step. The fields
 * chooseType and number carry the current selection into every request, and while the fragment is
 * resumed a timer task re-requests the data to redraw only the load chart.
 */
package com.sytevio.wq.modules.work.mm.assistant.monitor.ft;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseFt;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.ConstructionModeUtil;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionConstants;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.WorkProjectParams;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineClassData;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineData;
import com.sytevio.wq.modules.work.mm.assistant.monitor.data.LineData;
import com.sytevio.wq.modules.work.mm.assistant.monitor.data.LineDescData;
import com.sytevio.wq.modules.work.mm.assistant.monitor.data.RunMonitorData;
import com.sytevio.wq.modules.work.mm.assistant.monitor.data.RunMonitorDetailsData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MonitorFt extends BaseFt {

    /**
     * Gates the title-bar progress indicator for full refreshes; getData sets it back to true on
     * every call.
     */
    private boolean bTopProgress = true;
    private Dialog typeDialog;
    private Dialog codeDialog;

    private SharedDetailTitleActivity ctx;
    /**
     * Sent as "type" in both the machine-list and the monitoring request; the type dialog sets it
     * to the picked position plus one.
     */
    private int chooseType = MachineClassData.typeEnum.QZJ.value();
    /**
     * Machines from the last successful machine-list response, in server order; codeDlg builds its
     * items from it, and it stays null until the first response arrives.
     */
    private List<MachineData> machineDatas;
    /**
     * Selected machine number without the trailing "#". It is null until the machine list answers,
     * which keeps PollingTask idle, and it is set to "" when that list comes back empty.
     */
    private String number;
    /**
     * Time in milliseconds of the last poll that actually fetched data; PollingTask compares
     * against it.
     */
    private Long lastPollingRun = 0l;
    private Timer timer = null;

    private TextView tvMachineType;
    private TextView tvMachineCode;

    /**
     * Real-time load chart, fed by initLoadListData.
     */
    private LineViewSupport loadListLineView;
    /**
     * Seven-day lift and overload chart, fed by initWeekData; only full refreshes redraw it.
     */
    private LineViewSupport aWeekLineView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ctx = (SharedDetailTitleActivity) getActivity();

        view = inflater.inflate(R.layout.ac_mm_monitor_head, null);

        tvMachineType = (TextView) view.findViewById(R.id.tvMachineType);
        tvMachineCode = (TextView) view.findViewById(R.id.tvMachineCode);
        LinearLayout llMachineType = (LinearLayout) view.findViewById(R.id.llMachineType);
        LinearLayout llChart = (LinearLayout) view.findViewById(R.id.llChart);
        LinearLayout llMachineCode = (LinearLayout) view.findViewById(R.id.llMachineCode);

        // Shows the default type's name before any request has answered.
        tvMachineType.setText(MachineClassData.typeEnum.valueOf(chooseType).strName());



        llMachineType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseMachineType();
            }
        });
        llMachineCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                codeDlg();
            }
        });

        // The load chart is added to llChart first, so it sits above the week chart; both get 20
        // dp of top padding converted to pixels.
        loadListLineView = new LineViewSupport(ctx);
        loadListLineView.setPadding(0, CommonXUtil.dip2px(20), 0, 0);
        llChart.addView(loadListLineView);

        aWeekLineView = new LineViewSupport(ctx);
        aWeekLineView.setPadding(0, CommonXUtil.dip2px(20), 0, 0);
        llChart.addView(aWeekLineView);

        // Starts the load chain: machine list, then first machine, then its monitoring data.
        getMachineByType();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //启动一个轮询
        // First run comes one POLLING_TIME after resuming, then one every POLLING_TIME. A
        // java.util.Timer that onPause has cancelled takes no new tasks, so each resume creates a
        // new one.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new PollingTask(), ConstructionConstants.POLLING_TIME, ConstructionConstants.POLLING_TIME);
        }
    }

    /**
     * Turns two JSON arrays of per-day counts into two aligned series over the same run of days
     * and draws them as two lines. If parsing yields null, an empty list is used instead, so
     * passing null for both arguments draws the seven-day placeholder.
     */
    private void initWeekData(String aWeekHangingList, String aWeekOverloadList) {

        List<RunMonitorDetailsData> aWeekHangingData = JSON.parseArray(aWeekHangingList, RunMonitorDetailsData.class);
        List<RunMonitorDetailsData> aWeekOverloadData = JSON.parseArray(aWeekOverloadList, RunMonitorDetailsData.class);
        if (aWeekHangingData == null)
            aWeekHangingData = new ArrayList<>();
        if (aWeekOverloadData == null)
            aWeekOverloadData = new ArrayList<>();

        List<RunMonitorDetailsData> aWeekHangingDataFormat = new ArrayList<>();
        List<RunMonitorDetailsData> aWeekOverloadDataFormat = new ArrayList<>();

        // When both lists are empty, seven zero points are built. The same object is added to both
        // lists, which is harmless because the points are only read afterwards.
        if (!StrUtil.listNotNull(aWeekHangingData) && !StrUtil.listNotNull(aWeekOverloadData)) {//如果都为空，造7个数据
            for (int i = 6; i >= 0; i--) {
                RunMonitorDetailsData aWeekHanging = new RunMonitorDetailsData();
                // Midnight today minus i days; with i running from 6 down to 0, labels go from six
                // days ago to today.
                String dateTime = ConstructionModeUtil.getDateMD(TimeUtils.getDayStart() - (long) 24 * 3600 * 1000 * i);
                RunMonitorDetailsData week = new RunMonitorDetailsData(dateTime, (float) 0);
                aWeekHangingDataFormat.add(week);
                aWeekOverloadDataFormat.add(week);
            }

        } else {

            // Days shown = the longer list's size, capped at 7. With 3 hanging and 5 overload
            // entries, five days are drawn, oldest first.
            int maxLen = aWeekHangingData.size();
            if (aWeekHangingData.size() < aWeekOverloadData.size()) {
                maxLen = aWeekOverloadData.size();
            }
            if (maxLen > 7) {
                maxLen = 7;
            }

            // For each day, the first entry whose month-day label matches is used, so a duplicated
            // date keeps its earlier value. Entries dated outside the window are ignored, and a
            // day with no entry gets zero, so both series always have maxLen points.
            for (int i = maxLen - 1; i >= 0; i--) {
                String dateTime = ConstructionModeUtil.getDateMD(TimeUtils.getDayStart() - (long) 24 * 3600 * 1000 * i);

                boolean aWeekHangingFlag = false;
                boolean aWeekOverloadFlag = false;

                for (RunMonitorDetailsData aWeekHanging : aWeekHangingData) {
                    if (aWeekHanging != null) {
                        String timeMd = aWeekHanging.getDateTimeMD();
                        if (StrUtil.notEmptyOrNull(timeMd) && aWeekHanging.getDateTimeMD().equals(dateTime)) {
                            aWeekHangingDataFormat.add(new RunMonitorDetailsData(dateTime, aWeekHanging.getNumber()));
                            aWeekHangingFlag = true;
                            break;
                        }
                    }
                }
                if (!aWeekHangingFlag) {
                    aWeekHangingDataFormat.add(new RunMonitorDetailsData(dateTime, (float) 0));
                }

                for (RunMonitorDetailsData aWeekOverload : aWeekOverloadData) {
                    if (aWeekOverload != null) {
                        String timeMd = aWeekOverload.getDateTimeMD();
                        if (StrUtil.notEmptyOrNull(timeMd) && aWeekOverload.getDateTimeMD().equals(dateTime)) {
                            aWeekOverloadDataFormat.add(new RunMonitorDetailsData(dateTime, aWeekOverload.getNumber()));
                            aWeekOverloadFlag = true;
                            break;
                        }
                    }
                }
                if (!aWeekOverloadFlag) {
                    aWeekOverloadDataFormat.add(new RunMonitorDetailsData(dateTime, (float) 0));
                }

            }
        }

        // Labels come from the hanging series only. Both formatted lists hold the same dates in
        // the same order, so one label list serves both lines.
        ArrayList<Float> aWeekHangingValue = new ArrayList<Float>();
        ArrayList<Float> aWeekOverloadValue = new ArrayList<Float>();
        ArrayList<String> labels = new ArrayList<>();

        for (RunMonitorDetailsData week : aWeekHangingDataFormat) {
            aWeekHangingValue.add(week.getNumber().floatValue());
            labels.add(week.getTime());
        }

        for (RunMonitorDetailsData data : aWeekOverloadDataFormat) {
            aWeekOverloadValue.add(data.getNumber().floatValue());
        }

        LineDescData lineDescData = new LineDescData.Builder().title("7天吊次").yLable("单位（次）").xLabels(labels).build();
        LineData reminding = new LineData.Builder().color(getResources().getColor(R.color.montor_color6)).roundImgRes(R.drawable.monitor_round6)
                .label("吊次").yValues(aWeekHangingValue).build();
        LineData alarm = new LineData.Builder().color(getResources().getColor(R.color.montor_color7)).roundImgRes(R.drawable.monitor_round7)
                .label("超载次数").yValues(aWeekOverloadValue).build();
        // Line order is lift count first, then overload count.
        ArrayList<LineData> lines = new ArrayList<LineData>();
        lines.add(reminding);
        lines.add(alarm);
        aWeekLineView.getData(lineDescData, lines);
    }

    /**
     * Draws one point per parsed entry, labeled by its time; a null or empty list draws five zero
     * points instead.
     */
    private void initLoadListData(String loadList) {

        List<RunMonitorDetailsData> loadData = JSON.parseArray(loadList, RunMonitorDetailsData.class);

        ArrayList<Float> loadValue = new ArrayList<Float>();
        ArrayList<String> labels = new ArrayList<>();
        //1分钟为间隔
        if (StrUtil.listNotNull(loadData)) {
            for (RunMonitorDetailsData week : loadData) {
                loadValue.add(week.getNumber().floatValue());
                labels.add(week.getDateTimeHS());
            }
        } else {
            // With i counting up, the placeholder labels are midnight today followed by the four
            // minutes before it, so they run backwards in time.
            for (int i = 0; i < 5; i++) {
                RunMonitorDetailsData load = new RunMonitorDetailsData();
                long times = TimeUtils.getDayStart() - (long) 60 * 1000 * i;
                load.setTime(TimeUtils.getTime(new Date(times)));
                loadValue.add((float) 0);
                labels.add(load.getDateTimeHS());
            }
        }

        LineDescData lineDescData = new LineDescData.Builder().title("实时载重").yLable("吊重（吨）").isShowRightLabel(false).xLabels(labels).build();
        // With no real data, the y axis is fixed at 0 to 100 with integer ticks so the flat zero
        // line still has a scale.
        if (StrUtil.listIsNull(loadData)) {
            lineDescData.setyAxisMaximum(100f);
            lineDescData.setYAxisInt(true);
        }
        LineData loadLine = new LineData.Builder().color(getResources().getColor(R.color.montor_color6)).yValues(loadValue).build();
        ArrayList<LineData> lines = new ArrayList<>();
        lines.add(loadLine);
        loadListLineView.getData(lineDescData, lines);

    }

    /**
     * isRefAll true redraws both charts and toggles the title progress bar; false, as used by
     * polling, redraws only the load chart. Only the first element of the response array is used.
     * A successful but empty array draws placeholders. A failed result or an error leaves the
     * charts as they were and only hides the progress bar.
     */
    public void getData(final boolean isRefAll) {
        if (bTopProgress) {
            if (isRefAll)
                ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        }

        bTopProgress = true;

        ServiceParams params = new ServiceParams(ConstructionRequestType.EQUIUP_MONITOR.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        params.put("type", String.valueOf(chooseType));
        params.put("number", String.valueOf(number));
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx resultEx) {
                if (isRefAll)
                    ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                if (resultEx.isSuccess()) {
                    List<RunMonitorData> runMonitorDataList = resultEx.getDataArray(RunMonitorData.class);
                    if (StrUtil.listNotNull(runMonitorDataList)) {
                        RunMonitorData runMonitorData = runMonitorDataList.get(0);
                        if (runMonitorData != null) {
                            if (isRefAll)
                                initWeekData(runMonitorData.getaWeekHangingList(), runMonitorData.getaWeekOverloadList());
                            initLoadListData(runMonitorData.getLoadList());
                        }
                    } else {
                        if (isRefAll)
                            initWeekData(null, null);
                        initLoadListData(null);
                    }

                }
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                if (isRefAll)
                    ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
            }
        });

    }

    /**
     * Lists every machine as "number#". Tapping one reads the view's tag as an index into items,
     * strips the "#" back off to get number, and runs a full refresh. If no machine list has
     * arrived, machineDatas is null; the resulting exception is caught and printed, and no dialog
     * opens.
     */
    private void codeDlg() {
        try {
            final String[] items = new String[machineDatas.size()];
            for (int i = 0; i < machineDatas.size(); i++) {
                items[i] = machineDatas.get(i).getNumber() + "#";
            }
            codeDialog = DialogUtil.initLongClickDialog(ctx, "自编号", items,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            int numberType = (Integer) v.getTag();
                            codeDialog.dismiss();
                            String numberStr = items[numberType];
                            tvMachineCode.setText(numberStr);
                            // Every item ends in "#", so number is always updated here; an item
                            // "12#" becomes number "12".
                            if (StrUtil.notEmptyOrNull(numberStr) && numberStr.contains("#"))
                                number = numberStr.replace("#", "");
                            getData(true);
                        }
                    });
            codeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for machines of chooseType, with "hasSn" set to "1". On success with machines, the
     * first one becomes the selection and a full refresh follows. With an empty list, number
     * becomes "" and both charts show placeholders. A failed result changes nothing, and no
     * onError is overridden here.
     */
    private void getMachineByType() {
        WorkProjectParams params = new WorkProjectParams(ConstructionRequestType.MACHINE_ACCOUNT_MACHINE_LIST.order());
        params.put("hasSn", "1");
        params.put("type", String.valueOf(chooseType));
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    machineDatas = resultEx.getDataArray(MachineData.class);
                    if (StrUtil.listNotNull(machineDatas)) {
                        number = machineDatas.get(0).getNumber();
                        tvMachineCode.setText(number + "#");
                        getData(true);
                    } else {
                        number = "";
                        initWeekData(null, null);
                        initLoadListData(null);
                        tvMachineCode.setText("");
                    }

                }
            }
        });
    }

    /**
     * Offers two types in a fixed order. A tag of 0 gives chooseType 1, and a tag of 1 gives 2.
     * The new type's machine list is then reloaded, which resets the selected number to that
     * list's first machine.
     */
    private void chooseMachineType() {
        try {
            final String[] items = {MachineClassData.typeEnum.QZJ.strName(), MachineClassData.typeEnum.SJJ.strName()};
            typeDialog = DialogUtil.initLongClickDialog(ctx, "机械设备类型", items,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
                            typeDialog.dismiss();
                            final int chooseItem = (Integer) textView.getTag();
                            chooseType = chooseItem + 1;
                            tvMachineType.setText(items[chooseItem]);
                            getMachineByType();
                        }
                    });
            typeDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the Timer's own thread every POLLING_TIME. It fetches only once a number has been
     * chosen and at least POLLING_TIME has passed since the last fetch. Because lastPollingRun
     * starts at 0, the first run after start-up always fetches.
     */
    class PollingTask extends TimerTask {

        @Override
        public void run() {
            if (number != null && System.currentTimeMillis() - lastPollingRun >= ConstructionConstants.POLLING_TIME) {
                lastPollingRun = System.currentTimeMillis();
                getData(false);
            }
        }
    }

}
