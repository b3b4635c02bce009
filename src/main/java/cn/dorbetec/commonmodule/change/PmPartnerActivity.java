/*
 * Collects a name and phone number for a project representative through input dialogs and posts
 * them with the project id from the PmDep extra. postData checks the name first and then the
 * phone, showing a toast for the first empty one and sending nothing. On a successful reply it
 * sets RESULT_OK, starts a member sync for the project and finishes.
 */
package cn.dorbetec.commonmodule.change;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.project.organization.data.PmDep;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;

/**
 * 添加参建各方
 * 
 */
public class PmPartnerActivity extends SharedDetailTitleActivity {

	private SharedDetailTitleActivity ctx;
	private PmDep pmDep;
	private TextView tvName, tvPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pm_partner);
		ctx = this;
		if (null != getIntent()) {
			if (getIntent().getExtras() != null) {
				pmDep = (PmDep) getIntent().getExtras().getSerializable("PmDep");
			}
		}

		sharedTitleView.initTopBanner("添加参建各方（代表）", "确定");
		tvName = (TextView) findViewById(R.id.tvName);
		tvPhone = (TextView) findViewById(R.id.tvPhone);
		ViewUtils.bindClickListenerOnViews(ctx, this, R.id.llName, R.id.llPhone);
	}

	private void postData() {
		ServiceParams sp = new ServiceParams(ContactRequestType.PM_MAN_ADD_PARTNER.order());
		// pjId is added only when the PmDep extra exists with a non-empty project id; the request
		// is still sent without it.
		if (null != pmDep && StrUtil.notEmptyOrNull(pmDep.getPjId())) {
			sp.put("pjId", pmDep.getPjId());
		}
		String name = tvName.getText().toString().trim();
		String phone = tvPhone.getText().toString().trim();
		if (StrUtil.notEmptyOrNull(name)) {
			sp.put("mName", name);
			if (StrUtil.notEmptyOrNull(phone)) {
				sp.put("phoneNo", phone);

				UserService.getDataFromServer(sp, new ServiceRequester() {

					@Override
					public void onResult(ResultEx result) {
						if (result.isSuccess()) {
							Intent intent = new Intent();
							setResult(RESULT_OK, intent);
							if (null != pmDep) {
								// The sync passes false, the same flag PmDetailsAcitvity uses when
								// members are already stored locally.
								ContactUtil.syncProjectMember(pmDep.getPjId(), false);
							}
							finish();
						}
					}
				});
			}
			else {
				L.toastShort("请填写手机号~");
			}
		}
		else {
			L.toastShort("请填写姓名~");
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.topbanner_button_string_right) {
			postData();
		}
		else if (v.getId() == R.id.llName) {
			// tvName is handed to the dialog, and postData later reads and trims its text; the
			// phone row works the same way with tvPhone.
			DialogUtil.inputCommonDialog(ctx, "姓名", tvName);
		}
		else if (v.getId() == R.id.llPhone) {
			DialogUtil.inputCommonDialog(ctx, "手机号", tvPhone);
		}
	}
}
