/*
 * Wraps an inflated view_month layout inside this LinearLayout. Both constructors inflate that
 * layout, keep its title TextView and title row, and add it as the child. initMonth stores the
 * month number and then calls initData. hideMonth and showMonth toggle the inflated child rather
 * than this view, so the outer layout stays in its parent while its content is GONE.
 */
package com.sytevio.wq.component.view.tip;

import android.app.Service;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.wq.R;

public class MonthView extends LinearLayout {
	private Context ctx;
	private LinearLayout llView, llTitleMonth;
	private TextView tvTitleMonth;
	private int month;

	public MonthView(Context ictx) {
		// Passes null attrs on, so both constructors reach initView and inflate the layout.
		this(ictx, null);
	}

	public MonthView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.ctx = context;
		initView();
	}

	public void initMonth(int month) {
		this.month = month;
		initData();
	}

	public void hideMonth() {
		// Changes only the inflated child's visibility, not that of this wrapper view.
		llView.setVisibility(View.GONE);
	}

	public void showMonth() {
		llView.setVisibility(View.VISIBLE);
	}

	private void initData() {

	}

	public void initView() {
		LayoutInflater mInflater = (LayoutInflater) ctx
				.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the layout root's own layout_ attributes are not
		// applied; explicit fill-width, wrap-height params are set next, before the view is added.
		llView = (LinearLayout) mInflater.inflate(R.layout.view_month, null);
		llView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));

		this.tvTitleMonth = (TextView) llView.findViewById(R.id.tvTitleMonth);
		this.llTitleMonth = (LinearLayout) llView.findViewById(R.id.llTitleMonth);
		this.addView(llView);
	}

	public TextView getTvTitleMonth() {
		return tvTitleMonth;
	}

	/**
	 * Replaces only the stored reference; the TextView already added in initView stays in the view
	 * hierarchy.
	 */
	public void setTvTitleMonth(TextView tvTitleMonth) {
		this.tvTitleMonth = tvTitleMonth;
	}

}
