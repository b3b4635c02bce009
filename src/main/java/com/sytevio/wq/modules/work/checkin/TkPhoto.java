/*
 * Opens the camera as soon as it is created and always ends with RESULT_OK. A camera result for
 * request 10001 is processed and the screen stays open. Result 102, any non-OK result, back or the
 * title's left button all close it.
 */
package com.sytevio.wq.modules.work.checkin;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;

public class TkPhoto extends SharedTitleActivity {
	SharedTitleActivity ctx;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		ctx = this;

		SelectMediaUtils.takePicture(ctx);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {

			if (10001 == requestCode) {
				SelectMediaUtils.takePictureResult(ctx, false, false);
			} else if (requestCode == 102) {
				backDo();
			}

		} else {

			// Even a cancelled capture reports RESULT_OK to the caller.
			backDo();
		}
	}

	private void backDo() {
		Intent intent = new Intent();
		this.setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == sharedTitleView.getButtonLeft()) {// 返回
			backDo();
		}
	}

	@Override
	public void onBackPressed() {
		backDo();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
