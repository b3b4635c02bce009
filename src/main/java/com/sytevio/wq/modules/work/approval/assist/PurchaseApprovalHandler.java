/*
 * Builds and drives the purchase-approval form inside ApprovalNewActivity: initView inflates a top
 * and a middle layout into the activity's content area, wires chooser dialogs, a date picker and
 * money watchers, and either fills the fields from an existing ApprovalPurchaseData or starts with
 * one empty detail row. Selections are kept twice: as display text in the views held by
 * ViewHodler, and as numeric codes in fields such as buyType, payType, deadlineType and
 * paymentType. Detail rows live in llDetails, and moneySum is recomputed from their quantity, unit
 * price and amount fields whenever a quantity, a price or a row changes. onResult takes the
 * department picked in the chooser started here, and sendInit validates the form and copies it
 * into the activity's purchase params, using sendCellInit to turn rows into
 * ApprovalPurchaseCellData. initView must run before onResult or sendInit, because both read views
 * that only initView looks up.
 */
package com.sytevio.wq.modules.work.approval.assist;

import android.app.Dialog;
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
import cn.dorbetec.contactmodule.contact.data.DepartmentData;

import com.alibaba.fastjson.JSON;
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
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.picture.PictureGridView;
import com.sytevio.wq.modules.work.approval.ApprovalNewActivity;
import com.sytevio.wq.modules.work.approval.approvalUtil.FirstLevelDepartmentUtil;
import com.sytevio.wq.modules.work.approval.data.ApprovalPurchaseCellData;
import com.sytevio.wq.modules.work.approval.data.ApprovalPurchaseData;
import com.sytevio.wq.modules.work.approval.data.ApprovalPurchaseData.BuyType;
import com.sytevio.wq.modules.work.approval.data.ApprovalPurchaseData.DeadlineType;
import com.sytevio.wq.modules.work.approval.data.ApprovalPurchaseData.PayType;
import com.sytevio.wq.modules.work.approval.data.ApprovalPurchaseData.PaymentType;
import com.sytevio.wq.modules.work.approval.data.ClassificationData;
import com.sytevio.wq.modules.work.monitor.util.ConvertUtil;

import java.util.ArrayList;
import java.util.List;

public class PurchaseApprovalHandler {

	/**
	 * Holds every form view found in initView; the watchers, dialogs and sendInit all read and
	 * write through it, so it stays empty until initView has run.
	 */
	private ViewHodler viewHodler = new ViewHodler();

	private ApprovalNewActivity ctx;
	private LinearLayout llFile;
	private LinearLayout llPic;
	/**
	 * Settlement date in epoch milliseconds, set by the date dialog or from
	 * approvalData.getAccountDate; sendInit sends it only when the date label is not blank.
	 */
	private Long time;// 结算日期

	// 采购类别
	private int buyType = BuyType.MATERIAL.value();
	/**
	 * Kept in a field so the item listener created inside the chooser can dismiss it; the chosen
	 * code lands in buyType as the list position plus one.
	 */
	private Dialog buyTypeDialog;

	// 需求事业部
	private String demandDepCode;
	/**
	 * Chooser for the demand division, rebuilt from the server list on each open by demandList;
	 * demandDepCode above holds the dictId of the chosen entry.
	 */
	private Dialog demandDialog;

	// 付款类别
	private int payType = PayType.FULL.value();
	/**
	 * Same pattern as the purchase-type chooser: payType receives position plus one, so choosing
	 * the third of the five items stores 3.
	 */
	private Dialog payTypeDialog;
	// 期限类别
	private int deadlineType = DeadlineType.COMMONLY.value();
	/**
	 * Chooser for the deadline kind; deadlineType receives position plus one, so the second item
	 * stores 2.
	 */
	private Dialog deadlineDialog;

	// 结算方式
	private Integer paymentType = 0;
	/**
	 * Chooser for the settlement kind; paymentType starts at 0, which stays unset until the user
	 * picks an item or approvalData supplies getPayAccount.
	 */
	private Dialog paymentTypeDialog;

	// 采购明细合计
	private Double moneySum = 0d;

	/**
	 * Detail-row layouts in the order they were added; numbering, the 20-row limit, every total
	 * and sendCellInit all iterate this list, so each row must be both here and inside
	 * llPurchasingCell.
	 */
	private ArrayList<LinearLayout> llDetails;
	/**
	 * Rebuilt from scratch by each sendCellInit call and then passed on by sendInit; it never
	 * holds rows from earlier attempts.
	 */
	private List<ApprovalPurchaseCellData> cellDataList;
	/**
	 * When non-null the form is in edit mode and initView prefills from it; when null initView
	 * adds one blank detail row.
	 */
	private ApprovalPurchaseData approvalData;

	/**
	 * Only stores references and makes the two empty lists; no view work happens until initView.
	 */
	public PurchaseApprovalHandler(ApprovalNewActivity ctx, ApprovalPurchaseData approvalData) {
		this.ctx = ctx;
		this.approvalData = approvalData;
		this.cellDataList = new ArrayList<ApprovalPurchaseCellData>();
		this.llDetails = new ArrayList<LinearLayout>();
	}

	/**
	 * Called after the department chooser started from the demand-sector row returns; it reads the
	 * selected department id string from the activity's selection data.
	 */
	public void onResult() {
		// Read before the shared selection data is reset below, so the id is not lost.
		String scDpIds = this.ctx.getSelectData().getParamDepIdStr();
		// 重置mAtData里内容
		ContactApplicationLogic.getInstance().setmAtData(null);
		// An empty selection leaves the sector label and its tag as they were.
		if (StrUtil.notEmptyOrNull(scDpIds)) {
			// The raw id string goes into the tag while the visible text becomes the department
			// name, so the two can differ when no name is found.
			viewHodler.tvDemandSector.setTag(scDpIds);
			// Looks up the department in the local database by id and the activity's company id;
			// if nothing matches, only the tag is updated.
			DepartmentData departmentData = ctx.getDbUtil().findByWhere(DepartmentData.class,
					"departmentId ='" + scDpIds + "' and coId ='" + ctx.getCoIdParam() + "'");
			if (departmentData != null && StrUtil.notEmptyOrNull(departmentData.getDepartmentName())) {
				viewHodler.tvDemandSector.setText(departmentData.getDepartmentName());
			}
		}

	}

	/**
	 * Builds the whole form in a fixed order: attachment and picture areas, the top layout, the
	 * middle layout, then prefill or a first blank row. Each click listener is bound right after
	 * the views it touches are looked up.
	 */
	public void initView() {

		llFile = (LinearLayout) this.ctx.findViewById(R.id.llFile);
		// The file area is hidden by default in the shared layout and shown for purchase forms.
		llFile.setVisibility(View.VISIBLE);

		llPic = (LinearLayout) this.ctx.findViewById(R.id.llPic);
		// The picture grid gets the inverse of modify mode as its flag, so the same handler serves
		// create and modify screens; single-add mode is set before the grid is attached.
		this.ctx.setPictrueView(new PictureGridView(this.ctx, !this.ctx.isModifyMode()));
		this.ctx.getPictrueView().setSingleAdd(true);
		llPic.addView(ctx.getPictrueView());

		// Inflated with no parent and then appended, so the views are added to the activity's
		// content container after anything already in it.
		LinearLayout top = (LinearLayout) this.ctx.getInflater().inflate(R.layout.view_reused_purchasing_top, null);
		this.ctx.getLlContent().addView(top);

		this.viewHodler.llPurchasingType = (LinearLayout) top.findViewById(R.id.llPurchasingType);
		this.viewHodler.tvPurchasingTypeTitle = (TextView) top.findViewById(R.id.tvPurchasingTypeTitle);
		this.viewHodler.tvPurchasingType = (TextView) top.findViewById(R.id.tvPurchasingType);
		// Shows the default purchase type before any prefill, which is why sendInit's first check
		// passes unless the label is cleared.
		this.viewHodler.tvPurchasingType.setText(BuyType.valueOf(buyType).strName());
		ViewUtils.bindClickListenerOnViews(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The item order here sets the codes: MATERIAL is position 0 and so code 1,
					// ASSETS is code 2.
					final String[] items = { BuyType.MATERIAL.strName(), BuyType.ASSETS.strName() };
					buyTypeDialog = DialogUtil.initLongClickDialog(ctx, "选择采购类别", items,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The chooser's row view carries its index as a tag on the
									// title text view; a tag that is not an Integer would throw
									// here and stop the selection.
									TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
									buyTypeDialog.dismiss();
									int pos = (Integer) textView.getTag();
									// Stores the position plus one; reloading later goes through
									// BuyType.valueOf, so this list order must match that
									// numbering.
									buyType = pos + 1;
									viewHodler.tvPurchasingType.setText(items[pos]);
								}
							});
					buyTypeDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}, this.viewHodler.llPurchasingType);
		this.viewHodler.ivPurchasingType = (CommonImageView) top.findViewById(R.id.ivPurchasingType);
		this.viewHodler.llDemandType = (LinearLayout) top.findViewById(R.id.llDemandType);
		this.viewHodler.tvDemandType = (TextView) top.findViewById(R.id.tvDemandType);
		ViewUtils.bindClickListenerOnViews(new OnClickListener() {

			@Override
			public void onClick(View v) {
				demandList();
			}
		}, this.viewHodler.llDemandType);

		this.viewHodler.llDemandSector = (LinearLayout) top.findViewById(R.id.llDemandSector);
		this.viewHodler.tvDemandSector = (TextView) top.findViewById(R.id.tvDemandSector);
		ViewUtils.bindClickListenerOnViews(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the shared department picker with request code 1023; its result comes back
				// through onResult.
				TeamBuildingApprovalHandler.depChoose(ctx, "选择需求部门", ctx.getSelectData(),
						ctx.getCoIdParam(), 1023);
			}
		}, viewHodler.llDemandSector);

		this.viewHodler.llArrival = (LinearLayout) top.findViewById(R.id.llArrival);
		this.viewHodler.etArrival = (TextView) top.findViewById(R.id.etArrival);

		this.viewHodler.llPurchasingRemark = (LinearLayout) top.findViewById(R.id.llPurchasingRemark);
		this.viewHodler.tvPurchasingRemarkTitle = (TextView) top.findViewById(R.id.tvPurchasingRemarkTitle);
		this.viewHodler.tvPurchasingRemark = (TextView) top.findViewById(R.id.tvPurchasingRemark);
		this.viewHodler.llPayment = (LinearLayout) top.findViewById(R.id.llPayment);
		this.viewHodler.tvPayment = (TextView) top.findViewById(R.id.tvPayment);
		this.viewHodler.ivPayment = (CommonImageView) top.findViewById(R.id.ivPayment);

		ViewUtils.bindClickListenerOnViews(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Paid maps to code 1 and return to code 2 after the plus-one step below.
					final String[] items = { PaymentType.PAID.strName(), PaymentType.RETURN.strName() };
					paymentTypeDialog = DialogUtil.initLongClickDialog(ctx, "选择结算类别", items, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
							paymentTypeDialog.dismiss();
							int pos = (Integer) textView.getTag();
							paymentType = pos + 1;
							viewHodler.tvPayment.setText(items[pos]);
						}
					});
					paymentTypeDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, this.viewHodler.llPayment);

		this.viewHodler.llPaymentTime = (LinearLayout) top.findViewById(R.id.llPaymentTime);
		this.viewHodler.tvPaymentTime = (TextView) top.findViewById(R.id.tvPaymentTime);
		this.viewHodler.ivPaymentTime = (CommonImageView) top.findViewById(R.id.ivPaymentTime);
		ViewUtils.bindClickListenerOnViews(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker always opens at the current time, not at a date chosen before.
				SharedDateDialog eDateDialog = new SharedDateDialog(ctx, false, System.currentTimeMillis(), "选择时间",
						new SharedDateDialog.onDateChangedListener() {

							@Override
							public void dateChanged(Long date) {
								// Keeps the raw milliseconds for sending and shows only the
								// year-month-day form.
								time = date;
								String strTime = TimeUtils.getDateYMDFromLong(date);
								viewHodler.tvPaymentTime.setText(strTime);
							}
						});
				eDateDialog.show();
			}
		}, this.viewHodler.llPaymentTime);

		this.viewHodler.llPurchasingContractNO = (LinearLayout) top.findViewById(R.id.llPurchasingContractNO);
		this.viewHodler.tvPurchasingContractNO = (TextView) top.findViewById(R.id.tvPurchasingContractNO);
		this.viewHodler.ivPurchasingContractNO = (CommonImageView) top.findViewById(R.id.ivPurchasingContractNO);

		this.viewHodler.llPurchasingContractAmount = (LinearLayout) top.findViewById(R.id.llPurchasingContractAmount);
		this.viewHodler.tvPurchasingContractAmount = (TextView) top.findViewById(R.id.tvPurchasingContractAmount);

		// Blank or whitespace-only text counts as 0 before the value and the field are handed to
		// XUtil.moneyLenth.
		this.viewHodler.tvPurchasingContractAmount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				Double money = 0d;
				String price = viewHodler.tvPurchasingContractAmount.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(price)) {
					money = ConvertUtil.toDouble(price);
				}
				XUtil.moneyLenth(viewHodler.tvPurchasingContractAmount, money);

			}
		});

		this.viewHodler.ivPurchasingContractAmount = (CommonImageView) top.findViewById(R.id.ivPurchasingContractAmount);
		this.viewHodler.llPurchasingPayWay = (LinearLayout) top.findViewById(R.id.llPurchasingPayWay);
		this.viewHodler.tvPurchasingPayWay = (TextView) top.findViewById(R.id.tvPurchasingPayWay);
		this.viewHodler.ivPurchasingPayWay = (CommonImageView) top.findViewById(R.id.ivPurchasingPayWay);

		this.viewHodler.llPurchasingInvoiceNumber = (LinearLayout) top.findViewById(R.id.llPurchasingInvoiceNumber);
		this.viewHodler.tvPurchasingInvoiceNumber = (TextView) top.findViewById(R.id.tvPurchasingInvoiceNumber);
		this.viewHodler.ivPurchasingInvoiceNumber = (CommonImageView) top.findViewById(R.id.ivPurchasingInvoiceNumber);

		this.viewHodler.llPurchasingWarehouseNumber = (LinearLayout) top.findViewById(R.id.llPurchasingWarehouseNumber);
		this.viewHodler.tvPurchasingWarehouseNumber = (TextView) top.findViewById(R.id.tvPurchasingWarehouseNumber);
		this.viewHodler.ivPurchasingWarehouseNumber = (CommonImageView) top
				.findViewById(R.id.ivPurchasingWarehouseNumber);

		LinearLayout middle = (LinearLayout) this.ctx.getInflater().inflate(R.layout.view_reused_purchasing_middle, null);
		this.ctx.getLlContent().addView(middle);

		// 付款类别
		this.viewHodler.llPurchasingPayType = (LinearLayout) middle.findViewById(R.id.llPurchasingPayType);
		this.viewHodler.tvPayTypeTitle = (TextView) middle.findViewById(R.id.tvPayTypeTitle);
		this.viewHodler.tvPurchasingPayType = (TextView) middle.findViewById(R.id.tvPurchasingPayType);
		// Shows the default pay type so the required-field check in sendInit passes without a
		// choice.
		this.viewHodler.tvPurchasingPayType.setText(PayType.valueOf(payType).strName());
		ViewUtils.bindClickListenerOnViews(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Five items in order FULL, IMPREST, PAYMENT, WARRANTY, MONTHLY, giving codes
					// 1 to 5.
					final String[] items = { PayType.FULL.strName(), PayType.IMPREST.strName(),
							PayType.PAYMENT.strName(), PayType.WARRANTY.strName(), PayType.MONTHLY.strName() };
					payTypeDialog = DialogUtil.initLongClickDialog(ctx, "选择付款类别", items,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
									payTypeDialog.dismiss();
									int pos = (Integer) textView.getTag();
									payType = pos + 1;
									viewHodler.tvPurchasingPayType.setText(items[pos]);
								}
							});
					payTypeDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, this.viewHodler.llPurchasingPayType);
		this.viewHodler.ivPurchasingPayType = (CommonImageView) middle.findViewById(R.id.ivPurchasingPayType);

		this.viewHodler.llPurchasingPaid = (LinearLayout) middle.findViewById(R.id.llPurchasingPaid);
		this.viewHodler.tvPurchasingPaid = (TextView) middle.findViewById(R.id.tvPurchasingPaid);

		// Same handling as the contract amount: blank text becomes 0 before XUtil.moneyLenth sees
		// it.
		this.viewHodler.tvPurchasingPaid.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				Double money = 0d;
				String price = viewHodler.tvPurchasingPaid.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(price)) {
					money = ConvertUtil.toDouble(price);
				}
				XUtil.moneyLenth(viewHodler.tvPurchasingPaid, money);
			}
		});

		this.viewHodler.ivPurchasingPaid = (CommonImageView) middle.findViewById(R.id.ivPurchasingPaid);
		this.viewHodler.llPurchasingPay = (LinearLayout) middle.findViewById(R.id.llPurchasingPay);
		this.viewHodler.tvPurchasingPayTitle = (TextView) middle.findViewById(R.id.tvPurchasingPayTitle);

		// Only this money field is an EditText and uses MoneyTextWatcher rather than a plain
		// TextWatcher.
		this.viewHodler.tvPurchasingPay = (EditText) middle.findViewById(R.id.tvPurchasingPay);
		this.viewHodler.llPurchasingDeadline = (LinearLayout) middle.findViewById(R.id.llPurchasingDeadline);
		this.viewHodler.tvPurchasingDeadline = (TextView) middle.findViewById(R.id.tvPurchasingDeadline);
		this.viewHodler.tvPurchasingDeadline.setText(DeadlineType.valueOf(deadlineType).strName());

		// The empty beforeTextChanged and onTextChanged bodies replace the base class versions, so
		// only the base afterTextChanged still runs.
		this.viewHodler.tvPurchasingPay.addTextChangedListener(new MoneyTextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				super.afterTextChanged(s);

			}
		});

		ViewUtils.bindClickListenerOnViews(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// COMMONLY becomes code 1 and URGENT code 2.
					final String[] items = { DeadlineType.COMMONLY.strName(), DeadlineType.URGENT.strName() };
					deadlineDialog = DialogUtil.initLongClickDialog(ctx, "选择期限类型", items, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
							deadlineDialog.dismiss();
							int pos = (Integer) textView.getTag();
							deadlineType = pos + 1;
							viewHodler.tvPurchasingDeadline.setText(items[pos]);
						}
					});
					deadlineDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, this.viewHodler.llPurchasingDeadline);
		this.viewHodler.ivPurchasingDeadline = (CommonImageView) middle.findViewById(R.id.ivPurchasingDeadline);

		this.viewHodler.llPurchasingPayee = (LinearLayout) middle.findViewById(R.id.llPurchasingPayee);
		this.viewHodler.tvPayeeTitle = (TextView) middle.findViewById(R.id.tvPayeeTitle);
		this.viewHodler.tvPurchasingPayee = (TextView) middle.findViewById(R.id.tvPurchasingPayee);
		this.viewHodler.ivPurchasingPayee = (CommonImageView) middle.findViewById(R.id.ivPurchasingPayee);

		this.viewHodler.llPurchasingBank = (LinearLayout) middle.findViewById(R.id.llPurchasingBank);
		this.viewHodler.tvBankTitle = (TextView) middle.findViewById(R.id.tvBankTitle);
		this.viewHodler.tvPurchasingBank = (TextView) middle.findViewById(R.id.tvPurchasingBank);
		this.viewHodler.ivPurchasingBank = (CommonImageView) middle.findViewById(R.id.ivPurchasingBank);

		this.viewHodler.llPurchasingAccount = (LinearLayout) middle.findViewById(R.id.llPurchasingAccount);
		this.viewHodler.tvAccountTitle = (TextView) middle.findViewById(R.id.tvAccountTitle);
		this.viewHodler.tvPurchasingAccount = (TextView) middle.findViewById(R.id.tvPurchasingAccount);
		this.viewHodler.ivPurchasingAccount = (CommonImageView) middle.findViewById(R.id.ivPurchasingAccount);

		// 采购明细
		this.viewHodler.llPurchasingSum = (LinearLayout) middle.findViewById(R.id.llPurchasingSum);
		this.viewHodler.tvPurchasingSum = (TextView) middle.findViewById(R.id.tvPurchasingSum);

		this.viewHodler.llPurchasingCell = (LinearLayout) middle.findViewById(R.id.llPurchasingCell);
		this.viewHodler.btnAddPurchasing = (Button) middle.findViewById(R.id.btnAddPurchasing);

		// Each tap appends one blank detail row, subject to the 20-row limit in initCellView.
		ViewUtils.bindClickListenerOnViews(new OnClickListener() {

			@Override
			public void onClick(View v) {
				initCellView(null);
			}
		}, this.viewHodler.btnAddPurchasing);

		// Edit-mode prefill: each value is copied only when present, so absent values keep the
		// defaults shown above.
		if (approvalData != null) {
			// Both the code field and the label change together, keeping sendInit's code
			// consistent with what is displayed.
			if (approvalData.getBuyGoodsType() != null) {
				buyType = approvalData.getBuyGoodsType();
				this.viewHodler.tvPurchasingType.setText(BuyType.valueOf(approvalData.getBuyGoodsType()).strName());
			}
			// The stored code is turned back into display text through FirstLevelDepartmentUtil;
			// the label's tag is not set on this path, only demandDepCode.
			if (approvalData.getDemandDepCode() != null && !"".equals(approvalData.getDemandDepCode())) {
				demandDepCode = approvalData.getDemandDepCode();

				this.viewHodler.tvDemandType.setText(FirstLevelDepartmentUtil.getDictValueById(approvalData
						.getDemandDepCode()));
			}
			if (StrUtil.notEmptyOrNull(approvalData.getDemandDepartment())) {
				this.viewHodler.tvDemandSector.setText(approvalData.getDemandDepartment());
			}

			if (StrUtil.notEmptyOrNull(approvalData.getBuyRemark())) {
				this.viewHodler.tvPurchasingRemark.setText(approvalData.getBuyRemark());
			}

			// Restores the settlement code; without a stored value paymentType stays 0 and the
			// label stays blank.
			if (approvalData.getPayAccount() != null) {
				paymentType = approvalData.getPayAccount();
				this.viewHodler.tvPayment.setText(PaymentType.valueOf(approvalData.getPayAccount()).strName());
			}
			// Restoring time here is what lets sendInit resend the date without the user reopening
			// the picker.
			if (approvalData.getAccountDate() != null) {
				time = approvalData.getAccountDate();
				this.viewHodler.tvPaymentTime.setText(TimeUtils.getDateYMDFromLong(approvalData.getAccountDate()));
			}
			if (StrUtil.notEmptyOrNull(approvalData.getContractCode())) {
				this.viewHodler.tvPurchasingContractNO.setText(approvalData.getContractCode());
			}
			// Setting this text fires the contract-amount watcher registered above.
			if (StrUtil.notEmptyOrNull(approvalData.getContractTotalMoney())) {
				this.viewHodler.tvPurchasingContractAmount.setText(approvalData.getContractTotalMoney());
			}

			if (StrUtil.notEmptyOrNull(approvalData.getSuppiesPayType())) {
				this.viewHodler.tvPurchasingPayWay.setText(approvalData.getSuppiesPayType());
			}

			if (StrUtil.notEmptyOrNull(approvalData.getInvoiceCode())) {
				this.viewHodler.tvPurchasingInvoiceNumber.setText(approvalData.getInvoiceCode());
			}
			if (StrUtil.notEmptyOrNull(approvalData.getInEntrepotCode())) {
				this.viewHodler.tvPurchasingWarehouseNumber.setText(approvalData.getInEntrepotCode());
			}
			if (StrUtil.notEmptyOrNull(approvalData.getArriveCheck())) {
				this.viewHodler.etArrival.setText(approvalData.getArriveCheck());
			}

			if (approvalData.getPayCategory() != null) {
				payType = approvalData.getPayCategory();
				this.viewHodler.tvPurchasingPayType.setText(PayType.valueOf(approvalData.getPayCategory()).strName());
			}

			// Setting these texts fires their money watchers just as typing would.
			if (StrUtil.notEmptyOrNull(approvalData.getAlreadyPayMoney())) {
				this.viewHodler.tvPurchasingPaid.setText(approvalData.getAlreadyPayMoney());
			}
			if (StrUtil.notEmptyOrNull(approvalData.getPayMoney())) {
				this.viewHodler.tvPurchasingPay.setText(approvalData.getPayMoney());
			}
			if (approvalData.getPayExpires() != null) {
				deadlineType = approvalData.getPayExpires();
				this.viewHodler.tvPurchasingDeadline.setText(DeadlineType.valueOf(approvalData.getPayExpires())
						.strName());
			}

			if (StrUtil.notEmptyOrNull(approvalData.getReceiveCompany())) {
				this.viewHodler.tvPurchasingPayee.setText(approvalData.getReceiveCompany());
			}
			if (StrUtil.notEmptyOrNull(approvalData.getOpeningBank())) {
				this.viewHodler.tvPurchasingBank.setText(approvalData.getOpeningBank());
			}
			if (StrUtil.notEmptyOrNull(approvalData.getBankAccount())) {
				this.viewHodler.tvPurchasingAccount.setText(approvalData.getBankAccount());
			}

			// Detail rows arrive as one JSON array string; each parsed entry becomes a row through
			// initCellView, which also adds its stored amount to moneySum.
			if (StrUtil.notEmptyOrNull(approvalData.getDetailBills())) {
				List<ApprovalPurchaseCellData> cellDataList = JSON.parseArray(approvalData.getDetailBills(),
						ApprovalPurchaseCellData.class);
				if (StrUtil.listNotNull(cellDataList)) {
					for (ApprovalPurchaseCellData cellData : cellDataList) {
						initCellView(cellData);
					}
				}
			}
			// Written after all rows are built, so it shows the total of the restored amounts.
			viewHodler.tvPurchasingSum.setText(CommonXUtil.getMoneyFormat(moneySum));

		} else {
			// A new form starts with exactly one empty row, labelled 明细1.
			initCellView(null);
		}
	}

	/**
	 * Fetches the classification list each time the division row is tapped; on failure nothing is
	 * shown and the current choice is kept.
	 */
	private void demandList() {
		ServiceParams params = new ServiceParams(RequestType.COST_CLASSIFICATION_LIST.order());

		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx resultEx) {
				if (resultEx.isSuccess()) {
					try {
						// The list is static in FirstLevelDepartmentUtil, so replacing it here
						// also changes what getDictValueById sees elsewhere.
						FirstLevelDepartmentUtil.classificationDataList.clear();
						FirstLevelDepartmentUtil.classificationDataList = resultEx.getDataArray(ClassificationData.class);
						List<String> strings = new ArrayList<String>();

						// Builds display names in server order, so a position in the dialog
						// indexes the same entry of classificationDataList.
						if (FirstLevelDepartmentUtil.classificationDataList.size() > 0) {
							for (int i = 0; i < FirstLevelDepartmentUtil.classificationDataList.size(); i++) {
								strings.add(FirstLevelDepartmentUtil.classificationDataList.get(i).getDictValue());
							}
						}
						// An empty response still opens a dialog, just with no items.
						final String[] items = strings.toArray(new String[strings.size()]);
						demandDialog = DialogUtil.initLongClickDialog(ctx, "需求事业部", items, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Unlike the other choosers, the index is read from the clicked
								// view's own tag.
								int pos = (Integer) v.getTag();
								demandDialog.dismiss();
								viewHodler.tvDemandType.setText(items[pos]);
								// The tag and demandDepCode both receive the dictId of the chosen
								// entry; sendInit sends demandDepCode.
								viewHodler.tvDemandType.setTag(FirstLevelDepartmentUtil.classificationDataList
										.get(pos).getDictId());
								demandDepCode = FirstLevelDepartmentUtil.classificationDataList.get(pos).getDictId();
							}
						});
						demandDialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Inflates one detail row, numbers it, wires its expand, delete, quantity and price behaviour,
	 * optionally fills it from cellData, then registers it in llDetails and the row container.
	 */
	private void initCellView(ApprovalPurchaseCellData cellData) {
		View cellView = LayoutInflater.from(ctx).inflate(R.layout.approval_purchase_new_cell, null);
		final LinearLayout tmp = (LinearLayout) cellView.findViewById(R.id.llBase);

		final TextView tvInfo = (TextView) tmp.findViewById(R.id.tvInfo);
		// The label is the current row count plus one, e.g. with three rows the new one reads 明细4;
		// labels are not renumbered after a delete.
		if (StrUtil.listNotNull(llDetails)) {
			int count = llDetails.size() + 1;
			tvInfo.setText("明细" + count);
			// With 20 rows already present the new count is 21, so the toast shows and the
			// inflated row is dropped before being added anywhere.
			if (count > 20) {
				L.toastShort("明细最多20条~");
				return;
			}

		} else {
			tvInfo.setText("明细" + 1);
		}

		// Only the label swaps between 收起 and 展开; this listener shows or hides nothing.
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

		final Button btnDel = (Button) tmp.findViewById(R.id.btnDel);
		// Removes the row owning the tapped button, then rebuilds moneySum from the amount fields
		// of the remaining rows.
		ViewUtils.bindClickListenerOnViews(new OnClickListener() {

			@Override
			public void onClick(View v) {
				removeView(v, false);
				moneySum = 0d;
				if (StrUtil.listNotNull(llDetails)) {
					// Sums displayed amounts rather than recomputing price times quantity, e.g.
					// remaining amounts 10.00 and 25.50 give 35.50; blank amounts count as 0.
					for (LinearLayout tmp : llDetails) {
						TextView tvMoney = (TextView) tmp.findViewById(R.id.tvMoney);
						String allMoneyStr = tvMoney.getText().toString().trim();
						Double allMoney = 0d;
						if (StrUtil.notEmptyOrNull(allMoneyStr)) {
							// Parsed with Double.parseDouble, so the amount text must be plain
							// numeric as written by CommonXUtil.getMoneyFormat.
							allMoney = Double.parseDouble(allMoneyStr);
						}
						if (allMoney != 0d) {
							moneySum += allMoney;
						}
					}
				}
				viewHodler.tvPurchasingSum.setText(CommonXUtil.getMoneyFormat(moneySum));

			}
		}, btnDel);

		final TableRow row = (TableRow) tmp.findViewById(R.id.trName);
		final TextView tvName = (TextView) tmp.findViewById(R.id.tvName);
		CommonImageView view = (CommonImageView) tmp.findViewById(R.id.ivName);

		final TableRow row1 = (TableRow) tmp.findViewById(R.id.trSpecifications);
		final TextView tvSpecifications = (TextView) tmp.findViewById(R.id.tvSpecifications);
		CommonImageView view1 = (CommonImageView) tmp.findViewById(R.id.ivSpecifications);

		final TableRow row2 = (TableRow) tmp.findViewById(R.id.trNumber);
		final TextView tvNumber = (TextView) tmp.findViewById(R.id.tvNumber);
		// A quantity change in any row recomputes every row's amount and the grand total, not just
		// this row.
		tvNumber.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void afterTextChanged(Editable s) {

				// Reset first because the loop adds each row's product again from scratch.
				moneySum = 0d;
				if (StrUtil.listNotNull(llDetails)) {
					for (LinearLayout tmp : llDetails) {

						final TextView tvNumber = (TextView) tmp.findViewById(R.id.tvNumber);
						final TextView tvUnitPrice = (TextView) tmp.findViewById(R.id.tvUnitPrice);
						final TextView tvMoney = (TextView) tmp.findViewById(R.id.tvMoney);

						Double money = 0d;
						String unitPriceStr = tvUnitPrice.getText().toString().trim();
						Double unitPrice = 0d;
						if (StrUtil.notEmptyOrNull(unitPriceStr)) {
							unitPrice = ConvertUtil.toDouble(unitPriceStr);
						}

						String countStr = tvNumber.getText().toString().trim();
						Integer count = 0;
						if (StrUtil.notEmptyOrNull(countStr)) {
							// The quantity must be integer text; blank counts as 0.
							count = Integer.parseInt(countStr);
						}

						// An amount is only produced when both values are non-zero, e.g. price
						// 12.5 and quantity 4 give 50.00; otherwise the amount field is cleared.
						if (unitPrice != 0d && count != 0) {
							money = unitPrice * count;
						}

						if (money != 0d) {
							tvMoney.setText(CommonXUtil.getMoneyFormat(money));
							moneySum += money;
						} else {
							tvMoney.setText("");
						}

					}
				}
				// Always rewritten, so an empty list shows the formatted zero total.
				viewHodler.tvPurchasingSum.setText(CommonXUtil.getMoneyFormat(moneySum));
			}
		});
		CommonImageView view2 = (CommonImageView) tmp.findViewById(R.id.ivNumber);

		final TableRow row3 = (TableRow) tmp.findViewById(R.id.trUnitPrice);
		final TextView tvUnitPrice = (TextView) tmp.findViewById(R.id.tvUnitPrice);
		CommonImageView view3 = (CommonImageView) tmp.findViewById(R.id.ivUnitPrice);

		final TableRow row4 = (TableRow) tmp.findViewById(R.id.trMoney);
		final TextView tvMoney = (TextView) tmp.findViewById(R.id.tvMoney);
		final TextView tvRemark = (TextView) tmp.findViewById(R.id.tvRemark);

		// A price change first runs the money-length handling on this price field, then does the
		// same full recompute as the quantity watcher.
		tvUnitPrice.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				Double money = 0d;
				String price = tvUnitPrice.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(price)) {
					money = ConvertUtil.toDouble(price);
				}
				XUtil.moneyLenth(tvUnitPrice, money);

				// Same trace as the quantity watcher: each row's amount is price times quantity
				// when both are non-zero, and the totals are summed into moneySum.
				moneySum = 0d;
				if (StrUtil.listNotNull(llDetails)) {
					for (LinearLayout tmp : llDetails) {
						final TextView tvNumber = (TextView) tmp.findViewById(R.id.tvNumber);
						final TextView tvUnitPrice = (TextView) tmp.findViewById(R.id.tvUnitPrice);
						final TextView tvMoney = (TextView) tmp.findViewById(R.id.tvMoney);

						Double unit = 0d;
						String unitPriceStr = tvUnitPrice.getText().toString().trim();
						Double unitPrice = 0d;
						if (StrUtil.notEmptyOrNull(unitPriceStr)) {
							unitPrice = ConvertUtil.toDouble(unitPriceStr);
						}

						String countStr = tvNumber.getText().toString().trim();
						Integer count = 0;
						if (StrUtil.notEmptyOrNull(countStr)) {
							count = Integer.parseInt(countStr);
						}

						if (unitPrice != 0d && count != 0) {
							unit = unitPrice * count;
						}

						if (unit != 0d) {
							tvMoney.setText(CommonXUtil.getMoneyFormat(unit));
							moneySum += unit;
						} else {
							tvMoney.setText("");
						}

					}
				}
				viewHodler.tvPurchasingSum.setText(CommonXUtil.getMoneyFormat(moneySum));
			}
		});

		// Prefilling fires the quantity and price watchers while this row is not yet in llDetails,
		// so they set moneySum to the total of earlier rows; the stored amount is added on top
		// below.
		if (cellData != null) {
			if (StrUtil.notEmptyOrNull(cellData.getName())) {
				tvName.setText(cellData.getName());
			}
			if (StrUtil.notEmptyOrNull(cellData.getSpecificationModel())) {
				tvSpecifications.setText(cellData.getSpecificationModel());
			}
			if (cellData.getCount() != null) {
				// Triggers the quantity watcher described above.
				tvNumber.setText(String.valueOf(cellData.getCount()));
			}
			if (cellData.getSinglePrice() != null) {
				// Triggers the price watcher; the price is shown through the money formatter.
				tvUnitPrice.setText(CommonXUtil.getMoneyFormat(cellData.getSinglePrice()));
			}
			// The stored amount is shown as given rather than recomputed, and added to the running
			// total, e.g. earlier rows totalling 40 plus a stored 60 give 100.
			if (cellData.getMoney() != null) {
				moneySum += cellData.getMoney();

				tvMoney.setText(CommonXUtil.getMoneyFormat(cellData.getMoney()));
			}
			if (StrUtil.notEmptyOrNull(cellData.getRemark())) {
				tvRemark.setText(cellData.getRemark());
			}
		}

		// Adding to the list before the container keeps both in the same order, and the row is
		// counted by later numbering and totals.
		llDetails.add(tmp);
		viewHodler.llPurchasingCell.addView(tmp);

	}

	/**
	 * Turns each row into an ApprovalPurchaseCellData in display order; returns false at the first
	 * row with a zero or blank quantity or unit price, leaving cellDataList holding only the rows
	 * before it.
	 */
	private boolean sendCellInit() {
		cellDataList.clear();
		// With no rows the list stays empty and true is returned; sendInit then rejects the empty
		// list.
		if (StrUtil.listNotNull(llDetails)) {

			for (int i = 0; i < llDetails.size(); i++) {
				LinearLayout tmp = llDetails.get(i);
				final TextView tvName = (TextView) tmp.findViewById(R.id.tvName);
				final TextView tvSpecifications = (TextView) tmp.findViewById(R.id.tvSpecifications);
				final TextView tvNumber = (TextView) tmp.findViewById(R.id.tvNumber);
				final TextView tvUnitPrice = (TextView) tmp.findViewById(R.id.tvUnitPrice);
				final TextView tvMoney = (TextView) tmp.findViewById(R.id.tvMoney);
				final TextView tvRemark = (TextView) tmp.findViewById(R.id.tvRemark);

				ApprovalPurchaseCellData cellData = new ApprovalPurchaseCellData();
				String name = tvName.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(name)) {
					// Name, specification, amount and remark are optional and left unset when
					// blank.
					cellData.setName(name);
				}

				String specifications = tvSpecifications.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(specifications)) {
					cellData.setSpecificationModel(specifications);
				}

				String numberStr = tvNumber.getText().toString().trim();
				Integer number = 0;
				if (StrUtil.notEmptyOrNull(numberStr)) {
					// Integer.parseInt requires whole-number quantity text.
					number = Integer.parseInt(numberStr);
				}
				if (number != 0) {
					cellData.setCount(number);
				} else {
					L.toastLong("请输入数量~");
					return false;
				}

				String unitPriceStr = tvUnitPrice.getText().toString().trim();
				Double unitPrice = 0d;
				if (StrUtil.notEmptyOrNull(unitPriceStr)) {
					unitPrice = ConvertUtil.toDouble(unitPriceStr);
				}

				if (unitPrice != 0d) {
					cellData.setSinglePrice(unitPrice);
				} else {
					L.toastLong("请输入单价~");
					return false;
				}

				String moneyStr = tvMoney.getText().toString().trim();
				Double money = 0d;
				if (StrUtil.notEmptyOrNull(moneyStr)) {
					// The amount is read from the display field, not recomputed; a blank or zero
					// amount is left unset on the cell.
					money = Double.parseDouble(moneyStr);
				}

				if (money != 0d) {
					cellData.setMoney(money);
				}

				String remark = tvRemark.getText().toString().trim();
				if (StrUtil.notEmptyOrNull(remark)) {
					cellData.setRemark(remark);
				}

				cellDataList.add(cellData);
			}
		}
		return true;
	}

	/**
	 * Matches the row by comparing its delete button with v by identity; with a match it removes
	 * the row from the list and the container and stops.
	 */
	private void removeView(View v, boolean all) {
		if (StrUtil.listNotNull(llDetails)) {
			for (int i = 0; i < llDetails.size(); i++) {
				LinearLayout tmp = llDetails.get(i);
				Button btnDel = (Button) tmp.findViewById(R.id.btnDel);
				if (v != null && btnDel != null && btnDel == v) {

					llDetails.remove(i);
					viewHodler.llPurchasingCell.removeView(tmp);
					return;
				}
				// The all flag removes rows as the loop reaches them; the only call shown passes
				// false.
				if (all && btnDel != null) {
					llDetails.remove(i);
					viewHodler.llPurchasingCell.removeView(tmp);
				}
			}
		}
	}

	/**
	 * Validates the form and copies it into the activity's purchase params; required fields are
	 * checked in display order, and the first missing one shows its toast and returns false.
	 */
	public boolean sendInit() {
		// The checks use the label text, not the stored codes, so a label preset in initView
		// counts as chosen.
		if (StrUtil.notEmptyOrNull(viewHodler.tvPurchasingType.getText().toString().trim())) {
			this.ctx.getPurchaseParams().setBuyGoodsType(buyType);
			if (StrUtil.notEmptyOrNull(viewHodler.tvDemandType.getText().toString().trim())) {
				this.ctx.getPurchaseParams().setDemandDepCode(demandDepCode);
				if (StrUtil.notEmptyOrNull(viewHodler.tvDemandSector.getText().toString().trim())) {
					this.ctx.getPurchaseParams().setDemandDepartment(viewHodler.tvDemandSector.getText().toString()
							.trim());
					// The purchase description is required; fields after it up to the pay type are
					// copied only when present.
					String remarkStr = viewHodler.tvPurchasingRemark.getText().toString().trim();
					if (StrUtil.notEmptyOrNull(remarkStr)) {
						this.ctx.getPurchaseParams().setBuyRemark(remarkStr);
						// Settlement kind and date are optional and sent only when their labels
						// show a value.
						if (StrUtil.notEmptyOrNull(viewHodler.tvPayment.getText().toString().trim())) {
							this.ctx.getPurchaseParams().setPayAccount(paymentType);
						}
						if (StrUtil.notEmptyOrNull(viewHodler.tvPaymentTime.getText().toString().trim())) {
							this.ctx.getPurchaseParams().setAccountDate(time);
						}
						String contractNoStr = viewHodler.tvPurchasingContractNO.getText().toString().trim();
						if (StrUtil.notEmptyOrNull(contractNoStr)) {
							this.ctx.getPurchaseParams().setContractCode(contractNoStr);
						}

						String contractAmountStr = viewHodler.tvPurchasingContractAmount.getText().toString().trim();
						Double contractAmount = 0d;
						if (StrUtil.notEmptyOrNull(contractAmountStr)) {
							// Blank contract amount stays 0 and is not sent; that 0 also disables
							// the pay-versus-contract check below.
							contractAmount = ConvertUtil.toDouble(contractAmountStr);
						}
						if (contractAmount != 0d) {
							this.ctx.getPurchaseParams().setContractTotalMoney(contractAmount);
						}

						String payWay = viewHodler.tvPurchasingPayWay.getText().toString().trim();
						if (StrUtil.notEmptyOrNull(payWay)) {
							this.ctx.getPurchaseParams().setSuppiesPayType(payWay);
						}

						String invoiceCode = viewHodler.tvPurchasingInvoiceNumber.getText().toString().trim();
						if (StrUtil.notEmptyOrNull(invoiceCode)) {
							this.ctx.getPurchaseParams().setInvoiceCode(invoiceCode);
						}

						String inEntrepotCode = viewHodler.tvPurchasingWarehouseNumber.getText().toString().trim();
						if (StrUtil.notEmptyOrNull(inEntrepotCode)) {
							this.ctx.getPurchaseParams().setInEntrepotCode(inEntrepotCode);
						}
						String etArrival = viewHodler.etArrival.getText().toString().trim();
						if (StrUtil.notEmptyOrNull(etArrival)) {
							this.ctx.getPurchaseParams().setArriveCheck(etArrival);
						}
						// Pay type is required; its branch also holds the payment and detail
						// checks, so all of them run only when a pay type is shown.
						if (StrUtil.notEmptyOrNull(viewHodler.tvPurchasingPayType.getText().toString().trim())) {
							this.ctx.getPurchaseParams().setPayCategory(payType);
							String paidMoneyStr = viewHodler.tvPurchasingPaid.getText().toString().trim();
							Double paidMoney = 0d;
							if (StrUtil.notEmptyOrNull(paidMoneyStr)) {
								paidMoney = ConvertUtil.toDouble(paidMoneyStr);
							}
							// Already-paid is optional: 0 or blank leaves it unset.
							if (paidMoney != 0d) {
								this.ctx.getPurchaseParams().setAlreadyPayMoney(paidMoney);
							}
							String payMoneyStr = viewHodler.tvPurchasingPay.getText().toString().trim();
							Double payMoney = 0d;
							if (StrUtil.notEmptyOrNull(payMoneyStr)) {
								payMoney = ConvertUtil.toDouble(payMoneyStr);
							}
							// The pay amount is required and must be non-zero.
							if (payMoney != 0d) {
								this.ctx.getPurchaseParams().setPayMoney(payMoney);
							} else {
								L.toastShort("请输入付款金额~");
								return false;
							}

							// When a contract amount is given, the pay amount may not be larger than it.
							if (contractAmount != 0d && payMoney > contractAmount) {
								// Reached when, e.g., the contract is 1000 and the pay amount
								// 1200.
								L.toastShort("付款金额不能大于合同金额~");
								return false;
							}

							// The deadline code is sent only when its label shows a value; it is
							// preset in initView, so normally it is sent.
							if (StrUtil.notEmptyOrNull(viewHodler.tvPurchasingDeadline.getText().toString().trim())) {
								this.ctx.getPurchaseParams().setPayExpires(deadlineType);
							}

							// Payee, bank and account are each required, checked in that order.
							String payee = viewHodler.tvPurchasingPayee.getText().toString().trim();
							if (StrUtil.notEmptyOrNull(payee)) {
								this.ctx.getPurchaseParams().setReceiveCompany(payee);
							} else {
								L.toastShort("请输入收款单位~");
								return false;
							}

							String bank = viewHodler.tvPurchasingBank.getText().toString().trim();
							if (StrUtil.notEmptyOrNull(bank)) {
								this.ctx.getPurchaseParams().setOpeningBank(bank);
							} else {
								L.toastShort("请输入开户行~");
								return false;
							}

							String bankAccount = viewHodler.tvPurchasingAccount.getText().toString().trim();
							if (StrUtil.notEmptyOrNull(bankAccount)) {
								this.ctx.getPurchaseParams().setBankAccount(bankAccount);
							} else {
								L.toastShort("请输入账号~");
								return false;
							}

							// Detail rows are validated last, so a bad quantity or price is
							// reported only after every header field has passed.
							if (!sendCellInit()) {
								return false;
							} else {
								if (StrUtil.listNotNull(cellDataList)) {
									// The list's string form is what gets sent as the detail info.
									this.ctx.getPurchaseParams().setInfo(cellDataList.toString());
								} else {
									L.toastShort("至少含有一项明细！");
									return false;
								}
							}

							// Reached only when every required field and every row passed.
							return true;

						} else {
							L.toastShort("请选择付款类别~");
						}
					} else {
						L.toastShort("请输入采购说明~");
					}
				} else {
					L.toastShort("请选择需求部门~");
				}
			} else {
				L.toastShort("请选择需求事业部~");
			}
		} else {
			L.toastShort("请选择采购类别~");
		}
		return false;
	}

	/**
	 * Plain holder of the form's views, filled by initView and read by the listeners and sendInit.
	 */
	public static class ViewHodler {
		public LinearLayout llApplyNoteDetails;

		public LinearLayout llPurchasingType;
		public TextView tvPurchasingTypeTitle;
		public TextView tvPurchasingType;
		public CommonImageView ivPurchasingType;

		public LinearLayout llDemandType;
		public TextView tvDemandType;
		public CommonImageView ivDemandType;

		public LinearLayout llDemandSector;
		public TextView tvDemandSector;
		public CommonImageView ivDemandSector;

		public LinearLayout llArrival;
		public TextView etArrival;
		public CommonImageView ivArrival;

		public LinearLayout llPurchasingRemark;

		public TextView tvPurchasingRemarkTitle;
		public TextView tvPurchasingRemark;

		public LinearLayout llPayment;
		public TextView tvPayment;
		public CommonImageView ivPayment;

		public LinearLayout llPaymentTime;
		public TextView tvPaymentTime;
		public CommonImageView ivPaymentTime;

		public LinearLayout llPurchasingContractNO;
		public TextView tvPurchasingContractNO;
		public CommonImageView ivPurchasingContractNO;

		public LinearLayout llPurchasingContractAmount;
		public TextView tvPurchasingContractAmount;
		public CommonImageView ivPurchasingContractAmount;

		public LinearLayout llPurchasingPayWay;
		public TextView tvPurchasingPayWay;
		public CommonImageView ivPurchasingPayWay;

		public LinearLayout llPurchasingInvoiceNumber;
		public TextView tvPurchasingInvoiceNumber;
		public CommonImageView ivPurchasingInvoiceNumber;

		public LinearLayout llPurchasingWarehouseNumber;
		public TextView tvPurchasingWarehouseNumber;
		public CommonImageView ivPurchasingWarehouseNumber;

		public TextView tvApplyNoteDetail;

		public TableRow trFile;
		public LinearLayout llPic;

		public LinearLayout llPurchasingPayType;
		public TextView tvPayTypeTitle;
		public TextView tvPurchasingPayType;
		public CommonImageView ivPurchasingPayType;

		public LinearLayout llPurchasingPaid;
		public TextView tvPurchasingPaid;
		public CommonImageView ivPurchasingPaid;

		public LinearLayout llPurchasingPay;
		public TextView tvPurchasingPayTitle;
		public EditText tvPurchasingPay;

		public LinearLayout llPurchasingDeadline;
		public TextView tvPurchasingDeadline;
		public CommonImageView ivPurchasingDeadline;

		public LinearLayout llPurchasingPayee;
		public TextView tvPayeeTitle;
		public TextView tvPurchasingPayee;
		public CommonImageView ivPurchasingPayee;

		public LinearLayout llPurchasingBank;
		public TextView tvBankTitle;
		public TextView tvPurchasingBank;
		public CommonImageView ivPurchasingBank;

		public LinearLayout llPurchasingAccount;
		public TextView tvAccountTitle;
		public TextView tvPurchasingAccount;
		public CommonImageView ivPurchasingAccount;

		public LinearLayout llPurchasingSum;
		public TextView tvPurchasingSum;
		public LinearLayout llPurchasingCell;
		public Button btnAddPurchasing;

	}
}
