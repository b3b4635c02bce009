/*
 * Two-wheel picker for a business type. The left wheel lists root classifications, and the right
 * wheel lists the leaves of the selected root, both fetched through WheelUtil. After inflation it
 * fills both wheels with the first root and that root's leaves. Choosing a root reloads the leaf
 * wheel, and choosing a leaf updates the leaf fields. The public index and name fields hold the
 * current selection for callers; the index fields carry classify ids, not wheel positions.
 */
package com.sytevio.wq.modules.work.consultingproject.assist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.view.ssq.WheelView;
import com.sytevio.wq.modules.work.consultingproject.data.FileRootData;

import java.util.ArrayList;
import java.util.List;

public class BusnissTypePicker extends LinearLayout {

	private WheelView mRootPicker;
	private WheelView mLeafPicker;

	private WheelUtil mWheelUtil;
	
	private List<FileRootData> mRootList = new ArrayList<FileRootData>();
	private List<FileRootData> mLeafList = new ArrayList<FileRootData>();
	
	/**
	 * Stays null until onFinishInflate finds root data.
	 */
	public Integer mRootIndex;
	public String  mRootName;
	public Integer mLeafIndex;
	public String  mLeafName;
	/**
	 * Holds the wheel position of the last root chosen.
	 */
	private Integer memoryId;

	public BusnissTypePicker(Context context) {
		super(context, null);
	}

	/**
	 * onFinishInflate reads mWheelUtil, which only this constructor sets. Inflation from XML goes
	 * through this two-argument constructor.
	 */
	public BusnissTypePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		getAreaInfo();
	}

	private void getAreaInfo() {

		mWheelUtil = new WheelUtil();

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The layout is added only after the view's own inflation ends, so the wheel lookups below
		// must come after this call.
		LayoutInflater.from(getContext()).inflate(R.layout.busness_pop_ssq, this);
		mRootPicker = (WheelView) findViewById(R.id.province);
		mLeafPicker = (WheelView) findViewById(R.id.city);
		
		// 隐藏第三个区域item
		ViewUtils.hideViews(BusnissTypePicker.this, new int[] { R.id.area });

		// 加载根类型数据
		mRootList = mWheelUtil.getRootData(false);
		
		if (StrUtil.listNotNull(mRootList)) {
			ArrayList<String> items = new ArrayList<String>();
			for (FileRootData tmp : mRootList) {
				items.add(tmp.getClassifyName());
			}
			mRootPicker.setData(items);
			// Position 0 is the default selection, so the stored fields start with the first
			// root's classify id and name.
			mRootPicker.setDefault(0);
			mRootIndex = mRootList.get(0).getClassifyId();
			mRootName = mRootList.get(0).getClassifyName();
		}

		if (StrUtil.listNotNull(mRootList)) {
			mLeafList = mWheelUtil.getLeafByRoot(mRootList.get(0).getCode(), false);     // 根据根类型code加载对应子类型数据
		}else{
			L.e("业务类型数据为空！");
		}
		
		if (StrUtil.listNotNull(mLeafList)) {
			ArrayList<String> items_city = new ArrayList<String>();
			for (FileRootData tmp : mLeafList) {
				items_city.add(tmp.getClassifyName());
			}
			mLeafPicker.setData(items_city);
			mLeafPicker.setDefault(0);
			mLeafIndex = mLeafList.get(0).getClassifyId();
			mLeafName = mLeafList.get(0).getClassifyName();
		}
		mRootPicker.setOnSelectListener(new WheelView.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				if (StrUtil.listNotNull(mRootList)) {
					mRootIndex = mRootList.get(id).getClassifyId();
					mRootName = mRootList.get(id).getClassifyName();
					mLeafList.clear();
				}
				memoryId = id;
				// Leaves are looked up by the chosen root's code. For example, choosing wheel
				// position 2 loads the leaves of mRootList.get(2).
				mLeafList = mWheelUtil.getLeafByRoot(mRootList.get(id).getCode(),false);
				
				ArrayList<String> items_city = new ArrayList<String>();
				if(StrUtil.listNotNull(mLeafList)){
					mLeafIndex = mLeafList.get(0).getClassifyId();
					mLeafName = mLeafList.get(0).getClassifyName();
					for (FileRootData tmp : mLeafList) {
						items_city.add(tmp.getClassifyName());
					}
					mLeafPicker.setData(items_city);
					mLeafPicker.setDefault(0);
				}
				else{
					// With no leaves, the root itself becomes the only leaf option and is stored
					// as the leaf selection. This keeps the leaf fields from pointing at the
					// previous root's child.
					items_city.add(mRootList.get(id).getClassifyName());
					mLeafPicker.setData(items_city);
					mLeafPicker.setDefault(0);
					mLeafIndex = mRootList.get(id).getClassifyId();
					mLeafName = mRootList.get(id).getClassifyName();
				}

			}

			@Override
			public void selecting(int id, String text) {

			}
		});
		
		mLeafPicker.setOnSelectListener(new WheelView.OnSelectListener() {
			
			@Override
			public void selecting(int id, String text) {

			}
			
			@Override
			public void endSelect(int id, String text) {
				if (StrUtil.listNotNull(mLeafList)) {
					// id is the leaf wheel position, which matches the index in mLeafList because
					// the wheel was filled from that list in order. When the wheel shows only the
					// root's name, mLeafList is empty and the fields keep the root values.
					mLeafIndex = mLeafList.get(id).getClassifyId();
					mLeafName = mLeafList.get(id).getClassifyName();
				}
			}
		});

	}
}
