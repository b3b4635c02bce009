/*
 * Form for adding a bid section to a project. A stage-list request fills the stage picker dialog,
 * the user types the section code and name, and ProjectCompanyActivity picks the construction and
 * supervision companies. Each picked id is kept in the tag of its TextView. save() reads those
 * tags, checks the fields in a fixed order, sends the create request, and on reply finishes with
 * RESULT_OK so the calling list reloads.
 */
package cn.dorbetec.bgymodule.project;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorbetec.bgymodule.project.data.ProjectSectionData;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ProjectCompanyType;

import java.util.ArrayList;
import java.util.List;

public class ProjectBidQueryActivity extends SharedDetailTitleActivity {

	protected TextView tvPhase;
	protected EditText etCode;
	protected EditText etName;
	protected TextView tvBuildCompany;
	protected TextView tvSupervisionCompany;
	/**
	 * Stages from the server; position k here matches entry k in the picker dialog.
	 */
	ArrayList<ProjectSectionData> dList;
	/**
	 * The stage picker, built on first tap and reset to null once stages arrive; onDestroy
	 * dismisses it.
	 */
	Dialog dialog;
	String mPjID;
	/**
	 * These two codes tell onActivityResult which company field the returned company fills.
	 */
	private static final int REQUEST_BUILD = 1000;
	private static final int REQUEST_MONITOR = 1001;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bgy_project_bid_query);
		initView();
		initData();
	}

	private void initView() {
		// The string right button set here is bound to save() in the listener below.
		sharedTitleView.initTopBanner("新增标段", "保存");
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			mPjID = bundle.getString("CONSTANT_ID");
		}
		tvPhase = (TextView) findViewById(R.id.tvPhase);
		etCode = (EditText) findViewById(R.id.etCode);
		etName = (EditText) findViewById(R.id.etName);
		tvBuildCompany = (TextView) findViewById(R.id.tvBuildCompany);
		tvSupervisionCompany = (TextView) findViewById(R.id.tvSupervisionCompany);

		ViewUtils.bindClickListenerOnViews(this, onClickListener,
				R.id.rlPhase, R.id.rlBuildCompany, R.id.rlSupervisionCompany,R.id.topbanner_button_string_right);
	}
	
	private void initData() {
		// Created before the request is sent, so a tap on the stage row before the reply sees an
		// empty list.
		dList = new ArrayList<ProjectSectionData>();
		ServiceParams params = new ServiceParams(ContactRequestType.BGY_WORKER_PROJECT_STAGE_LIST.order());
		params.put("pjId", mPjID);
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx resultEx) {
				List<ProjectSectionData> list = resultEx
						.getDataArray(ProjectSectionData.class);
				if (!StrUtil.listIsNull(list)) {
					// Setting dialog to null forces the next tap to build a new dialog from the
					// stages just loaded.
					dList.addAll(list);
					dialog = null;
				}
			}
		});
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
 
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.rlPhase) {
				// This array is rebuilt on every tap, but the click handler captures the copy that
				// existed when the dialog was built.
				final String[] arr = new String[dList.size()];
				for (int k = 0; k < dList.size(); k++) {
					arr[k] = dList.get(k).getStageName();
				}
				// The dialog is built at the first tap and dropped when the stages arrive, so a
				// tap after that picks up the stage list.
				if (dialog == null) {
					dialog = DialogUtil.initLongClickDialog(
							ProjectBidQueryActivity.this, "请选择分期", arr,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The clicked entry's tag is used as a position into both arr
									// and dList.
									int item = (int) v.getTag();
									tvPhase.setText(arr[item]);
									// The stage id goes into the tag; save() reads it as stageId
									// and treats a null tag as no stage chosen.
									tvPhase.setTag(dList.get(item).getStageId());
									dialog.dismiss();
								}
							});
				}
				dialog.show();
			} else if (v.getId() == R.id.rlBuildCompany) {
				Bundle bundle = new Bundle();
				// The company type goes as an int under CONSTANT_ID, which is the key
				// ProjectCompanyActivity reads with getInt.
				bundle.putInt("CONSTANT_ID", ProjectCompanyType.BUILD.value());
				startToActivity(ProjectCompanyActivity.class, bundle, REQUEST_BUILD);
			} else if(v.getId() == R.id.rlSupervisionCompany) {
				Bundle bundle = new Bundle();
				bundle.putInt("CONSTANT_ID", ProjectCompanyType.MONITOR.value());
				startToActivity(ProjectCompanyActivity.class, bundle, REQUEST_MONITOR);
			} else if(v.getId() == R.id.topbanner_button_string_right) {
				save();
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ProjectCompanyActivity returns the name under CONSTANT_TYPE and the team id under
		// CONSTANT_ID; the name is shown, and the id goes into the tag for save().
		if(resultCode == RESULT_OK) {
			if(requestCode == REQUEST_BUILD) {
				String name = data.getStringExtra("CONSTANT_TYPE");
				tvBuildCompany.setText(name);
				tvBuildCompany.setTag(data.getStringExtra("CONSTANT_ID"));
			} else if(requestCode == REQUEST_MONITOR) {
				String name = data.getStringExtra("CONSTANT_TYPE");
				tvSupervisionCompany.setText(name);
				tvSupervisionCompany.setTag(data.getStringExtra("CONSTANT_ID"));
			}
		}
	}
	
	private void save() {
		// String.valueOf turns a null tag into the text "null", but these values are sent only
		// after the null checks below pass.
		String constructionTeamId = String.valueOf(tvBuildCompany.getTag());
		String supervisorTeamId = String.valueOf(tvSupervisionCompany.getTag());
		String stageId = String.valueOf(tvPhase.getTag());
		String sectionName = etName.getText().toString().trim();
		String sectionCode = etCode.getText().toString().trim();
		// The checks run in order: stage, code, name, construction company, supervision company.
		// The first one that fails shows a toast and nothing is sent.
		if(tvPhase.getTag() == null) {
			L.toastShort("请选择标段");
		}else if(StringUtil.isEmpty(sectionCode)){
			L.toastShort("请填写标段编号");
		}else if(StringUtil.isEmpty(sectionName)){
			L.toastShort("请填写标段名称");
		}else if(tvBuildCompany.getTag() == null) {
			L.toastShort("请选择施工单位");
		}else if(tvSupervisionCompany.getTag() == null) {
			L.toastShort("请选择监理单位");
		}
		else {
			ServiceParams params = new ServiceParams(ContactRequestType.BGY_WORKER_PROJECT_BID.order());
			// The company id and the project id both come from application-level getters.
			params.put("mCoId", SytevioApplication.getgMCoId());
			params.put("pjId", ContactApplicationLogic.gWorkerPjId());
			params.put("stageId", stageId);
			params.put("constructionTeamId", constructionTeamId);
			params.put("supervisorTeamId", supervisorTeamId);
			params.put("sectionName", sectionName);
			params.put("sectionCode", sectionCode);
			UserService.getDataFromServer(params, new ServiceRequester() {
				@Override
				public void onResult(ResultEx resultEx) {
					// On reply it shows a toast, sets RESULT_OK so the caller reloads its list,
					// and closes.
					L.toastShort("保存成功");
					setResult(RESULT_OK);
					finish();
				} 
			});
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing a dialog that is still showing before the activity goes away keeps its window
		// from outliving the activity.
		if(dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
