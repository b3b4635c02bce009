/*
 * Builds the tick views of a day-long time ruler and keeps the ruler's layout settings in static
 * fields shared by the whole process. createScale inflates one tick, sizes its two horizontal
 * segments from horizontalLine, writes the tick's time label and shows or hides its four segments
 * from the RulerData flags, with hour 0 and hour 24 handled differently. getinitialTime gives
 * today's midnight, and clean zeroes every shared setting.
 */
package com.sytevio.wq.modules.work.monitor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.monitor.data.RulerData;

import java.util.Calendar;

public class RulerUtil {

	// 总刻度
	public static long totalRuler;

	public static long getTotalRuler() {
		return RulerUtil.totalRuler;
	}

	public static void setTotalRuler(long totalRuler) {
		RulerUtil.totalRuler = totalRuler;
	}

	/**
	 * Static, so the instance getter and setter read and write one value that every RulerUtil
	 * instance shares.
	 */
	public static int deviation;

	/**
	 * Width given to both horizontal segments of each tick in createScale; it stays 0 until set.
	 */
	public static int horizontalLine;

	public int getDeviation() {
		return deviation;
	}

	public void setDeviation(int deviation) {
		RulerUtil.deviation = deviation;
	}

	public int getHorizontalLine() {
		return horizontalLine;
	}

	public void setHorizontalLine(int horizontalLine) {
		RulerUtil.horizontalLine = horizontalLine;
	}

	/**
	 * Seconds in one day: 24 × 60 × 60 = 86400.
	 */
	public static final long totalSeconds = 86400L;

	/**
	 * 创建刻度
	 * 
	 * @param context 上下文
	 * @param data 刻度数据
	 * @param hour 刻度位置
	 * @return 刻度视图
	 */
	public static View createScale(final Context context, final RulerData data, int hour) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.item_scale, null);
		final View vLeftV = view.findViewById(R.id.vLeftV);
		final View vLeftH = view.findViewById(R.id.vLeftH);
		final View vRightH = view.findViewById(R.id.vRightH);
		final View vRightv = view.findViewById(R.id.vRightv);


		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vLeftH.getLayoutParams();
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) vRightH.getLayoutParams();
		// Set horizontalLine before calling this; after clean() both segments get width 0.
		params.width = RulerUtil.horizontalLine;
		params2.width = RulerUtil.horizontalLine;
		vLeftH.setLayoutParams(params);
		vRightH.setLayoutParams(params2);

		ViewUtils.setTextView(view, R.id.tvVideoProgress,  data.getTime());

		if (data.isLeftVIiShow()) {
			vLeftV.setVisibility(View.VISIBLE);
		} else {
			// When the flag is false the left vertical segment is GONE for every hour.
			if (hour == 0) {
				vLeftV.setVisibility(View.GONE);
			} else {
				vLeftV.setVisibility(View.GONE);
			}
		}

		if (data.isLeftHisShow()) {
			vLeftH.setVisibility(View.VISIBLE);
		} else {
			if (hour == 0) {
				// At hour 0 the segment is INVISIBLE, so it keeps its space; other hours collapse
				// it with GONE.
				vLeftH.setVisibility(View.INVISIBLE);
			} else {
				vLeftH.setVisibility(View.GONE);
			}
		}

		if (data.isRightHisShow()) {
			vRightH.setVisibility(View.VISIBLE);
		} else {
			// Flag false: hour 0 still shows the segment, hour 24 keeps its space but hides it,
			// other hours collapse it.
			if (hour == 0) {
				vRightH.setVisibility(View.VISIBLE);
			} else if (hour == 24) {
				vRightH.setVisibility(View.INVISIBLE);
			} else {
				vRightH.setVisibility(View.GONE);
			}
		}

		if (data.isRightVisShow()) {
			vRightv.setVisibility(View.VISIBLE);
		} else {
			if (hour == 0) {
				// Flag false: only hour 0 still shows the right vertical segment.
				vRightv.setVisibility(View.VISIBLE);
			} else if (hour == 24) {
				vRightv.setVisibility(View.GONE);
			} else {
				vRightv.setVisibility(View.GONE);
			}
		}
		
		return view;
	}

	/**
	 * @return 当前日期初始化的日历
	 */
	public static Calendar getinitialTime() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		Calendar currentDate = Calendar.getInstance();
		currentDate.set(year, month, day, 0, 0, 0);
		// set(year, …, 0, 0, 0) leaves milliseconds unchanged, so they are cleared here to land
		// exactly on midnight.
		currentDate.set(Calendar.MILLISECOND, 0);

		return currentDate;
	}

	/**
	 * 清除数据
	 */
	public static void clean() {
		deviation = 0;
		horizontalLine = 0;
		totalRuler = 0;
	}

}
