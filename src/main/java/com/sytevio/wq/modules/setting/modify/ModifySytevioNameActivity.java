/*
 * Edits the sytevio number of either the user or an enterprise, using the original value, an
 * enterprise marker, a change count and a request flag taken from Intent extras. Pressing the
 * right title button reads the input and either finishes when it is unchanged, asks for
 * confirmation through a dialog when an original value exists, or saves at once when there is
 * none. The dialog's positive button also leads to saveToNet. saveToNet picks the user-info or the
 * enterprise request by modifyFlag, and on success returns the new value and the incremented count
 * to the caller through setResult before finishing.
 */
package com.sytevio.wq.modules.setting.modify;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dorbetec.commonmodule.change.assist.EnterpriseInfoParams;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.EditTextWithClear;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.loginreg.params.UserInfoParams;
import com.sytevio.wq.modules.SharedModifySettingActivity;

public class ModifySytevioNameActivity extends SharedModifySettingActivity {

	/**
	 * Rebuilt on every right-button click and shown only when an original value exists.
	 */
	private Dialog mDialog;

	private EditTextWithClear editTextSytevio;
	/**
	 * orgWqia holds the original value; enterprise is only tested for null and changes hint, tip
	 * and dialog wording, not the request type.
	 */
	private String orgWqia, enterprise;
	private String sytevio;// 微齐号
	/**
	 * Change count as a string extra; it may be null or the literal text "null".
	 */
	private String modifyCount;
	/**
	 * Selects the request in saveToNet: "0" sends a user-info change, any other value the
	 * enterprise request.
	 */
	private String modifyFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_sytevio);

		orgWqia = getIntent().getStringExtra("sytevio");
		enterprise = getIntent().getStringExtra("enterprise");
		modifyCount = getIntent().getStringExtra("sytevio_count");
		modifyFlag = getIntent().getStringExtra("sytevio_flag");

		initView();
		initData();
	}

	private void initView() {
		editTextSytevio = (EditTextWithClear) this.findViewById(R.id.edittxt_sytevio);

		if (enterprise != null) {
			editTextSytevio.setHint(R.string.hint_sytevio_enterprise_name);
			ViewUtils.setTextView(this, R.id.tv_sytevio_tip,
					getString(R.string.text_sytevio_enterprise_modify_title));
		}

	}

	private void initData() {
		// Prefills the field so an unchanged submit can be detected by comparing with orgWqia.
		if (StrUtil.notEmptyOrNull(orgWqia)) {
			editTextSytevio.setInputText(orgWqia);
		}
	}

	private void saveToNet() {

		// sytevio is filled from the input in onClick, so it stays null until the right button has
		// been pressed.
		if (sytevio != null) {

			if (modifyFlag.equals("0")) {
				// 更改微齐名称
				UserInfoParams paramUserInfo = new UserInfoParams(RequestType.MODIFY_USER_INFO
						.order());
				paramUserInfo.setmNo(sytevio);
				UserService.getDataFromServer(paramUserInfo, new ServiceRequester(this) {
					@Override
					public void onResult(ResultEx resultEx) {

						L.e("resultEx = " + resultEx);

						if (resultEx.isSuccess()) {

							Integer mNoCount = 0;
							// Count is the old value plus one, or 1 when absent: "2" becomes 3,
							// null or "null" becomes 1.
							if (modifyCount != null && !modifyCount.equals("null")) {
								mNoCount = Integer.valueOf(modifyCount) + 1;
							} else
								mNoCount = 1;

							Intent newIntent = new Intent();
							newIntent.putExtra("sytevio", sytevio);
							// The count goes back as an Integer extra even though it arrived as a
							// string extra.
							newIntent.putExtra("sytevio_count", mNoCount);

							setResult(RESULT_OK, newIntent);
							finish();
						}
					}
				});
			} else {
				EnterpriseInfoParams paramCompanyInfoData = new EnterpriseInfoParams(
						ContactRequestType.MODIFY_ENTERPRISE_SYTEVIO_NAME.order());
				// Same value and result handling as the user branch; only the parameter object and
				// request type differ.
				paramCompanyInfoData.setCoNo(sytevio);

				UserService.getDataFromServer(paramCompanyInfoData, new ServiceRequester(this) {
					@Override
					public void onResult(ResultEx resultEx) {
						if (resultEx.isSuccess()) {

							Integer mNoCount = 0;
							if (modifyCount != null && !modifyCount.equals("null")) {
								mNoCount = Integer.valueOf(modifyCount) + 1;
							} else
								mNoCount = 1;

							Intent newIntent = new Intent();
							newIntent.putExtra("sytevio", sytevio);
							newIntent.putExtra("sytevio_count", mNoCount);

							setResult(RESULT_OK, newIntent);
							finish();
						}
					}
				});
			}

		}

	}

	/**
	 * Positive dismisses then saves; negative only dismisses, leaving the screen open with the
	 * edited text.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			switch (which) {
			case DialogInterface.BUTTON_POSITIVE: // 确认更改
				dialog.dismiss();
				saveToNet();
				break;
			case DialogInterface.BUTTON_NEGATIVE: // 放弃
				dialog.dismiss();
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == sharedTitleView.getButtonStringRight()) {
			sytevio = editTextSytevio.getInputText();

			String msg = "";
			if (enterprise != null) {
				msg = getString(R.string.dialog_sytevio_enterprise_title_content) + sytevio;
			} else {
				msg = getString(R.string.dialog_sytevio_title_content) + sytevio;
			}

			// The dialog is built before deciding whether it is needed, so it exists in every
			// branch below.
			mDialog = DialogUtil.initCommonDialog(this, listener, msg);

			// An unchanged value closes without a request or a result; an empty original value
			// saves with no confirmation step.
			if (sytevio.equals(orgWqia)) {
				finish();
			} else if (StrUtil.notEmptyOrNull(orgWqia)) {
				mDialog.show();
			} else {
				saveToNet();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
