/*
 * Edits a display name without any network request: the field is prefilled from the "name" extra,
 * and the right title button closes unchanged names at once, rejects names failing the format
 * check with a toast, and returns a valid new name to the caller through setResult.
 */
package com.sytevio.wq.modules.setting.modify;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.RegexUtil;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.EditTextWithClear;
import com.sytevio.wq.R;
import com.sytevio.wq.modules.SharedModifySettingActivity;

public class ModifyUserNameActivity extends SharedModifySettingActivity {

	private EditTextWithClear editTextName;
	private String orgName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_name);

		orgName = getIntent().getStringExtra("name");

		initView();
		initData();
	}

	private void initView() {
		editTextName = (EditTextWithClear) this.findViewById(R.id.edittxt_name);
	}

	private void initData() {
		if (StrUtil.notEmptyOrNull(orgName)) {
			editTextName.setInputText(orgName);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == sharedTitleView.getButtonStringRight()) {
			String name = editTextName.getInputText();
			// Comparing with the prefilled original lets an untouched name close without returning
			// a result.
			if (name.equals(orgName)) {
				finish();
			} else if (!RegexUtil.matchString(name, "^[\\u4e00-\\u9fa5a-zA-Z_0-9. -]{2,20}$")) {
				L.toastShort(getString(R.string.tip_illeage_format));
			} else {
				// Only the caller receives the new name; saving it is left to whoever handles this
				// result.
				Intent newIntent = new Intent();
				newIntent.putExtra("name", name);
				setResult(RESULT_OK, newIntent);
				finish();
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
