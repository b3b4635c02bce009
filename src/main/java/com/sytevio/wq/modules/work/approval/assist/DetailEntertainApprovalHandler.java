/*
 * Builds a read-only detail view of an entertainment approval record inside a layout supplied by
 * the caller. initDetailData empties the container used by the previous call, stores the new one,
 * and then initData inflates two layouts into it: a form with its fields disabled and its icons
 * hidden, and an attachments section holding a picture grid. Each field is filled only when the
 * record has a value for it. The view holder and the picture grid are fields that are rebound on
 * every call, so they always refer to the views from the latest call.
 */
package com.sytevio.wq.modules.work.approval.assist;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.approval.ApprovalDetailActivity;
import com.sytevio.wq.modules.work.approval.data.ApprovalEntertainData;

public class DetailEntertainApprovalHandler {
	private ApprovalDetailActivity ctx;

	private LinearLayout llContain;

	/**
	 * Holder type shared with EntertainApprovalHandler; initData overwrites its fields on each
	 * call, so views from earlier calls are no longer reachable through it.
	 */
	private EntertainApprovalHandler.ViewHodler viewHodler = new EntertainApprovalHandler.ViewHodler();

	private PictureGridView pictureView;
	
	public DetailEntertainApprovalHandler(ApprovalDetailActivity ctx) {
		this.ctx = ctx;
	}

	/**
	 * Only the container from the previous call is emptied. If a different llDetails is passed,
	 * views already inside it stay, and the new views are appended after them. With null data
	 * nothing is added, so reusing the same container leaves it empty.
	 */
	public void initDetailData(ApprovalEntertainData approvalAttenceData, LinearLayout llDetails) {
		if (llContain != null) {
			llContain.removeAllViews();
		}
		this.llContain = llDetails;
		initData(approvalAttenceData);
	}

	private void initData(ApprovalEntertainData approvalAttenceData) {
		if (approvalAttenceData != null) {
			// Inflated with a null parent, so layout attributes on the root of the XML are
			// ignored; the view is attached later with addView.
			View view = LayoutInflater.from(ctx).inflate(R.layout.view_reused_entertain_new, null);
			viewHodler.llEntertainDepartment = (LinearLayout) view.findViewById(R.id.llEntertainDepartment);
			viewHodler.tvEntertainDepartment = (TextView) view.findViewById(R.id.tvEntertainDepartment);
			viewHodler.ivEntertainDepartment = (CommonImageView) view.findViewById(R.id.ivEntertainDepartment);
			// Each row's icon is hidden so the rows show only values and cannot be edited.
			viewHodler.ivEntertainDepartment.setVisibility(View.GONE);

			viewHodler.llEntertainCompany = (LinearLayout) view.findViewById(R.id.llEntertainCompany);
			viewHodler.tvEntertainCompany = (TextView) view.findViewById(R.id.tvEntertainCompany);
			viewHodler.tvEntertainCompany.setEnabled(false);
			viewHodler.ivEntertainCompany = (CommonImageView) view.findViewById(R.id.ivEntertainCompany);
			viewHodler.ivEntertainCompany.setVisibility(View.GONE);

			viewHodler.llEntertainManNumber = (LinearLayout) view.findViewById(R.id.llEntertainManNumber);
			viewHodler.tvEntertainManNumber = (TextView) view.findViewById(R.id.tvEntertainManNumber);
			viewHodler.tvEntertainManNumber.setEnabled(false);
			viewHodler.ivEntertainManNumber = (CommonImageView) view.findViewById(R.id.ivEntertainManNumber);
			viewHodler.ivEntertainManNumber.setVisibility(View.GONE);

			viewHodler.llEntertainTime = (LinearLayout) view.findViewById(R.id.llEntertainTime);
			viewHodler.tvEntertainTime = (TextView) view.findViewById(R.id.tvEntertainTime);
			viewHodler.ivEntertainTime = (CommonImageView) view.findViewById(R.id.ivEntertainTime);
			viewHodler.ivEntertainTime.setVisibility(View.GONE);

			viewHodler.llEntertainMan = (LinearLayout) view.findViewById(R.id.llEntertainMan);
			viewHodler.tvEntertainMan = (TextView) view.findViewById(R.id.tvEntertainMan);
			viewHodler.tvEntertainMan.setEnabled(false);
			viewHodler.ivEntertainMan = (CommonImageView) view.findViewById(R.id.ivEntertainMan);
			viewHodler.ivEntertainMan.setVisibility(View.GONE);

			viewHodler.llEntertainBudget = (LinearLayout) view.findViewById(R.id.llEntertainBudget);
			viewHodler.tvEntertainBudget = (TextView) view.findViewById(R.id.tvEntertainBudget);
			viewHodler.tvEntertainBudget.setEnabled(false);
			// The filter also applies to setText, and the currency sign prepended below counts
			// toward the 15 characters, leaving 14 for the amount.
			viewHodler.tvEntertainBudget.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
			viewHodler.ivEntertainBudget = (CommonImageView) view.findViewById(R.id.ivEntertainBudget);
			viewHodler.ivEntertainBudget.setVisibility(View.GONE);
			
			viewHodler.llEntertainReason = (LinearLayout) view.findViewById(R.id.llEntertainReason);
			viewHodler.tvEntertainReason = (TextView) view.findViewById(R.id.tvEntertainReason);
			viewHodler.tvEntertainReason.setEnabled(false);
			
			viewHodler.tvEntertainRemark = (TextView) view.findViewById(R.id.tvEntertainRemark);
			viewHodler.tvEntertainRemark.setEnabled(false);
			llContain.addView(view);
			
			View file = LayoutInflater.from(ctx).inflate(R.layout.view_reused_apply_details, null);
			viewHodler.llApplyNoteDetails = (LinearLayout) file.findViewById(R.id.llApplyNoteDetails);
			// The apply-note block in this layout is always hidden here; only the file row can be
			// shown.
			viewHodler.llApplyNoteDetails.setVisibility(View.GONE);

			viewHodler.tvApplyNoteDetail = (TextView) file.findViewById(R.id.tvApplyNoteDetail);

			viewHodler.trFile = (TableRow) file.findViewById(R.id.trFile);
			viewHodler.llPic = (LinearLayout) file.findViewById(R.id.llPic);
			// A new grid is created on each call and replaces the field, so the previous grid
			// stays only in the views that were already removed.
			pictureView = new PictureGridView(ctx, false);
			viewHodler.llPic.addView(pictureView);
			// The file row is made visible only when files are present; otherwise it keeps the
			// visibility set in the layout.
			if (StrUtil.notEmptyOrNull(approvalAttenceData.getFiles())) {
				viewHodler.trFile.setVisibility(View.VISIBLE);
				GlobalUtil.setFileView(approvalAttenceData.getFiles(), pictureView);
			}
			llContain.addView(file);

			// Empty values are skipped, so those fields keep whatever text the layout defines.
			if (StrUtil.notEmptyOrNull(approvalAttenceData.getBusinessDivisionName()))
				viewHodler.tvEntertainDepartment.setText(approvalAttenceData.getBusinessDivisionName());
			if (StrUtil.notEmptyOrNull(approvalAttenceData.getServeUnit()))
				viewHodler.tvEntertainCompany.setText(approvalAttenceData.getServeUnit());
			if (StrUtil.notEmptyOrNull(approvalAttenceData.getServePeopleCount()))
				viewHodler.tvEntertainManNumber.setText(approvalAttenceData.getServePeopleCount());
			// The date is checked for null rather than emptiness and converted with
			// TimeUtils.getDateYMDFromLong.
			if (approvalAttenceData.getServeDate() != null)
				viewHodler.tvEntertainTime.setText(TimeUtils.getDateYMDFromLong(approvalAttenceData.getServeDate()));
			if (StrUtil.notEmptyOrNull(approvalAttenceData.getReceptionPeople()))
				viewHodler.tvEntertainMan.setText(approvalAttenceData.getReceptionPeople());
			if (StrUtil.notEmptyOrNull(approvalAttenceData.getBudgetMoney()))
				viewHodler.tvEntertainBudget.setText("￥" + approvalAttenceData.getBudgetMoney());
			// When the reason or the remark is empty, its hint is cleared so the field shows blank
			// instead of placeholder text.
			if (StrUtil.notEmptyOrNull(approvalAttenceData.getReceptionReason()))
				viewHodler.tvEntertainReason.setText(approvalAttenceData.getReceptionReason());
			else
				viewHodler.tvEntertainReason.setHint("");
			if (StrUtil.notEmptyOrNull(approvalAttenceData.getRemark()))
				viewHodler.tvEntertainRemark.setText(approvalAttenceData.getRemark());
			else
				viewHodler.tvEntertainRemark.setHint("");
		}

	}

}
