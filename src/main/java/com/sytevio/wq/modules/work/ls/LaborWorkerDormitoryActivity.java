/*
 * Edits a worker's dormitory type, bed number and address. onCreate reads WorkerData and canEdit
 * from the intent, binds the rows and fills them from that copy; with canEdit the rows become
 * clickable and the submit button stays visible. Row taps open a type picker or text-input dialogs
 * that write straight into the row TextViews, and submit reads those views back into one edit
 * request, closing the screen when the reply arrives.
 */
package com.sytevio.wq.modules.work.ls;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import cn.dorbetec.contactmodule.worker.data.WorkerData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.ls.data.LaborWorkerData;

public class LaborWorkerDormitoryActivity extends SharedDetailTitleActivity {

	private LaborWorkerDormitoryActivity ctx;
	private TableRow trDormitoryType;
	private TextView tvDormitoryType;
	private CommonImageView ivDormitoryType;
	private TableRow trBedNo;
	private TextView tvBedNo;
	private CommonImageView ivBedNo;
	private TableRow trDormitoryAddress;
	private TextView tvDormitoryAddress;
	private CommonImageView ivDormitoryAddress;
	/**
	 * Kept in a field so the picker's item listener can dismiss the same dialog it was created
	 * with.
	 */
	private Dialog typeDialog;
	private WorkerData workerData;
	private boolean canEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ls_worker_dormitory);
		ctx = this;
		if (this.getIntent() != null && this.getIntent().getExtras() != null) {
			// Defaults to false, so without the flag the screen only displays data.
			canEdit = this.getIntent().getBooleanExtra("canEdit", false);
			workerData = (WorkerData) this.getIntent().getExtras().getSerializable("WorkerData");
		}
		sharedTitleView.initTopBanner("宿舍信息", "提交");
		if (!canEdit) {
			sharedTitleView.getButtonStringRight().setVisibility(View.GONE);
		}
		initView();
		initData();
	}

	private void initView() {
		trDormitoryType = (TableRow) findViewById(R.id.tr_dormitory_type);
		tvDormitoryType = (TextView) findViewById(R.id.tv_dormitory_type);
		ivDormitoryType = (CommonImageView) findViewById(R.id.iv_dormitory_type);
		trBedNo = (TableRow) findViewById(R.id.tr_bed_no);
		tvBedNo = (TextView) findViewById(R.id.tv_bed_no);
		ivBedNo = (CommonImageView) findViewById(R.id.iv_bed_no);
		trDormitoryAddress = (TableRow) findViewById(R.id.tr_dormitory_address);
		tvDormitoryAddress = (TextView) findViewById(R.id.tv_dormitory_address);
		ivDormitoryAddress = (CommonImageView) findViewById(R.id.iv_dormitory_address);
		// Without canEdit no row listeners are bound, so the rows cannot open any dialog.
		if (canEdit) {
			ViewUtils.bindClickListenerOnViews(this, this, R.id.tr_dormitory_type, R.id.tr_bed_no,
					R.id.tr_dormitory_address);
		}
	}

	private void initData() {
		if (workerData != null) {
			// The loaded type sets only the text, not the tag, so sendData includes dormitoryType
			// only after a pick on this screen.
			if (null != workerData.getDormitoryType() && 0 != workerData.getDormitoryType())
				ViewUtils.setTextView(tvDormitoryType,
						LaborWorkerData.DormitoryType.valueOf(workerData.getDormitoryType()).strName());
			ViewUtils.setTextView(tvBedNo, workerData.getBedNumber());
			ViewUtils.setTextView(tvDormitoryAddress, workerData.getDormitoryAddress());
		}
	}

	/**
	 * Builds a dormitory edit for the current wkId; each field whose view is empty or unset is
	 * left out of the request instead of being sent blank.
	 */
	private void sendData() {
		ServiceParams params = new ServiceParams(ConstructionRequestType.LABOR_WORKER_EDIT.order());
		params.put("type", LaborWorkerData.EditType.DORMITORY_EDIT.value());
		if (StrUtil.notEmptyOrNull(workerData.getWkId())) {
			params.put("wkId", workerData.getWkId());
		}
		// The tag is the picker index plus one, so INSIDE gives 1, OUTSIDE gives 2, and null or
		// zero means no choice.
		Integer dormitoryType = (Integer) tvDormitoryType.getTag();
		if (null != dormitoryType && 0 != dormitoryType) {
			params.put("dormitoryType", dormitoryType.intValue());
		}
		String bedNo = tvBedNo.getText().toString();
		if (StrUtil.notEmptyOrNull(bedNo)) {
			params.put("bedNumber", bedNo);
		}
		String address = tvDormitoryAddress.getText().toString();
		if (StrUtil.notEmptyOrNull(address)) {
			params.put("dormitoryAddress", address);
		}
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				// Runs once any reply arrives, whatever its outcome, then closes the screen.
				L.toastShort("编辑工人宿舍成功~");
				ctx.finish();
			}
		});
	}

	@Override
	protected void onClickDo(View v) {
		super.onClickDo(v);
		if (v.getId() == R.id.topbanner_button_string_right) {
			sendData();
		} else if (v.getId() == R.id.tr_dormitory_type) {
			try {
				// Item order fixes the mapping used below: position 0 is INSIDE and position 1 is
				// OUTSIDE.
				final String[] items = new String[] { LaborWorkerData.DormitoryType.INSIDE.strName(),
						LaborWorkerData.DormitoryType.OUTSIDE.strName() };
				typeDialog = DialogUtil.initLongClickDialog(ctx, "宿舍类型", items, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
						typeDialog.dismiss();
						// The tapped row's title view carries its item position as its tag; adding
						// one keeps zero free to mean unset.
						int pos = (Integer) textView.getTag();
						tvDormitoryType.setTag(pos + 1);
						tvDormitoryType.setText(items[pos]);
					}
				});
				typeDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (v.getId() == R.id.tr_bed_no) {
			// The input dialog is given the target TextView and fills it; sendData later reads its
			// text.
			DialogUtil.inputCommonDialog(ctx, "床位号", tvBedNo);
		} else if (v.getId() == R.id.tr_dormitory_address) {
			DialogUtil.inputCommonDialog(ctx, "宿舍地址", tvDormitoryAddress);
		}
	}
}
