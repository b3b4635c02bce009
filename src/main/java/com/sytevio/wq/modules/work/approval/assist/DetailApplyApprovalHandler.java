/*
 * Renders an application's money, deadline, payee, bank, contract and note fields as a read-only
 * detail in a container supplied by ApprovalDetailActivity. It inflates three layouts in order
 * (top, middle, bottom) and binds their widgets into one holder of the type nested in
 * ApplyApprovalHandler. It disables most text fields and hides every icon it binds, then shows or
 * hides whole blocks by the application's use type. The holder and picture grid are fields, so
 * each render overwrites what the previous one bound.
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
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.approval.ApprovalDetailActivity;
import com.sytevio.wq.modules.work.approval.data.ApprovalApplyData;

public class DetailApplyApprovalHandler {
	private ApprovalDetailActivity ctx;
	/**
	 * Reused across renders; each initData call rebinds every field it touches to the newly
	 * inflated views.
	 */
	private ApplyApprovalHandler.ViewHodler viewHodler = new ApplyApprovalHandler.ViewHodler();
	/**
	 * Grid for the attached files, recreated on every render.
	 */
	private PictureGridView pictureView;
	/**
	 * Container of the last render, kept so the next call to initDetailData can empty it first.
	 */
	private LinearLayout llContain;

	public DetailApplyApprovalHandler(ApprovalDetailActivity ctx) {
		this.ctx = ctx;
	}

	public void initDetailData(ApprovalApplyData approvalApplyData, LinearLayout llDetails) {
		// Empties the container from the previous call, not the new one. If the same container is
		// passed again, this removes the old detail before the new one is added.
		if (this.llContain != null) {
			this.llContain.removeAllViews();
        }
        // Stored before initData runs because every addView below goes to this container.
        this.llContain = llDetails;
		this.initData(approvalApplyData);
	}
	
	/**
	 * When approvalApplyData is null nothing is inflated or added.
	 */
	private void initData(ApprovalApplyData approvalApplyData) {
        if (approvalApplyData != null) {
			View top = LayoutInflater.from(this.ctx).inflate(R.layout.view_reused_apply_approval_top, null);
            viewHodler.llApplyType = (LinearLayout) top.findViewById(R.id.llApplyType);
            viewHodler.tvApplyType = (TextView) top.findViewById(R.id.tvApplyType);
            viewHodler.ivApplyType = (CommonImageView) top.findViewById(R.id.ivApplyType);
            viewHodler.ivApplyType.setVisibility(View.GONE);

            viewHodler.llMoneyAndTime = (LinearLayout) top.findViewById(R.id.llMoneyAndTime);

            viewHodler.llApplyMoney = (LinearLayout) top.findViewById(R.id.llApplyMoney);
            viewHodler.tvApplyMoney = (TextView) top.findViewById(R.id.tvApplyMoney);
            // TextView applies its filters in setText, so the displayed amount, including the
            // currency sign, is cut to 15 characters. For example, a sign plus a 15-character
            // formatted number shows only the sign and the first 14 characters.
            viewHodler.tvApplyMoney.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
            viewHodler.ivApplyMoney = (CommonImageView) top.findViewById(R.id.ivApplyMoney);
            viewHodler.ivApplyMoney.setVisibility(View.GONE);

            viewHodler.llApplyDeadline = (LinearLayout) top.findViewById(R.id.llApplyDeadline);
            viewHodler.tvApplyDeadline = (TextView) top.findViewById(R.id.tvApplyDeadline);
            viewHodler.ivApplyDeadline = (CommonImageView) top.findViewById(R.id.ivApplyDeadline);
            viewHodler.ivApplyDeadline.setVisibility(View.GONE);

            viewHodler.llRemark = (LinearLayout) top.findViewById(R.id.llRemark);
            viewHodler.tvRemark = (TextView) top.findViewById(R.id.tvRemark);
            // Remark, payee, bank and account fields are disabled, unlike the amount and deadline
            // fields above.
            viewHodler.tvRemark.setEnabled(false);

            viewHodler.llInfo = (LinearLayout) top.findViewById(R.id.llInfo);

            viewHodler.llApplyPayee = (LinearLayout) top.findViewById(R.id.llApplyPayee);
            viewHodler.tvApplyPayee = (TextView) top.findViewById(R.id.tvApplyPayee);
            viewHodler.tvApplyPayee.setEnabled(false);
            viewHodler.ivApplyPayee = (CommonImageView) top.findViewById(R.id.ivApplyPayee);
            viewHodler.ivApplyPayee.setVisibility(View.GONE);

            viewHodler.llApplyBank = (LinearLayout) top.findViewById(R.id.llApplyBank);
            viewHodler.tvApplyBank = (TextView) top.findViewById(R.id.tvApplyBank);
            viewHodler.tvApplyBank.setEnabled(false);
            viewHodler.ivApplyBank = (CommonImageView) top.findViewById(R.id.ivApplyBank);
            viewHodler.ivApplyBank.setVisibility(View.GONE);

            viewHodler.llApplyAccount = (LinearLayout) top.findViewById(R.id.llApplyAccount);
            viewHodler.tvApplyAccount = (TextView) top.findViewById(R.id.tvApplyAccount);
            viewHodler.tvApplyAccount.setEnabled(false);
            viewHodler.ivApplyAccount = (CommonImageView) top.findViewById(R.id.ivApplyAccount);
            viewHodler.ivApplyAccount.setVisibility(View.GONE);

            // A missing amount or deadline leaves whatever text the layout defines. The amount is
            // prefixed with ￥ and formatted by CommonXUtil.getMoneyFormat.
            if (approvalApplyData.getApplyMoney() != null) {
                viewHodler.tvApplyMoney.setText("￥" + CommonXUtil.getMoneyFormat(approvalApplyData.getApplyMoney()));
            }
            if (approvalApplyData.getDeadLine() != null) {
                viewHodler.tvApplyDeadline.setText(TimeUtils.getDateYMDFromLong(approvalApplyData.getDeadLine()));
            }
            if (StrUtil.notEmptyOrNull(approvalApplyData.getRemark())) {
                viewHodler.tvRemark.setText(approvalApplyData.getRemark());
            } else {
                // An empty remark clears the layout's hint so the read-only field shows blank
                // rather than placeholder text.
                viewHodler.tvRemark.setHint("");
            }

            if (StrUtil.notEmptyOrNull(approvalApplyData.getReceiveCompany())) {
                viewHodler.tvApplyPayee.setText(approvalApplyData.getReceiveCompany());
            }

            if (StrUtil.notEmptyOrNull(approvalApplyData.getOpeningBank())) {
                viewHodler.tvApplyBank.setText(approvalApplyData.getOpeningBank());
            }

            if (StrUtil.notEmptyOrNull(approvalApplyData.getBankAccount())) {
                viewHodler.tvApplyAccount.setText(approvalApplyData.getBankAccount());
            }
            // The top section is added before the middle one, which fixes their order in the
            // container.
            this.llContain.addView(top);

			View middle = LayoutInflater.from(this.ctx).inflate(R.layout.view_reused_apply_approval_middle, null);

            viewHodler.llContract = (LinearLayout) middle.findViewById(R.id.llContract);

            viewHodler.llApplyContractNO = (LinearLayout) middle.findViewById(R.id.llApplyContractNO);
            viewHodler.tvApplyContractNO = (TextView) middle.findViewById(R.id.tvApplyContractNO);
            // Every text field in the middle section is disabled and its icon hidden, like the
            // read-only fields above.
            viewHodler.tvApplyContractNO.setEnabled(false);
            viewHodler.ivApplyContractNO = (CommonImageView) middle.findViewById(R.id.ivApplyContractNO);
            viewHodler.ivApplyContractNO.setVisibility(View.GONE);

            viewHodler.llApplyContractAmount = (LinearLayout) middle.findViewById(R.id.llApplyContractAmount);
            viewHodler.tvApplyContractAmount = (TextView) middle.findViewById(R.id.tvApplyContractAmount);
            viewHodler.tvApplyContractAmount.setEnabled(false);
            // Contract amount and paid amount get the same 15-character cap as the applied amount,
            // so the same truncation applies.
            viewHodler.tvApplyContractAmount.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
            viewHodler.ivApplyContractAmount = (CommonImageView) middle.findViewById(R.id.ivApplyContractAmount);
            viewHodler.ivApplyContractAmount.setVisibility(View.GONE);

            viewHodler.llApplyContractPayType = (LinearLayout) middle.findViewById(R.id.llApplyContractPayType);
            viewHodler.tvApplyContractPayType = (TextView) middle.findViewById(R.id.tvApplyContractPayType);
            viewHodler.tvApplyContractPayType.setEnabled(false);
            viewHodler.ivApplyContractPayType = (CommonImageView) middle.findViewById(R.id.ivApplyContractPayType);
            viewHodler.ivApplyContractPayType.setVisibility(View.GONE);

            viewHodler.llApplyContractPaid = (LinearLayout) middle.findViewById(R.id.llApplyContractPaid);
            viewHodler.tvApplyContractPaid = (TextView) middle.findViewById(R.id.tvApplyContractPaid);
            viewHodler.tvApplyContractPaid.setEnabled(false);
            viewHodler.tvApplyContractPaid.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
            viewHodler.ivApplyContractPaid = (CommonImageView) middle.findViewById(R.id.ivApplyContractPaid);
            viewHodler.ivApplyContractPaid.setVisibility(View.GONE);

            viewHodler.llApplyNumber = (LinearLayout) middle.findViewById(R.id.llApplyNumber);
            viewHodler.tvApplyNumber = (TextView) middle.findViewById(R.id.tvApplyNumber);
            viewHodler.tvApplyNumber.setEnabled(false);
            viewHodler.ivApplyNumber = (CommonImageView) middle.findViewById(R.id.ivApplyNumber);
            viewHodler.ivApplyNumber.setVisibility(View.GONE);

            viewHodler.llApplyNote = (LinearLayout) middle.findViewById(R.id.llApplyNote);
            viewHodler.tvApplyNote = (TextView) middle.findViewById(R.id.tvApplyNote);
            viewHodler.tvApplyNote.setEnabled(false);

            viewHodler.llApplyRemark = (LinearLayout) middle.findViewById(R.id.llApplyRemark);
            viewHodler.tvApplyRemark = (TextView) middle.findViewById(R.id.tvApplyRemark);
            viewHodler.tvApplyRemark.setEnabled(false);

            // The special-remark row is shown only while the status equals P_WAITRES; for any
            // other status it is hidden, even when the rest of the middle section is shown.
            if (approvalApplyData.getaStatus() != WorkEnum.ApprovalStatusEnum.P_WAITRES.value()) {
                viewHodler.llApplyRemark.setVisibility(View.GONE);
            }
            if (StrUtil.notEmptyOrNull(approvalApplyData.getContractCode())) {
                viewHodler.tvApplyContractNO.setText(approvalApplyData.getContractCode());
            }

            // Contract total and paid amount use the same ￥ prefix and formatting as the applied
            // amount; a null value leaves the layout's text.
            if (approvalApplyData.getContractTotalMoney() != null) {
                viewHodler.tvApplyContractAmount.setText("￥"
                        + CommonXUtil.getMoneyFormat(approvalApplyData.getContractTotalMoney()));
            }
            if (StrUtil.notEmptyOrNull(approvalApplyData.getContractPayType())) {
                viewHodler.tvApplyContractPayType.setText(approvalApplyData.getContractPayType());
            }

            if (approvalApplyData.getAlreadyPayMoney() != null) {
                viewHodler.tvApplyContractPaid.setText("￥"
                        + CommonXUtil.getMoneyFormat(approvalApplyData.getAlreadyPayMoney()));
            }

            if (StrUtil.notEmptyOrNull(approvalApplyData.getBeforeApplyCode())) {
                viewHodler.tvApplyNumber.setText(approvalApplyData.getBeforeApplyCode());
            }
            if (StrUtil.notEmptyOrNull(approvalApplyData.getThingsExplain())) {
                viewHodler.tvApplyNote.setText(approvalApplyData.getThingsExplain());
            } else {
                // The explanation fills this note row and, further down, the bottom section's
                // detail text as well.
                viewHodler.tvApplyNote.setHint("");
            }

            if (StrUtil.notEmptyOrNull(approvalApplyData.getSpecialRemark())) {
                viewHodler.tvApplyRemark.setText(approvalApplyData.getSpecialRemark());
            } else {
                viewHodler.tvApplyRemark.setHint("");
            }
            // The middle section is always added when data is present, even for use types whose
            // contract block is hidden below.
            this.llContain.addView(middle);

            // Visibility is set by use type after both sections are bound. BACKUP shows only the
            // money and deadline block, DEPOSIT adds the payee, bank and account block, and PUBLIC
            // also shows the contract block and the remark. Any other value leaves each block at
            // its layout default, and a null use type leaves the type label and all block
            // visibility unchanged.
            if (approvalApplyData.getUseType() != null) {
                // The type label comes from ApprovalPayType.valueOf on the stored number, using
                // its strName.
                viewHodler.tvApplyType.setText(ApprovalApplyData.ApprovalPayType.valueOf(approvalApplyData.getUseType()).strName());
                if (approvalApplyData.getUseType() == ApprovalApplyData.ApprovalPayType.BACKUP.value()) {
                    // 备用金
                	viewHodler.llMoneyAndTime.setVisibility(View.VISIBLE);
                	viewHodler.llInfo.setVisibility(View.GONE);
                	viewHodler.llContract.setVisibility(View.GONE);
                	viewHodler.llRemark.setVisibility(View.GONE);
                } else if (approvalApplyData.getUseType() == ApprovalApplyData.ApprovalPayType.DEPOSIT.value()) {
                    // 押金
                	viewHodler.llMoneyAndTime.setVisibility(View.VISIBLE);
                	viewHodler.llInfo.setVisibility(View.VISIBLE);
                	viewHodler.llContract.setVisibility(View.GONE);
                	viewHodler.llRemark.setVisibility(View.GONE);
                } else if (approvalApplyData.getUseType() == ApprovalApplyData.ApprovalPayType.PUBLIC.value()) {
                	viewHodler.llMoneyAndTime.setVisibility(View.VISIBLE);
                	viewHodler.llInfo.setVisibility(View.VISIBLE);
                	viewHodler.llContract.setVisibility(View.VISIBLE);
                	viewHodler.llRemark.setVisibility(View.VISIBLE);
                }
            }
			View bottom = LayoutInflater.from(this.ctx).inflate(R.layout.view_reused_apply_details, null);

            viewHodler.llApplyNoteDetails = (LinearLayout) bottom.findViewById(R.id.llApplyNoteDetails);
            // The note-detail row is always hidden here, whatever the explanation holds.
            viewHodler.llApplyNoteDetails.setVisibility(View.GONE);

            viewHodler.tvApplyNoteDetail = (TextView) bottom.findViewById(R.id.tvApplyNoteDetail);

            viewHodler.trFile = (TableRow) bottom.findViewById(R.id.trFile);
            viewHodler.llPic = (LinearLayout) bottom.findViewById(R.id.llPic);
            // Created per render and stored in the field; the grid is added to the bottom section
            // even when that section is never attached.
            this.pictureView = new PictureGridView(this.ctx, false);
            viewHodler.llPic.addView(this.pictureView);

            // The bottom section, which holds both the explanation and the file grid, is added
            // when there is an explanation or there are files.
            if (StrUtil.notEmptyOrNull(approvalApplyData.getThingsExplain())) {
                viewHodler.tvApplyNoteDetail.setText(approvalApplyData.getThingsExplain());
                this.llContain.addView(bottom);
            }

            // Files are bound to the grid, and the bottom section is added here if it was not
            // added above.
            if (StrUtil.notEmptyOrNull(approvalApplyData.getFiles())) {
                // A View can have only one parent, and addView throws if it already has one. This
                // check keeps an application with both an explanation and files from adding the
                // bottom section twice.
                if (bottom.getParent() == null) {
                    this.llContain.addView(bottom);
                }
                // The file row is made visible only when files exist; otherwise it keeps its
                // layout visibility.
                viewHodler.trFile.setVisibility(View.VISIBLE);
                // GlobalUtil.setFileView binds the file list to the grid created above.
                GlobalUtil.setFileView(approvalApplyData.getFiles(), this.pictureView);
            }
        }
    }

}
