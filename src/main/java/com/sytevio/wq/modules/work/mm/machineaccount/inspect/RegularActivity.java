/*
 * Creates or views a machine check record of one of two kinds, a regular inspection or a driver
 * daily check, with a date and attached pictures. onCreate builds the views and sets defaults.
 * When the intent carries a NodeData with a source id, it switches to detail mode and loads the
 * record from the server; the record's type, time and files then replace those defaults. The
 * fields checkType and dateTime drive both the labels on screen and what postData sends.
 * Submitting stores the request as a WaitSendData row in the local database, attaches newly added
 * pictures, and hands the row to AttachService before the screen closes.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.inspect;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.SelectArrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.imageselect.SelectMediaUtils;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.NodeData;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineClassData;
import com.sytevio.wq.modules.work.mm.machineaccount.inspect.data.RegularAddParams;
import com.sytevio.wq.modules.work.mm.machineaccount.inspect.data.RegularData;
import com.sytevio.wq.modules.work.mm.machineaccount.opinion.OpinionBaseActivity;

/**
 * 定期检查
 */
public class RegularActivity extends OpinionBaseActivity {

	public static final String TSJ_TIPS = "提示：JGJ196-塔式起重机的主要部件和安全装置应进行经常性检查，每月不得少于1次，并应有记录，发现有安全隐患时，应及时进行整改。";
	public static final String QZJ_TIPS = "提示：JGJ196-塔式起重机的主要部件和安全装置应进行经常性检查，每月不得少于1次，并应有记录，发现有安全隐患时，应及时进行整改。";
	public static final String SJJ_TIPS = "提示：JGJ196-塔式起重机的主要部件和安全装置应进行经常性检查，每月不得少于1次，并应有记录，发现有安全隐患时，应及时进行整改。";
	private SharedDetailTitleActivity ctx;
	private TextView tvInspectDate;
	private LinearLayout llPicture;
	private PictureGridView pictrueView;
	/**
	 * Null only until onCreate sets it to the start of today; a value chosen in the date dialog or
	 * loaded with the record replaces it.
	 */
	private Long dateTime = null;
	private int machineType = MachineClassData.typeEnum.QZJ.value();
	private NodeData nodeData;
	/**
	 * True only when the screen was opened with a NodeData whose source id is non-empty; it turns
	 * submit into an update and locks the check type.
	 */
	private boolean isDetails = false;
	private RegularData regularData;
	private String sourceId;
	private boolean isEdit = false;
	private TextView tvCheckType;
	/**
	 * Holds an enumCheckType value (1 or 2), not an index; initType and postData both read it.
	 */
	private int checkType = enumCheckType.REGULAR_CHECK.value();
	private Dialog typeDialog;
	private TextView tvInspectPicTitle;
	private TextView tvTips;

	public enum enumCheckType {

		REGULAR_CHECK(1, "定期检查"), DRIVER_CHECK(2, "司机日检");

		private int value;
		private String strName;

		private enumCheckType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}

		/**
		 * Unknown values fall back to REGULAR_CHECK instead of failing, so a server type of 3
		 * still shows as a regular check.
		 */
		public static enumCheckType valueOf(int value) {
			enumCheckType[] values = enumCheckType.values();
			for (enumCheckType e : values) {
				if (e.value == value) {
					return e;
				}
			}
			return REGULAR_CHECK;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_mm_inspect);
		this.ctx = this;
		this.sharedTitleView.initTopBanner("节点-定期检查", "确定");
		this.tvInspectDate = (TextView) this.findViewById(R.id.tvInspectDate);
		this.tvInspectPicTitle = (TextView) this.findViewById(R.id.tvInspectPicTitle);
		this.tvTips = (TextView) this.findViewById(R.id.tvTips);
		this.tvInspectPicTitle.setText("定期检查表");
		// The tip text is chosen by machineType; a type matching none of the three branches leaves
		// tvTips unchanged.
		if (machineType == MachineClassData.typeEnum.QZJ.value()) {
			this.tvTips.setText(QZJ_TIPS);
		} else if (machineType == MachineClassData.typeEnum.SJJ.value()) {
			this.tvTips.setText(SJJ_TIPS);
		} else if (machineType == MachineClassData.typeEnum.TSJ.value()) {
			this.tvTips.setText(TSJ_TIPS);
		}
		this.tvCheckType = (TextView) this.findViewById(R.id.tvCheckType);
		ViewUtils.showViews(this.ctx, R.id.llCheckType);
		ViewUtils.bindClickListenerOnViews(this.ctx, this, R.id.llInspectDate, R.id.llCheckType);
		this.llPicture = (LinearLayout) this.findViewById(R.id.llPicture1);
		this.pictrueView = new PictureGridView(ctx, ConstructionConfig.isMMAdmin);
		if (this.pictrueView != null) {
			this.llPicture.addView(this.pictrueView);
		}
		// A new record defaults to the start of today, and initTime must follow so the label shows
		// it.
		dateTime = TimeUtils.getDayStart();
		this.initTime();
		if (this.getIntent() != null && this.getIntent().getExtras() != null) {
			nodeData = (NodeData) this.getIntent().getExtras().getSerializable("nodeData");
			if (nodeData != null && StrUtil.notEmptyOrNull(nodeData.getSourceId())) {
				isDetails = true;
				sourceId = nodeData.getSourceId();
				// The base class's setup for an existing node runs only in detail mode.
				super.onCreateAfter(nodeData);
			}
		}
		// Non-admin users get a read-only screen: the submit button is hidden and the date row is
		// disabled.
		if (!ConstructionConfig.isMMAdmin) {
			ViewUtils.hideView(this.sharedTitleView.getButtonStringRight());
			ViewUtils.disableIds(this.ctx, R.id.llInspectDate);
		}
		if (this.isDetails) {
			this.getDetails();
		}
		// Runs with the default type here; the server record, once loaded, calls initType again
		// with its own type.
		this.initType();
	}

	private void initType() {
		// The tips row is shown only for a regular check, and the picture title names the table
		// that belongs to the chosen type.
		tvCheckType.setText(enumCheckType.valueOf(this.checkType).strName());
		if (checkType == enumCheckType.REGULAR_CHECK.value) {
			ViewUtils.showViews(this.ctx, R.id.llTips);
			this.tvInspectPicTitle.setText("定期检查表");
		} else if (checkType == enumCheckType.DRIVER_CHECK.value) {
			ViewUtils.hideViews(this.ctx, R.id.llTips);
			this.tvInspectPicTitle.setText("运行记录");
		}
	}

	/**
	 * 获取定期检查的详情
	 */
	public void getDetails() {
		// The ivType icon is hidden in detail mode, since the type can't be changed there.
		ViewUtils.hideViews(this.ctx, R.id.ivType);
		ServiceParams sp = new ServiceParams(ConstructionRequestType.INSPECT_REGULAR_DETAILS.order());
		if (StrUtil.notEmptyOrNull(this.sourceId)) {
			sp.put("id", this.sourceId);
		}
		sp.put("pjId", ContactApplicationLogic.gWorkerPjId());
		UserService.getDataFromServer(sp, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				// A failed request or an empty record is ignored, so the screen keeps its default
				// type and date.
				if (result.isSuccess()) {
					regularData = result.getDataObject(RegularData.class);
					if (regularData != null) {
						RegularActivity.this.initDetailsData();
					}
				}
			}
		});
	}

	private void initDetailsData() {
		if (regularData != null) {
			if (regularData.getType() != null) {
				// The type must be set before the file lists are read below, because it decides
				// which list fills the grid.
				this.checkType = regularData.getType();
			}
			this.initType();
			if (regularData.getTime() != null) {
				dateTime = regularData.getTime();
				this.initTime();
			}
			// Only the file list matching the type is loaded; for a driver check, getFiles is not
			// read.
			if (this.checkType == enumCheckType.REGULAR_CHECK.value) {
				if (StrUtil.notEmptyOrNull(regularData.getFiles())) {
					GlobalUtil.setFileView(regularData.getFiles(), this.pictrueView);
				}
			} else if (this.checkType == enumCheckType.DRIVER_CHECK.value) {
				if (StrUtil.notEmptyOrNull(regularData.getRunRecordFiles())) {
					GlobalUtil.setFileView(regularData.getRunRecordFiles(), this.pictrueView);
				}
			}
		}
	}

	private void postData() {

		RegularAddParams rp = new RegularAddParams(ConstructionRequestType.INSPECT_REGULAR_ADD.order());
		// An existing record is sent as an update with its server id, or with sourceId if the
		// details request has not returned yet.
		if (this.isDetails) {
			rp = new RegularAddParams(ConstructionRequestType.INSPECT_REGULAR_UPDATE.order());
			if (this.regularData != null && StrUtil.notEmptyOrNull(this.regularData.getId())) {
				rp.put("id", this.regularData.getId());
			} else if (StrUtil.notEmptyOrNull(this.sourceId)) {
				rp.put("id", this.sourceId);
			}
		}

		if (this.dateTime != null) {
			rp.setTime(String.valueOf(this.dateTime));
		}
		// The type is always sent, even when it is still the default REGULAR_CHECK.
		rp.setType(String.valueOf(this.checkType));
		WaitSendData wData = new WaitSendData(rp.getItype(), rp.getTime(), TimeUtils.getLongTime(), rp.toString(),
				SytevioApplication.getgMCoId());
		// The request is first stored locally as a WaitSendData row; findTop then reads a row
		// back, and that row is what attachments are tied to and what AttachService receives.
		getDbUtil().save(wData, false);
		WaitSendData sendData = getDbUtil().findTop(WaitSendData.class);
		// Pictures are saved with the row only when new paths were added and a row was found.
		if (StrUtil.listNotNull(pictrueView.getAddedPaths()) && sendData != null) {
			SelectMediaUtils.saveSendFile(sendData, pictrueView, ctx);
		}
		Intent i = new Intent(ctx, AttachService.class);
		i.putExtra("key_attach_op", sendData);
		ctx.startService(i);
		// The shared image selection is cleared before closing so it isn't reused by the next
		// screen.
		SelectArrUtil.getInstance().clearImage();
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == this.sharedTitleView.getButtonLeft()) {
			;
		} else if (v.getId() == R.id.topbanner_button_string_right) {
			// 提交
			this.postData();
		} else if (v.getId() == R.id.llInspectDate) {
			// 检查日期
			SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "检查日",
					new SharedDateDialog.onDateChangedListener() {

						@Override
						public void dateChanged(Long time) {
							dateTime = time;
							initTime();
						}
					});
			eDateDialog.show();
		} else if (v.getId() == R.id.llCheckType) {
			// The type picker opens only for a new record; in detail mode, tapping the row does
			// nothing.
			if (!isDetails) {
				try {
					String[] items = new String[] { enumCheckType.REGULAR_CHECK.strName(),
							enumCheckType.DRIVER_CHECK.strName() };
					typeDialog = DialogUtil.initLongClickDialog(ctx, "定期检查", items, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							TextView tvTitle = (TextView) v.findViewById(R.id.tv_dlg_title);
							typeDialog.dismiss();
							int choseItem = (Integer) tvTitle.getTag();
							// The tag is read as the item's position and shifted by one to match
							// the enum values: tapping the second item gives tag 1, so checkType
							// becomes 2 (DRIVER_CHECK).
							checkType = choseItem + 1;
							initType();
						}
					});
					typeDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void initTime() {
		String time = "";
		// A null dateTime leaves the date label blank.
		if (dateTime != null) {
			time = TimeUtils.getDateYMDChineseFromLong(dateTime);
		}
		this.tvInspectDate.setText(time);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Picked or captured media results are passed to the picture grid so they join its added
		// paths.
		SelectMediaUtils.onMediaResult(ctx, pictrueView, requestCode, resultCode, data);
	}
}
