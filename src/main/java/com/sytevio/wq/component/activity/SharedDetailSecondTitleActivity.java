/*
 * Adds a subtitle to the shared title banner once the base view has loaded, but only in the mode
 * checked below.
 */
package com.sytevio.wq.component.activity;

import android.annotation.SuppressLint;

import com.sytevio.wq.RouterUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.CommonXUtil;

@SuppressLint("Registered")
public class SharedDetailSecondTitleActivity extends SharedDetailTitleActivity {

	@Override
	public void loadView() {
		super.loadView();
		// This runs after super.loadView so that sharedTitleView already exists.
		if (SytevioApplication.isBgy && CommonXUtil.isProjectMode()) {
			RouterUtil.router().showSubTitle(sharedTitleView);
		}
	}

}
