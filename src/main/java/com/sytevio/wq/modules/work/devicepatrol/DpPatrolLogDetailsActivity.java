/*
 * Shows one patrol log entry that arrives as a serialized DPData under the "DPData" extra.
 * onCreate reads the extra, sends the server request for the entry's requests, builds the views,
 * then fills them from the DPData. Each of these steps does nothing when the extra is missing. The
 * request's result goes to requestView, which initView builds right after the request is sent.
 * Tapping the point row opens PatrolPointDetailsActivity with the same DPData.
 */
package com.sytevio.wq.modules.work.devicepatrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.VUtils;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.devicepatrol.data.DPData;
import com.sytevio.wq.modules.work.devicepatrol.view.DpPatrolPointRequestView;

public class DpPatrolLogDetailsActivity extends SharedDetailSecondTitleActivity {

	/**
	 * Holds this activity so that anonymous listeners and the custom views built in initView can
	 * use it as their Context.
	 */
	private DpPatrolLogDetailsActivity ctx;
	
	private DPData dpData;
	
	private EditText editText;
	private TextView tvPointName;
	private TextView tvMan;
	private TextView tvTime;
	
	private PictureGridView pictrueView;
	
	private DpPatrolPointRequestView requestView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.dp_patrol_log_details);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			dpData = (DPData) bundle.getSerializable("DPData");
		}
		sharedTitleView.initTopBanner("巡检记录详情");

		getPatrolLogInfo();
		initView();
		initLogData();
	}

	public void initView() {
		editText = (EditText) findViewById(R.id.editText);
		tvPointName = (TextView) findViewById(R.id.tvPointName);
		tvMan = (TextView) findViewById(R.id.tvMan);
		tvTime = (TextView) findViewById(R.id.tvTime);
		
		LinearLayout llPicture = (LinearLayout) findViewById(R.id.llPicture);
		// The grid is empty when created; initLogData fills it only when the entry has files.
		pictrueView = new PictureGridView(ctx, false) {
		};
		llPicture.addView(pictrueView);
		
		LinearLayout llReqView = (LinearLayout) findViewById(R.id.llReqView);
		// Receives the server response text from getPatrolLogInfo through initRequests.
		requestView = new DpPatrolPointRequestView(ctx, true, true);
		llReqView.addView(requestView);
		
		LinearLayout llPonit = (LinearLayout) findViewById(R.id.llPonit);
		llPonit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (dpData != null) {
					Intent it = new Intent(ctx, PatrolPointDetailsActivity.class);
					it.putExtra("DPData", dpData);
					ctx.startActivity(it);
				}
			}
		});
		ViewUtils.bindClickListenerOnViews(this, this, R.id.llPicture, R.id.llLog);
	}
	
	private void initLogData() {
		if (dpData != null) {
			VUtils.setTextIfNullSetGone(tvPointName, dpData.getPointName());
			// Looks up the entry's creator by member id within the current company. If no contact
			// is found, the name is cleared to blank instead of keeping the layout's default text.
			SelData cMByMid = ContactUtil.getCMByMid(dpData.getCreateId(), SytevioApplication.getgMCoId());
			if (cMByMid != null) {
				tvMan.setText(cMByMid.getmName());
			} else {
				tvMan.setText("");
			}
			// strTime stays empty when createDate is null, so the check below hides tvTime rather
			// than showing an empty row.
			String strTime = "";
			if (dpData.getCreateDate() != null) {
				strTime = TimeUtils.getDateMDHMFromLong(dpData.getCreateDate());
			}
			if (StrUtil.notEmptyOrNull(strTime)) {
				tvTime.setVisibility(View.VISIBLE);
				tvTime.setText(strTime);
			} else {
				tvTime.setVisibility(View.GONE);
			}

			VUtils.setTextIfNullSetGone(editText, dpData.getNote());
			// Files are handed to the grid only when the string is non-empty, so an entry without
			// files leaves the grid untouched.
			if (StrUtil.notEmptyOrNull(dpData.getFiles())) {
				GlobalUtil.setFileView(dpData.getFiles(), pictrueView);
			}
		}
	}
	
	public void getPatrolLogInfo() {
		if (dpData != null) {
			// The request type is the enum constant's order boxed as an Integer, which is how
			// PjIdBaseParam takes it.
			PjIdBaseParam param = new PjIdBaseParam(Integer.valueOf(ConstructionRequestType.DEVICEPATROL_FIND_PATROL_NOTE_DEMAND.order()));
			// pointId and noteId are each added only when non-empty, so a missing id is left out
			// of the request instead of being sent blank.
			if (StrUtil.notEmptyOrNull(dpData.getPointId())) {
				param.put("pointId", dpData.getPointId());
			}
			if (StrUtil.notEmptyOrNull(dpData.getNoteId())) {
				param.put("noteId", dpData.getNoteId());
			}
			UserService.getDataFromServer(param, new ServiceRequester() {

				@Override
				public void onResult(ResultEx data) {
					String strResult = data.getDataStr();
					// An empty or null response leaves requestView as it was.
					if (StrUtil.notEmptyOrNull(strResult)) {
						requestView.initRequests(strResult);
					}
				}

			});
		}
		
	}

}
