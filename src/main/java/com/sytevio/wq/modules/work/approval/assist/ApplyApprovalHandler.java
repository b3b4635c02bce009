/*
 * Builds and validates the payment-request part of an approval form shown inside
 * ApprovalNewActivity. initView inflates two reusable layouts into the activity's content area and
 * caches their views in a ViewHodler. It also wires a three-option type picker, a date picker and
 * watchers on the money fields, then fills fields from an optional ApprovalApplyData. The chosen
 * type (useType) and deadline (deadLine) are kept in fields, and choosing a type toggles which row
 * groups are visible. sendInit reads the cached views, checks the required fields for the current
 * type and copies the values into the activity's approval parameters, so initView must have run
 * first.
 */
package com.sytevio.wq.modules.work.approval.assist;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.XUtil;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.approval.ApprovalNewActivity;
import com.sytevio.wq.modules.work.approval.data.ApprovalApplyData;
import com.sytevio.wq.modules.work.approval.data.ApprovalApplyData.ApprovalPayType;

public class ApplyApprovalHandler {

	/**
	 * Cache of every view this handler reads or writes; its fields stay null until initView
	 * assigns them, so calling sendInit before initView would dereference null views.
	 */
	private ViewHodler viewHodler = new ViewHodler();
	
	private ApprovalApplyData approvalApplyData;
	
	/**
	 * Current payment type as an integer code; starts at the BACKUP code and is replaced by the
	 * picker dialog or by prefilled data, and sendInit uses it to decide which fields are
	 * required.
	 */
	private Integer useType = ApprovalPayType.BACKUP.value();

	private ApprovalNewActivity ctx;
	/**
	 * Chosen deadline in milliseconds; stays null until the date dialog reports a date or
	 * prefilled data supplies one, and sendInit refuses to continue while it is null.
	 */
	private Long deadLine;
	/**
	 * Kept as a field rather than a local so the item click listener created inside the dialog
	 * call can dismiss the same dialog.
	 */
	private Dialog infoDialog;
	private LinearLayout llFile;
	private LinearLayout llPic;
	
	/**
	 * approvalApplyData may be null, in which case initView skips the prefill step and all fields
	 * start empty apart from the default type label.
	 */
	public ApplyApprovalHandler(ApprovalNewActivity ctx,ApprovalApplyData approvalApplyData){
		this.ctx = ctx;
		this.approvalApplyData = approvalApplyData;
	}

	/**
	 * Steps run in this order: show the file row, create the picture grid, inflate the top layout
	 * and then the middle layout, attach listeners, and prefill last. Because the watchers are
	 * attached before prefill, the setText calls made during prefill also pass through the money
	 * watchers.
	 */
	public void initView() {
		
		llFile = (LinearLayout) ctx.findViewById(R.id.llFile);
		llFile.setVisibility(View.VISIBLE);
		
		llPic = (LinearLayout) ctx.findViewById(R.id.llPic);
		// The picture grid is stored on the activity rather than here, and the second constructor
		// argument is the negation of the activity's modify mode.
		ctx.setPictrueView(new PictureGridView(ctx, !ctx.isModifyMode()));
		ctx.getPictrueView().setSingleAdd(true);
		llPic.addView(ctx.getPictrueView());
		
		// Inflating with a null parent means the root's own layout_ attributes are not applied
		// when it is added to the content area.
		LinearLayout top = (LinearLayout) ctx.getInflater().inflate(R.layout.view_reused_apply_approval_top, null);
		ctx.getLlContent().addView(top);
		
		viewHodler.llApplyType = (LinearLayout) top.findViewById(R.id.llApplyType);
		viewHodler.tvApplyTypeTitle = (TextView) top.findViewById(R.id.tvApplyTypeTitle);
		viewHodler.tvApplyType = (TextView) top.findViewById(R.id.tvApplyType);
		// The label starts with the default type's name, so the type row never shows blank before
		// the user picks a type.
		viewHodler.tvApplyType.setText(ApprovalPayType.valueOf(useType).strName());
		viewHodler.ivApplyType = (CommonImageView) top.findViewById(R.id.ivApplyType);
		
		// Opens a list dialog with the three type names in a fixed order (BACKUP, DEPOSIT,
		// PUBLIC); that order is what the index arithmetic in the item listener depends on.
		OnClickListener rightClick = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				try {
					final String[] items = {ApprovalPayType.BACKUP.strName(),
							ApprovalPayType.DEPOSIT.strName(),
							ApprovalPayType.PUBLIC.strName()};
					infoDialog = DialogUtil.initLongClickDialog(ctx, "选择用款类别", items, new OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
							infoDialog.dismiss();
							
							// The tapped row's tag holds its index in items, and the stored code
							// is index + 1. Picking the third entry, for example, gives pos 2 and
							// useType 3, and the label becomes items[2].
							int pos = (Integer) textView.getTag();
							useType = pos+1;
							viewHodler.tvApplyType.setText(items[pos]);
							
							// Visibility follows the type: BACKUP shows only the money/deadline
							// group, DEPOSIT adds the payee info group, and PUBLIC also shows the
							// contract and remark groups. These layout fields are assigned further
							// down in initView, which is fine because a click can only happen
							// after initView returns.
							if(useType==ApprovalPayType.BACKUP.value()){
								viewHodler.llMoneyAndTime.setVisibility(View.VISIBLE);
								viewHodler.llInfo.setVisibility(View.GONE);
								viewHodler.llContract.setVisibility(View.GONE);
								viewHodler.llRemark.setVisibility(View.GONE);
							}else if(useType==ApprovalPayType.DEPOSIT.value()){
								viewHodler.llMoneyAndTime.setVisibility(View.VISIBLE);
								viewHodler.llInfo.setVisibility(View.VISIBLE);
								viewHodler.llContract.setVisibility(View.GONE);
								viewHodler.llRemark.setVisibility(View.GONE);
							}else if(useType==ApprovalPayType.PUBLIC.value()){
								viewHodler.llMoneyAndTime.setVisibility(View.VISIBLE);
								viewHodler.llInfo.setVisibility(View.VISIBLE);
								viewHodler.llContract.setVisibility(View.VISIBLE);
								viewHodler.llRemark.setVisibility(View.VISIBLE);
							}
							
						}
					});
					infoDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		};
		ViewUtils.bindClickListenerOnViews(rightClick, viewHodler.llApplyType);
		
		viewHodler.llMoneyAndTime = (LinearLayout) top.findViewById(R.id.llMoneyAndTime);
		viewHodler.llApplyMoney = (LinearLayout) top.findViewById(R.id.llApplyMoney);
		viewHodler.tvApplyMoneyTitle = (TextView) top.findViewById(R.id.tvApplyMoneyTitle);
		viewHodler.tvApplyMoney = (TextView) top.findViewById(R.id.tvApplyMoney);
		// Each time the text changes, the trimmed value is parsed and passed with the field to
		// XUtil.moneyLenth. Blank text passes 0.0 and "12.5" passes 12.5, while text that cannot
		// be parsed, such as "1.2.3", returns early without the call.
		viewHodler.tvApplyMoney.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				Double money = 0.0;
				String price = viewHodler.tvApplyMoney.getText().toString().trim();
				if(StrUtil.notEmptyOrNull(price)){
					try {
						money = Double.parseDouble(price);
					} catch (NumberFormatException e) {
						return;
					}
				}
				XUtil.moneyLenth(viewHodler.tvApplyMoney, money);
				
			}
		});
		viewHodler.ivApplyMoney = (CommonImageView) top.findViewById(R.id.ivApplyMoney);
		viewHodler.llApplyDeadline = (LinearLayout) top.findViewById(R.id.llApplyDeadline);
		viewHodler.tvApplyDeadlineTitle = (TextView) top.findViewById(R.id.tvApplyDeadlineTitle);
		viewHodler.tvApplyDeadline = (TextView) top.findViewById(R.id.tvApplyDeadline);
		viewHodler.ivApplyDeadline = (CommonImageView) top.findViewById(R.id.ivApplyDeadline);
		rightClick = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker opens at the current time; its callback stores the raw milliseconds
				// in deadLine and shows the date formatted as year-month-day.
				SharedDateDialog eDateDialog = new SharedDateDialog(
						ctx, false, System.currentTimeMillis(), "选择时间", new SharedDateDialog.onDateChangedListener() {

							@Override
							public void dateChanged(Long date) {
								deadLine = date;
								String strDeadLine = TimeUtils.getDateYMDFromLong(date);
								viewHodler.tvApplyDeadline.setText(strDeadLine);
							}
						});
				eDateDialog.show();
			}
		};
		ViewUtils.bindClickListenerOnViews(rightClick, viewHodler.llApplyDeadline);
		
		viewHodler.llInfo = (LinearLayout) top.findViewById(R.id.llInfo);
		
		viewHodler.llRemark = (LinearLayout) top.findViewById(R.id.llRemark);
		viewHodler.tvRemark = (TextView) top.findViewById(R.id.tvRemark);
		
		viewHodler.llApplyPayee = (LinearLayout) top.findViewById(R.id.llApplyPayee);
		viewHodler.tvApplyPayeeTitle = (TextView) top.findViewById(R.id.tvApplyPayeeTitle);
		viewHodler.tvApplyPayee = (TextView) top.findViewById(R.id.tvApplyPayee);
		viewHodler.ivApplyPayee = (CommonImageView) top.findViewById(R.id.ivApplyPayee);
		viewHodler.llApplyBank = (LinearLayout) top.findViewById(R.id.llApplyBank);
		viewHodler.tvApplyBankTitle = (TextView) top.findViewById(R.id.tvApplyBankTitle);
		viewHodler.tvApplyBank = (TextView) top.findViewById(R.id.tvApplyBank);
		viewHodler.ivApplyBank = (CommonImageView) top.findViewById(R.id.ivApplyBank);
		viewHodler.llApplyAccount = (LinearLayout) top.findViewById(R.id.llApplyAccount);
		viewHodler.tvApplyAccountTitle = (TextView) top.findViewById(R.id.tvApplyAccountTitle);
		viewHodler.tvApplyAccount = (TextView) top.findViewById(R.id.tvApplyAccount);
		viewHodler.ivApplyAccount = (CommonImageView) top.findViewById(R.id.ivApplyAccount);
		
		// The middle layout holds the contract rows, the earlier-application number, the note and
		// the special remark; it is added after the top layout, so it appears below it.
		LinearLayout middle = (LinearLayout) ctx.getInflater().inflate(R.layout.view_reused_apply_approval_middle, null);
		ctx.getLlContent().addView(middle);
		
		viewHodler.llContract = (LinearLayout) middle.findViewById(R.id.llContract);
		viewHodler.llApplyContractNO = (LinearLayout) middle.findViewById(R.id.llApplyContractNO);
		viewHodler.tvApplyContractNO = (TextView) middle.findViewById(R.id.tvApplyContractNO);
		viewHodler.ivApplyContractNO = (CommonImageView) middle.findViewById(R.id.ivApplyContractNO);
		viewHodler.llApplyContractAmount = (LinearLayout) middle.findViewById(R.id.llApplyContractAmount);
		viewHodler.tvContractAmountTitle = (TextView) middle.findViewById(R.id.tvContractAmountTitle);
		viewHodler.tvApplyContractAmount = (TextView) middle.findViewById(R.id.tvApplyContractAmount);
		// Same parse-then-moneyLenth handling as the payment amount watcher, applied to the
		// contract total.
		viewHodler.tvApplyContractAmount.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				Double money = 0.0;
				String price = viewHodler.tvApplyContractAmount.getText().toString().trim();
				if(StrUtil.notEmptyOrNull(price)){
					try {
						money = Double.parseDouble(price);
					} catch (NumberFormatException e) {
						return;
					}
				}
				XUtil.moneyLenth(viewHodler.tvApplyContractAmount, money);
				
			}
		});
		viewHodler.ivApplyContractAmount = (CommonImageView) middle.findViewById(R.id.ivApplyContractAmount);
		viewHodler.llApplyContractPayType = (LinearLayout) middle.findViewById(R.id.llApplyContractPayType);
		viewHodler.tvContractPayTypeTitle = (TextView) middle.findViewById(R.id.tvContractPayTypeTitle);
		viewHodler.tvApplyContractPayType = (TextView) middle.findViewById(R.id.tvApplyContractPayType);
		viewHodler.ivApplyContractPayType = (CommonImageView) middle.findViewById(R.id.ivApplyContractPayType);
		viewHodler.llApplyContractPaid = (LinearLayout) middle.findViewById(R.id.llApplyContractPaid);
		viewHodler.tvContractPaidTitle = (TextView) middle.findViewById(R.id.tvContractPaidTitle);
		viewHodler.tvApplyContractPaid = (TextView) middle.findViewById(R.id.tvApplyContractPaid);
		// Same handling again, for the amount already paid on the contract.
		viewHodler.tvApplyContractPaid.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				Double money = 0.0;
				String price = viewHodler.tvApplyContractPaid.getText().toString().trim();
				if(StrUtil.notEmptyOrNull(price)){
					try {
						money = Double.parseDouble(price);
					} catch (NumberFormatException e) {
						return;
					}
				}
				XUtil.moneyLenth(viewHodler.tvApplyContractPaid, money);
				
			}
		});
		viewHodler.ivApplyContractPaid = (CommonImageView) middle.findViewById(R.id.ivApplyContractPaid);
		viewHodler.llApplyNumber = (LinearLayout) middle.findViewById(R.id.llApplyNumber);
		viewHodler.tvApplyNumber = (TextView) middle.findViewById(R.id.tvApplyNumber);
		viewHodler.ivApplyNumber = (CommonImageView) middle.findViewById(R.id.ivApplyNumber);
		viewHodler.llApplyNote = (LinearLayout) middle.findViewById(R.id.llApplyNote);
		viewHodler.tvApplyNoteTitle = (TextView) middle.findViewById(R.id.tvApplyNoteTitle);
		viewHodler.tvApplyNote = (TextView) middle.findViewById(R.id.tvApplyNote);
		viewHodler.llApplyRemark = (LinearLayout) middle.findViewById(R.id.llApplyRemark);
		viewHodler.tvApplyRemark = (TextView) middle.findViewById(R.id.tvApplyRemark);
		// The special-remark row starts hidden and no code in this class shows it, yet prefill can
		// still put text there, and sendInit still reads and submits that text.
		viewHodler.llApplyRemark.setVisibility(View.GONE);
		
		// 数据回显
		if(approvalApplyData!=null){
			if(approvalApplyData.getUseType()!=null){
				// Both the useType field and the label are updated, so a later sendInit submits
				// the prefilled type even if the user never opens the picker.
				useType = approvalApplyData.getUseType();
				viewHodler.tvApplyType.setText(ApprovalPayType.valueOf(approvalApplyData.getUseType()).strName());
			}
			if(approvalApplyData.getApplyMoney()!=0){
				viewHodler.tvApplyMoney.setText(CommonXUtil.getMoneyFormat(approvalApplyData.getApplyMoney()));
			}
			if(approvalApplyData.getDeadLine()!=null){
				deadLine = approvalApplyData.getDeadLine();
				viewHodler.tvApplyDeadline.setText(TimeUtils.getDateYMDFromLong(approvalApplyData.getDeadLine()));
			}
			
			if(StrUtil.notEmptyOrNull(approvalApplyData.getReceiveCompany())){
				viewHodler.tvApplyPayee.setText(approvalApplyData.getReceiveCompany());
			}
			if(StrUtil.notEmptyOrNull(approvalApplyData.getOpeningBank())){
				viewHodler.tvApplyBank.setText(approvalApplyData.getOpeningBank());
			}
			if(StrUtil.notEmptyOrNull(approvalApplyData.getBankAccount())){
				viewHodler.tvApplyAccount.setText(approvalApplyData.getBankAccount());
			}
			
			if(StrUtil.notEmptyOrNull(approvalApplyData.getContractCode())){
				viewHodler.tvApplyContractNO.setText(approvalApplyData.getContractCode());
			}
			if(approvalApplyData.getContractTotalMoney()!=0){
				viewHodler.tvApplyContractAmount.setText(CommonXUtil.getMoneyFormat(approvalApplyData.getContractTotalMoney()));
			}
			if(StrUtil.notEmptyOrNull(approvalApplyData.getContractPayType())){
				viewHodler.tvApplyContractPayType.setText(approvalApplyData.getContractPayType());
			}
			if(approvalApplyData.getAlreadyPayMoney()!=0){
				viewHodler.tvApplyContractPaid.setText(CommonXUtil.getMoneyFormat(approvalApplyData.getAlreadyPayMoney()));
			}
			
			if(StrUtil.notEmptyOrNull(approvalApplyData.getBeforeApplyCode())){
				viewHodler.tvApplyNumber.setText(approvalApplyData.getBeforeApplyCode());
			}
			if(StrUtil.notEmptyOrNull(approvalApplyData.getThingsExplain())){
				viewHodler.tvApplyNote.setText(approvalApplyData.getThingsExplain());
			}
			if(StrUtil.notEmptyOrNull(approvalApplyData.getRemark())){
				viewHodler.tvRemark.setText(approvalApplyData.getRemark());
			}
			if(StrUtil.notEmptyOrNull(approvalApplyData.getSpecialRemark())){
				viewHodler.tvApplyRemark.setText(approvalApplyData.getSpecialRemark());
			}
			
		}
	}

	/**
	 * Checks fields in a fixed order and stops at the first problem, showing a toast and returning
	 * false; it returns true only when every check passes. Setters on the activity's parameters
	 * are called as each field passes, so an early return leaves the values that passed before it
	 * already written.
	 */
	public boolean sendInit() {
		
		if(StrUtil.isEmptyOrNull(viewHodler.tvApplyType.getText().toString().trim())){
			L.toastShort("请选择用款类别~");
			return false;
		}else{
			ctx.getApprovalApplyParams().setUseType(useType);
		}
		
		if(StrUtil.isEmptyOrNull(viewHodler.tvApplyMoney.getText().toString().trim())){
			L.toastShort("请输入支付金额~");
			return false;
		}else{
			String moneyStr = viewHodler.tvApplyMoney.getText().toString().trim();
			Double money = 0.0;
			try {
				money = Double.parseDouble(moneyStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An amount that is zero or cannot be parsed (which leaves money at 0.0) is rejected
			// with a toast.
			if(money!=0){
				ctx.getApprovalApplyParams().setApplyMoney(money);
			}else{
				L.toastShort("请输入支付金额~");
				return false;
			}
		}
		
		// The deadline is taken from the stored field rather than from the text view, so only a
		// date that came from the picker or from prefill counts.
		if(deadLine==null){
			L.toastShort("请选择最迟报销日期~");
			return false;
		}else{
			ctx.getApprovalApplyParams().setDeadline(deadLine);
		}
		
		// Payee company, bank and account are required for DEPOSIT and PUBLIC and are neither
		// checked nor sent for BACKUP.
		if(useType==ApprovalPayType.DEPOSIT.value()||useType==ApprovalPayType.PUBLIC.value()){
			String applyPayee = viewHodler.tvApplyPayee.getText().toString().trim();
			if(!StrUtil.notEmptyOrNull(applyPayee)){
				L.toastShort("请输入收款单位~");
				return false;
			}else{
				ctx.getApprovalApplyParams().setReceiveCompany(applyPayee);
			}
			
			String bank = viewHodler.tvApplyBank.getText().toString().trim();
			if(!StrUtil.notEmptyOrNull(bank)){
				L.toastShort("请输入开户银行~");
				return false;
			}else{
				ctx.getApprovalApplyParams().setOpeningBank(bank);
			}
			
			String account = viewHodler.tvApplyAccount.getText().toString().trim();
			if(!StrUtil.notEmptyOrNull(account)){
				L.toastShort("请输入账号~");
				return false;
			}else{
				ctx.getApprovalApplyParams().setBankAccount(account);
			}	
		}
		
		// For PUBLIC, the contract number is optional, but the contract total and the paid amount
		// must each parse to a non-zero number.
		if(useType==ApprovalPayType.PUBLIC.value()){
			String contractNO = viewHodler.tvApplyContractNO.getText().toString().trim();
			if(StrUtil.notEmptyOrNull(contractNO)){
				ctx.getApprovalApplyParams().setContractCode(contractNO);
			}
			String contractMoneyStr = viewHodler.tvApplyContractAmount.getText().toString().trim();
			Double contractMoney = 0.0;
			try {
				// Blank or unparsable text throws, which is caught here and leaves the value at
				// 0.0, so it is rejected the same way as an entered 0. An entry of "0" in the paid
				// field is therefore refused as well.
				contractMoney = Double.parseDouble(contractMoneyStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(contractMoney==0){
				L.toastShort("请输入合同总金额~");
				return false;
			}else{
				ctx.getApprovalApplyParams().setContractTotalMoney(contractMoney);
			}
			
			String payType = viewHodler.tvApplyContractPayType.getText().toString().trim();
			if(!StrUtil.notEmptyOrNull(payType)){
				L.toastShort("请输入合同付款方式~");
				return false;
			}else{
				ctx.getApprovalApplyParams().setContractPayType(payType);
			}
			String contractPaidStr = viewHodler.tvApplyContractPaid.getText().toString().trim();
			Double contractPaid = 0.0;
			try {
				contractPaid = Double.parseDouble(contractPaidStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(contractPaid==0){
				L.toastShort("请输入已付款金额~");
				return false;
			}else{
				ctx.getApprovalApplyParams().setAlreadyPayMoney(contractPaid);
			}
		}
		
		// Sent every time, even when empty, unlike the optional remarks below, which are set only
		// when non-empty.
		String beforeApplyCode = viewHodler.tvApplyNumber.getText().toString().trim();
		ctx.getApprovalApplyParams().setBeforeApplyCode(beforeApplyCode);
		
		// The item description is required for every type, and it is checked after all the
		// type-specific fields.
		String note = viewHodler.tvApplyNote.getText().toString().trim();
		if(StrUtil.notEmptyOrNull(note)){
			ctx.getApprovalApplyParams().setThingsExplain(note);
		}else{
			L.toastShort("请输入事项说明~");
			return false;
		}
		
		String remark = viewHodler.tvRemark.getText().toString().trim();
		if(StrUtil.notEmptyOrNull(remark)){
			ctx.getApprovalApplyParams().setRemark(remark);
		}
		
		String applyRemark = viewHodler.tvApplyRemark.getText().toString().trim();
		if(StrUtil.notEmptyOrNull(applyRemark)){
			ctx.getApprovalApplyParams().setSpecialRemark(applyRemark);
		}
		
		return true;
		
	}

	/**
	 * Plain holder of public view references grouped by the layout they come from, the top or
	 * middle inflated layout; initView assigns the ones this class uses.
	 */
	public static class ViewHodler {
		public TextView tvApplyAccountTitle;
		public TextView tvApplyBankTitle;
		public TextView tvApplyPayeeTitle;
		public TextView tvApplyNoteDetail;
		public LinearLayout llApplyNoteDetails;
		public LinearLayout llMoneyAndTime;
		public LinearLayout llInfo;
		public LinearLayout llRemark;
		
		// top
		public LinearLayout llApplyType;
		public TextView tvApplyTypeTitle;
		public TextView tvApplyType;
		public CommonImageView ivApplyType;
		public LinearLayout llApplyMoney;
		public TextView tvApplyMoneyTitle;
		public TextView tvApplyMoney;
		public CommonImageView ivApplyMoney;
		public LinearLayout llApplyDeadline;
		public TextView tvApplyDeadlineTitle;
		public TextView tvApplyDeadline;
		public CommonImageView ivApplyDeadline;
		public LinearLayout llApplyPayee;
		public TextView tvApplyPayee;
		public CommonImageView ivApplyPayee;
		public LinearLayout llApplyBank;
		public TextView tvApplyBank;
		public CommonImageView ivApplyBank;
		public LinearLayout llApplyAccount;
		public TextView tvApplyAccount;
		public CommonImageView ivApplyAccount;
		public LinearLayout llPic;
		public TextView tvRemark;
		
		// middle
		public TextView tvContractAmountTitle;
		public TextView tvContractPayTypeTitle;
		public TextView tvContractPaidTitle;
		public LinearLayout llContract;
		public LinearLayout llApplyContractNO;
		public TextView tvApplyContractNO;
		public CommonImageView ivApplyContractNO;
		public LinearLayout llApplyContractAmount;
		public TextView tvApplyContractAmount;
		public CommonImageView ivApplyContractAmount;
		public LinearLayout llApplyContractPayType;
		public TextView tvApplyContractPayType;
		public CommonImageView ivApplyContractPayType;
		public LinearLayout llApplyContractPaid;
		public TextView tvApplyContractPaid;
		public CommonImageView ivApplyContractPaid;
		public LinearLayout llApplyNumber;
		public TextView tvApplyNumber;
		public CommonImageView ivApplyNumber;
		public LinearLayout llApplyNote;
		public TextView tvApplyNoteTitle;
		public TextView tvApplyNote;
		public LinearLayout llApplyRemark;
		public TextView tvApplyRemark;
		public TableRow trFile;
		
	}
	
}
