/*
 * Shows one labor worker's details. The intent supplies a WorkerData and a canEdit flag, and each
 * onResume refetches the record from the server by worker and project id, replaces workerData and
 * repaints the rows. Row taps open per-section activities that receive the current workerData and
 * canEdit, so coming back here triggers another refetch. With canEdit, the right banner button
 * confirms and then marks the worker as left, deletes the local WorkerData row, posts a refresh
 * event and closes, and the remark row edits the comment in place. The activity registers on
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.sytevio.wq.modules.work.ls;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.DoWhat;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.ls.data.LaborWorkerData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaborWorkerDetailsActivity extends SharedDetailTitleActivity {

	private LaborWorkerDetailsActivity ctx;
	/**
	 * Starts as the intent's copy and is replaced by the server copy after each successful detail
	 * fetch; click handlers and requests read whichever copy is current.
	 */
	private WorkerData workerData;
	private TextView tvWkName;
	private CommonImageView ivAvatar;
	private CommonImageView ivHead;
	private TextView tvWkType;
	private TableRow trPhone;
	private TextView tvPhone;
	private TableRow trID;
	private TextView tvID;
	private CommonImageView ivID;
	private TableRow trCard;
	private TextView tvCard;
	private TableRow trWages;
	private TextView tvWages;
	private CommonImageView ivWages;
	private TableRow trCertificate;
	private CommonImageView ivCertificate;
	private TableRow trFile;
	private CommonImageView ivFile;
	private TableRow trDormitory;
	private TextView tvDormitory;
	private CommonImageView ivDormitory;
	private TableRow trRemark;
	private TextView tvRemark;
	private TableRow trAvatar;
	/**
	 * Defaults to false when the intent lacks it; it hides the leave button, blocks remark
	 * editing, and is forwarded unchanged to every section sub-screen.
	 */
	private boolean canEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ls_worker_details);
		ctx = this;
		// Both checks are needed because getExtras returns null when the launching intent carried
		// no extras; workerData then stays null and canEdit false.
		if (this.getIntent() != null && this.getIntent().getExtras() != null) {
			workerData = (WorkerData) this.getIntent().getExtras().getSerializable("WorkerData");
			canEdit = this.getIntent().getBooleanExtra("canEdit", false);
		}
		sharedTitleView.initTopBanner("工人详情", "离场");
		// Only the leave button is hidden; the section rows stay clickable, so a read-only user
		// can still open each sub-screen.
		if (!canEdit) {
			sharedTitleView.getButtonStringRight().setVisibility(View.GONE);
		}
		initView();
		// Registered after initView so an event can call initData and paint views that already
		// exist; the matching unregister is in onDestroy.
		EventBus.getDefault().register(this);
	}

	private void initView() {
		trAvatar = (TableRow) findViewById(R.id.tr_avatar);
		ivAvatar = (CommonImageView) findViewById(R.id.iv_avatar);
		tvWkName = (TextView) findViewById(R.id.tv_wk_name);
		tvWkType = (TextView) findViewById(R.id.tv_wk_type);
		ivHead = (CommonImageView) findViewById(R.id.iv_head);
		trPhone = (TableRow) findViewById(R.id.tr_phone);
		tvPhone = (TextView) findViewById(R.id.tv_phone);
		trID = (TableRow) findViewById(R.id.tr_ID);
		tvID = (TextView) findViewById(R.id.tv_ID);
		ivID = (CommonImageView) findViewById(R.id.iv_ID);
		trCard = (TableRow) findViewById(R.id.tr_card);
		tvCard = (TextView) findViewById(R.id.tv_card);
		trWages = (TableRow) findViewById(R.id.tr_wages);
		tvWages = (TextView) findViewById(R.id.tv_wages);
		ivWages = (CommonImageView) findViewById(R.id.iv_wages);
		trCertificate = (TableRow) findViewById(R.id.tr_certificate);
		ivCertificate = (CommonImageView) findViewById(R.id.iv_certificate);
		trFile = (TableRow) findViewById(R.id.tr_file);
		ivFile = (CommonImageView) findViewById(R.id.iv_file);
		trDormitory = (TableRow) findViewById(R.id.tr_dormitory);
		tvDormitory = (TextView) findViewById(R.id.tv_dormitory);
		ivDormitory = (CommonImageView) findViewById(R.id.iv_dormitory);
		trRemark = (TableRow) findViewById(R.id.tr_remark);
		tvRemark = (TextView) findViewById(R.id.tv_remark);
		ViewUtils.bindClickListenerOnViews(this, this, R.id.tr_avatar, R.id.tv_phone, R.id.tr_ID, R.id.tr_wages, R.id.tr_certificate,
				R.id.tr_file, R.id.tr_dormitory, R.id.tr_remark);
	}

	/**
	 * Called from onResume and on refresh events of type 69, so the screen shows fresh data after
	 * a sub-screen returns.
	 */
	public void initData() {
		ServiceParams params = new ServiceParams(ConstructionRequestType.WORKER_WORKER_DETAILS.order());
		// With no wkId the request is still sent, carrying only pjId and the company flag.
		if (workerData != null && StrUtil.notEmptyOrNull(workerData.getWkId())) {
			params.put("wkId", workerData.getWkId());
		}
		params.put("pjId", ContactApplicationLogic.gWorkerPjId());
		params.setHasCoId(true);
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					// A failed result leaves the previous workerData and the views untouched.
					workerData = result.getDataObject(WorkerData.class);
					initWorkerData();
				}
			}
		});
	}

	public void initWorkerData() {
		if (workerData != null) {
			String avatar = workerData.getWorkerPhoto();
			// 头像
			if (ivAvatar != null) {
				if (StrUtil.notEmptyOrNull(avatar))
					getBitmapUtil().load(ivAvatar, avatar, Integer.valueOf(ImageThumbTypeEnums.THUMB_VERY_SMALL.value()));
				else
					ivAvatar.setImageResource(GlobalUtil.getPeopleRes(ctx));
			}
			ViewUtils.setTextView(tvWkName, workerData.getName());
			String wkRole = "";
			// A null or zero roleId means no team role, which leaves the role label empty.
			if (workerData.getRoleId() != null && 0 != workerData.getRoleId()) {
				wkRole = LaborWorkerData.TeamRole.valueOf(workerData.getRoleId()).strName();
			}
			// The profession name and the role are joined by one space, so both present show as
			// "profession role"; with no profession only the role text, possibly empty, is shown.
			if (StrUtil.notEmptyOrNull(workerData.getPfName())) {
				ViewUtils.setTextView(tvWkType, workerData.getPfName() + " " + wkRole);
			} else {
				ViewUtils.setTextView(tvWkType, wkRole);
			}
			// 电话
			if (workerData != null && StrUtil.notEmptyOrNull(workerData.getMobile())) {
				CommonXUtil.copyTextView(this, tvPhone, workerData.getMobile());
			}

			ViewUtils.setTextView(tvPhone, workerData.getMobile());
			ViewUtils.setTextView(tvID, workerData.getIdCard());
			ViewUtils.setTextView(tvCard, workerData.getTimecard());
			ViewUtils.setTextView(tvWages, workerData.getaNumber());
			// A null or zero dormitory type skips the update, leaving whatever text the view
			// already holds.
			if (null != workerData.getDormitoryType() && 0 != workerData.getDormitoryType())
				ViewUtils.setTextView(tvDormitory, LaborWorkerData.DormitoryType.valueOf(workerData.getDormitoryType()).strName());
			ViewUtils.setTextView(tvRemark, workerData.getComment());
		}
	}

	@Override
	protected void onClickDo(View v) {
		super.onClickDo(v);
		// This branch is reachable only when canEdit left the button visible; only the positive
		// button triggers workerLeave, and every choice dismisses the dialog.
		if (v.getId() == R.id.topbanner_button_string_right) {
			Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						workerLeave();
						break;

					default:
						break;
					}
					dialog.dismiss();
				}
			}, "确定要离场吗?");
			mDialog.show();
		} else if (v.getId() == R.id.tr_avatar) {
			Intent intent = new Intent(ctx, LaborWorkerInfoActivity.class);
			if (null != workerData)
				intent.putExtra("WorkerData", workerData);
			intent.putExtra("canEdit", canEdit);
			startActivity(intent);
		} else if (v.getId() == R.id.tv_phone) {
			if (workerData != null && StrUtil.notEmptyOrNull(workerData.getMobile()))
				CommonXUtil.callPhoneNumber(ctx, workerData.getMobile());
		} else if (v.getId() == R.id.tr_ID) {
			Intent intent = new Intent(ctx, LaborWorkerIDCardActivity.class);
			if (null != workerData)
				intent.putExtra("WorkerData", workerData);
			intent.putExtra("canEdit", canEdit);
			startActivity(intent);
		} else if (v.getId() == R.id.tr_wages) {
			Intent intent = new Intent(ctx, LaborWorkerWagesActivity.class);
			if (null != workerData)
				intent.putExtra("WorkerData", workerData);
			intent.putExtra("canEdit", canEdit);
			startActivity(intent);
		} else if (v.getId() == R.id.tr_certificate) {
			Intent intent = new Intent(ctx, LaborWorkerCertificateActivity.class);
			if (null != workerData)
				intent.putExtra("WorkerData", workerData);
			intent.putExtra("canEdit", canEdit);
			startActivity(intent);
		} else if (v.getId() == R.id.tr_file) {
			Intent intent = new Intent(ctx, LaborWorkerFileActivity.class);
			if (null != workerData)
				intent.putExtra("WorkerData", workerData);
			intent.putExtra("canEdit", canEdit);
			startActivity(intent);
		} else if (v.getId() == R.id.tr_dormitory) {
			Intent intent = new Intent(ctx, LaborWorkerDormitoryActivity.class);
			if (null != workerData)
				intent.putExtra("WorkerData", workerData);
			intent.putExtra("canEdit", canEdit);
			startActivity(intent);
		} else if (v.getId() == R.id.tr_remark) {
			// The input dialog writes the typed text into tvRemark before its callback runs, so
			// editRemark reads the new value from the view.
			if (canEdit) {
				DialogUtil.inputCommonDialog(ctx, "备注", tvRemark, new DoWhat() {

					@Override
					public void doWhat() {
						editRemark();
					}
				});
			}
		}
	}

	/**
	 * Sends a comment edit for the current worker; an empty remark omits the comment key, and the
	 * reply changes nothing on screen because the view already shows the new text.
	 */
	private void editRemark() {
		ServiceParams params = new ServiceParams(ConstructionRequestType.LABOR_WORKER_EDIT.order());
		params.put("type", LaborWorkerData.EditType.COMMENT_EDIT.value());
		if (StrUtil.notEmptyOrNull(workerData.getWkId())) {
			params.put("wkId", workerData.getWkId());
		}
		String remark = tvRemark.getText().toString();
		if (StrUtil.notEmptyOrNull(remark)) {
			params.put("comment", remark);
		}
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
			}
		});
	}

	/**
	 * Asks the server to mark the worker as left; the local row is deleted, the event posted and
	 * the screen closed only on a successful result.
	 */
	private void workerLeave() {
		ServiceParams params = new ServiceParams(ConstructionRequestType.LABOR_WORKER_LEAVE.order());
		if (StrUtil.notEmptyOrNull(workerData.getWkId())) {
			params.put("wkId", workerData.getWkId());
		}
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					// quotes in the id are doubled so the where clause stays intact
					getDbUtil().deleteByWhere(WorkerData.class,
							"wkId = '" + String.valueOf(workerData.getWkId()).replace("'", "''") + "'");

					// Posted before finish so screens subscribed to type 69 reload their data.
					EventBus.getDefault().post(new RefreshEvent(69));
					ctx.finish();
				}
			}
		});
	}

	/**
	 * Delivered on the main thread because initData ends by updating views; events of any other
	 * type are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		if (event.type == 69) {
			initData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, so the views stay empty until the first server reply;
		// the intent's WorkerData only supplies the wkId for that request.
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
