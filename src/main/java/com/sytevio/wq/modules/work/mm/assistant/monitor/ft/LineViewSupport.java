/*
 * Renders up to three line series as a line chart with a matching legend row, reading a
 * description object and a list of series that callers pass in through getData. Each getData call
 * stores both inputs and rebuilds the chart through initBarView. initBarView first checks that the
 * inputs agree with each other and logs and returns on the first mismatch. It then swaps in a new
 * LineChart, fills in the title, Y label and legend cells, and sets up the axes. Finally it turns
 * each series into one styled data set whose X values are the point indexes, and these indexes map
 * back to the X labels.
 */
package com.sytevio.wq.modules.work.mm.assistant.monitor.ft;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.data.MyIntFormatter;
import com.sytevio.wq.modules.work.mm.assistant.monitor.data.LineData;
import com.sytevio.wq.modules.work.mm.assistant.monitor.data.LineDescData;
import com.sytevio.wq.modules.work.mm.assistant.monitor.data.MonitorAlarmData;

import java.util.ArrayList;
import java.util.List;

public class LineViewSupport extends LinearLayout {

	private Context ctx;
	/**
	 * Gray from resources, used for both axes' label text and the value text, so all chart text
	 * shares one color.
	 */
	private int valueTextColor;
	/**
	 * Inflating with this view as the root attaches the layout to this LinearLayout, so the
	 * lookups in initView search its own children.
	 */
	private View view;

	private LinearLayout llBarChart;

	private LineDescData lineDescData;
	private ArrayList<LineData> lines = new ArrayList<>();

	private TextView tvTitle, yLabel;
	private TextView tvLabel1, tvLabel2, tvLabel3;
	private ImageView ivImg1, ivImg2, ivImg3;
	private LinearLayout llCell1, llCell2, llCell3;
	private LinearLayout llRight;

	private List<MonitorAlarmData> items = new ArrayList<>();
	private LineChart lineChart;

	public LineViewSupport(Context ctx) {
		super(ctx);
		this.ctx = ctx;
		init();
	}

	public LineViewSupport(Context ctx, @Nullable AttributeSet attrs) {
		super(ctx, attrs);
		this.ctx = ctx;
		init();
	}

	/**
	 * Runs from both constructors; initView must run before initData because initBarView writes
	 * into the views it looks up.
	 */
	private void init() {
		LayoutInflater inflater = ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		if (null != inflater) {
			view = inflater.inflate(R.layout.mm_sevendayline, this);
		}
		initView();
		initData();
	}
	
	private void initData(){
		// At construction the description is still null and the series list is empty, so this call
		// leaves the chart area unbuilt until a caller supplies real data through getData.
		getData(lineDescData,lines);
		initBarView();
	}

	private void initView() {
		valueTextColor = getResources().getColor(R.color.common_text_gray);
		llBarChart = (LinearLayout) view.findViewById(R.id.llBarChart);
		tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		yLabel = (TextView) view.findViewById(R.id.yLabel);
		tvLabel1 = (TextView) view.findViewById(R.id.tvLabel1);
		tvLabel2 = (TextView) view.findViewById(R.id.tvLabel2);
		tvLabel3 = (TextView) view.findViewById(R.id.tvLabel3);
		ivImg1 = (ImageView) view.findViewById(R.id.ivImg1);
		ivImg2 = (ImageView) view.findViewById(R.id.ivImg2);
		ivImg3 = (ImageView) view.findViewById(R.id.ivImg3);
		llCell1 = (LinearLayout) view.findViewById(R.id.llCell1);
		llCell2 = (LinearLayout) view.findViewById(R.id.llCell2);
		llCell3 = (LinearLayout) view.findViewById(R.id.llCell3);
		llRight = (LinearLayout) view.findViewById(R.id.llRight);

	}

	public void initBarView() {
		// Validation runs before anything is drawn, so a rejected input leaves the previous chart
		// and legend untouched and only logs a message.
		if (StrUtil.listIsNull(lines)) {
			L.e("没有图表数据");
			return;
		}else if (StrUtil.listNotNull(lines)){
			if (lineDescData == null){
				L.e("没有图表描述信息");
				return;
			}
			if (StrUtil.listIsNull(lineDescData.getxLabels())){
				L.e("没有X轴标签");
				return;
			}else if (StrUtil.listNotNull(lineDescData.getxLabels())){
				// The legend only has three cells, so more than three series are rejected.
				if (lines.size() > 3){
					L.e("图表数据最多支持三组");
					return;
				}
				// Holds the Y count of the first series that has values; each later series with
				// values must match it, and series with no values are skipped. For example, series
				// of 7, 7 and 0 values give len 7, while 7 and 6 stop here.
				int len = 0;
				for (LineData l : lines){
					if (!StrUtil.listNotNull(l.getyValues())){
						continue;
					}
					if (len == 0){
						len = l.getyValues().size();
					}else {
						if (len != l.getyValues().size()){
							L.e("多组图表数据Y值个数无法对应");
							return;
						}
					}
				}
				// Each point needs its own X label, so 7 values need exactly 7 labels; 6 labels
				// would log and return.
				if (lineDescData.getxLabels().size() != len){
					L.e("X轴标签数无法和图表数据对应");
					return;
				}
			}
		}
		
		ArrayList<String> xLabels = new ArrayList<String>();
		ArrayList<Float> oneLineValues = new ArrayList<>();
		
		// Removing the old chart before adding a new one means repeated calls replace the chart
		// instead of stacking charts in the container.
		llBarChart.removeAllViews();
		lineChart = new LineChart(ctx);
		llBarChart.addView(lineChart, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		if(lineDescData !=null){
			xLabels = lineDescData.getxLabels();//x坐标
			//设置标题
			if(StrUtil.notEmptyOrNull(lineDescData.getTitle())){
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(lineDescData.getTitle());
			}else{
				tvTitle.setVisibility(View.INVISIBLE);
			}
			//设置y轴title
			if (StrUtil.notEmptyOrNull(lineDescData.getyLable())) {
				yLabel.setVisibility(View.VISIBLE);
				yLabel.setText(lineDescData.getyLable());
			} else {
				yLabel.setVisibility(View.INVISIBLE);
			}
			//设置右侧标题显示
			if(!lineDescData.isShowRightLabel()){
				llRight.setVisibility(View.INVISIBLE);
			}else{
				llRight.setVisibility(View.VISIBLE);
			}
		}

		// The series count decides how many legend cells show, and unused cells are GONE so they
		// take no space. Each shown cell takes its text and round icon from the series at the same
		// index. An empty label is made INVISIBLE, which keeps the cell's width.
		if(lines.size() == 1){
			LineData one = lines.get(0);
			if(one!= null){
				//设置label文字和图标
				if(StrUtil.notEmptyOrNull(one.getLabel())){
					tvLabel1.setVisibility(View.VISIBLE);
					tvLabel1.setText(one.getLabel());
				}else{
					tvLabel1.setVisibility(View.INVISIBLE);
				}

				ivImg1.setImageResource(one.getRoundImgRes());
			}
			llCell1.setVisibility(View.VISIBLE);
			llCell2.setVisibility(View.GONE);
			llCell3.setVisibility(View.GONE);

		}else if(lines.size() == 2){
			LineData one = lines.get(0);
			if(one!= null){
				//设置label文字和图标
				if(StrUtil.notEmptyOrNull(one.getLabel())){
					tvLabel1.setVisibility(View.VISIBLE);
					tvLabel1.setText(one.getLabel());
				}else{
					tvLabel1.setVisibility(View.INVISIBLE);
				}
				ivImg1.setImageResource(one.getRoundImgRes());
			}

			LineData two = lines.get(1);
			if(two!= null){
				//设置label文字和图标
				if(StrUtil.notEmptyOrNull(two.getLabel())){
					tvLabel2.setVisibility(View.VISIBLE);
					tvLabel2.setText(two.getLabel());
				}else{
					tvLabel2.setVisibility(View.INVISIBLE);
				}
				ivImg2.setImageResource(two.getRoundImgRes());
			}

			llCell1.setVisibility(View.VISIBLE);
			llCell2.setVisibility(View.VISIBLE);
			llCell3.setVisibility(View.GONE);

		}else if(lines.size() == 3){
			LineData one= lines.get(0);
			if(one!= null){
				//设置label文字和图标
				if(StrUtil.notEmptyOrNull(one.getLabel())){
					tvLabel1.setVisibility(View.VISIBLE);
					tvLabel1.setText(one.getLabel());
				}else {
					tvLabel1.setVisibility(View.INVISIBLE);
				}
				ivImg1.setImageResource(one.getRoundImgRes());
			}

			LineData two = lines.get(1);
			if (two != null) {
				//设置label文字和图标
				if(StrUtil.notEmptyOrNull(two.getLabel())){
					tvLabel2.setVisibility(View.VISIBLE);
					tvLabel2.setText(two.getLabel());
				}else {
					tvLabel2.setVisibility(View.INVISIBLE);
				}
				ivImg2.setImageResource(two.getRoundImgRes());
			}

			LineData three = lines.get(2);
			if (three != null) {
				//设置label文字和图标
				if (StrUtil.notEmptyOrNull(three.getLabel())){
					tvLabel3.setVisibility(View.VISIBLE);
					tvLabel3.setText(three.getLabel());
				}else{
					tvLabel3.setVisibility(View.INVISIBLE);
				}
				ivImg3.setImageResource(three.getRoundImgRes());
			}
			llCell1.setVisibility(View.VISIBLE);
			llCell2.setVisibility(View.VISIBLE);
			llCell3.setVisibility(View.VISIBLE);
		}
		lineChart.setTouchEnabled(false);// 关闭手势触碰
		lineChart.setDragEnabled(false);// 拖拽
		lineChart.setScaleEnabled(false);// 整图缩放
		lineChart.setPinchZoom(true);// x,y 轴同时缩放设置

		lineChart.getDescription().setEnabled(false);//关闭图表描述
		lineChart.getAxisRight().setEnabled(false);//是否显示Y轴
		lineChart.getAxisLeft().setEnabled(false);
		XAxis xAxis = lineChart.getXAxis();// x坐标
		xAxis.setEnabled(true);
		xAxis.setDrawAxisLine(true);//坐标轴线
		xAxis.setDrawGridLines(true);//网格线
		xAxis.setDrawLabels(true);//轴标签
		xAxis.setTextColor(valueTextColor);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		// Forcing the count to the number of X labels puts one label at every point index, for
		// example 7 labels at X = 0 to 6.
		xAxis.setLabelCount(xLabels.size(), true);//设置几个轴标签，和是否强制
		xAxis.setLabelRotationAngle(-60);
		// Maps each integer X value to the label at that index, so X = 2 shows the third label.
		// This works because every Entry uses its point index as X.
		xAxis.setValueFormatter(new IndexAxisValueFormatter(xLabels));
		// The vertical grid lines are drawn but not seen.
		lineChart.getXAxis().setGridColor(Color.TRANSPARENT);

		YAxis yAxis = lineChart.getAxisLeft();// y坐标
		yAxis.setEnabled(true);//是否显示Y轴
		yAxis.enableGridDashedLine(10f, 10f, 0f);//Y轴网格虚线：线段长度，间隔长度，相位
		// The Y axis always starts at 0. When the description's maximum is 0, no upper bound is
		// set and the chart scales its top to the data.
		yAxis.setAxisMinimum(0f);
		if (lineDescData.getyAxisMaximum() != 0){
			yAxis.setAxisMaximum(lineDescData.getyAxisMaximum());
		}
		if (lineDescData.isYAxisInt()){
			yAxis.setValueFormatter(new MyIntFormatter());
		}
		
		yAxis.setTextColor(valueTextColor);

		Legend l = lineChart.getLegend();// 图表底部,左下角标签
		l.setEnabled(false);

		lineChart.animateY(1000);// 数据加载Y轴动画

		// 设置多条线
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		if(StrUtil.listNotNull(lines)){
			for(LineData ld : lines){
				//每条线数据和颜色
				int colorLine = ld.getColor();
				ArrayList<Entry> yValus = new ArrayList<Entry>();
				if(StrUtil.listNotNull(ld.getyValues())){
					// The position in the series list becomes the X value, so values [3, 5] become
					// points (0, 3) and (1, 5).
					for(int i =0 ;i< ld.getyValues().size();i++){
						float v = ld.getyValues().get(i);
						yValus.add(new Entry(i,v));
					}
				}

				LineDataSet set1 = new LineDataSet(yValus,"");
				lineSetStyle(colorLine, set1);//设置线的样式

				dataSets.add(set1);
			}
		}

		// Written with the full name because this package's own LineData type is imported under
		// the same simple name.
		com.github.mikephil.charting.data.LineData data = new com.github.mikephil.charting.data.LineData();
		if(StrUtil.listNotNull(dataSets)){
			for(LineDataSet set: dataSets){
				data.addDataSet(set);
			}
		}
		data.setValueTextColor(valueTextColor);//y 数值颜色
		data.setValueTextSize(9f);
		lineChart.setData(data);// 设置数据
	}

	/**
	 * Gives the line, its point circles, its fill and its highlight the series color. Circles are
	 * solid, with no hole and a 2-unit radius. Point values are not drawn on the line.
	 */
	private void lineSetStyle( int colorLine, LineDataSet set1) {
		set1.setAxisDependency(YAxis.AxisDependency.LEFT);
		set1.setColor(colorLine);
		set1.setCircleColor(colorLine);
		set1.setLineWidth(1f);
		set1.setCircleRadius(2f);
		set1.setFillAlpha(65);
		set1.setFillColor(colorLine);
		set1.setHighLightColor(colorLine);
		set1.setDrawCircleHole(false);
		set1.setDrawValues(false);//不显示y值
	}

	/**
	 * Keeps a reference to the caller's list rather than a copy, so changes made to it later show
	 * up on the next render.
	 */
	public void getData(LineDescData desc ,ArrayList<LineData> ls){

		this.lineDescData = desc;
		this.lines = ls;
		
		initBarView();
	}
}
