/*
 * Shows one patrol log that arrives in the intent extra "PatrolData". onCreate reads the log,
 * initView builds the views, initLogData fills in the point name, author, time, note and attached
 * files, and getPatrolLogInfo asks the server for the log's requirement results and loads them
 * into the requirement view. initView must run first, because both later steps write to views it
 * creates. When the extra is missing, patrolData stays null and the screen keeps only its title
 * and empty views.
 */
package com.sytevio.wq.modules.work.patrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.VUtils;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.patrol.data.PatrolData;
import com.sytevio.wq.modules.work.patrol.data.PatrolPoint;
import com.sytevio.wq.modules.work.patrol.view.PatrolPointRequestView;

public class PatrolLogDetailsActivity extends SharedDetailTitleActivity {

	/**
	 * Holds the same object as this, for use inside the anonymous listener and callback below.
	 */
	private PatrolLogDetailsActivity ctx;
	private EditText editText;
	private PictureGridView pictrueView;
	private LinearLayout llPicture, llReqView, llPonit;
	private PatrolData patrolData;
	private TextView tvPointName, tvMan, tvTime;
	private PatrolPointRequestView requestView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.patrol_log_details);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The key must match the one the caller used. A missing key leaves patrolData null,
			// and a value of another type fails the cast.
			patrolData = (PatrolData) bundle.getSerializable("PatrolData");
		}
		sharedTitleView.initTopBanner("巡更日志详情");
		initView();
		initLogData();
		getPatrolLogInfo();
	}

	@SuppressWarnings("deprecation")
	private void initLogData() {
		if (patrolData != null) {
			VUtils.setTextIfNullSetGone(tvPointName, patrolData.getPointName());
			// Looks up the author's name in the contact store by member id within the current
			// company. With no match the name is set to empty text, but the view is not hidden.
			SelData selData = ContactUtil.getCMByMid(patrolData.getMemberId(), SytevioApplication.getgMCoId());
			if (selData != null) {
				tvMan.setText(selData.getmName());
			} else
				tvMan.setText("");
			String strTime = "";
			// cTime is boxed, so this check avoids unboxing a missing time. With no time the
			// string stays empty and the time view is hidden below.
			if (patrolData.getcTime() != null) {
				strTime = TimeUtils.getDateMDHMFromLong(patrolData.getcTime());

			}
			if (StrUtil.notEmptyOrNull(strTime)) {
				tvTime.setVisibility(View.VISIBLE);
				tvTime.setText(strTime);
			} else {
				tvTime.setVisibility(View.GONE);
			}

			VUtils.setTextIfNullSetGone(editText, patrolData.getNote());

			// Files are rendered only when present; otherwise the picture grid stays empty.
			if (StrUtil.notEmptyOrNull(patrolData.getFiles())) {
				
				GlobalUtil.setFileView(patrolData.getFiles(), pictrueView);
			}
		}
	}

	
	public void initView() {
		editText = (EditText) findViewById(R.id.editText);
		llPicture = (LinearLayout) findViewById(R.id.llPicture);
		// Built with false as the second argument and no overridden methods, unlike the grid on
		// the new-log screen, which overrides adding and deleting pictures.
		pictrueView = new PictureGridView(ctx, false) {

		};
		llPicture.addView(pictrueView);

		ViewUtils.bindClickListenerOnViews(this, this, R.id.llPicture, R.id.llLog);
		tvPointName = (TextView) findViewById(R.id.tvPointName);
		tvMan = (TextView) findViewById(R.id.tvMan);
		tvTime = (TextView) findViewById(R.id.tvTime);
		llReqView = (LinearLayout) findViewById(R.id.llReqView);
		llPonit = (LinearLayout) findViewById(R.id.llPonit);

		requestView = new PatrolPointRequestView(ctx, true, true);
		llReqView.addView(requestView);

		// Opens the point's details with a PatrolPoint built only from the id and name stored in
		// the log. Nothing happens while patrolData is null.
		llPonit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (patrolData != null) {
					Intent intent = new Intent(ctx, PatrolPonitDetailsActivity.class);
					intent.putExtra("patrolPoint", new PatrolPoint(patrolData.getPointId(), patrolData.getPointName()));
					ctx.startActivity(intent);
				}
			}
		});
	}

	public void getPatrolLogInfo() {

		if (patrolData != null) {

			// The note id is sent only when present, while the project id is always sent.
			ServiceParams sp = new ServiceParams(ConstructionRequestType.PATROL_LOG_DETAIL.order());
			if (StrUtil.notEmptyOrNull(patrolData.getNoteId()))
				sp.put("noteId", patrolData.getNoteId());
			sp.put("pjId", ContactApplicationLogic.gWorkerPjId());
			UserService.getDataFromServer(sp, new ServiceRequester() {
				@Override
				public void onResult(ResultEx result) {
					// The raw data string is passed on unchanged. An empty or missing payload
					// leaves the requirement view unfilled.
					String data = result.getDataStr();
					if (StrUtil.notEmptyOrNull(data)) {
						requestView.initRequests(data);
					}
				}
			});
		}
	}

}
