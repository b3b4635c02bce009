/*
 * Draws a bar chart of equipment counts per machine type from the host activity's index summary.
 * getData parses the machineTypes JSON string of ctx.indexSumData into MachineClassData items and,
 * only when that string is present, calls initBarView. initBarView replaces any earlier chart with
 * a new BarChart, adds one labelled bar per non-null item and hands the data to the chart.
 * onCreateView sets ctx and llBarChart before getData runs, because initBarView needs both.
 */
package com.sytevio.wq.modules.work.mm.assistant.ft;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.inspect.data.MyAxisValueFormatter;
import com.sytevio.wq.modules.work.inspect.data.MyIntFormatter;
import com.sytevio.wq.modules.work.mm.assistant.AssistantIndexActivity;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineClassData;

import java.util.ArrayList;
import java.util.List;

public class LineViewFt extends Fragment {

	private View view;
	/**
	 * Bar labels and bar entries, rebuilt on each initBarView call; a bar's x value is its label's
	 * index here.
	 */
	private ArrayList<String> names = new ArrayList<String>();
	private ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
	private LinearLayout llBarChart;
	private BarChart barChart;
	private int color_2;
	private int valueTextColor;
	private AssistantIndexActivity ctx;
	private List<MachineClassData> items = new ArrayList<MachineClassData>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mm_index_lineview, null);
		// Host activity; a chart is drawn only if its indexSumData already holds machine types
		// when the view is created.
		ctx = (AssistantIndexActivity) getActivity();
		initView();
		initData();
		return view;

	}

	private void initData() {
		getData();
	}

	private void initView() {
		color_2 = getResources().getColor(R.color.mm_line_color_1);
		valueTextColor = getResources().getColor(R.color.mm_line_color_3);
		llBarChart = (LinearLayout) view.findViewById(R.id.llBarChart);
	}

	/**
	 * Removes the old chart and builds a fresh one on each call, so a second getData redraws from
	 * scratch.
	 */
	public void initBarView() {
		names = new ArrayList<String>();
		yVals1 = new ArrayList<BarEntry>();
		llBarChart.removeAllViews();
		barChart = new BarChart(ctx);
		llBarChart.addView(barChart, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		barChart.setDrawValueAboveBar(true);
		barChart.setTouchEnabled(false);
		barChart.setDragEnabled(false);
		barChart.setScaleEnabled(false);
		barChart.setPinchZoom(true);
		barChart.getDescription().setEnabled(false);
		barChart.getAxisRight().setEnabled(false);
		barChart.getAxisLeft().setEnabled(false);
		barChart.setDrawBarShadow(false);
		barChart.setDrawGridBackground(false);
		barChart.setHighlightFullBarEnabled(true);
		barChart.getAxisLeft().setDrawGridLines(false);
		XAxis xAxis = barChart.getXAxis();
		xAxis.setTextColor(valueTextColor);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		// 设置是否显示网格线
		xAxis.setDrawGridLines(false);
		xAxis.setGranularity(0.08f);

		if (StrUtil.listNotNull(items)) {
			for (int i = 0; i < items.size(); i++) {
				MachineClassData item = items.get(i);
				if (item != null) {
					String name = "";
					// A null type leaves an empty label but still adds a bar for the item.
					if (item.getType() != null) {
						name = MachineClassData.typeEnum.valueOf(item.getType())
								.strName();
					}
					// Each non-null item adds exactly one label and one bar, so names and yVals1
					// keep the same length; item.getSum() must be non-null for the bar entry.
					names.add(name);
					// The x value is the label's index in names, which IndexAxisValueFormatter
					// maps back to names.
					yVals1.add(new BarEntry(names.size() - 1, item.getSum().intValue()));
				}
			}
		}
		// Maps x = i back to names[i]; for items [A, B] the labels sit at x = 0 and x = 1.
		xAxis.setValueFormatter(new IndexAxisValueFormatter(names));
		xAxis.setLabelRotationAngle(-60f);

		IAxisValueFormatter custom = new MyAxisValueFormatter();
		YAxis leftAxis = barChart.getAxisLeft();

		// With no names, label counts keep the chart's defaults.
		if (StrUtil.listNotNull(names)) {
			xAxis.setLabelCount(names.size());
			leftAxis.setLabelCount(names.size(), false);
		}
		leftAxis.setValueFormatter(custom);
		YAxis.YAxisLabelPosition position = YAxis.YAxisLabelPosition.INSIDE_CHART;
		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setSpaceTop(10f); // 最大值上方留出空间
		// Starting the axis at zero keeps bar heights proportional to the counts.
		leftAxis.setAxisMinimum(0f);
		YAxis rightAxis = barChart.getAxisRight();
		rightAxis.setDrawGridLines(false);
		rightAxis.setValueFormatter(custom);
		rightAxis.setSpaceTop(10f);
		rightAxis.setAxisMinimum(0f);
		Legend l = barChart.getLegend();
		l.setEnabled(false);
		barChart.animateY(1000);
		BarDataSet set1;
		// A single data set, so every bar uses color_2 and shows its value as an integer above the
		// bar.
		set1 = new BarDataSet(yVals1, "数量");
		set1.setValueFormatter(new MyIntFormatter());
		set1.setColors(new int[] { color_2 });
		ArrayList<IBarDataSet> dataSets = new ArrayList<>();
		dataSets.add(set1);

		BarData data = new BarData(dataSets);
		data.setValueTextColor(valueTextColor);
		data.setValueTextSize(9f);
		// Bars take 0.3 of the one-unit spacing between x values, leaving a gap between them.
		data.setBarWidth(0.3f);
		barChart.setData(data);
	}

	public void getData() {
		// Cleared first; if machineTypes is absent the chart is not rebuilt and the earlier one
		// stays on screen.
		items = new ArrayList<MachineClassData>();
		if (ctx.indexSumData != null
				&& StrUtil.notEmptyOrNull(ctx.indexSumData.getMachineTypes())) {
			items = JSON.parseArray(ctx.indexSumData.getMachineTypes(),
					MachineClassData.class);
			initBarView();
		}
	}

}
