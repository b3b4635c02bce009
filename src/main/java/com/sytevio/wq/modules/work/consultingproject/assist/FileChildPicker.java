/*
 * Shows a one-wheel picker of the leaf types under a given file type, reusing the three-wheel
 * layout with the city and area wheels hidden. The constructor that takes a type loads the leaves
 * through WheelUtil and shows their names. It preselects memoryRootId and records that entry's
 * classifyId and name. After each scroll ends, the listener refreshes those public fields for
 * callers to read.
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
import com.sytevio.wq.modules.work.consultingproject.data.FileTypeData;

import java.util.ArrayList;
import java.util.List;

public class FileChildPicker extends LinearLayout{

	private WheelView mRootPicker;
	private WheelUtil mWheelUtil;
	private List<FileTypeData> mRootList = new ArrayList<FileTypeData>();
	
	public FileTypeData mTypeData;
	public Integer memoryRootId;
	
	/**
	 * Holds the selected entry's classifyId, not its position; memoryRootId holds the position.
	 */
	public Integer mRootIndex;
	
	public String mRootName;
	
	/**
	 * These constructors never call getAreaInfo, so no wheel is built.
	 */
	public FileChildPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	public FileChildPicker(Context context) {
		super(context, null);
	}
	
	public FileChildPicker(Context context, FileTypeData mTypeData, Integer memoryRootId) {
		super(context, null);
		this.mTypeData = mTypeData;
		this.memoryRootId = memoryRootId;
		// A null position defaults to the first entry.
		if(memoryRootId==null){
			this.memoryRootId = 0;
		}
		
		getAreaInfo();
	}
 
	 
	
	private void getAreaInfo(){
		
		mWheelUtil = new WheelUtil();
		
		LayoutInflater.from(getContext()).inflate(R.layout.pop_ssq, this);
		mRootPicker = (WheelView) findViewById(R.id.province);
		
		ViewUtils.hideViews(this, new int[]{R.id.area});
		ViewUtils.hideViews(this, new int[]{R.id.city});
		
		mRootList = mWheelUtil.getFileLeafByRoot(mTypeData, false);
		L.e("上传资料-内容类型：:"+mRootList.toString());
		if(StrUtil.listNotNull(mRootList)){
			
			ArrayList<String> items = new ArrayList<String>();
			for(FileTypeData tmp:mRootList){
				items.add(tmp.getClassifyName());
			}
			 
			mRootPicker.setData(items);
			mRootPicker.setDefault(memoryRootId);
			// memoryRootId must be below the list size, or get throws IndexOutOfBoundsException.
			mRootIndex = mRootList.get(memoryRootId).getClassifyId();
			mRootName = mRootList.get(memoryRootId).getClassifyName();
		}
		
		
		mRootPicker.setOnSelectListener(new WheelView.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				if(StrUtil.listNotNull(mRootList)){
					mRootIndex = mRootList.get(id).getClassifyId();
					mRootName = mRootList.get(id).getClassifyName();
					memoryRootId = id;
				}
				
			}

			@Override
			public void selecting(int id, String text) {
				 
				
			}
		});
	}
 
	
}
