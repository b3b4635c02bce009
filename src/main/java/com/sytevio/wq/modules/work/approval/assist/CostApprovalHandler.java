/*
 * Builds the cost-approval form inside ApprovalNewActivity, validates it, and copies its values
 * into the activity's approval cost params. initView inflates the top, middle and bottom sections
 * into the activity's content. It also adds repeating cost-detail cells (tracked in llDetails) and
 * logistics-number cells (tracked in llCells), and pre-fills everything from approvalData when
 * that is non-null. Edits to detail amounts recompute the shared moneySum, and the paid field
 * updates costPaid; together they drive the should-pay, this-time and total fields. initView must
 * run before any other method, because every other method reads viewHodler fields that only
 * initView assigns. On submit, sendInit checks the header fields and then calls sendCellInit and
 * getLogisticsCellData to collect the cells.
 */
package com.sytevio.wq.modules.work.approval.assist;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.XUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkEnum.ApprovalTypeEnum;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.approval.ApplyApprovalListActivity;
import com.sytevio.wq.modules.work.approval.ApprovalNewActivity;
import com.sytevio.wq.modules.work.approval.approvalUtil.FirstLevelDepartmentUtil;
import com.sytevio.wq.modules.work.approval.data.ApprovalCostCellData;
import com.sytevio.wq.modules.work.approval.data.ApprovalCostData;
import com.sytevio.wq.modules.work.approval.data.ApprovalCostData.ApprovalPayType;
import com.sytevio.wq.modules.work.approval.data.ApprovalExpressCellData;
import com.sytevio.wq.modules.work.approval.data.ClassificationData;
import com.sytevio.wq.modules.work.monitor.util.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class CostApprovalHandler {
	/**
	 * Host activity: it supplies the views, the inflater, the finance and modify flags, the
	 * contact selection and the params object that sendInit fills.
	 */
	private ApprovalNewActivity ctx;
	/**
	 * Receives the second-level department TextView of the detail cell whose row was tapped, so
	 * the host can hand it back to onResult once the picker returns.
	 */
	public TextView tvDep;

	/**
	 * Holds the views that initView looks up; it is empty until initView runs.
	 */
	private ViewHodler viewHodler = new ViewHodler();
	/**
	 * Container for the logistics-number cells, not the cost-detail cells, which go into
	 * viewHodler.llCostCell.
	 */
	private LinearLayout llCell;
	/**
	 * Each tap appends one empty logistics cell through initLogisticsView.
	 */
	private Button btnAddDetails;

	/**
	 * Payment-category dialog, kept in a field so its own item listener can dismiss it.
	 */
	private Dialog infoDialog;
	private String info;

	/**
	 * The chosen payment category; a dialog pick at list position pos stores pos + 1, and that
	 * value is compared with ApprovalPayType.APPROVAL.value() to choose the visible panel.
	 */
	private int payType = ApprovalPayType.APPROVAL.value();
	/**
	 * Running total of all detail-cell amounts; it is rebuilt from scratch whenever an amount is
	 * edited or a cell is deleted, and is loaded from stored data when pre-filling.
	 */
	private Double moneySum = 0.0;
	/**
	 * Last value parsed from the paid field; the this-time figure is moneySum minus this value.
	 * Clearing the field leaves the old value in place.
	 */
	private Double costPaid = 0.0;
	private Double costBackUp = 0.0;
	/**
	 * Logistics cells in display order; their index matches the order of the entries sent.
	 */
	private ArrayList<LinearLayout> llCells;
	/**
	 * Cost-detail cells in display order; sendCellInit builds one data entry per cell in this
	 * order.
	 */
	private ArrayList<LinearLayout> llDetails;
	/**
	 * Cost-classification dialog; it is rebuilt after each fetch in costClassification.
	 */
	private Dialog payTypeDialog;
	/**
	 * First-level department dialog; it is rebuilt after each fetch in costList.
	 */
	private Dialog firstDepDialog;

	private LinearLayout llPic;
	private LinearLayout llFile;
	/**
	 * Previously saved approval; when it is non-null, initView fills the form from it instead of
	 * starting with one empty detail cell.
	 */
	private ApprovalCostData approvalData;
	/**
	 * Rebuilt as a new list each time sendCellInit runs, so earlier submissions leave nothing
	 * behind.
	 */
	private List<ApprovalCostCellData> infoList;
	/**
	 * Rebuilt by getLogisticsCellData, but only when at least one logistics cell exists.
	 */
	private List<ApprovalExpressCellData> expressList;
	private LinearLayout llLogistics;

	/**
	 * Only stores references and creates empty lists; no view is touched until initView.
	 */
	public CostApprovalHandler(ApprovalNewActivity ctx, ApprovalCostData approvalData) {
		this.ctx = ctx;
		this.approvalData = approvalData;
		this.llCells = new ArrayList<LinearLayout>();
		this.llDetails = new ArrayList<LinearLayout>();
		this.infoList = new ArrayList<ApprovalCostCellData>();
		this.expressList = new ArrayList<ApprovalExpressCellData>();
	}

	/**
	 * 
	 * 初始化视图
	 * 
	 */
	public void initView() {
		// Wires the logistics and picture areas first, then the three inflated sections, and
		// finally applies stored data. Pre-filling has to come last because it writes into views
		// that the earlier steps look up.
		llLogistics = (LinearLayout) ctx.findViewById(R.id.llLogistics);
		llLogistics.setVisibility(View.VISIBLE);
		btnAddDetails = (Button) ctx.findViewById(R.id.btnAddDetails);
		llCell = (LinearLayout) ctx.findViewById(R.id.llDetailsCell);
		ViewUtils.bindClickListenerOnViews(new OnClickListener() {

			@Override
			public void onClick(View v) {
				initLogisticsView(null);
			}
		}, btnAddDetails);

		llFile = (LinearLayout) ctx.findViewById(R.id.llFile);
		llFile.setVisibility(View.VISIBLE);
		llPic = (LinearLayout) ctx.findViewById(R.id.llPic);

		// The picture grid receives the inverse of modify mode as its flag and allows adding one
		// picture at a time.
		ctx.setPictrueView(new PictureGridView(ctx, !ctx.isModifyMode()));
		ctx.getPictrueView().setSingleAdd(true);
		llPic.addView(ctx.getPictrueView());

		LinearLayout top = (LinearLayout) ctx.getInflater().inflate(
				R.layout.view_reused_cost_approval_new_top, null);
		ctx.getLlContent().addView(top);
		viewHodler.llCostType = (LinearLayout) top.findViewById(R.id.llCostType);
		// Tapping the category row opens a list dialog; the pick updates payType, toggles the
		// approval and public panels, and shows the chosen name.
		ViewUtils.bindClickListenerOnViews(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Item order defines the mapping: position 0 (APPROVAL) becomes payType 1, and
					// position 1 (PUBLIC) becomes payType 2.
					final String[] items = new String[] {
							ApprovalPayType.APPROVAL.strName(),
							ApprovalPayType.PUBLIC.strName()
					};
					infoDialog = DialogUtil.initLongClickDialog(ctx, "选择付款类别", items,
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									// 名字
									TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
									infoDialog.dismiss();
									// The tapped row's title view carries its list position as an
									// Integer tag, and that position indexes items.
									int pos = (Integer) textView.getTag();
									payType = pos + 1;
									if (payType == ApprovalPayType.APPROVAL.value()) {
										viewHodler.llApproval.setVisibility(View.VISIBLE);
										viewHodler.llPublic.setVisibility(View.GONE);
									} else {
										viewHodler.llApproval.setVisibility(View.GONE);
										viewHodler.llPublic.setVisibility(View.VISIBLE);
									}
									viewHodler.tvCostType.setText(items[pos]);
								}
							});
					infoDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}, viewHodler.llCostType);
		// The label is assigned after the click listener is bound, which is fine because the
		// listener only reads viewHodler.tvCostType when clicked.
		viewHodler.tvCostType = (TextView) top.findViewById(R.id.tvCostType);
		viewHodler.tvCostType.setText(ApprovalPayType.valueOf(payType).strName());
		viewHodler.ivCostType = (CommonImageView) top.findViewById(R.id.ivCostType);
		viewHodler.llCostNote = (LinearLayout) top.findViewById(R.id.llCostNote);
		viewHodler.tvCostNote = (TextView) top.findViewById(R.id.tvCostNote);
		viewHodler.llCostRemark = (LinearLayout) top.findViewById(R.id.llCostRemark);
		viewHodler.tvCostRemark = (TextView) top.findViewById(R.id.tvCostRemark);

		// 这个是中间部分的
		LinearLayout middle = (LinearLayout) ctx.getInflater().inflate(
				R.layout.view_reused_cost_approval_new_middle, null);
		ctx.getLlContent().addView(middle);
		// llApproval and llPublic are alternative panels; exactly one is made visible whenever
		// payType changes.
		viewHodler.llApproval = (LinearLayout) middle.findViewById(R.id.llApproval);
		viewHodler.llCostReport = (LinearLayout) middle.findViewById(R.id.llCostReport);
		viewHodler.tvReportTitle = ((TextView) middle.findViewById(R.id.tvReportTitle));
		viewHodler.tvReportTitle.setTextColor(ctx.getResources().getColor(R.color.gray));
		viewHodler.tvCostReport = (TextView) middle.findViewById(R.id.tvCostReport);
		viewHodler.ivCostReport = (CommonImageView) middle.findViewById(R.id.ivCostReport);

		// The report and pay rows are disabled and hidden, so nothing in this form fills or reads
		// them.
		viewHodler.tvCostReport.setEnabled(false);
		viewHodler.llCostReport.setVisibility(View.GONE);
		viewHodler.ivCostReport.setVisibility(View.GONE);
		viewHodler.llCostBackUp = (LinearLayout) middle.findViewById(R.id.llCostBackUp);
		viewHodler.tvCostBackUp = (TextView) middle.findViewById(R.id.tvCostBackUp);
		// After each edit of the reserve-offset amount, the text is parsed (an empty field counts
		// as 0.0) and passed with the field to XUtil.moneyLenth.
		viewHodler.tvCostBackUp.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				Double money = 0.0;
				String price = viewHodler.tvCostBackUp.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(price)) {
					money = ConvertUtil.toDouble(price);
				}
				XUtil.moneyLenth(viewHodler.tvCostBackUp, money);
			}
		});
		viewHodler.ivCostBackUp = (CommonImageView) middle.findViewById(R.id.ivCostBackUp);
		// Opens ApplyApprovalListActivity with request code 111, forwarding the host's datas
		// string when it is present; the pick comes back to the host activity under that code.
		viewHodler.ivCostBackUp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ctx, ApplyApprovalListActivity.class);
				if (StrUtil.notEmptyOrNull(ctx.datas)) {
					intent.putExtra("datas", ctx.datas);
				}
				ctx.startActivityForResult(intent, 111);
			}
		});
		viewHodler.llCostPay = (LinearLayout) middle.findViewById(R.id.llCostPay);
		viewHodler.tvPayTitle = (TextView) middle.findViewById(R.id.tvPayTitle);
		viewHodler.tvPayTitle.setTextColor(ctx.getResources().getColor(R.color.gray));
		viewHodler.tvCostPay = (TextView) middle.findViewById(R.id.tvCostPay);
		viewHodler.ivCostPay = (CommonImageView) middle.findViewById(R.id.ivCostPay);
		// The pay field is read-only and its icon is hidden.
		viewHodler.tvCostPay.setEnabled(false);
		viewHodler.ivCostPay.setVisibility(View.GONE);
		viewHodler.llCostPay.setVisibility(View.GONE);

		// 对公支付
		viewHodler.llPublic = (LinearLayout) middle.findViewById(R.id.llPublic);
		viewHodler.llCostPayee = (LinearLayout) middle.findViewById(R.id.llCostPayee);
		viewHodler.tvPayeeTitle = (TextView) middle.findViewById(R.id.tvPayeeTitle);
		viewHodler.tvCostPayee = (TextView) middle.findViewById(R.id.tvCostPayee);
		viewHodler.ivCostPayee = (CommonImageView) middle.findViewById(R.id.ivCostPayee);
		viewHodler.llCostBank = (LinearLayout) middle.findViewById(R.id.llCostBank);
		viewHodler.tvBankTitle = (TextView) middle.findViewById(R.id.tvBankTitle);
		viewHodler.tvCostBank = (TextView) middle.findViewById(R.id.tvCostBank);
		viewHodler.ivCostBank = (CommonImageView) middle.findViewById(R.id.ivCostBank);
		viewHodler.llCostNumber = (LinearLayout) middle.findViewById(R.id.llCostNumber);
		viewHodler.tvAccountTitle = (TextView) middle.findViewById(R.id.tvAccountTitle);
		viewHodler.tvCostNumber = (TextView) middle.findViewById(R.id.tvCostNumber);
		viewHodler.ivCostNumber = (CommonImageView) middle.findViewById(R.id.ivCostNumber);
		viewHodler.llCostAmount = (LinearLayout) middle.findViewById(R.id.llCostAmount);
		viewHodler.tvShouldPayTitle = (TextView) middle.findViewById(R.id.tvShouldPayTitle);
		viewHodler.tvShouldPayTitle.setTextColor(ctx.getResources().getColor(R.color.gray));
		viewHodler.tvCostAmount = (TextView) middle.findViewById(R.id.tvCostAmount);
		// The should-pay amount is computed from the detail total, so the field is disabled for
		// editing.
		viewHodler.tvCostAmount.setEnabled(false);
		viewHodler.ivCostAmount = (CommonImageView) middle.findViewById(R.id.ivCostAmount);
		viewHodler.ivCostAmount.setVisibility(View.GONE);
		viewHodler.llCostPaid = (LinearLayout) middle.findViewById(R.id.llCostPaid);
		viewHodler.tvCostPaid = (TextView) middle.findViewById(R.id.tvCostPaid);
		viewHodler.ivCostPaid = (CommonImageView) middle.findViewById(R.id.ivCostPaid);
		// Editing the paid amount refreshes costPaid and the this-time figure. For example, with
		// moneySum 500 and paid 200, this-time becomes 300.00; with paid 600 the this-time field
		// keeps its previous text.
		viewHodler.tvCostPaid.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				Double money = 0.0;
				String price = viewHodler.tvCostPaid.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(price)) {
					money = ConvertUtil.toDouble(price);
				}
				XUtil.moneyLenth(viewHodler.tvCostPaid, money);
				// The text is read again because XUtil.moneyLenth may have rewritten the field.
				String costPaidStr = viewHodler.tvCostPaid.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(costPaidStr)) {
					costPaid = ConvertUtil.toDouble(costPaidStr);
				}
				// This-time is only written when it would not be negative.
				if (moneySum >= costPaid) {
					viewHodler.tvCostThis.setText(CommonXUtil.getMoneyFormat(moneySum
							- costPaid));
				}
			}
		});
		viewHodler.llCostThis = (LinearLayout) middle.findViewById(R.id.llCostThis);
		viewHodler.tvThisTimeTitle = (TextView) middle.findViewById(R.id.tvThisTimeTitle);
		viewHodler.tvThisTimeTitle.setTextColor(ctx.getResources().getColor(R.color.gray));
		viewHodler.tvCostThis = (TextView) middle.findViewById(R.id.tvCostThis);
		// This-time payment is always derived, never typed, so the field is disabled.
		viewHodler.tvCostThis.setEnabled(false);
		viewHodler.ivCostThis = (CommonImageView) middle.findViewById(R.id.ivCostThis);
		viewHodler.ivCostThis.setVisibility(View.GONE);
		viewHodler.llCostCell = (LinearLayout) middle.findViewById(R.id.llCostCell);
		viewHodler.btnAddCost = (Button) middle.findViewById(R.id.btnAddCost);
		// Each tap appends an empty cost-detail cell, up to the 20-cell limit that initCellView
		// enforces.
		ViewUtils.bindClickListenerOnViews(new OnClickListener() {

			@Override
			public void onClick(View v) {
				initCellView(null);
			}
		}, viewHodler.btnAddCost);

		// 这个分割线后的布局
		LinearLayout bottom = (LinearLayout) ctx.getInflater().inflate(
				R.layout.view_reused_cost_approval_new_bottom, null);
		ctx.getLlContent().addView(bottom);
		viewHodler.llCostSum = (LinearLayout) bottom.findViewById(R.id.llCostSum);
		viewHodler.tvSumTitle = (TextView) bottom.findViewById(R.id.tvSumTitle);
		viewHodler.tvSumTitle.setTextColor(ctx.getResources().getColor(R.color.gray));
		viewHodler.tvCostSum = (TextView) bottom.findViewById(R.id.tvCostSum);
		viewHodler.llCostReduced = (LinearLayout) bottom.findViewById(R.id.llCostReduced);
		viewHodler.llCostReduced.setVisibility(View.GONE);
		viewHodler.tvCostReduced = (TextView) bottom.findViewById(R.id.tvCostReduced);
		viewHodler.ivCostReduced = (CommonImageView) bottom.findViewById(R.id.ivCostReduced);
		viewHodler.llCostNum = (LinearLayout) bottom.findViewById(R.id.llCostNum);
		viewHodler.tvCostNum = (TextView) bottom.findViewById(R.id.tvCostNum);
		viewHodler.ivCostNum = (CommonImageView) bottom.findViewById(R.id.ivCostNum);
		viewHodler.llCostExplain = (LinearLayout) bottom.findViewById(R.id.llCostExplain);
		viewHodler.llCostExplain.setVisibility(View.GONE);
		viewHodler.tvCostExplain = (TextView) bottom.findViewById(R.id.tvCostExplain);

		// Only finance users see the write-down amount and its explanation.
		if (ctx.isFinance()) {
			viewHodler.llCostReduced.setVisibility(View.VISIBLE);
			viewHodler.llCostExplain.setVisibility(View.VISIBLE);
		}

		// The bottom layout's account-discrepancy and accounted-amount rows are hidden in this
		// form; per-cell rows take their place.
		hide(bottom);

		// 配置数据
		if (approvalData != null) {
			if (approvalData.getPayType() != null) {
				payType = approvalData.getPayType();
				viewHodler.tvCostType.setText(ApprovalPayType.valueOf(
						approvalData.getPayType()).strName());
				if (payType == ApprovalPayType.APPROVAL.value()) {
					viewHodler.llApproval.setVisibility(View.VISIBLE);
					viewHodler.llPublic.setVisibility(View.GONE);
				} else {
					viewHodler.llApproval.setVisibility(View.GONE);
					viewHodler.llPublic.setVisibility(View.VISIBLE);
				}
			}

			// Text fields are only overwritten when the stored value is non-empty, so layout
			// defaults remain otherwise.
			if (StrUtil.notEmptyOrNull(approvalData.getThingsExplain())) {
				viewHodler.tvCostNote.setText(approvalData.getThingsExplain());
			}

			if (StrUtil.notEmptyOrNull(approvalData.getSpecialRemark())) {
				viewHodler.tvCostRemark.setText(approvalData.getSpecialRemark());
			}

			if (approvalData.getOffsetReserveMoney() != null) {
				viewHodler.tvCostBackUp.setText(CommonXUtil.getMoneyFormat(approvalData
						.getOffsetReserveMoney()));
			}

			if (StrUtil.notEmptyOrNull(approvalData.getReceiveCompany())) {
				viewHodler.tvCostPayee.setText(approvalData.getReceiveCompany());
			}

			if (StrUtil.notEmptyOrNull(approvalData.getOpeningBank())) {
				viewHodler.tvCostBank.setText(approvalData.getOpeningBank());
			}

			if (StrUtil.notEmptyOrNull(approvalData.getBankAccount())) {
				viewHodler.tvCostNumber.setText(approvalData.getBankAccount());
			}

			if (approvalData.getShouldPayMoney() != null) {
				viewHodler.tvCostAmount.setText(CommonXUtil.getMoneyFormat(approvalData
						.getShouldPayMoney()));
			}

			if (approvalData.getAlreadyPayMoney() != null) {
				viewHodler.tvCostPaid.setText(CommonXUtil.getMoneyFormat(approvalData
						.getAlreadyPayMoney()));
			}

			if (approvalData.getThisTimePay() != null) {
				viewHodler.tvCostThis.setText(CommonXUtil.getMoneyFormat(approvalData
						.getThisTimePay()));
			}

			// Detail bills are stored as a JSON array; each element rebuilds one cell with its
			// values.
			if (StrUtil.notEmptyOrNull(approvalData.getDetailBills())) {
				List<ApprovalCostCellData> cellDataList = JSON.parseArray(
						approvalData.getDetailBills(), ApprovalCostCellData.class);
				for (ApprovalCostCellData cellData : cellDataList) {
					initCellView(cellData);
				}
			}

			// Stored logistics numbers are rebuilt the same way, one cell per element.
			if (StrUtil.notEmptyOrNull(approvalData.getExpressBills())) {
				List<ApprovalExpressCellData> cellDataList = JSON.parseArray(
						approvalData.getExpressBills(), ApprovalExpressCellData.class);
				for (ApprovalExpressCellData cellData : cellDataList) {
					initLogisticsView(cellData);
				}
			}

			// The stored sum is taken as is rather than recomputed, because cell amounts filled
			// during pre-fill do not trigger the money watcher.
			if (approvalData.getSumDetailMoney() != null) {
				moneySum = approvalData.getSumDetailMoney();
				viewHodler.tvCostSum.setText(CommonXUtil.getMoneyFormat(approvalData
						.getSumDetailMoney()));
			}
			if (approvalData.getDetailBillCount() != null) {
				viewHodler.tvCostNum.setText(String.valueOf(approvalData.getDetailBillCount()));
			}
			if (approvalData.getVerifiedImBanlance() != null) {
				viewHodler.tvCostReduced.setText(CommonXUtil.getMoneyFormat(approvalData
						.getVerifiedImBanlance()));
			}
			if (StrUtil.notEmptyOrNull(approvalData.getVerifiedRemark())) {
				viewHodler.tvCostExplain.setText(approvalData.getVerifiedRemark());
			}
		} else {
			// A new form starts with one empty cost-detail cell.
			initCellView(null);
		}
	}

	/**
	 * Looks up the two account rows in the bottom section, keeps them in the holder and hides
	 * them.
	 */
	private void hide(LinearLayout bottom) {
		viewHodler.llAccountDiscrepancy = (LinearLayout) bottom
				.findViewById(R.id.llAccountDiscrepancy);
		viewHodler.llAccountAmount = (LinearLayout) bottom.findViewById(R.id.llAccountAmount);
		viewHodler.llAccountDiscrepancy.setVisibility(View.GONE);
		viewHodler.llAccountAmount.setVisibility(View.GONE);
	}

	/**
	 * Fills the reserve-offset field with a formatted amount; null is ignored. Setting the text
	 * fires that field's watcher.
	 */
	public void setBackUpMoney(Double money) {
		if (money != null) {
			viewHodler.tvCostBackUp.setText(CommonXUtil.getMoneyFormat(money));
		}
	}

	/**
	 * Validates the form and copies values into ctx.getApprovalCostParams(), toasting and
	 * returning false at the first failing check. Values written before a failure remain in the
	 * params object. Amounts equal to 0.0 and empty texts are not written at all.
	 */
	public boolean sendInit() {
		boolean result = true;
		if (StrUtil.isEmptyOrNull(viewHodler.tvCostType.getText().toString().trim())) {
			L.toastShort("请选择付款类别~");
			result = false;
		} else {
			// payType is written as it stands; the label check above only confirms that some
			// category name is shown.
			ctx.getApprovalCostParams().setPayType(payType);

			String note = viewHodler.tvCostNote.getText().toString().trim();
			if (StrUtil.notEmptyOrNull(note)) {
				ctx.getApprovalCostParams().setThingsExplain(note);
			}

			String remark = viewHodler.tvCostRemark.getText().toString().trim();
			if (StrUtil.notEmptyOrNull(remark)) {
				ctx.getApprovalCostParams().setSpecialRemark(remark);
			}

			String backUpMoneyStr = viewHodler.tvCostBackUp.getText().toString().trim();
			Double backUpMoney = 0.0;
			if (StrUtil.notEmptyOrNull(backUpMoneyStr)) {
				backUpMoney = ConvertUtil.toDouble(backUpMoneyStr);
				if (backUpMoney != 0.0) {
					ctx.getApprovalCostParams().setOffsetReserveMoney(backUpMoney);
				}
			}
			// Only the public-payment category requires payee, bank and account number; the
			// approval category skips this whole block.
			if (payType == ApprovalPayType.PUBLIC.value()) {
				String costCompany = viewHodler.tvCostPayee.getText().toString().trim();
				if (StrUtil.isEmptyOrNull(costCompany)) {
					L.toastShort("请输入收款单位~");
					return false;
				} else {
					ctx.getApprovalCostParams().setReceiveCompany(costCompany);
				}

				String openingBank = viewHodler.tvCostBank.getText().toString().trim();
				if (StrUtil.isEmptyOrNull(openingBank)) {
					L.toastShort("请输入开户行~");
					return false;
				} else {
					ctx.getApprovalCostParams().setOpeningBank(openingBank);
				}

				String bankAccount = viewHodler.tvCostNumber.getText().toString().trim();
				if (StrUtil.isEmptyOrNull(bankAccount)) {
					L.toastShort("请输入账号~");
					return false;
				} else {
					ctx.getApprovalCostParams().setBankAccount(bankAccount);
				}

				String costAmount = viewHodler.tvCostAmount.getText().toString().trim();
				Double shouldPayMoney = 0.0;
				if (StrUtil.notEmptyOrNull(costAmount)) {
					// Double.parseDouble is used here rather than ConvertUtil, so non-numeric text
					// throws NumberFormatException out of sendInit.
					shouldPayMoney = Double.parseDouble(costAmount);
					if (shouldPayMoney != 0.0) {
						ctx.getApprovalCostParams().setShouldPayMoney(shouldPayMoney);
					}
				}

				String paid = viewHodler.tvCostPaid.getText().toString().trim();
				// This local costPaid shadows the field, so submitting does not change the value
				// the watchers use.
				Double costPaid = 0.0;
				if (StrUtil.notEmptyOrNull(paid)) {
					costPaid = ConvertUtil.toDouble(paid);
					if (costPaid != 0.0) {
						ctx.getApprovalCostParams().setAlreadyPayMoney(costPaid);
					}
				}

				// Paid may not exceed should-pay. For example, should-pay 1000 with paid 1200 is
				// rejected, and an empty should-pay counts as 0, so any positive paid amount is
				// then rejected.
				if (costPaid > shouldPayMoney) {
					L.toastShort("已付金额不能大于应付总额~");
					return false;
				}

				String thisTimePaid = viewHodler.tvCostThis.getText().toString().trim();
				Double thisPaid = 0.0;
				if (StrUtil.notEmptyOrNull(thisTimePaid)) {
					thisPaid = Double.parseDouble(thisTimePaid);
					if (thisPaid != 0.0) {
						ctx.getApprovalCostParams().setThisTimePay(thisPaid);
					}
				}
			}

			// The total comes from the moneySum field, not from the sum text view.
			if (moneySum != 0.0) {
				ctx.getApprovalCostParams().setSumDetailMoney(moneySum);
			}
			String num = viewHodler.tvCostNum.getText().toString().trim();
			Integer costNum = 0;
			if (StrUtil.notEmptyOrNull(num)) {
				// Integer.parseInt throws NumberFormatException on a non-integer count.
				costNum = Integer.parseInt(num);
				if (costNum != 0) {
					ctx.getApprovalCostParams().setDetailBillCount(costNum);
				}
			}
			Double reduced = 0.0;
			String reducedStr = viewHodler.tvCostReduced.getText().toString().trim();
			if (StrUtil.notEmptyOrNull(reducedStr)) {
				reduced = ConvertUtil.toDouble(reducedStr);
				if (reduced != 0.0) {
					ctx.getApprovalCostParams().setVerifiedImbanlance(reduced);
				}
			}

			String explain = viewHodler.tvCostExplain.getText().toString().trim();
			if (StrUtil.notEmptyOrNull(explain)) {
				ctx.getApprovalCostParams().setVerifiedRemark(explain);
			}

			// Cells are checked before anything is sent; at least one valid detail is required,
			// and logistics numbers are only collected when details exist.
			if (!sendCellInit()) {
				result = false;
			} else {
				if (StrUtil.listNotNull(infoList)) {
					// The list's toString() text is what gets sent, so
					// ApprovalCostCellData.toString() defines that format; expressList is sent the
					// same way.
					ctx.getApprovalCostParams().setInfo(infoList.toString());
					getLogisticsCellData();
					if (StrUtil.listNotNull(expressList)) {
						ctx.getApprovalCostParams().setExpressDetails(expressList.toString());
					}
				} else {
					result = false;
					L.toastShort("至少含有一项明细！");
				}
			}
		}
		return result;
	}

	/**
	 * Inflates one cost-detail cell, wires its handlers, optionally fills it from cellData, and
	 * appends it to llDetails and the on-screen list. With 20 cells already present, count is 21,
	 * so the method toasts and returns before adding anything; at most 20 cells can exist.
	 */
	private void initCellView(ApprovalCostCellData cellData) {
		View cellView = LayoutInflater.from(ctx).inflate(R.layout.approval_cost_new_cell, null);
		final LinearLayout tmp = (LinearLayout) cellView.findViewById(R.id.llBase);

		TextView tvInfo = (TextView) tmp.findViewById(R.id.tvInfo);
		if (StrUtil.listNotNull(llDetails)) {
			int count = (1 + llDetails.size());
			tvInfo.setText("明细" + count);
			if (count > 20) {
				L.toastShort("明细最多20条~");
				return;
			}
		} else {
			tvInfo.setText("明细1");
		}

		// Tapping this label only toggles its text between the collapse and expand labels; nothing
		// else in the cell changes.
		final TextView tvShow = (TextView) tmp.findViewById(R.id.tvShow);
		ViewUtils.bindClickListenerOnViews(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tvShow.getText().toString().equals("收起")) {
					tvShow.setText("展开");
				} else {
					tvShow.setText("收起");
				}
			}
		}, tvShow);

		Button btnDel = (Button) tmp.findViewById(R.id.btnDel);
		// Deleting removes this cell, then rebuilds moneySum from the remaining cells. For
		// example, cells of 100, 50 and 30 minus the 50 cell give 130.00 in the should-pay and
		// total fields.
		ViewUtils.bindClickListenerOnViews(new OnClickListener() {

			@Override
			public void onClick(View v) {
				removeView(v, false);
				moneySum = 0.0;
				if (StrUtil.listNotNull(llDetails)) {
					for (LinearLayout tmp : llDetails) {
						TextView tvCostMoney = (TextView) tmp.findViewById(R.id.tvPayMoney);
						String moneyStr = tvCostMoney.getText().toString().trim();
						Double money = 0.0;
						if (StrUtil.notEmptyOrNull(moneyStr)) {
							money = ConvertUtil.toDouble(moneyStr);
							if (money != 0.0) {
								moneySum += money;
							}
						}
					}
				}
				viewHodler.tvCostAmount.setText(CommonXUtil.getMoneyFormat(moneySum));
				if (moneySum >= costPaid) {
					viewHodler.tvCostThis
							.setText(CommonXUtil.getMoneyFormat(moneySum - costPaid));
				}

				viewHodler.tvCostSum.setText(CommonXUtil.getMoneyFormat(moneySum));
			}
		}, btnDel);

		TableRow trPayType = (TableRow) tmp.findViewById(R.id.trPayType);
		final TextView tvPayType = (TextView) tmp.findViewById(R.id.tvPayType);
		ViewUtils.bindClickListenerOnViews(new OnClickListener() {

			@Override
			public void onClick(View v) {
				costClassification(tvPayType);
			}
		}, trPayType);
		// The cost-classification row is only made visible for finance users.
		if (ctx.isFinance()) {
			trPayType.setVisibility(View.VISIBLE);
		}
		CommonImageView view = (CommonImageView) tmp.findViewById(R.id.ivPayType);

		TableRow row = (TableRow) tmp.findViewById(R.id.trPayRemark);
		final TextView tvPayRemark = (TextView) tmp.findViewById(R.id.tvPayRemark);
		CommonImageView view1 = (CommonImageView) tmp.findViewById(R.id.ivPayRemark);

		TableRow row1 = (TableRow) tmp.findViewById(R.id.trPayMoney);
		final EditText tvPayMoney = (EditText) tmp.findViewById(R.id.tvPayMoney);
		CommonImageView view2 = (CommonImageView) tmp.findViewById(R.id.ivPayMoney);

		TableRow trPayFirstDep = (TableRow) tmp.findViewById(R.id.trPayFirstDep);
		final TextView tvPayFirstDep = (TextView) tmp.findViewById(R.id.tvPayFirstDep);
		ViewUtils.bindClickListenerOnViews(new OnClickListener() {

			@Override
			public void onClick(View v) {
				costList(tvPayFirstDep);
			}
		}, trPayFirstDep);
		CommonImageView view3 = (CommonImageView) tmp.findViewById(R.id.ivFirstDep);

		TableRow trPayDep = (TableRow) tmp.findViewById(R.id.trPayDep);
		final TextView tvPayDep = (TextView) tmp.findViewById(R.id.tvPayDep);
		// Opens the department picker with request code 1023 and remembers this cell's field in
		// tvDep. Because the result arrives later, tvDep is set in time for onResult.
		ViewUtils.bindClickListenerOnViews(new OnClickListener() {

			@Override
			public void onClick(View v) {
				depChoose(ctx, ctx.getSelectData(), ctx.getCoIdParam(), 1023);
				tvDep = tvPayDep;
			}
		}, trPayDep);

		TableRow trAccountDiscrepancy = (TableRow) tmp.findViewById(R.id.trAccountDiscrepancy);
		final EditText etAccountDiscrepancy = (EditText) tmp
				.findViewById(R.id.etAccountDiscrepancy);

		TableRow trAccountAmount = (TableRow) tmp.findViewById(R.id.trAccountAmount);
		final TextView tvAccountAmount = (TextView) tmp.findViewById(R.id.tvAccountAmount);

		// Each edit of the discrepancy recomputes this cell's accounted amount.
		etAccountDiscrepancy.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				accountAmountChanged(tvPayMoney, etAccountDiscrepancy, tvAccountAmount);
			}
		});

		// The per-cell discrepancy and accounted-amount rows appear only for finance users.
		if (ctx.isFinance()) {
			trAccountDiscrepancy.setVisibility(View.VISIBLE);
			trAccountAmount.setVisibility(View.VISIBLE);
		}
		CommonImageView view4 = (CommonImageView) tmp.findViewById(R.id.ivPayDep);

		TableRow row2 = (TableRow) tmp.findViewById(R.id.trPayNumber);
		final TextView tvPayNumber = (TextView) tmp.findViewById(R.id.tvPayNumber);
		CommonImageView view5 = (CommonImageView) tmp.findViewById(R.id.ivPayNumber);

		// The cell is filled before the amount watcher is attached, so pre-filled amounts do not
		// trigger a recompute over a partly built list.
		if (cellData != null) {
			if (cellData.getCostMoney() != null) {
				tvPayMoney.setText(CommonXUtil.getMoneyFormat(cellData.getCostMoney()));
			}
			// Tags hold dictionary or department ids and the text holds the display name;
			// sendCellInit reads the tags back as ids.
			if (cellData.getCostTypeDictId() != null && !"".equals(cellData.getCostTypeDictId())) {
				tvPayType.setTag(cellData.getCostTypeDictId());
				tvPayType.setText(FirstLevelDepartmentUtil.getDictValueById(cellData
						.getCostTypeDictId()));
			}
			if (StrUtil.notEmptyOrNull(cellData.getCostRemark())) {
				tvPayRemark.setText(cellData.getCostRemark());
			}

			// getFirstCostDepName carries a dictionary id here; it becomes the tag and is resolved
			// to display text through FirstLevelDepartmentUtil.
			if (cellData.getFirstCostDepName() != null && !"".equals(cellData.getFirstCostDepName())) {
				tvPayFirstDep.setTag(cellData.getFirstCostDepName());
				tvPayFirstDep.setText(FirstLevelDepartmentUtil
						.getDictValueById(cellData.getFirstCostDepName()));
			}

			if (StrUtil.notEmptyOrNull(cellData.getSecondCostDepName())) {
				tvPayDep.setTag(cellData.getSecondCostDepId());
				tvPayDep.setText(cellData.getSecondCostDepName());
			}
			if (StrUtil.notEmptyOrNull(cellData.getBeforeApplyCode())) {
				tvPayNumber.setText(cellData.getBeforeApplyCode());
			}
			if (StrUtil.notEmptyOrNull(cellData.getEntryDiscrepancy())) {
				etAccountDiscrepancy.setText(cellData.getEntryDiscrepancy());
			}

			if (StrUtil.notEmptyOrNull(cellData.getEntryPrice())) {
				tvAccountAmount.setText(cellData.getEntryPrice());
			}
		}

		// Any amount edit reformats the field, rebuilds moneySum over all cells (this one
		// included, since it is registered below), refreshes should-pay, this-time and total, and
		// recomputes the accounted amount.
		tvPayMoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				Double money = 0.0;
				String price = tvPayMoney.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(price)) {
					money = ConvertUtil.toDouble(price);
				}
				XUtil.moneyLenth(tvPayMoney, money);

				moneySum = 0.0;
				if (StrUtil.listNotNull(llDetails)) {
					for (LinearLayout tmp : llDetails) {
						TextView tvCostMoney = (TextView) tmp.findViewById(R.id.tvPayMoney);
						String moneyStr = tvCostMoney.getText().toString().trim();
						Double costMoney = 0.0;
						if (StrUtil.notEmptyOrNull(moneyStr)) {
							costMoney = ConvertUtil.toDouble(moneyStr);
							// Amounts that parse to zero are skipped, so they add nothing to the
							// total.
							if (costMoney != 0.0) {
								moneySum += costMoney;
							}
						}
					}
				}
				viewHodler.tvCostAmount.setText(CommonXUtil.getMoneyFormat(moneySum));
				if (moneySum >= costPaid) {
					viewHodler.tvCostThis
							.setText(CommonXUtil.getMoneyFormat(moneySum - costPaid));
				}

				viewHodler.tvCostSum.setText(CommonXUtil.getMoneyFormat(moneySum));
				accountAmountChanged(tvPayMoney, etAccountDiscrepancy, tvAccountAmount);
			}
		});

		// Registration comes last, so a cell rejected by the 20-cell limit is never tracked or
		// shown.
		llDetails.add(tmp);
		viewHodler.llCostCell.addView(tmp);
	}

	/**
	 * Treats empty amount or discrepancy text as "0". If the discrepancy is larger than the
	 * amount, it toasts and leaves the accounted amount unchanged. Otherwise it shows the
	 * difference via String.valueOf(double); for example, amount 100 and discrepancy 30 show
	 * "70.0".
	 */
	private void accountAmountChanged(EditText tvPayMoney,
			final EditText etAccountDiscrepancy, final TextView tvAccountAmount) {
		Double money = 0.0;
		Double differenceMoney = 0.0;
		String price = tvPayMoney.getText().toString().trim();
		String difference = etAccountDiscrepancy.getText().toString().trim();
		if ("".equals(price)) {
			price = "0";
		}
		if ("".equals(difference)) {
			difference = "0";
		}

		if (ConvertUtil.toDouble(difference) > ConvertUtil.toDouble(price)) {
			L.toastShort("不能大于费用金额");
		} else {
			if (StrUtil.notEmptyOrNull(price)) {
				money = ConvertUtil.toDouble(price);
			}

			if (StrUtil.notEmptyOrNull(difference)) {
				differenceMoney = ConvertUtil.toDouble(difference);
			}
			tvAccountAmount.setText(String.valueOf(money - differenceMoney));

		}
	}

	/**
	 * Fetches the cost classification list from the server on every tap. On success it stores the
	 * list in the static FirstLevelDepartmentUtil list and shows a dialog of dictValue names; a
	 * failed request shows nothing.
	 */
	private void costClassification(final TextView tvPayType) {
		ServiceParams params = new ServiceParams(RequestType.TRAVEL_CLASSIFICATION_LIST.order());
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx resultEx) {
				if (resultEx.isSuccess()) {
					// The click handler reads this static list at click time, so pos must still
					// index the list this dialog was built from; costList writes to the same list.
					FirstLevelDepartmentUtil.classificationDataList.clear();
					FirstLevelDepartmentUtil.classificationDataList = resultEx
							.getDataArray(ClassificationData.class);
					List<String> strings = new ArrayList<String>();
					if (FirstLevelDepartmentUtil.classificationDataList.size() > 0) {
						for (int i = 0; i < FirstLevelDepartmentUtil.classificationDataList
								.size(); i++) {
							strings.add(FirstLevelDepartmentUtil.classificationDataList.get(i)
									.getDictValue());
						}
					}
					final String[] items = strings.toArray(new String[strings.size()]);
					payTypeDialog = DialogUtil.initLongClickDialog(ctx, "费用分类", items,
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									// The tapped row's tag is its position; the name goes into the
									// text and the matching dictId goes into the tag.
									int pos = (Integer) v.getTag();
									payTypeDialog.dismiss();
									tvPayType.setText(items[pos]);
									tvPayType
											.setTag(FirstLevelDepartmentUtil.classificationDataList
													.get(pos).getDictId());
								}
							});
					payTypeDialog.show();
				}
			}
		});
	}

	/**
	 * Same flow as costClassification, but uses the COST_CLASSIFICATION_LIST request and fills the
	 * first-level department field of a cell.
	 */
	private void costList(final TextView tvPayFirstDep) {
		ServiceParams params = new ServiceParams(RequestType.COST_CLASSIFICATION_LIST.order());
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx resultEx) {
				if (resultEx.isSuccess()) {
					FirstLevelDepartmentUtil.classificationDataList.clear();
					FirstLevelDepartmentUtil.classificationDataList = resultEx
							.getDataArray(ClassificationData.class);
					List<String> strings = new ArrayList<String>();
					if (FirstLevelDepartmentUtil.classificationDataList.size() > 0) {
						for (int i = 0; i < FirstLevelDepartmentUtil.classificationDataList
								.size(); i++) {
							strings.add(FirstLevelDepartmentUtil.classificationDataList.get(i)
									.getDictValue());
						}
					}
					final String[] items = strings.toArray(new String[strings.size()]);
					firstDepDialog = DialogUtil.initLongClickDialog(ctx, "费用一级部门", items,
							new OnClickListener() {

								@Override
								public void onClick(View v) {
									int pos = (Integer) v.getTag();
									firstDepDialog.dismiss();
									tvPayFirstDep.setText(items[pos]);
									tvPayFirstDep
											.setTag(FirstLevelDepartmentUtil.classificationDataList
													.get(pos).getDictId());
								}
							});
					firstDepDialog.show();
				}
			}
		});
	}

	/**
	 * Configures the shared contact intent data for picking exactly one department of company
	 * coId, with a fixed title and no clickable items. It then starts the contact chooser with
	 * request code re.
	 */
	public static void depChoose(SharedDetailTitleActivity ctx, ContactIntentData intentData,
			String coId, int re) {
		intentData.setAtTitle("选择费用二级部门");
		intentData.setSelCoId(coId);
		intentData.setClickable(false);
		intentData.setOnlyDep(true);
		intentData.setDepRadio(true);
		ContactUtil.chooseOthers(ctx, intentData, re, true);
	}

	/**
	 * Applies a department pick to the given field. The selected id string becomes the tag, and
	 * the name is read from the local DepartmentData table for that id and the current company. If
	 * no row or name is found, the old text stays, even though the tag has already changed.
	 */
	public void onResult(TextView tvPayDep) {

		String scDpIds = ctx.getSelectData().getParamDepIdStr();
		// The shared contact selection held by ContactApplicationLogic is cleared once this pick
		// has been read.
		ContactApplicationLogic.getInstance().setmAtData(null);
		if (StrUtil.notEmptyOrNull(scDpIds)) {
			tvPayDep.setTag(scDpIds);

			DepartmentData departmentData = ctx.getDbUtil().findByWhere(DepartmentData.class,
					"departmentId ='" + scDpIds + "'" + " and coId ='" + ctx.getCoIdParam() + "'");
			if (departmentData != null && StrUtil.notEmptyOrNull(departmentData.getDepartmentName())) {
				tvPayDep.setText(departmentData.getDepartmentName());
			}
		}
	}

	/**
	 * Builds infoList from every detail cell in order. The first cell missing an amount, a
	 * first-level department or a second-level department returns false with a toast. A zero
	 * amount is accepted but leaves costMoney unset. A discrepancy larger than the amount is
	 * rejected; for example, amount 100 with discrepancy 150 fails.
	 */
	private boolean sendCellInit() {
		boolean result = true;
		if (StrUtil.listNotNull(llDetails)) {
			infoList = new ArrayList<ApprovalCostCellData>();
			for (int i = 0; i < llDetails.size(); i++) {
				LinearLayout tmp = llDetails.get(i);

				TextView tvPayType = (TextView) tmp.findViewById(R.id.tvPayType);
				TextView tvPayRemark = (TextView) tmp.findViewById(R.id.tvPayRemark);
				TextView tvPayMoney = (TextView) tmp.findViewById(R.id.tvPayMoney);
				TextView tvPayFirstDep = (TextView) tmp.findViewById(R.id.tvPayFirstDep);
				TextView tvPayDep = (TextView) tmp.findViewById(R.id.tvPayDep);
				TextView tvPayNumber = (TextView) tmp.findViewById(R.id.tvPayNumber);
				EditText etAccountDiscrepancy = (EditText) tmp
						.findViewById(R.id.etAccountDiscrepancy);
				TextView tvAccountAmount = (TextView) tmp.findViewById(R.id.tvAccountAmount);

				ApprovalCostCellData cellData = new ApprovalCostCellData();

				// The tags read here were set either from stored data or by the dialogs and the
				// department picker; text alone is not enough.
				String type = (String) tvPayType.getTag();
				if (type != null && !"".equals(type)) {
					cellData.setCostTypeDictId(type);
				}
				String remark = tvPayRemark.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(remark)) {
					cellData.setCostRemark(remark);
				}
				String money = tvPayMoney.getText().toString().trim();
				Double payMoney = 0.0;
				if (StrUtil.notEmptyOrNull(money)) {
					payMoney = ConvertUtil.toDouble(money);
					if (payMoney != 0.0) {
						cellData.setCostMoney(payMoney);
					}
				} else {
					L.toastShort("请输入费用金额~");
					result = false;
					return result;
				}

				String firstId = (String) tvPayFirstDep.getTag();
				if (firstId == null || "".equals(firstId)) {
					L.toastShort("请选择费用一级部门~");
					result = false;
					return result;
				} else {
					cellData.setFirstCostDepName(firstId);
				}

				String secondId = (String) tvPayDep.getTag();
				if (StrUtil.notEmptyOrNull(secondId)) {
					cellData.setSecondCostDepId(secondId);
				} else {
					L.toastShort("请选择费用二级部门~");
					result = false;
					return result;
				}

				String depName = tvPayDep.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(depName)) {
					cellData.setSecondCostDepName(depName);
				}
				String code = tvPayNumber.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(code)) {
					cellData.setBeforeApplyCode(code);
				}

				String entryDiscrepancy = etAccountDiscrepancy.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(entryDiscrepancy)) {
					cellData.setEntryDiscrepancy(entryDiscrepancy);
				}

				String entryPrice = tvAccountAmount.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(entryPrice)) {
					cellData.setEntryPrice(entryPrice);
				}

				// Empty texts become "0" only for the comparison below; cellData has already been
				// filled.
				if ("".equals(money)) {
					money = "0";
				}
				if ("".equals(entryDiscrepancy)) {
					entryDiscrepancy = "0";
				}

				if (ConvertUtil.toDouble(entryDiscrepancy) > ConvertUtil.toDouble(money)) {
					L.toastShort("入账差异不能大于费用金额");
					result = false;
					return result;
				}

				// A cell is added only after every check has passed, so on failure infoList holds
				// just the earlier valid cells.
				infoList.add(cellData);
			}
		}
		return result;
	}

	/**
	 * Creates one express entry per logistics cell, including empty ones. An empty number yields
	 * an entry with neither a code nor a source type.
	 */
	private void getLogisticsCellData() {

		if (StrUtil.listNotNull(llCells)) {
			expressList = new ArrayList<ApprovalExpressCellData>();
			for (int i = 0; i < llCells.size(); i++) {
				LinearLayout tmp = llCells.get(i);

				TextView tvLogistics = (TextView) tmp.findViewById(R.id.tvLogistics);
				ApprovalExpressCellData cellData = new ApprovalExpressCellData();

				String expressCode = tvLogistics.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(expressCode)) {
					cellData.setExpressCode(expressCode);
					cellData.setSourceType(ApprovalTypeEnum.COST.value());
				}
				expressList.add(cellData);
			}
		}
	}

	/**
	 * 初始化物流单号
	 * 
	 * @param cellData
	 */
	private void initLogisticsView(ApprovalExpressCellData cellData) {
		View cellView = LayoutInflater.from(ctx).inflate(R.layout.approval_logistics_new_cell,
				null);
		final LinearLayout tmp = (LinearLayout) cellView.findViewById(R.id.llBase);

		TextView tvInfo = (TextView) tmp.findViewById(R.id.tvInfo);
		TextView tvTitle = (TextView) tmp.findViewById(R.id.tvTitle);
		if (StrUtil.listNotNull(llCells)) {
			int count = (1 + llCells.size());
			tvInfo.setText("明细" + count);
			tvTitle.setText("物流单号" + count);
			if (count > 20) {
				L.toastShort("明细最多20条~");
				return;
			}
		} else {
			tvInfo.setText("明细1");
			tvTitle.setText("物流单号1");
		}

		Button btnDel = (Button) tmp.findViewById(R.id.btnDel);
		ViewUtils.bindClickListenerOnViews(new OnClickListener() {

			@Override
			public void onClick(View v) {
				removeLogisticsView(v);
			}
		}, btnDel);

		TableRow row = (TableRow) tmp.findViewById(R.id.trLogistics);
		TextView tvLogistics = (TextView) tmp.findViewById(R.id.tvLogistics);
		CommonImageView view = (CommonImageView) tmp.findViewById(R.id.ivLogistics);

		if (cellData != null) {
			if (StrUtil.notEmptyOrNull(cellData.getExpressCode())) {
				tvLogistics.setText(cellData.getExpressCode());
			}
		}

		llCells.add(tmp);
		llCell.addView(tmp);
	}

	/**
	 * Removes the detail cell whose delete button is v and stops at the first match. With all set,
	 * it also removes cells whose button does not match as the loop reaches them.
	 */
	private void removeView(View v, boolean all) {
		if (StrUtil.listNotNull(llDetails)) {
			for (int i = 0; i < llDetails.size(); i++) {
				LinearLayout tmp = llDetails.get(i);
				Button btnDel = (Button) tmp.findViewById(R.id.btnDel);

				if (v != null && btnDel != null && btnDel == v) {
					llDetails.remove(i);
					viewHodler.llCostCell.removeView(tmp);
					break;
				} else if (all && btnDel != null) {
					llDetails.remove(i);
					viewHodler.llCostCell.removeView(tmp);
				}
			}
		}
	}

	/**
	 * Removes the logistics cell whose delete button is v; remaining cells keep the numbers they
	 * were created with.
	 */
	private void removeLogisticsView(View v) {
		if (StrUtil.listNotNull(llCells)) {
			for (int i = 0; i < llCells.size(); i++) {
				LinearLayout tmp = llCells.get(i);
				Button btnDel = (Button) tmp.findViewById(R.id.btnDel);

				if (v != null && btnDel != null && btnDel == v) {
					llCells.remove(i);
					llCell.removeView(tmp);
					break;
				}
			}
		}
	}

	/**
	 * Plain holder for views of the three inflated sections; initView and hide assign its fields,
	 * and the other methods read them.
	 */
	public static class ViewHodler {
		public LinearLayout llApplyNoteDetails;
		public TableRow trFile;
		public TextView tvApplyNoteDetail;
		public TextView tvCostType;
		public LinearLayout llCostType;
		public TextView tvCostNote;
		public LinearLayout llCostNote;
		public CommonImageView ivCostType;
		public TextView tvCostRemark;
		public LinearLayout llCostRemark;
		public LinearLayout llPic;
		public TextView tvReportTitle, tvPayeeTitle, tvPayTitle, tvBankTitle;
		public TextView tvAccountTitle, tvShouldPayTitle, tvThisTimeTitle;
		public TextView tvSumTitle, tvNumTitle;
		public TextView tvCostReport;
		public LinearLayout llCostReport;
		public CommonImageView ivCostReport;
		public TextView tvCostBackUp;
		public LinearLayout llCostBackUp;
		public CommonImageView ivCostBackUp;
		public TextView tvCostPay;
		public LinearLayout llCostPay;
		public CommonImageView ivCostPay;

		public TextView tvCostPayee;
		public LinearLayout llCostPayee;
		public CommonImageView ivCostPayee;
		public TextView tvCostBank;
		public LinearLayout llCostBank;
		public CommonImageView ivCostBank;
		public TextView tvCostNumber;
		public LinearLayout llCostNumber;
		public CommonImageView ivCostNumber;
		public TextView tvCostAmount;
		public LinearLayout llCostAmount;
		public CommonImageView ivCostAmount;
		public TextView tvCostPaid;
		public LinearLayout llCostPaid;
		public CommonImageView ivCostPaid;
		public TextView tvCostThis;
		public LinearLayout llCostThis;
		public CommonImageView ivCostThis;
		public TextView div;
		public LinearLayout llCostCell;
		public Button btnAddCost;

		public TextView tvCostSum;
		public LinearLayout llCostSum;
		public CommonImageView ivCostSum;
		public TextView tvCostReduced;
		public LinearLayout llCostReduced;
		public CommonImageView ivCostReduced;
		public TextView tvCostNum;
		public LinearLayout llCostNum;
		public CommonImageView ivCostNum;
		public TextView tvCostExplain;
		public LinearLayout llCostExplain;

		public LinearLayout llAccountDiscrepancy;
		public LinearLayout llAccountAmount;
		public LinearLayout llPublic;
		public LinearLayout llApproval;
	}
}
