/*
 * Builds a two-level picker over classification records, with a root wheel of top-level entries
 * and a leaf wheel of the chosen root's children. Only the three-argument constructor fills the
 * wheels. It starts them at the remembered positions memoryRootId and memoryLeafId. WheelUtil
 * supplies the roots from the local database and each root's children parsed from its JSON child
 * field. Callers read the results from public fields that the select listeners update. Changing
 * the root rebuilds the leaf wheel and resets it to its first row.
 */
package com.sytevio.wq.modules.work.consultingproject.assist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.view.ssq.WheelView;
import com.sytevio.wq.modules.work.consultingproject.data.FileTypeData;

import java.util.ArrayList;
import java.util.List;

public class FilePicker extends LinearLayout {

	private WheelView mRootPicker, mLeafPicker;
	private List<FileTypeData> mRootList = new ArrayList<FileTypeData>();
	private List<FileTypeData> mLeafList = new ArrayList<FileTypeData>();

	/**
	 * The remembered positions index straight into mRootList and mLeafList, so they must be below
	 * those lists' sizes or the get calls throw.
	 */
	public Integer mRootIndex, mLeafIndex, memoryLeafId, memoryRootId;
	public String mRootName, mLeafName;
	public FileTypeData mTypeData;
	private WheelUtil mWheelUtil;

	public FilePicker(Context context) {
		super(context, null);
	}

	public FilePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A null position becomes 0, the first row of its wheel, before the wheels are built.
	 */
	public FilePicker(Context context, Integer rootId, Integer leafId) {
		super(context, null);
		this.memoryRootId = rootId;
		this.memoryLeafId = leafId;

		if (memoryRootId == null) {
			memoryRootId = 0;
		}

		if (memoryLeafId == null) {
			memoryLeafId = 0;
		}

		getAreaInfo();
	}

	private void getAreaInfo() {

		mWheelUtil = new WheelUtil();

		LayoutInflater.from(getContext()).inflate(R.layout.pop_ssq, this);
		mRootPicker = (WheelView) findViewById(R.id.province);
		mLeafPicker = (WheelView) findViewById(R.id.city);
		// Only two levels are used, so the third wheel of the shared layout is hidden.
		ViewUtils.hideViews(this, new int[] { R.id.area });
		mRootList = mWheelUtil.getFileRootData(false);

		if (StrUtil.listNotNull(mRootList)) {
			ArrayList<String> items = new ArrayList<String>();
			for (FileTypeData tmp : mRootList) {
				items.add(tmp.getClassifyName());
			}
			mRootPicker.setData(items);
			mRootPicker.setDefault(memoryRootId);
			mRootIndex = mRootList.get(memoryRootId).getClassifyId();
			mRootName = mRootList.get(memoryRootId).getClassifyName();
		}

		if (StrUtil.listNotNull(mRootList)) {
			mLeafList = mWheelUtil.getFileLeafByRoot(mRootList.get(memoryRootId), false);
		}

		ArrayList<String> items_city = new ArrayList<String>();
		if (StrUtil.listNotNull(mLeafList)) {
			for (FileTypeData tmp : mLeafList) {
				items_city.add(tmp.getClassifyName());
			}
			mLeafPicker.setData(items_city);
			mLeafPicker.setDefault(memoryLeafId);

			mLeafIndex = mLeafList.get(memoryLeafId).getClassifyId();
			mLeafName = mLeafList.get(memoryLeafId).getClassifyName();
			mTypeData = mLeafList.get(memoryLeafId);

		} else if (StrUtil.listNotNull(mRootList)) {
			// the selected root has no children, so it stands in as its own leaf
			initEntryData(items_city, memoryRootId);
		} else {
			mTypeData = null;
		}

		mRootPicker.setOnSelectListener(new WheelView.OnSelectListener() {

			public void endSelect(int id, String text) {
				if (StrUtil.listNotNull(mRootList)) {
					mRootIndex = mRootList.get(id).getClassifyId();
					mRootName = mRootList.get(id).getClassifyName();
					mLeafList.clear();
				}
				memoryRootId = id;
				mLeafList = mWheelUtil.getFileLeafByRoot(mRootList.get(id), false);
				ArrayList<String> items_city = new ArrayList<String>();
				if (StrUtil.listNotNull(mLeafList)) {
					// A new root always starts at its first child. For example, moving from a leaf
					// at row 3 sets memoryLeafId back to 0 and the fields to child 0.
					mLeafIndex = mLeafList.get(0).getClassifyId();
					mLeafName = mLeafList.get(0).getClassifyName();
					mTypeData = mLeafList.get(0);
					for (FileTypeData tmp : mLeafList) {
						items_city.add(tmp.getClassifyName());
					}
					memoryLeafId = 0;
					mLeafPicker.setData(items_city);
					mLeafPicker.setDefault(0);
				} else {
					initEntryData(items_city, id);
				}
			}

			public void selecting(int id, String text) {

			}
		});

		mLeafPicker.setOnSelectListener(new WheelView.OnSelectListener() {

			public void endSelect(int id, String text) {
				if (StrUtil.listNotNull(mLeafList)) {
					mLeafIndex = mLeafList.get(id).getClassifyId();
					mLeafName = mLeafList.get(id).getClassifyName();
					mTypeData = mLeafList.get(id);
					memoryLeafId = id;
				} else {
					// An empty leaf list means the single row is the root itself, so only the
					// position is reset and the fields from initEntryData remain.
					memoryLeafId = 0;
				}

			}

			public void selecting(int id, String text) {

			}
		});
	}

	/**
	 * Shows one row naming the root at position id and copies that root's id and name into the
	 * leaf fields. It clears mTypeData, so no child record counts as selected.
	 */
	public void initEntryData(ArrayList<String> items_city, Integer id) {
		items_city.add(mRootList.get(id).getClassifyName());
		mLeafPicker.setData(items_city);
		mLeafPicker.setDefault(0);
		memoryLeafId = 0;
		mLeafIndex = mRootList.get(id).getClassifyId();
		mLeafName = mRootList.get(id).getClassifyName();
		mTypeData = null;
	}

}
