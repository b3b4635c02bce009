/*
 * Lets the user apply to join a project. It shows a line naming the user and the project and reads
 * an input field. On confirm it sends an INSPECT_JOIN_PJ request with pjId and name, and closes
 * the screen when the request succeeds. If getDataParam returns null, no views are bound and no
 * request can be sent. If it returns anything other than an InspectProject, the cast throws.
 */
package com.sytevio.wq.modules.work.inspect;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.inspect.data.InspectProject;

/**
 * 易检---申请加入项目
 *
 */
public class InspectJoinProjectActivity extends SharedDetailTitleActivity {

	private TextView tvTitle;
	private EditText etInput;
	private CheckBox cbChoose;
	private TextView tvSure;
	private boolean isChecked = false;
	private InspectProject project;
	private LinearLayout llAdmin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inspect_joinproject);
		sharedTitleView.initTopBanner("申请加入项目");
		// The project must be passed as the activity's data parameter.
		project = (InspectProject) getDataParam();

		if (null != project) {
			tvTitle = (TextView) findViewById(R.id.tvTitle);
			// Builds the heading as the user's name, then "申请加入", then the quoted title. For
			// example, user U and title T give "U申请加入“T”". With no user and an empty title it is
			// just "申请加入".
			StringBuilder sbInfo = new StringBuilder();
			if (null != this.getLoginUser()) {
				sbInfo.append(this.getLoginUser().getmName());
			}
			
			sbInfo.append("申请加入");
			
			if (StrUtil.notEmptyOrNull(project.getTitle())) {
				sbInfo.append("“").append(project.getTitle()).append("”");
			}
			
			// Because "申请加入" is always appended, the text is never empty and this branch always
			// shows the title.
			if (StrUtil.notEmptyOrNull(sbInfo.toString())) {
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText(sbInfo.toString());
			} else {
				tvTitle.setVisibility(View.GONE);
			}

			etInput = (EditText) findViewById(R.id.etInput);
			tvSure = (TextView) findViewById(R.id.tvSure);
			tvSure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					joinProject();
				}
			});
			
		}
	}
	
	/**
	 * Only called from the confirm button, which is wired up only when project is non-null. pjId
	 * and name are added only when they are non-empty, so blank input sends no name at all.
	 */
	private void joinProject() {
		ServiceParams serviceParams = new ServiceParams(ConstructionRequestType.INSPECT_JOIN_PJ.order());
		if (StrUtil.notEmptyOrNull(project.getPjId())) {
			serviceParams.put("pjId", project.getPjId());
		}
		// Trimmed, so input made only of spaces counts as empty.
		String name = etInput.getText().toString().trim();
		if (StrUtil.notEmptyOrNull(name)) {
			serviceParams.put("name", name);
		}
		
		UserService.getDataFromServer(true, serviceParams, new ServiceRequester(InspectJoinProjectActivity.this) {
			
			@Override
			public void onResult(ResultEx result) {
				// On failure the screen stays open, so the user can edit and retry.
				if (result.isSuccess()) {
					InspectJoinProjectActivity.this.finish();
				}
			}
		});
	}
}
