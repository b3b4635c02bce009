/*
 * Creates a new patrol log for one point. onCreate takes the point from the intent extra, builds
 * the note field, an editable photo grid and a requirement checklist, then loads the point's
 * requirements from the server. Photos come back through onActivityResult and are mirrored in the
 * shared SelectArrUtil selection. Saving checks the note and photos, stores the request as a
 * pending WaitSendData row, attaches the photos and hands the row to AttachService, then clears
 * the shared selection and closes. Leaving through back or the left title button asks for
 * confirmation first.
 */
package com.sytevio.wq.modules.work.patrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.VUtils;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.patrol.data.PatrolData;
import com.sytevio.wq.modules.work.patrol.data.PatrolLogAddParams;
import com.sytevio.wq.modules.work.patrol.data.PatrolPoint;
import com.sytevio.wq.modules.work.patrol.data.PatrolPointRequest;
import com.sytevio.wq.modules.work.patrol.data.PatrolPointRequestParams;
import com.sytevio.wq.modules.work.patrol.view.PatrolPointRequestView;

import java.util.ArrayList;
import java.util.List;

public class PatrolNewActivity extends SharedDetailTitleActivity {

	private PatrolNewActivity ctx;
	private EditText editText;
	private PictureGridView pictrueView;
	private LinearLayout llPicture, llReqView;
	/**
	 * Starts as an empty string rather than null, so the notEmptyOrNull checks below decide
	 * whether the id is sent.
	 */
	private String pointId = "";
	/**
	 * Set from the extra, then replaced by the server reply in getPatrolPointInfo. The
	 * point-details click passes whichever value is current at that moment.
	 */
	private PatrolPoint patrolPoint;
	private TextView tvPoint;
	private PatrolPointRequestView requestView;
	/**
	 * Boxed status sent with the log. postData recomputes it from the checklist and leaves it at
	 * NORMAL when the checklist is empty.
	 */
	private Integer noteStatus = PatrolData.noteStatusType.NORMAL.value();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.view_patrol_new);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			patrolPoint = (PatrolPoint) bundle.getSerializable("patrolPoint");
			if (patrolPoint != null && StrUtil.notEmptyOrNull(patrolPoint.getPointId()))
				pointId = patrolPoint.getPointId();
		}
		sharedTitleView.initTopBanner("巡更日志", "保存");
		initView();
		getPatrolPointInfo();
	}

	public void initView() {

		editText = (EditText) findViewById(R.id.editText);
		llPicture = (LinearLayout) findViewById(R.id.llPicture);
		llReqView = (LinearLayout) findViewById(R.id.llReqView);

		// Adding a picture opens the camera with this activity as the result target. Deleting also
		// removes the path from the shared selection, so the grid and the selection stay in step.
		pictrueView = new PictureGridView(ctx) {
			@Override
			public void addPicture() {
				SelectMediaUtils.takePicture(ctx);
			}

			public void deletePic(String path) {
				super.deletePic(path);
				SelectArrUtil.getInstance().deleteImage(path);
			}
		};
		if (pictrueView != null) {
			llPicture.addView(pictrueView);
		}

		ViewUtils.bindClickListenerOnViews(this, this, R.id.llPicture, R.id.llPonit);
		tvPoint = (TextView) findViewById(R.id.tvPoint);

		requestView = new PatrolPointRequestView(ctx, false, true);
		llReqView.addView(requestView);

	}

	@Override
	public void onClick(View v) {
		// The title buttons are matched by identity before any id check, because they belong to
		// the shared title view and not to this layout.
		if (v == sharedTitleView.getButtonLeft()) {
			backDo();
		} else if (v == sharedTitleView.getButtonStringRight()) {
			postData();
		} else if (v.getId() == R.id.llPonit) {
			Intent intent = new Intent(ctx, PatrolPonitDetailsActivity.class);
			intent.putExtra("patrolPoint", patrolPoint);
			ctx.startActivity(intent);
		}
	}

	private void postData() {
		PatrolLogAddParams sp = new PatrolLogAddParams(ConstructionRequestType.PATROL_LOG_ADD.order());

		if (StrUtil.listNotNull(requestView.getRequests())) {
			CommonXUtil.debug("requests::" + requestView.getRequests());
			List<PatrolPointRequestParams> psp = new ArrayList<PatrolPointRequestParams>();
			// Reset before the loop so a repeated save starts from NORMAL. A single unchecked
			// requirement makes the whole log ABNORMAL: for example, three items with one
			// unchecked give ABNORMAL.
			noteStatus = PatrolData.noteStatusType.NORMAL.value();
			for (PatrolPointRequest p : requestView.getRequests()) {
				psp.add(new PatrolPointRequestParams(p.getDemandDetailId(),
						p.isCanChecked()?PatrolPointRequestParams.enumType.YES.value():PatrolPointRequestParams.enumType.NO.value()
						));
				if(!p.isCanChecked())
				noteStatus = PatrolData.noteStatusType.ABNORMAL.value();
			}
			// The list is sent as its toString() text, so the format the server receives depends
			// on PatrolPointRequestParams.toString().
			sp.setPointStatus(psp.toString());
		}

		String contents = editText.getText().toString();
		if (StrUtil.notEmptyOrNull(contents))
			sp.setNote(contents);
		if (StrUtil.notEmptyOrNull(pointId))
			sp.setPointId(pointId);
		if (noteStatus != null)
			sp.setNoteStatus(String.valueOf(noteStatus));
		// The params are fully built before validation, so a rejected save only shows a toast and
		// leaves the screen and its input open.
		sp.put("pjId", ContactApplicationLogic.gWorkerPjId());

		if (StrUtil.isEmptyOrNull(contents)) {
			L.toastShort("请填写巡更日志！");
		} else if (!StrUtil.listNotNull(pictrueView.getAddedPaths())) {
			L.toastShort("请拍照上传！");
		} else {

			// The pending row keeps the request type, the note, the current time, the serialized
			// params and the company id, so the request can be sent later.
			WaitSendData data = new WaitSendData(sp.getItype(), sp.getNote(), TimeUtils.getLongTime(), sp.toString(),
					SytevioApplication.getgMCoId());

			getDbUtil().save(data, false);

			// Attaching the files and starting the service both use the row returned by findTop,
			// not the object built above.
			WaitSendData sendData = getDbUtil().findTop(WaitSendData.class);

			// This test is always true here, since an empty photo list was rejected above. A null
			// sendData skips the files but still starts the service.
			if (StrUtil.listNotNull(pictrueView.getAddedPaths())) {
				if (sendData != null)

					SelectMediaUtils.saveSendFile(sendData, pictrueView, ctx);
			}

			Intent i = new Intent(ctx, AttachService.class);
			i.putExtra("key_attach_op", sendData);
			ctx.startService(i);
			// Clears only the selected images, while the cancel path through clearPic also clears
			// the source images.
			SelectArrUtil.getInstance().clearImage();
			finish();
		}

	}

	@Override
	public void onBackPressed() {
		backDo();
	}

	private Dialog mDialog;

	private void backDo() {
		// Used by both the back key and the left title button. The shared selection is cleared
		// only once the user confirms.
		mDialog = DialogUtil.initCommonDialog(this, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the positive button clears the pictures and finishes; any other button just
				// closes the dialog and keeps the edit open.
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					clearPic();
					PatrolNewActivity.this.finish();
					break;
				}
				dialog.dismiss();
			}
		}, "退出此次编辑?");
		mDialog.show();

	}

	private void clearPic() {
		SelectArrUtil.getInstance().clearImage();
		SelectArrUtil.getInstance().clearSourceImage();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// 10001: photo taken, 102: returned from the image browser
			switch (requestCode) {
			case 10001: {
				SelectMediaUtils.takePictureResult(ctx, false, false);
			}
				break;
			case 102:
				if (pictrueView != null) {
					// Rebuilds the grid from the shared selection, replacing the grid's list
					// instead of merging, so removals made in the browser show here. For example,
					// browsing from three photos down to two leaves a grid of two.
					pictrueView.getAddedPaths().clear();
					for (int i = 0; i < SelectArrUtil.getInstance().getSelImgSize(); i++) {
						pictrueView.getAddedPaths().add(SelectArrUtil.getInstance().getSelImg(i));
					}
					pictrueView.refresh();
				}
				break;

			}
		}
	}

	public void getPatrolPointInfo() {

		ServiceParams sp = new ServiceParams(ConstructionRequestType.PATROL_POINT_DETAIL.order());
		if (StrUtil.notEmptyOrNull(pointId))
			sp.put("pointId", pointId);
		sp.put("pjId", ContactApplicationLogic.gWorkerPjId());
		// Unlike the details screen, this requester is given the activity.
		UserService.getDataFromServer(sp, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx result) {
				// The reply replaces the point taken from the extra, but pointId keeps the value
				// set in onCreate.
				patrolPoint = result.getDataObject(PatrolPoint.class);
				if (patrolPoint != null) {
					if (StrUtil.notEmptyOrNull(patrolPoint.getPointDemandList()))
						requestView.initRequests(patrolPoint.getPointDemandList());
					VUtils.setTextIfNullSetGone(tvPoint, patrolPoint.getPointName());

				}
			}
		});
	}
}
