/*
 * Draws a donut chart of up to four labelled categories inside a LinearLayout, with a matching
 * custom legend of image-and-label cells. Construction inflates a layout, binds its child views
 * and runs one empty render pass. Callers then pass data through getData, which stores the
 * description and item list in shared fields and calls initBarView. initBarView rebuilds the chart
 * from those two fields on every call and shows or hides the title and the legend cells to match
 * the item count.
 */
package com.sytevio.wq.modules.work.inspect.view.pieview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.view.pieview.data.SupportPieData;
import com.sytevio.wq.modules.work.inspect.view.pieview.data.SupportPieDescData;
import com.sytevio.wq.modules.work.mm.personmanage.data.MachineManClassData;

import java.util.ArrayList;

public class SupportPieView extends LinearLayout {
    private Context ctx;
    /**
     * Root returned by inflate; because the layout is inflated into this view, lookups in initView
     * search this view's own children.
     */
    private View view;
    /**
     * Title, centre text and centre colour for the chart; it stays null until getData is called,
     * which keeps initBarView from drawing anything.
     */
    private SupportPieDescData pieDescData;


    private LinearLayout llPieView;
    private LinearLayout llRight;
    private TextView tvTitle;
    private TextView tvLabel1;
    private TextView tvLabel2;
    private TextView tvLabel3;
    private TextView tvLabel4;
    private ImageView ivImg1;
    private ImageView ivImg2;
    private ImageView ivImg3;
    private ImageView ivImg4;
    private LinearLayout llCell1;
    private LinearLayout llCell2;
    private LinearLayout llCell3;
    private LinearLayout llCell4;
    private PieChart pieChart;

    /**
     * Items drawn as slices and legend cells, in list order; getData replaces this reference with
     * the caller's list rather than copying it.
     */
    private ArrayList<SupportPieData> pieDatas = new ArrayList<>();

    /**
     * Layout to inflate; 0 selects R.layout.support_pieview, so a custom layout must supply the
     * same view ids that initView looks up.
     */
    private int resource = 0;

    public SupportPieView(Context context) {
        super(context);
        this.ctx = context;
        init();
    }

    /**
     * The field initialiser has already run by the time this body executes, so resource is set
     * before init reads it.
     */
    public SupportPieView(Context context,int resource) {
        super(context);
        this.ctx = context;
        this.resource=resource;
        init();
    }


    public SupportPieView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
        init();
    }

    /**
     * The inflate step must come before initView, because initView finds its children inside the
     * inflated view.
     */
    private void init(){
        LayoutInflater infalter = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (infalter != null) {
            if (resource!=0){
                view = infalter.inflate(resource, this);
            }else {
                view = infalter.inflate(R.layout.support_pieview, this);
            }

        }
        initView();
        initData();
    }

    /**
     * At construction the description is null and the list is empty, so both initBarView passes
     * reached from here return early and no chart is created until real data arrives.
     */
    private void initData() {
        getData(pieDescData,pieDatas);
        initBarView();
    }

    private void initView() {
        llPieView=(LinearLayout) view.findViewById(R.id.llPieView);
        tvTitle=(TextView)view.findViewById(R.id.tvTitle);
        tvLabel1=(TextView)view.findViewById(R.id.tvLabel1);
        tvLabel2=(TextView)view.findViewById(R.id.tvLabel2);
        tvLabel3=(TextView)view.findViewById(R.id.tvLabel3);
        tvLabel4=(TextView)view.findViewById(R.id.tvLabel4);
        ivImg1=(ImageView)view.findViewById(R.id.ivImg1);
        ivImg2=(ImageView)view.findViewById(R.id.ivImg2);
        ivImg3=(ImageView)view.findViewById(R.id.ivImg3);
        ivImg4=(ImageView)view.findViewById(R.id.ivImg4);
        llCell1=(LinearLayout) view.findViewById(R.id.llCell1);
        llCell2=(LinearLayout)view.findViewById(R.id.llCell2);
        llCell3=(LinearLayout) view.findViewById(R.id.llCell3);
        llCell4=(LinearLayout)view.findViewById(R.id.llCell4);
        llRight=(LinearLayout)view.findViewById(R.id.llRight);

    }

    /**
     * Entry point for callers: both arguments replace the current state, and the chart and legend
     * are rebuilt at once, so calling it again redraws with the new values.
     */
    public void getData(SupportPieDescData pieDescData,ArrayList<SupportPieData> pieDatas){
        this.pieDescData=pieDescData;
        this.pieDatas=pieDatas;
        initBarView();

    }


    /**
     * A full rebuild rather than an update: it exits after logging if StrUtil.listIsNull flags the
     * list, or if items exist but no description was given, and otherwise replaces the old chart
     * view.
     */
    public void initBarView() {
        if (StrUtil.listIsNull(pieDatas)){
            L.e("没有图表数据");
            return;
        }else if (StrUtil.listNotNull(pieDatas)&&pieDescData==null){
            L.e("没有图表描述信息");
            return;
        }

        ArrayList<BarEntry> barChartLists = new ArrayList<BarEntry>();
        ArrayList<String> labels = new ArrayList<String>();
        // Clearing the container first means repeated calls leave exactly one chart in it instead
        // of stacking charts.
        llPieView.removeAllViews();

        pieChart = new PieChart(ctx);
        llPieView.addView(pieChart, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));

        pieChart.setHoleColor(getResources().getColor(R.color.white));
        pieChart.setTouchEnabled(false);
        // The hole radius depends on the application-wide isBgy flag: 70 when it is set, 60
        // otherwise, with the transparent ring fixed at 60.
        if (SytevioApplication.isBgy){
            pieChart.setHoleRadius(70);
        }else {
            pieChart.setHoleRadius(60);
        }
        pieChart.animateY(1000);
        pieChart.setTransparentCircleRadius(60);
        pieChart.setDrawCenterText(false);
        pieChart.setDrawHoleEnabled(true);
        // A rotation angle of 270 degrees places the start of the first slice at the top of the
        // circle.
        pieChart.setRotationAngle(270);
        pieChart.setRotationEnabled(false);
        pieChart.setUsePercentValues(false);
        // Centre text is set only when it is non-empty, and a centre colour of 0 leaves the
        // chart's default colour in place.
        if (StrUtil.notEmptyOrNull(pieDescData.getCenterText())){
            pieChart.setCenterText(pieDescData.getCenterText());
            if (pieDescData.getCenterTextColor()!=0){
                pieChart.setCenterTextColor(pieDescData.getCenterTextColor());
            }
        }
        pieChart.setDrawEntryLabels(false);
        // This later call overrides the setDrawCenterText(false) above, so any centre text set
        // above is drawn.
        pieChart.setDrawCenterText(true);
        pieChart.setDescription(null);
        pieChart.setClickable(false);
        ArrayList<PieEntry> pies = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        float sumValue = 0;
        // Builds parallel lists, so colour i belongs to slice i; each entry also carries its
        // SupportPieData as its data object. With values 3 and 2, sumValue is 5 and the slices
        // fill 60% and 40% of the ring.
        if (StrUtil.listNotNull(pieDatas)){
            for (int i = 0; i < pieDatas.size(); i++) {
                PieEntry pieEntry = new PieEntry(pieDatas.get(i).getValue(),pieDatas.get(i));
                sumValue = sumValue + pieDatas.get(i).getValue();
                pies.add(pieEntry);
                colors.add(pieDatas.get(i).getColor());
            }
        }


        PieDataSet dataSet = new PieDataSet(pies,"");
        dataSet.setColors(colors);
        if (SytevioApplication.isBgy) {
            dataSet.setSliceSpace(2f);// 设置饼块之间的间隔
            dataSet.setSelectionShift(5f);
        }

        // When every value is zero there would be no visible arc. The entries are therefore
        // replaced by one 100-value slice in the divider_line colour, so an empty grey ring is
        // drawn. This works only because the data set was built over this same pies list.
        if (sumValue == 0) {
            pies.clear();
            dataSet.setColors(new int[]{ctx.getResources().getColor(R.color.divider_line)});
            pies.add(new PieEntry(100, new MachineManClassData()));
        }

        PieData pieData = new PieData();
        pieData.setDataSet(dataSet);
        // Slice values are not printed on the ring; labels come only from the custom legend cells
        // below.
        pieData.setDrawValues(false);

        pieChart.setData(pieData);



        /**
         * 监听点击事件
         * */
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                PieEntry innerEntry = (PieEntry) e;
                if (innerEntry != null) {
                    MachineManClassData pieData = (MachineManClassData) innerEntry.getData();
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        pieChart.animateXY(1500, 1500);

        // The chart's own legend is configured but then turned off, and the llCell rows act as the
        // legend instead.
        Legend legend = pieChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        // 设置比例图标示，就是那个一组y的value的
        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(5f);

        legend.setEnabled(false);

        if (pieDescData!=null){
            // The title is shown only when the description supplies non-empty text; otherwise it
            // is removed from the layout with GONE.
            if (StrUtil.notEmptyOrNull(pieDescData.getTitle())){
                tvTitle.setVisibility(VISIBLE);
                tvTitle.setText(pieDescData.getTitle());
            }else {
                tvTitle.setVisibility(GONE);
            }
        }
        // Each branch fills cells 1 to N for N items and hides the rest with GONE. If the list has
        // more than four items, no branch runs: the chart still draws every slice, but the cells
        // keep their earlier visibility and content.
        if (pieDatas.size()==1){
            SupportPieData pieData1=pieDatas.get(0);
            if (pieData1!=null){
                if (StrUtil.notEmptyOrNull(pieData1.getLabel())){
                    tvLabel1.setVisibility(VISIBLE);
                    tvLabel1.setText(pieData1.getLabel());
                }else {
                    // INVISIBLE rather than GONE keeps the cell's width, so an empty label does
                    // not shift the image beside it.
                    tvLabel1.setVisibility(INVISIBLE);
                }
                // The round image resource is expected to match the slice colour, so the cell
                // reads as a key for its slice.
                ivImg1.setImageResource(pieData1.getRoundImgRes());

            }
            llCell1.setVisibility(VISIBLE);
            llCell2.setVisibility(GONE);
            llCell3.setVisibility(GONE);
            llCell4.setVisibility(GONE);
        }else if (pieDatas.size()==2){
            SupportPieData pieData1=pieDatas.get(0);
            if (pieData1!=null){
                if (StrUtil.notEmptyOrNull(pieData1.getLabel())){
                    tvLabel1.setVisibility(VISIBLE);
                    tvLabel1.setText(pieData1.getLabel());
                }else {
                    tvLabel1.setVisibility(INVISIBLE);
                }
                ivImg1.setImageResource(pieData1.getRoundImgRes());

            }

            // A null item leaves its label and image at whatever an earlier call set, while its
            // cell is still made visible below.
            SupportPieData pieData2=pieDatas.get(1);
            if (pieData2!=null){
                if (StrUtil.notEmptyOrNull(pieData2.getLabel())){
                    tvLabel2.setVisibility(VISIBLE);
                    tvLabel2.setText(pieData2.getLabel());
                }else {
                    tvLabel2.setVisibility(INVISIBLE);
                }
                ivImg2.setImageResource(pieData2.getRoundImgRes());
            }
            llCell1.setVisibility(VISIBLE);
            llCell2.setVisibility(VISIBLE);
            llCell3.setVisibility(GONE);
            llCell4.setVisibility(GONE);
        }else if (pieDatas.size()==3){
            SupportPieData pieData1=pieDatas.get(0);
            if (pieData1!=null){
                if (StrUtil.notEmptyOrNull(pieData1.getLabel())){
                    tvLabel1.setVisibility(VISIBLE);
                    tvLabel1.setText(pieData1.getLabel());
                }else {
                    tvLabel1.setVisibility(INVISIBLE);
                }
                ivImg1.setImageResource(pieData1.getRoundImgRes());
            }

            SupportPieData pieData2=pieDatas.get(1);
            if (pieData2!=null){
                if (StrUtil.notEmptyOrNull(pieData2.getLabel())){
                    tvLabel2.setVisibility(VISIBLE);
                    tvLabel2.setText(pieData2.getLabel());
                }else {
                    tvLabel2.setVisibility(INVISIBLE);
                }
                ivImg2.setImageResource(pieData2.getRoundImgRes());
            }

            // The third item follows the same rule as the first two: an empty label is made
            // INVISIBLE, and the image is always set from getRoundImgRes.
            SupportPieData pieData3=pieDatas.get(2);
            if (pieData3!=null){
                if (StrUtil.notEmptyOrNull(pieData3.getLabel())){
                    tvLabel3.setVisibility(VISIBLE);
                    tvLabel3.setText(pieData3.getLabel());
                }else {
                    tvLabel3.setVisibility(INVISIBLE);
                }
                ivImg3.setImageResource(pieData3.getRoundImgRes());
            }

            llCell1.setVisibility(VISIBLE);
            llCell2.setVisibility(VISIBLE);
            llCell3.setVisibility(VISIBLE);
            llCell4.setVisibility(GONE);
        }else if (pieDatas.size()==4){

            SupportPieData pieData1=pieDatas.get(0);
            if (pieData1!=null){
                if (StrUtil.notEmptyOrNull(pieData1.getLabel())){
                    tvLabel1.setVisibility(VISIBLE);
                    tvLabel1.setText(pieData1.getLabel());
                }else {
                    tvLabel1.setVisibility(INVISIBLE);
                }
                ivImg1.setImageResource(pieData1.getRoundImgRes());
            }

            SupportPieData pieData2=pieDatas.get(1);
            if (pieData2!=null){
                if (StrUtil.notEmptyOrNull(pieData2.getLabel())){
                    tvLabel2.setVisibility(VISIBLE);
                    tvLabel2.setText(pieData2.getLabel());
                }else {
                    tvLabel2.setVisibility(INVISIBLE);
                }
                ivImg2.setImageResource(pieData2.getRoundImgRes());
            }

            SupportPieData pieData3=pieDatas.get(2);
            if (pieData3!=null){
                if (StrUtil.notEmptyOrNull(pieData3.getLabel())){
                    tvLabel3.setVisibility(VISIBLE);
                    tvLabel3.setText(pieData3.getLabel());
                }else {
                    tvLabel3.setVisibility(INVISIBLE);
                }
                ivImg3.setImageResource(pieData3.getRoundImgRes());
            }

            // The fourth item is handled the same way, and this four-item branch is the only one
            // that shows all four cells.
            SupportPieData pieData4=pieDatas.get(3);
            if (pieData4!=null){
                if (StrUtil.notEmptyOrNull(pieData4.getLabel())){
                    tvLabel4.setVisibility(VISIBLE);
                    tvLabel4.setText(pieData4.getLabel());
                }else {
                    tvLabel4.setVisibility(INVISIBLE);
                }
                ivImg4.setImageResource(pieData4.getRoundImgRes());
            }

            llCell1.setVisibility(VISIBLE);
            llCell2.setVisibility(VISIBLE);
            llCell3.setVisibility(VISIBLE);
            llCell4.setVisibility(VISIBLE);
        }

    }
}
