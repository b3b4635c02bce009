/*
 * Wraps a calendar layout in an abstract LinearLayout; subclasses supply the day and month click
 * handling. init inflates one of two layouts chosen by type and keeps references to its month bar,
 * line views and grid. It then hands the inflated view, dayTag and type to a CalendarUtil, whose
 * day and month callbacks are forwarded to dayClickListener and monthClickListener. calendar is
 * read from that CalendarUtil once it has been built.
 */
package com.sytevio.wq.component.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.CalendarUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public abstract class CalWorkDayCustomView extends LinearLayout {

	private Activity ctx;
	private RelativeLayout llMonth;
	private View dpLine;
	private GridView calendarGrid;
	private TextView tvLine;
	public CalendarUtil calendarUtil;
	public Calendar calendar;
	public String date;
	public Map<String, String> dayTag=new HashMap<String, String>();
	/**
	 * Layout mode: 1 selects dp_view_cal and stops day clicks from reaching dayClickListener; any
	 * other value uses view_cal.
	 */
	private Integer type=0;

	public CalWorkDayCustomView(Activity context) {
		super(context);
		ctx = context;
		init();
	}
	/**
	 * dayTag replaces the empty default map and is passed to CalendarUtil; both fields are set
	 * before init because init reads them.
	 */
	public CalWorkDayCustomView(Activity context,Integer type,Map<String, String> dayTag) {
		super(context);
		ctx = context;
		this.type = type;
		this.dayTag = dayTag;
		init();
	}
	private void init() {

		LayoutInflater mInflater = LayoutInflater.from(ctx);
		View view = null;
		if(type!=1){
			view = mInflater.inflate(R.layout.view_cal, null);
		}else{
			view = mInflater.inflate(R.layout.dp_view_cal, null);
		}
		 llMonth = (RelativeLayout) view.findViewById(R.id.llMonth);
		 dpLine = view.findViewById(R.id.dpLine);
		calendarGrid = (GridView) view.findViewById(R.id.calendar_grid);
		tvLine = (TextView) view.findViewById(R.id.tvLine);
		calendarUtil = new CalendarUtil(ctx, view,dayTag,type) {

			@Override
			public void OnDayClickListener() {
				if(CalWorkDayCustomView.this.type!=1)
				dayClickListener();
			}

			@Override
			public void OnMonthClickListener(boolean isPre, int month) {
				monthClickListener(isPre, month);
			}

		};
		calendar=calendarUtil.getCalendar();
		// The view was inflated with no parent, so it is added here as this layout's only child.
		addView(view);
	}
	public RelativeLayout getLlMonth() {
		return llMonth;
	}
	public void setLlMonth(RelativeLayout llMonth) {
		this.llMonth = llMonth;
	}
	public View getDpLine() {
		return dpLine;
	}
	public void setDpLine(View dpLine) {
		this.dpLine = dpLine;
	}
	public GridView getCalendarGrid() {
		return calendarGrid;
	}
	public void setCalendarGrid(GridView calendarGrid) {
		this.calendarGrid = calendarGrid;
	}
	public TextView getTvLine() {
		return tvLine;
	}
	public void setTvLine(TextView tvLine) {
		this.tvLine = tvLine;
	}

	public abstract void dayClickListener();
	/**
	 * Month clicks are forwarded for every type, with isPre and month passed through unchanged
	 * from CalendarUtil.
	 */
	public abstract void monthClickListener(boolean isPre, int month);

}
