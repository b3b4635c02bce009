/*
 * Single-column wheel picker that keeps the chosen index and text in public fields. The wheel is
 * inflated from pop_selone in onFinishInflate, so it exists only when this view is built from XML.
 * setmList then loads a list into the wheel and resets the selection to its first entry. The
 * wheel's endSelect callback updates mIndex and mName.
 */
package com.sytevio.wq.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.view.ssq.WheelView;

import java.util.ArrayList;

public class CommonPicker extends LinearLayout {
	public ArrayList<String> mList = new ArrayList<String>();

	public ArrayList<String> getmList() {
		return mList;
	}

	/**
	 * Expects a non-empty list and an inflated wheel, because it reads mList.get(0) and calls
	 * mPicker directly.
	 */
	public void setmList(ArrayList<String> mList) {
		this.mList = mList;
		mPicker.setData(mList);
		this.mPicker.setDefault(0);
		this.mIndex=0;
		this.mName=mList.get(0);
	}

	private WheelView mPicker;
	/**
	 * Stays null until setmList or a finished wheel selection sets it.
	 */
	public Integer mIndex;
	public String mName;

	public CommonPicker(Context context) {
		super(context, null);
	}

	public CommonPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void getList() {
		ArrayList<String> nameList = new ArrayList<String>();
		for (int i = 0; i <= 99; i++) {
			nameList.add(i + "");
		}
		mList = nameList;
	}

	private void getList2() {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i <= 7; i++) {
			list.add(i + "");
		}
		mList = list;
	}

	private void getList3() {
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 1; i <= 8; i++) {
			list.add(i + "");
		}
		mList = list;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.pop_selone, this);
		mPicker = (WheelView) findViewById(R.id.province);
		mPicker.setOnSelectListener(new WheelView.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				// A selection is recorded only while StrUtil.listNotNull accepts mList;
				// selecting() ignores in-progress scrolling.
				if(StrUtil.listNotNull(mList)){
					mIndex = id;
					mName = text;
				}
			}

			@Override
			public void selecting(int id, String text) {

			}
		});
	}

}
