/*
 * Collects a company name and sends it to the server as a NEW_OR_CHOOSE_CO_IN request tied to the
 * "Mid" intent extra. If the request succeeds, the returned company is stored locally and
 * RegSuccessActivity is opened. onCreate reads the extras and pre-fills the name field, onClick
 * checks the trimmed name, and addNewCo sends the request; its callback does the local
 * bookkeeping. The static instance field exposes the live activity to other code, and onDestroy
 * clears it only while it still refers to this object.
 */
package com.sytevio.wq.modules.loginreg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;

/**
 * 创建新企业
 */
public class NewCoActivity extends SharedDetailTitleActivity implements
				View.OnClickListener {
	/**
	 * Set in every onCreate, so it always refers to the most recently created screen.
	 */
	private static NewCoActivity instance;
	Button btn_next;
	EditText et_co_name;
	String Mid;
	String from_co_name;

	public static NewCoActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		instance = this;

		setContentView(R.layout.activity_new_co);

		// getExtras() is used without a null check, so starting this activity with no extras
		// throws here.
		Mid = getIntent().getExtras().getString("Mid");

		from_co_name = getIntent().getExtras().getString("from_co_name");

		sharedTitleView.initTopBanner("创建企业");

		btn_next = (Button) findViewById(R.id.new_co_btn_next);
		et_co_name = (EditText) findViewById(R.id.new_co_et_co_name);

		if (!StrUtil.isEmptyOrNull(from_co_name)) {
			et_co_name.setText(from_co_name);
		}

		// Moves the cursor after any pre-filled text.
		StrUtil.etSelectionLast(et_co_name);// 调整光标位置

		initMain();
	}

	private void initMain() {
		btn_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.new_co_btn_next) {

			// A name that is only whitespace trims to empty, so it shows the co_too_short dialog
			// instead of sending.
			if (!StrUtil.isEmptyOrNull(et_co_name.getText().toString().trim())) {
				addNewCo();
			} else {
				DialogUtil.commonShowDialog(this,
								getString(R.string.co_too_short)).show();
			}

		}
	}

	private void addNewCo() {

		// Final copy of the trimmed name so the anonymous callback can write it into the returned
		// company.
		final String coName = et_co_name.getText().toString().trim();
		ServiceParams serviceParams = new ServiceParams(
						ContactRequestType.NEW_OR_CHOOSE_CO_IN.order(), Mid);

		serviceParams.put("coName", et_co_name.getText().toString().trim());

		UserService
						.getDataFromServer(
										true,
										serviceParams,
										new ServiceRequester(this) {

											@Override
											public void onResult(
															ResultEx result) {
												// Only a successful result continues; on failure
												// this callback does nothing.
												if (result.isSuccess()) {
													// The server's data object is parsed, then its name,
													// role id and status are overwritten before it is
													// passed to addCo and then changeCoDo, in that
													// order.
													CompanyInfoData companyInfo = result
																	.getDataObject(CompanyInfoData.class);
													companyInfo
																	.setCoName(coName);
													companyInfo
																	.setRoleId("3");
													companyInfo
																	.setStatus("1");
													ContactApplicationLogic
																	.getInstance()
																	.addCo(companyInfo);

													ContactDataUtil
																	.changeCoDo(companyInfo);

													// Passes type "3" and the trimmed name as extras to
													// RegSuccessActivity.
													Intent activity = new Intent(
																	NewCoActivity.this,
																	RegSuccessActivity.class);
													activity.putExtra("type",
																	"3");
													activity.putExtra(
																	"coName",
																	et_co_name
																					.getText()
																					.toString()
																					.trim());
													startActivity(activity);

												}
											}
										});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced the static reference, and it must not be
		// cleared.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
