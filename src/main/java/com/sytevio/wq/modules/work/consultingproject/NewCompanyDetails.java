/*
 * Edits or views a company's name, contact person and phone. Initial values come from the "name",
 * "linkman" and "phone" extras. With "mIsCanEdit" false the three fields can't take focus and the
 * title has no save button; otherwise save returns the texts under "coName", "coMan" and
 * "manPhone".
 */
package com.sytevio.wq.modules.work.consultingproject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;

/**
 * 单位信息编辑
 *
 */
public class NewCompanyDetails extends SharedDetailTitleActivity {

	private EditText etCsCompanyName;
	private EditText etCsAdminNam;
	private EditText etCsAdminPhone;
	private String name;
	private String linkman;
	private String phone;

	/**
	 * Overwritten in initView by the extra, which also defaults to true.
	 */
	private boolean mIsCanEdit = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zz_cc_new_company);
		initView();
	}

	private void initView() {
		etCsCompanyName = (EditText) findViewById(R.id.et_cs_company_name);
		etCsAdminNam = (EditText) findViewById(R.id.et_cs_admin_nam);
		etCsAdminPhone = (EditText) findViewById(R.id.et_cs_admin_phone);
		name = getIntent().getStringExtra("name");
		linkman = getIntent().getStringExtra("linkman");
		phone = getIntent().getStringExtra("phone");
		mIsCanEdit = getIntent().getBooleanExtra("mIsCanEdit", true);
		// Turning off both focus modes keeps the fields from taking input while their text stays
		// visible.
		if(!mIsCanEdit){
			etCsCompanyName.setFocusableInTouchMode(false);
			etCsCompanyName.setFocusable(false);
			etCsAdminNam.setFocusableInTouchMode(false);
			etCsAdminNam.setFocusable(false);
			etCsAdminPhone.setFocusableInTouchMode(false);
			etCsAdminPhone.setFocusable(false);
			sharedTitleView.initTopBanner("单位信息");
		}else{
			sharedTitleView.initTopBanner("单位信息", "保存");
		}

		// Empty or null extras leave the fields blank.
		if(StrUtil.notEmptyOrNull(name)){
			etCsCompanyName.setText(name);
		}
		if(StrUtil.notEmptyOrNull(linkman)){
			etCsAdminNam.setText(linkman);
		}
		if(StrUtil.notEmptyOrNull(phone)){
			etCsAdminPhone.setText(phone);
		}
	}

	@Override
	protected void onClickDo(View v) {
		super.onClickDo(v);
		if (v == sharedTitleView.getButtonStringRight()) { //确定
			String coName = etCsCompanyName.getText().toString();
			String coMan = etCsAdminNam.getText().toString();
			String manPhone = etCsAdminPhone.getText().toString();
			// Only the company name is required; contact and phone are returned as typed, possibly
			// empty and untrimmed.
			if (StrUtil.isEmptyOrNull(coName)) {
				L.toastShort("请输入单位名称！");
			} else {
				Intent intent = new Intent();
				intent.putExtra("coName", coName);
				intent.putExtra("coMan", coMan);
				intent.putExtra("manPhone", manPhone);
				setResult(RESULT_OK, intent);
				finish();
			}
		} else if (v == sharedTitleView.getButtonLeft()) { //返回
			finish();
		}
	}

}
