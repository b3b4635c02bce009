/*
 * Creates or edits a real-name record for a lock. A "lockRealName" JSON extra switches the screen
 * to edit mode: it changes the title, prefills both fields and makes initData send REAL_NAME_EDIT
 * with the record id; without the extra it sends REAL_NAME_NEW. The "完成" button first checks that
 * both fields are filled. On success a toast shows and the screen closes.
 */
package com.sytevio.wq.modules.work.crm;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.crm.data.LockRealName;

/**
 * 新建实名制
 */
public class LockRealNameNewActivity extends SharedDetailTitleActivity {
	private SharedDetailTitleActivity ctx;
	/**
	 * Null means create mode; set once in onCreate, and it selects the title, the prefill and the
	 * request type.
	 */
	private LockRealName lockRealName;
	private EditText tvCompanyName, tvLockCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_lock_real_name_new);
		ctx = this;
		if (this.getIntent() != null && this.getIntent().getExtras() != null
				&& StrUtil.notEmptyOrNull(this.getIntent().getExtras().getString("lockRealName"))) {
			String realName = this.getIntent().getExtras().getString("lockRealName");
			lockRealName = JSON.parseObject(realName, LockRealName.class);
			sharedTitleView.initTopBanner("编辑加密锁实名制", "完成");
		} else {
			sharedTitleView.initTopBanner("新建加密锁实名制", "完成");
		}
		initView();
	}

	private void initView() {
		tvCompanyName = (EditText) this.findViewById(R.id.tv_co_name);
		tvLockCode = (EditText) this.findViewById(R.id.tv_lock_code);
		// Each field is prefilled only when the record holds a non-empty value, leaving the
		// layout's default otherwise.
		if (lockRealName != null && StrUtil.notEmptyOrNull(lockRealName.getCompanyName())) {
			tvCompanyName.setText(lockRealName.getCompanyName());
		}
		if (lockRealName != null && StrUtil.notEmptyOrNull(lockRealName.getLockdogCode())) {
			tvLockCode.setText(lockRealName.getLockdogCode());
		}
	}

	private void initData() {
		if (lockRealName != null) {
			final ServiceParams params = new ServiceParams(RequestType.REAL_NAME_EDIT.order());
			// The id is included only when non-empty; it tells the server which record to change.
			if (StrUtil.notEmptyOrNull(lockRealName.getRealnameId())) {
				params.put("realnameId", lockRealName.getRealnameId());
			}
			if (StrUtil.notEmptyOrNull(tvLockCode.getText().toString())) {
				params.put("lockdogCode", tvLockCode.getText().toString());
			}
			if (StrUtil.notEmptyOrNull(tvCompanyName.getText().toString())) {
				params.put("coName", tvCompanyName.getText().toString());
			}
			// Success toasts and closes; errors fall through to ServiceRequester's default
			// handling.
			UserService.getDataFromServer(params, new ServiceRequester() {

				@Override
				public void onResult(ResultEx result) {
					if (result.isSuccess()) {
						L.toastShort("编辑实名制成功~");
						finish();
					}
				}

				@Override
				public void onError(Integer stateCode) {
					super.onError(stateCode);
				}
			});
		} else {
			final ServiceParams params = new ServiceParams(RequestType.REAL_NAME_NEW.order());
			if (StrUtil.notEmptyOrNull(tvLockCode.getText().toString())) {
				params.put("lockdogCode", tvLockCode.getText().toString());
			}
			if (StrUtil.notEmptyOrNull(tvCompanyName.getText().toString())) {
				params.put("coName", tvCompanyName.getText().toString());
			}
			UserService.getDataFromServer(params, new ServiceRequester() {

				@Override
				public void onResult(ResultEx result) {
					if (result.isSuccess()) {
						L.toastShort("新增实名制成功~");
						finish();
					}
				}

				@Override
				public void onError(Integer stateCode) {
					super.onError(stateCode);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.topbanner_button_string_right) {
			// Lock code is checked before company name, so only the first missing field is
			// reported per tap.
			if (StringUtil.isEmpty(tvLockCode.getText().toString())) {
				L.toastShort("请填写加密锁编号~");
			} else if (StringUtil.isEmpty(tvCompanyName.getText().toString())) {
				L.toastShort("请填写企业名称~");
			} else {
				initData();
			}
		}
	}
}
