/*
 * Inflates the fragment-container layout beneath the shared title bar supplied by
 * SharedDetailTitleActivity and adds no logic of its own.
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.os.Bundle;

import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

/**
 * 功能:搜索
 */

public class BaseSeachActivity extends SharedDetailTitleActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container_fragment);
		
	}
	

}
