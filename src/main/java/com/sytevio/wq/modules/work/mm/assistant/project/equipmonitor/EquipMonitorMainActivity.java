/*
 * Shows live monitoring for one piece of construction machinery as two line charts that refresh
 * every five seconds. onCreate finds the views, styles both charts and then loads the machine
 * list. Each tower-crane entry (type 1) in that list sets the self-number label and starts the
 * refresh loop held by the Handler. Each tick runs initData1 and initData2. Both read the type
 * label and the self-number label, send an asynchronous request, and rebuild chart 1 from one load
 * series and chart 2 from two weekly series. Picking a type or a number in a dialog stops the
 * loop, hides both charts and restarts it, and onDestroy removes every pending message.
 */
package com.sytevio.wq.modules.work.mm.assistant.project.equipmonitor;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.jrmf360.tools.utils.StringUtil;
import com.jrmf360.tools.utils.ToastUtil;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.WorkProjectParams;
import com.sytevio.wq.modules.work.mm.assistant.project.equipmonitor.Sum.LoadBean;
import com.sytevio.wq.modules.work.mm.assistant.project.equipmonitor.Sum.OverLoadListSum;
import com.sytevio.wq.modules.work.mm.assistant.project.equipmonitor.Sum.WeekHangListSum;
import com.sytevio.wq.modules.work.mm.assistant.project.sum.EquipMachSelctSum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives click callbacks through the base class. onClick calls super first and then handles the
 * two selector rows registered in initClick.
 */
public class EquipMonitorMainActivity extends SharedDetailTitleActivity {

    /**
     * Activity reference used to build dialogs and toasts from inside listener callbacks.
     */
    private Activity ctx;
    /**
     * Clickable rows: rlTowerSelet opens the equipment-type picker, and rlSelfNum opens the
     * self-number picker for the current type.
     */
    private RelativeLayout rlTowerSelet,rlSelfNum;
    /**
     * Holds the dialog currently shown so its item listener can dismiss it. Each click on a row
     * replaces it.
     */
    private Dialog codeDialog;
    /**
     * Its text is one of the two type names and decides the type parameter sent by initData1 and
     * initData2.
     */
    private TextView tvEquipType;
    /**
     * Shows the chosen self-number with its trailing '#'. Both data loaders strip that last
     * character, and an empty text makes them skip their request.
     */
    private TextView tvSelfNum;

    /**
     * Full machine list from initMachType. The response reassigns it, so null here means the
     * server returned no array.
     */
    private List<EquipMachSelctSum> equipMachSelctList = new ArrayList<>();
    /**
     * Labels of type-1 machines as number plus '#', in server order. Index 0 is the default
     * selection.
     */
    private List<String> towerSelctList = new ArrayList<>();
    /**
     * Labels of type-2 machines in the same number-plus-'#' form, offered when the hoist type is
     * picked.
     */
    private List<String> upSelctList = new ArrayList<>();
    /**
     * Response of the chart-1 request. Only its first element's load list is plotted.
     */
    private List<EquipMachSelctSum> loadList = new ArrayList<>();
    /**
     * Parsed load points of chart 1, where list index i becomes x value i.
     */
    private List<LoadBean> seleDataNew;
    private List<OverLoadListSum> overLoadList = new ArrayList<>();
    private List<WeekHangListSum> weekHangList = new ArrayList<>();
    /**
     * Weekly series for chart 2, parsed from JSON strings in the first element of each response
     * list.
     */
    private List<LoadBean> hangList;
    private List<LoadBean> overList;

    /**
     * Index of the item last clicked in any picker dialog, read from the clicked view's tag.
     */
    private  int numberType;

    /**
     * The m line chart 1.
     */
    //图表布局1
    private LineChart mLineChart1;

    /**
     * The x axisone.
     */
    private XAxis xAxisone;                            //x轴

    /**
     * The line data.
     */
    private LineData lineData;


    /**
     * The point values.
     */
    private List<Entry> pointValues;

    /**
     * The point values 3.
     */
    private List<Entry> pointValues3;

    /**
     * The x map 0.
     */
    private Map<Integer,String> xMap0;

    /**
     * The y data one.
     */
    private float yDataOne;

    /**
     * The handler.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 1 is the only refresh trigger. It reloads both charts and reposts itself
            // 5000 ms later, so one message keeps the loop alive until removeCallbacksAndMessages
            // runs.
            if(msg.what ==1){
                // Both charts are assigned in initView, so after onCreate this check passes and
                // the loop stops only when its messages are removed.
                if (mLineChart1 != null || mLineChart2 != null) {
                    //取一组数据，5秒后再次刷新
                    initData1();
                    initData2();
                    sendEmptyMessageDelayed(1, 5000);
                }

            }

        }
    };

    /**
     * The line chart 2.
     */
    private LineChart mLineChart2;

    /**
     * The x axis.
     */
    private XAxis xAxis;                            //x轴

    /**
     * The point values 2.
     */
    private List<Entry> pointValues2;

    /**
     * The x map.
     */
    private Map<Integer,String> xMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equip_monitor_main);
        ctx = this;

        sharedTitleView.initTopBanner("设备运行监控");

        // Views must be found before listeners and chart styling use them. initMachType comes last
        // because its callback writes tvSelfNum and starts the loop.
        initView();
        initClick();
        initChart1();
        initChart2();
        initMachType();
    }

    /**
     * Loads the machine list and sorts it into the two label lists. For tower cranes it also
     * selects the first one and starts refreshing.
     */
    private void initMachType() {
        WorkProjectParams params = new WorkProjectParams(ConstructionRequestType.MACHINE_ACCOUNT_MACHINE_LIST.order());
        params.getMid();
        params.getmCoId();
        params.getPjId();
        params.put("hasSn", 1);

        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    // Replaces the initial empty list. A null result skips all sorting and leaves
                    // both label lists empty.
                    equipMachSelctList = result.getDataArray(EquipMachSelctSum.class);
                    if (equipMachSelctList != null) {

                        for (int i = 0; i < equipMachSelctList.size(); i++) {
                            // Type 1 goes to the tower list and type 2 to the hoist list, and
                            // other types are dropped. Labels append '#', so number 3 becomes
                            // '3#'.
                            if (equipMachSelctList.get(i).getType() == 1) {//塔式起重机
                                towerSelctList.add(equipMachSelctList.get(i).getNumber() + "#");
                                // Runs for every type-1 entry and each time resets the label to
                                // the first tower label. Removing message 1 before sending it
                                // keeps a single refresh loop instead of one per entry.
                                if (equipMachSelctList.get(0) != null) {
                                    tvSelfNum.setText(towerSelctList.get(0));
                                    handler.removeMessages(1);
                                    handler.sendEmptyMessage(1);
                                }

                            } else if (equipMachSelctList.get(i).getType() == 2) {//施工升降机
                                upSelctList.add(equipMachSelctList.get(i).getNumber() + "#");

                            }
                        }

                    }
                }

            }

        });
    }


    /*
       控件初始化
     */
    private void initView() {
        mLineChart1 = findViewById(R.id.chart1);
        mLineChart2 = findViewById(R.id.chart2);
        rlTowerSelet = findViewById(R.id.rlTowerSelet);
        rlSelfNum = findViewById(R.id.rlSelfNum);
        tvEquipType = findViewById(R.id.tvEquipType);
        tvSelfNum = findViewById(R.id.tvSelfNum);

    }

    /**
     * The activity itself is the listener, so clicks arrive in onClick below.
     */
    private void initClick() {
        rlTowerSelet.setOnClickListener(this);
        rlSelfNum.setOnClickListener(this);
    }

    /**
     * Styles chart 1 once: touch off, labels along the bottom and rotated, left axis fixed from 0
     * to 1 with five labels, right axis hidden.
     */
    private void initChart1() {

        Description description = new Description();
        description.setText("");
        mLineChart1.setDescription(description);//设置描述文字
        mLineChart1.setNoDataText("");//没有数据时显示的文字

        mLineChart1.setBorderColor(Color.GRAY);
        mLineChart1.setBorderWidth(1);
        mLineChart1.setDrawBorders(false);//不显示边界

        mLineChart1.setTouchEnabled(false);// 设置是否可以触摸
        mLineChart1.setDragEnabled(true);// 是否可以拖拽
        mLineChart1.setScaleEnabled(false);// 是否可以缩放
        mLineChart1.setDoubleTapToZoomEnabled(false);//是否可以双击缩放
        mLineChart1.animateXY(1000, 1000);
        mLineChart1.setDrawGridBackground(false);//格网

        Legend combinedChartLegend = mLineChart1.getLegend();
        combinedChartLegend.setEnabled(false);//不显示图例

        xAxisone =  mLineChart1.getXAxis();
        xAxisone.setEnabled(true);          //是否显示x轴
        xAxisone.setDrawAxisLine(true);//是否绘制轴线
        xAxisone.setDrawGridLines(true);//设置x轴上每个点对应的线
        xAxisone.setDrawLabels(true);//绘制标签  指x轴上的对应数值
        xAxisone.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴的显示位置
        // Rotates labels by -70 degrees so the time strings built in initData1 fit under each
        // point.
        xAxisone.setLabelRotationAngle(-70f);

        // These border calls repeat the ones above. The later width of 0.5 is the one kept, and
        // borders stay off.
        mLineChart1.setDrawBorders(false);
        mLineChart1.setBorderColor(Color.GRAY);
        mLineChart1.setBorderWidth(0.5f);
        mLineChart1.getXAxis().setGridColor(Color.TRANSPARENT);

        // Truncates the axis value to an int key into xMap0, which initData1 fills with one entry
        // per point index.
        xAxisone.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return xMap0.get((int) value);
            }
        });

        LimitLine ll = new LimitLine(12f);//一条线，设置的是水位线
        ll.setLineWidth(1f);//设置线的宽度
        ll.setLineColor(Color.RED);//设置线的颜色
        ll.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);//设置Label的显示位置
        ll.setLabel("水位线");//label显示的内容
        ll.enableDashedLine(10f, 10f, 0f);//设置线显示为虚线，设置的是虚线 线和空格的长度

        YAxis leftAxis = mLineChart1.getAxisLeft();
        leftAxis.setEnabled(true);
        // The left axis is pinned to 0..1, so load values are drawn against that fixed scale.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(1f);
        leftAxis.setLabelCount(5);
        leftAxis.enableAxisLineDashedLine(10f, 10f, 0f);//设置y轴为虚线，10f是虚线 线和空格的长度

        YAxis rightAxisOne = mLineChart1.getAxisRight();
        //不显示坐标
        rightAxisOne.setEnabled(false);
        rightAxisOne.setAxisMinimum(0f);
        rightAxisOne.setAxisMaximum(100f);
        rightAxisOne.enableGridDashedLine(10f, 10f, 0f);

    }

    /**
     * Requests the current load series for the selected machine and redraws chart 1 in the
     * callback. It is called on every refresh tick.
     */
    private void initData1() {
        WorkProjectParams params = new WorkProjectParams(ConstructionRequestType.EQUIUP_MONITOR.order());
        String equipType = tvEquipType.getText().toString().trim();
        // A tower-crane name sends type 1 and a hoist name sends type 2. Any other label sends no
        // type.
        if(equipType.equals("塔式起重机")){
            params.put("type",1);
        }else if(equipType.equals("施工升降机")){
            params.put("type",2);
        }
        String selfNum = tvSelfNum.getText().toString().trim();
        String s = null;
        // Skips the request when no number is selected, for example after switching to a type
        // whose list is empty. The loop keeps ticking, but chart 1 is left as it is.
        if(StringUtil.isNotEmptyAndNull(selfNum)){
            // 去掉末尾的"#"
            s = selfNum.substring(0, selfNum.length() - 1);
            params.put("number",s);

            // This request is asynchronous. The LineDataSet is built in the callback from the
            // points of the response.
            UserService.getDataFromServer(params, new ServiceRequester() {
                @Override
                public void onResult(ResultEx result) {
                    // A failed result changes nothing, so the previous chart stays on screen.
                    if (result.isSuccess()) {
                        //成功
                        loadList = result.getDataArray(EquipMachSelctSum.class);
                        if (loadList != null) {

                            // A null list, an empty list, a null first item or an empty parse each
                            // hide chart 1 instead of keeping old points.
                            if(!loadList.isEmpty() && loadList.get(0) != null){
                                mLineChart1.setVisibility(View.VISIBLE);

                                // The first item's load list is turned back into a JSON string and
                                // parsed as LoadBean objects.
                                seleDataNew = JSON.parseArray(loadList.get(0).getLoadList().toString(), LoadBean.class);

                                if(seleDataNew != null && seleDataNew.size() != 0){
                                    mLineChart1.setVisibility(View.VISIBLE);

                                    pointValues3 = new ArrayList<Entry>();

                                    for (int i = 0; i < seleDataNew.size(); i++) {
                                        //获取list中的字符串，再对字符串进行解析。
                                        String getNumber = seleDataNew.get(i).getNumber();//获取number属性值
                                        // An empty number plots 0 rather than skipping the point,
                                        // so x stays equal to the list index. A non-numeric string
                                        // makes parseFloat throw.
                                        if(StringUtil.isNotEmptyAndNull(getNumber)){
                                            yDataOne = Float.parseFloat(seleDataNew.get(i).getNumber());// 真实数据范围
                                        }else{
                                            yDataOne = 0f;
                                        }

                                        Log.e("LV","实时载重  y：：："+yDataOne);

                                        pointValues3.add(new Entry(i, yDataOne));
                                    }

                                    // Forces exactly one label per point so each index gets its
                                    // own time label.
                                    xAxisone.setLabelCount(pointValues3.size(), true);//设置x轴坐标个数
                                    //获取time时间数据
                                    xMap0 = new HashMap<Integer, String>();
                                    for (int i = 0; i < pointValues3.size(); i++) {
                                        String time = seleDataNew.get(i).getTime();
                                        String[] words = time.split(" ");
                                        String time1 = words[1];
                                        xMap0.put((int) pointValues3.get(i).getX(), time1);
                                    }

                                    Log.e("LV","实时载重  getNumber：：："+loadList.get(0).getNumber());

                                    // 创建一条线
                                    LineDataSet lineDataSet = new LineDataSet(pointValues3, "该线标签1");
                                    // 设置线的颜色
                                    lineDataSet.setColor(Color.parseColor("#7EB6EA"));
                                    //设置连接点的颜色
                                    lineDataSet.setCircleColor(Color.parseColor("#7EB6EA"));
                                    //设置连接点的大小
                                    lineDataSet.setCircleRadius(3);
                                    // 线宽
                                    lineDataSet.setLineWidth(1f);
                                    //连接点也就是圆点设置为空心
                                    lineDataSet.setDrawCircleHole(false);
                                    //不填充
                                    lineDataSet.setDrawFilled(false);
                                    //不显示数值
                                    lineDataSet.setDrawValues(false);

                                    List<ILineDataSet> dataSets = new ArrayList<>();
                                    dataSets.add(lineDataSet); // add the data sets

                                    LineData lineData = new LineData(dataSets);

                                    // setData followed by invalidate redraws chart 1 with the new
                                    // points.
                                    mLineChart1.setData(lineData);
                                    mLineChart1.invalidate();
                                }else{
                                    mLineChart1.setVisibility(View.INVISIBLE);
                                }

                            }else{
                                mLineChart1.setVisibility(View.INVISIBLE);
                            }

                        }else{
                            mLineChart1.setVisibility(View.INVISIBLE);
                        }

                    }

                }
            });


        }



    }

    /**
     * Styles chart 2 like chart 1, except that its left axis runs from 0 to 300 with four labels.
     */
    private void initChart2() {

        Description description = new Description();
        description.setText("");
        mLineChart2.setDescription(description);//设置描述文字
        mLineChart2.setNoDataText("");//没有数据时显示的文字

        mLineChart2.setBorderColor(Color.GRAY);
        mLineChart2.setBorderWidth(1);
        mLineChart2.setDrawBorders(false);//不显示边界

        mLineChart2.setTouchEnabled(false);// 设置是否可以触摸
        mLineChart2.setDragEnabled(true);// 是否可以拖拽
        mLineChart2.setScaleEnabled(false);// 是否可以缩放
        mLineChart2.setDoubleTapToZoomEnabled(false);//是否可以双击缩放
        mLineChart2.animateXY(1000, 1000);
        mLineChart2.setDrawGridBackground(false);//格网

        Legend combinedChartLegend = mLineChart2.getLegend();
        combinedChartLegend.setEnabled(false);//不显示图例

        xAxis =  mLineChart2.getXAxis();
        xAxis.setEnabled(true);          //是否显示x轴
        xAxis.setDrawAxisLine(true);//是否绘制轴线
        xAxis.setDrawGridLines(true);//设置x轴上每个点对应的线
        xAxis.setDrawLabels(true);//绘制标签  指x轴上的对应数值
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴的显示位置
        xAxis.setLabelRotationAngle(-70f);

        mLineChart2.setDrawBorders(false);
        mLineChart2.setBorderColor(Color.GRAY);
        mLineChart2.setBorderWidth(0.5f);
        mLineChart2.getXAxis().setGridColor(Color.TRANSPARENT);

        // Looks up the label by int index in xMap, which initData2 rebuilds on each successful
        // response.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return xMap.get((int) value);
            }
        });

        LimitLine ll = new LimitLine(12f);//一条线，设置的是水位线
        ll.setLineWidth(1f);//设置线的宽度
        ll.setLineColor(Color.RED);//设置线的颜色
        ll.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);//设置Label的显示位置
        ll.setLabel("");//label显示的内容
        ll.enableDashedLine(10f, 10f, 0f);//设置线显示为虚线，设置的是虚线 线和空格的长度

        YAxis leftAxis = mLineChart2.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(300f);
        leftAxis.setLabelCount(4);
        leftAxis.enableAxisLineDashedLine(10f, 10f, 0f);//设置y轴为虚线，10f是虚线 线和空格的长度

        YAxis rightAxis = mLineChart2.getAxisRight();
        //不显示坐标
        rightAxis.setEnabled(false);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisMaximum(100f);
        rightAxis.enableGridDashedLine(10f, 10f, 0f);
    }

    /**
     * Requests the weekly hanging and overload series for the selected machine and draws them as
     * two lines on chart 2. It is called on each tick with the same type and number parameters as
     * initData1.
     */
    private void initData2() {
        WorkProjectParams params = new WorkProjectParams(ConstructionRequestType.EQUIUP_MONITOR.order());
        String equipType = tvEquipType.getText().toString().trim();
        if(equipType.equals("塔式起重机")){
            params.put("type",1);
        }else if(equipType.equals("施工升降机")){
            params.put("type",2);
        }
        String selfNum = tvSelfNum.getText().toString().trim();
        String s = null;
        if(StringUtil.isNotEmptyAndNull(selfNum)){
            // 去掉末尾的"#"
            s = selfNum.substring(0, selfNum.length() - 1);
            params.put("number",s);

            UserService.getDataFromServer(params, new ServiceRequester() {
                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess()) {
                        // The same response array is read twice, once as each summary type, and
                        // the first element of each supplies one JSON string.
                        weekHangList = result.getDataArray(WeekHangListSum.class);
                        overLoadList = result.getDataArray(OverLoadListSum.class);

                        Log.e("LV","weekHangList：：："+weekHangList);
                        Log.e("LV","overLoadList：：："+overLoadList);

                        if (weekHangList != null && overLoadList != null) {

                            // Both lists need a non-empty, non-null first element. Otherwise chart
                            // 2 is hidden.
                            if(!weekHangList.isEmpty() && !overLoadList.isEmpty() && weekHangList.get(0) != null && overLoadList.get(0) != null){

                                mLineChart2.setVisibility(View.VISIBLE);

                                // Each field is a JSON array string parsed into LoadBean points
                                // that carry a number and a time.
                                hangList = JSON.parseArray(weekHangList.get(0).getaWeekHangingList(), LoadBean.class);
                                overList = JSON.parseArray(overLoadList.get(0).getaWeekOverloadList(), LoadBean.class);

                                if(hangList != null && overList != null){
                                    mLineChart2.setVisibility(View.VISIBLE);
                                    //先比较hangList与overList的长度，要哪段

                                    if(hangList.size() >= overList.size()){
                                        float y = 0f;

                                        xAxis.setLabelCount(overList.size(), true);//设置x轴坐标个数

                                        pointValues = new ArrayList<Entry>();

                                        for (int i = 0; i < overList.size(); i++) {
                                            //获取list中的字符串，再对字符串进行解析。

                                            if(StrUtil.listNotNull(hangList)){
                                                // Numbers here are parsed without an empty check, so
                                                // each entry must hold a numeric string or
                                                // parseFloat throws.
                                                y = Float.parseFloat(hangList.get(i).getNumber());// 真实数据范围
                                                pointValues.add(new Entry(i, y));
                                            }

                                        }

                                        //获取time时间数据
                                        xMap = new HashMap<Integer, String>();
                                        for (int i = 0; i < pointValues.size(); i++) {
                                            String time = hangList.get(i).getTime();
                                            String[] words = time.split(" ");
                                            // Labels keep the part before the first space, so 'A
                                            // B' shows as 'A'.
                                            String time1 = words[0];
                                            xMap.put((int) pointValues.get(i).getX(), time1);
                                        }

                                        pointValues2 = new ArrayList<Entry>();

                                        for (int i = 0; i < overList.size(); i++) {
                                            //获取list中的字符串，再对字符串进行解析。
                                            float y2 = Float.parseFloat(overList.get(i).getNumber());// 真实数据范围
                                            pointValues2.add(new Entry(i, y2));

                                        }

                                        //获取time时间数据
                                        xMap = new HashMap<Integer, String>();
                                        for (int i = 0; i < pointValues2.size(); i++) {
                                            String time = overList.get(i).getTime();
                                            String[] words = time.split(" ");
                                            String time1 = words[0];
                                            xMap.put((int) pointValues2.get(i).getX(), time1);
                                        }

                                    }

                                    // Handles a shorter hanging list: every loop runs
                                    // hangList.size() times, so overList is read only up to that
                                    // index.
                                    if(hangList.size() < overList.size()){
                                        float y = 0f;

                                        xAxis.setLabelCount(hangList.size(), true);//设置x轴坐标个数

                                        pointValues = new ArrayList<Entry>();

                                        for (int i = 0; i < hangList.size(); i++) {
                                            //获取list中的字符串，再对字符串进行解析。
                                            y = Float.parseFloat(hangList.get(i).getNumber());// 真实数据范围
                                            pointValues.add(new Entry(i, y));

                                        }

                                        //获取time时间数据
                                        xMap = new HashMap<Integer, String>();
                                        for (int i = 0; i < pointValues.size(); i++) {
                                            String time = hangList.get(i).getTime();
                                            String[] words = time.split(" ");
                                            String time1 = words[0];
                                            xMap.put((int) pointValues.get(i).getX(), time1);
                                        }

                                        pointValues2 = new ArrayList<Entry>();

                                        for (int i = 0; i < hangList.size(); i++) {
                                            //获取list中的字符串，再对字符串进行解析。
                                            float y2 = Float.parseFloat(overList.get(i).getNumber());// 真实数据范围
                                            pointValues2.add(new Entry(i, y2));

                                        }

                                        //获取time时间数据
                                        xMap = new HashMap<Integer, String>();
                                        for (int i = 0; i < pointValues2.size(); i++) {
                                            String time = overList.get(i).getTime();
                                            String[] words = time.split(" ");
                                            String time1 = words[0];
                                            xMap.put((int) pointValues2.get(i).getX(), time1);
                                        }

                                    }

                                    // 创建一条线
                                    LineDataSet lineDataSet = new LineDataSet(pointValues, "1");
                                    // 创建第二条线
                                    LineDataSet lineDataSet2 = new LineDataSet(pointValues2, "2");
                                    // 设置线的颜色
                                    lineDataSet.setColor(Color.parseColor("#7EB6EA"));
                                    lineDataSet2.setColor(Color.parseColor("#C827F8"));
                                    //设置连接点的颜色
                                    lineDataSet.setCircleColor(Color.parseColor("#7EB6EA"));
                                    lineDataSet2.setCircleColor(Color.parseColor("#C827F8"));
                                    //设置连接点的大小
                                    lineDataSet.setCircleRadius(3);
                                    lineDataSet2.setCircleRadius(3);
                                    // 线宽
                                    lineDataSet.setLineWidth(1f);
                                    lineDataSet2.setLineWidth(1f);
                                    //连接点也就是圆点设置为空心
                                    lineDataSet.setDrawCircleHole(false);
                                    lineDataSet2.setDrawCircleHole(false);
                                    //不填充
                                    lineDataSet.setDrawFilled(false);
                                    lineDataSet2.setDrawFilled(false);
                                    lineDataSet.setFillColor(Color.BLUE);
                                    //不显示数值
                                    lineDataSet.setDrawValues(false);
                                    lineDataSet2.setDrawValues(false);

                                    List<ILineDataSet> dataSets = new ArrayList<>();
                                    dataSets.add(lineDataSet); // add the data sets
                                    dataSets.add(lineDataSet2); // add the data sets

                                    // Stored in the lineData field, whereas chart 1 builds a local
                                    // LineData.
                                    lineData = new LineData(dataSets);
                                    mLineChart2.setData(lineData);

                                    //刷新图表
                                    mLineChart2.notifyDataSetChanged();
                                    // notifyDataSetChanged makes the chart recompute its ranges
                                    // from the new sets, and invalidate then redraws it.
                                    mLineChart2.invalidate();

                                }else{
                                    mLineChart2.setVisibility(View.INVISIBLE);
                                }

                            }else{
                                mLineChart2.setVisibility(View.INVISIBLE);
                            }


                        }else{
                            mLineChart2.setVisibility(View.INVISIBLE);
                        }

                    }

                }
            });

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending refresh message so no new request or chart update starts after the
        // activity is gone. Requests already sent can still call back.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.rlTowerSelet){
            // Stops the refresh loop while the type dialog is open. It restarts only when an item
            // is picked, so closing the dialog without a pick leaves it stopped.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

            final String[]  items = {"塔式起重机", "施工升降机"};
            codeDialog = DialogUtil.initLongClickDialog(ctx, "机械设备类型", items, new View.OnClickListener() {
                public void onClick(View v) {
                    // Cleared first so that, if the new type has no machines, the number stays
                    // empty and both loaders skip their requests.
                    tvSelfNum.setText("");

                    // The tag is the item index, 0 or 1, matching items. Setting tvEquipType from
                    // it also switches the request type.
                    numberType = (Integer) v.getTag();
                    codeDialog.dismiss();
                    tvEquipType.setText(items[numberType]);
                    // Index 0 selects the first tower label and index 1 the first hoist label,
                    // when that list has entries.
                    if(numberType == 0){
                        if (StrUtil.listNotNull(towerSelctList)) {
                            if(towerSelctList.get(0)!=null){
                                tvSelfNum.setText(towerSelctList.get(0));
                            }
                        }
                    }else if(numberType == 1){
                        if (StrUtil.listNotNull(upSelctList)) {
                            if(upSelctList.get(0)!=null){
                                tvSelfNum.setText(upSelctList.get(0));
                            }
                        }
                    }

                    // Charts stay hidden until a successful response for the new selection makes
                    // them visible again.
                    mLineChart1.setVisibility(View.INVISIBLE);
                    mLineChart2.setVisibility(View.INVISIBLE);

                    // Restarts the single refresh loop at once rather than after the 5-second
                    // delay.
                    handler.sendEmptyMessage(1);

                }

            });
            codeDialog.show();
        }else if(v.getId() == R.id.rlSelfNum){
            // Null only when the machine-list response had no array. An empty list still opens a
            // dialog with no items.
            if(equipMachSelctList == null){
                ToastUtil.showToast(ctx, "暂无编号");
            }else{

                // The dialog lists the labels of the current type. If the type text matches
                // neither name, nothing opens.
                String equipType = tvEquipType.getText().toString().trim();
                if(equipType.equals("塔式起重机")){
                    final String[]  items = new String[towerSelctList.size()];
                    for (int i = 0; i < towerSelctList.size(); i++) {
                        items[i] = towerSelctList.get(i);
                    }

                    codeDialog = DialogUtil.initLongClickDialog(ctx, "自编号", items, new View.OnClickListener() {
                        public void onClick(View v) {

                            // Unlike the type picker, this one stops the loop only once a number
                            // is picked, so refreshing continues while the dialog is open.
                            handler.removeCallbacksAndMessages(null);

                            numberType = (Integer) v.getTag();
                            codeDialog.dismiss();
                            // The tag indexes items, so the label shown is the picked one,
                            // including its '#'.
                            tvSelfNum.setText(items[numberType]);

                            mLineChart1.setVisibility(View.INVISIBLE);
                            mLineChart2.setVisibility(View.INVISIBLE);
                            handler.sendEmptyMessage(1);
                        }

                    });
                    codeDialog.show();
                }else if(equipType.equals("施工升降机")){
                    final String[]  items = new String[upSelctList.size()];
                    for (int i = 0; i < upSelctList.size(); i++) {
                        items[i] = upSelctList.get(i);
                    }

                    // Same flow as the tower branch, but the items come from the hoist label list.
                    codeDialog = DialogUtil.initLongClickDialog(ctx, "自编号", items, new View.OnClickListener() {
                        public void onClick(View v) {

                            handler.removeCallbacksAndMessages(null);

                            numberType = (Integer) v.getTag();
                            codeDialog.dismiss();
                            tvSelfNum.setText(items[numberType]);
                            mLineChart1.setVisibility(View.INVISIBLE);
                            mLineChart2.setVisibility(View.INVISIBLE);

                            handler.sendEmptyMessage(1);
                        }

                    });
                    codeDialog.show();
                }

            }


        }
    }
}
