/*
 * Screen that hosts EmergencyActionOnListFt to show the emergency measures in progress, with a
 * title button to end the emergency. The button starts hidden and is shown only when the
 * EMERGENCY_ISCAN_START check returns data with its flag set. Tapping it asks for confirmation,
 * then sends EMERGENCY_STOP and closes the screen on success.
 */
package com.sytevio.wq.modules.work.emergency;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.emergency.data.EmergencyBaseParam;
import com.sytevio.wq.modules.work.emergency.data.EmergencyOpData;
import com.sytevio.wq.modules.work.emergency.ft.EmergencyActionOnListFt;

/**
 * 查看进行中的应急措施
 */
public class EmergencyActionOnListActivity extends SharedDetailTitleActivity {
	private EmergencyActionOnListActivity ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ft);
		// The fragment is added only on a fresh start; after recreation the fragment manager
		// restores it, so adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new EmergencyActionOnListFt())
					.commit();
		}
		ctx = this;

		sharedTitleView.initTopBanner("应急措施", "结束应急");
		// Hidden until isCanStop answers, so ending cannot be tapped before the server allows it.
		ViewUtils.hideView(sharedTitleView.getButtonStringRight());
		
		isCanStop();
	}
	
	private void stopConfirm() {
		Dialog mDialog =
				DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button ends the emergency; the dialog is dismissed
						// whichever button was pressed.
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								stop();
								break;
							default:
								break;
						}
						dialog.dismiss();
					}
				}, "是否结束当前紧急状态?");
		mDialog.show();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Matched by view instance rather than by id.
		if (v == sharedTitleView.getButtonStringRight()) {
			stopConfirm();
		}
	}

	private void isCanStop() {
		EmergencyBaseParam params =
				new EmergencyBaseParam(ConstructionRequestType.EMERGENCY_ISCAN_START.order());
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx resultEx) {
				if (resultEx.isSuccess()) {
					EmergencyOpData opData = resultEx.getDataObject(EmergencyOpData.class);
					// Null data or a false flag hides the button; a failed request leaves it as it
					// was, which is hidden after onCreate.
					if (opData != null && opData.isFlag()) {
						ViewUtils.showView(sharedTitleView.getButtonStringRight());
					}
					else {
						ViewUtils.hideView(sharedTitleView.getButtonStringRight());
					}
				}
			}
		});
	}

	private void stop() {
		EmergencyBaseParam params =
				new EmergencyBaseParam(ConstructionRequestType.EMERGENCY_STOP.order());
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx resultEx) {
				if (resultEx.isSuccess()) {
					// Only a successful stop closes the screen.
					finish();
				}
			}
		});
	}
}
