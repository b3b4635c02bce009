/*
 * Draws a donut chart and a matching row of legend cells showing the number of people in each
 * category, from the manTypes JSON in the host activity's index summary. initData parses that
 * string into items and calls initPieView, which keeps at most the first six categories. For each
 * kept category it adds a legend cell with its count and icon, then gives the chart one slice per
 * category in the same order. When the counts add up to zero, the chart shows a single grey full
 * ring instead of slices.
 */
package com.sytevio.wq.modules.work.mm.assistant.ft;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.mm.assistant.AssistantIndexActivity;
import com.sytevio.wq.modules.work.mm.personmanage.data.MachineManClassData;

import java.util.ArrayList;
import java.util.List;

public class PieViewFt extends Fragment {

	private PieChart mChart;
	private View view;
	private List<MachineManClassData> items = new ArrayList<MachineManClassData>();
	private int[] color_2;
	private AssistantIndexActivity ctx;
	private LinearLayout pieSum;
	/**
	 * Cap on categories shown; it equals the number of preset colors and of icon cases in
	 * setIconBg.
	 */
	private final int max = 6;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mm_index_pieview, null);
		ctx = (AssistantIndexActivity) getActivity();
		initView();
		initData();
		return view;
	}

	public void initData() {
		// Without manTypes, items keeps its earlier content and the chart is still drawn, empty
		// lists giving the grey ring.
		if (ctx.indexSumData != null && StrUtil.notEmptyOrNull(ctx.indexSumData.getManTypes())) {
			items = JSON.parseArray(ctx.indexSumData.getManTypes(), MachineManClassData.class);
		}
		initPieView();
	}

	private void initView() {
		// Preset slice colors, used by index for the first six categories.
		color_2 = new int[] { getResources().getColor(R.color.mm_pie_color1),
				getResources().getColor(R.color.mm_pie_color2),
				getResources().getColor(R.color.mm_pie_color3),
				getResources().getColor(R.color.mm_pie_color4),
				getResources().getColor(R.color.mm_pie_color5),
				getResources().getColor(R.color.mm_pie_color6),
		};
	}

	private void initPieView() {
		// Example: nine categories give size 6, so only items 0 to 5 appear in the legend and the
		// chart.
		int size = items.size();
		if (size > max) {
			size = max;
		}
		int names1[] = new int[size];
		int myColor[] = new int[size];
		String name[] = new String[size];
		String cId[] = new String[size];
		for (int i = 0; i < size; i++) {
			MachineManClassData tmp = items.get(i);
			try {
				// A count that throws is shown as 0 in the slice and the legend cell.
				names1[i] = tmp.getCount();
			} catch (Exception e1) {
				names1[i] = 0;
			}
			name[i] = tmp.getName();
			cId[i] = tmp.getCount() + "";
			if (i < color_2.length) {
				myColor[i] = color_2[i];
			} else {
				// Categories past the preset colors get a random color.
				myColor[i] = Color.parseColor(CommonXUtil.getRandColorCode());
			}
		}
		// Legend cells are rebuilt from scratch on every call.
		pieSum = (LinearLayout) view.findViewById(R.id.pieSum);
		pieSum.removeAllViews();
		for (int i = 0; i < names1.length; i++) {
			View view = initCellView(i, names1[i], name[i], cId[i]);
			pieSum.addView(view);
		}

		mChart = (PieChart) view.findViewById(R.id.pieView2);
		mChart.setHoleColor(getResources().getColor(R.color.white));
		// 不可点击
		mChart.setTouchEnabled(false);
		// 内圈的核心大小
		mChart.setHoleRadius(40f);
		// Same radius as the hole, so no translucent ring shows around it.
		mChart.setTransparentCircleRadius(40f);
		// 设置中间概述文字
		mChart.setDrawCenterText(false);
		// 设置中间是否设置空心
		mChart.setDrawHoleEnabled(true);
		// 起始旋转角度
		mChart.setRotationAngle(270);
		// 控制是否启用饼图的旋转控制手势。
		mChart.setRotationEnabled(false);
		// 控制显示百分比符号
		mChart.setUsePercentValues(false);
		// 标签描述文字
		mChart.setCenterText("");

		// 如果显示饼图实体标签,控制是否绘制标签值。
		mChart.setDrawEntryLabels(false);
		// 取消描述文字
		mChart.setDescription(null);
		mChart.setClickable(false);
		// 创建实体
		ArrayList<PieEntry> pies = new ArrayList<>();
		// 创建饼图颜色模板
		ArrayList<Integer> colors = new ArrayList<Integer>();
		for (int i = 0; i < myColor.length; i++) {
			colors.add(myColor[i]);
		}
		PieDataSet dataSet = new PieDataSet(pies, "");
		dataSet.setColors(colors);
		// 各项数量之和
		float sumValue = 0;

		if (names1.length > 0) {
			for (int i = 0; i < names1.length; i++) {
				// Each slice carries its category object as entry data; slices, colors and legend
				// cells share index order.
				PieEntry pe = new PieEntry(names1[i], items.get(i));
				sumValue += (float) names1[i];
				pies.add(pe);
			}
		}
		// Example: counts [0, 0, 0] sum to 0, so the slices are replaced by one entry of 100 drawn
		// in divider_line, a full grey ring.
		if (sumValue == 0) {
			pies.clear();// 清空数据
			dataSet.setColors(new int[] { ctx.getResources().getColor(R.color.divider_line) });
			pies.add(new PieEntry(100f, new MachineManClassData()));
		}
		PieData pieData = new PieData();
		pieData.setDataSet(dataSet);
		// Values are not drawn on slices; the numbers appear only in the legend cells.
		pieData.setDrawValues(false);
		mChart.setData(pieData);
		mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry e, Highlight h) {
				PieEntry entry = (PieEntry) e;
				if (entry != null) {
					MachineManClassData data = (MachineManClassData) entry.getData();
				}
			}

			@Override
			public void onNothingSelected() {
			}
		});
		mChart.animateXY(1500, 1500);
		Legend legend = mChart.getLegend();
		legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		legend.setXEntrySpace(7f);
		legend.setYEntrySpace(5f);
		// The built-in legend is off; the cells in pieSum serve as the legend.
		legend.setEnabled(false);

	}

	/**
	 * Builds one legend row; a count of 5 is shown as "5人".
	 */
	private View initCellView(int pos, int numbers, String names, String cId) {
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		View convertView = mInflater.inflate(R.layout.worker_index_pieview_cell, null);
		RelativeLayout rlCell = (RelativeLayout) convertView.findViewById(R.id.rlCell);
		ImageView ivIcon = (ImageView) convertView.findViewById(R.id.tvIcon);
		TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
		TextView tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
		setIconBg(ivIcon, pos);
		tvName.setText(names);
		tvNumber.setText(numbers + "人");

		rlCell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}

	/**
	 * Picks a round icon drawable by position 0 to 5; any other position keeps pie_round1.
	 */
	private void setIconBg(ImageView ivIcon, int pos) {
		int resId = R.drawable.pie_round1;
		switch (pos) {
		case 0:
			resId = R.drawable.pie_round1;
			break;
		case 1:
			resId = R.drawable.pie_round2;
			break;
		case 2:
			resId = R.drawable.pie_round3;
			break;
		case 3:
			resId = R.drawable.pie_round4;
			break;
		case 4:
			resId = R.drawable.mm_pie_round5;
			break;
		case 5:
			resId = R.drawable.pie_round6;
			break;
		}
		ivIcon.setImageResource(resId);
	}

}
