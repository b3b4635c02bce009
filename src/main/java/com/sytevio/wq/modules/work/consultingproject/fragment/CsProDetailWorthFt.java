/*
 * Loads a consulting project's money figures and shows each one formatted to two decimals, or
 * "0.00" when it is empty or zero. onCreateView casts the host to CsProjectDetailActivity, binds
 * the views, then sends one request keyed by the host's project id. Tapping the contract, cost,
 * income or allocated rows opens ProductTypeDetailActivity with a type index and the amount shown
 * on screen.
 */
package com.sytevio.wq.modules.work.consultingproject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.file.assist.TitleFragment;
import com.sytevio.wq.modules.work.consultingproject.CsProjectDetailActivity;
import com.sytevio.wq.modules.work.consultingproject.ProductTypeDetailActivity;
import com.sytevio.wq.modules.work.consultingproject.data.worth.CsDetaiWorthData;
import com.sytevio.wq.modules.work.consultingproject.data.worth.ProductTypeData;

public class CsProDetailWorthFt extends TitleFragment  {

	/**
	 * The host activity. It supplies the project id for the request and for each detail screen,
	 * and the shared title bar.
	 */
	private CsProjectDetailActivity ctx;
	private TextView tvNull;
	private LinearLayout llAll;
	//合同金额
	private TableRow trContractMoney;
	private TextView tvContractMoney;
	//工程花费
	private TableRow trProjectCost;
	private TextView tvProjectCost;
	//到账金额
	private TableRow trRealIncome;
	private TextView tvIncome;
	//开具发票总额
	private TableRow trBilling;
	private TextView tvBillimg;
	//未开票金额
	private TextView tvNoBillimg;
	//已到账金额
	private TextView tvArrivalAccount;
	//未到账金额
	private TextView tvNonArrival;
	//本项目所分配的产值
	private TableRow trAllocatedProduct;
	private TextView tvAllocatedProduct;

	private View mView;
	/**
	 * The last successfully loaded figures.
	 */
	private CsDetaiWorthData mWorthData;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast requires the host to be CsProjectDetailActivity. Any other host throws
		// ClassCastException here.
		ctx = (CsProjectDetailActivity) getActivity();
		mView = inflater.inflate(R.layout.fragment_cs_project_worth, container, false);
		initView(mView);
		initData();
		return mView;
	}
	
	/**
	 * On a successful response carrying an object, it fills the figures. On a transport error it
	 * swaps the content for tvNull. A failed result with no error leaves the layout untouched.
	 */
	private void initData() {
		ServiceParams params = new ServiceParams(RequestType.CS_DETAIL_WORTH.order());
		params.put("consultingProjectId", ctx.getProData().getPjId());
		UserService.getDataFromServer(params, new ServiceRequester() {
			
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {

					mWorthData = result.getDataObject(CsDetaiWorthData.class);
					if (mWorthData != null) {
						setContactView(mWorthData);
					}
				}
			}
			
			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				ViewUtils.showView(tvNull);
				ViewUtils.hideView(llAll);
			}
		});
	}
	
	/**
	 * Placeholder used for any absent or zero amount.
	 */
	public void unifiedFormatNull(TextView nullOfTextView) {
		nullOfTextView.setText("0.00");
	}
	
	/**
	 * Each field follows one rule: a non-empty, non-zero value goes through formatMoney with 2
	 * decimals, anything else shows "0.00". So a received amount of 0 appears as 0.00, not blank.
	 */
	public void setContactView(CsDetaiWorthData worthData) {
		
		if(StrUtil.notEmptyOrNullOr0(worthData.getReceivable())){
			tvContractMoney.setText(CommonXUtil.formatMoney(worthData.getReceivable(), 2));
		}else{
			unifiedFormatNull(tvContractMoney);
		}
		if(StrUtil.notEmptyOrNullOr0(worthData.getExpend())){
			tvProjectCost.setText(CommonXUtil.formatMoney(worthData.getExpend(), 2));
		}else{
			unifiedFormatNull(tvProjectCost);
		}
		//到账金额
		if(StrUtil.notEmptyOrNullOr0(worthData.getrReceivable())){
			tvIncome.setText(CommonXUtil.formatMoney(worthData.getrReceivable(), 2));
		}else{
			unifiedFormatNull(tvIncome);
		}
		//开具发票总额
		if(StrUtil.notEmptyOrNullOr0(worthData.getInvoice())){
			tvBillimg.setText(CommonXUtil.formatMoney(worthData.getInvoice(), 2));
		}else{
			unifiedFormatNull(tvBillimg);
		}
		//未开具发票总额
		if(StrUtil.notEmptyOrNullOr0(worthData.getnInvoice())){
			tvNoBillimg.setText(CommonXUtil.formatMoney(worthData.getnInvoice(), 2));
		}else{
			unifiedFormatNull(tvNoBillimg);
		}
		//已到账金额
		if(StrUtil.notEmptyOrNullOr0(worthData.getPay())){
			tvArrivalAccount.setText(CommonXUtil.formatMoney(worthData.getPay(), 2));
		}else{
			unifiedFormatNull(tvArrivalAccount);
		}
		//未到账金额
		if(StrUtil.notEmptyOrNullOr0(worthData.getnPay())){
			tvNonArrival.setText(CommonXUtil.formatMoney(worthData.getnPay(), 2));
		}else{
			unifiedFormatNull(tvNonArrival);
		}
		
		//本项目所分配产值
		if(StrUtil.notEmptyOrNullOr0(worthData.getAllot())){
			tvAllocatedProduct.setText(CommonXUtil.formatMoney(worthData.getAllot(), 2));
		}else{
			unifiedFormatNull(tvAllocatedProduct);
		}
	}

	private void initView(View view) {
		tvNull = (TextView) view.findViewById(R.id.tv_null);
		llAll = (LinearLayout) view.findViewById(R.id.ll_all);
		trContractMoney = (TableRow) view.findViewById(R.id.tr_contract_money);
		tvContractMoney = (TextView) view.findViewById(R.id.tv_contract_money);
		trProjectCost = (TableRow) view.findViewById(R.id.tr_project_cost);
		tvProjectCost = (TextView) view.findViewById(R.id.tv_project_cost);
		trRealIncome = (TableRow) view.findViewById(R.id.tr_real_income);
		tvIncome = (TextView) view.findViewById(R.id.tv_income);
		trBilling = (TableRow) view.findViewById(R.id.tr_billing);
		tvBillimg = (TextView) view.findViewById(R.id.tv_billimg);
		tvNoBillimg = (TextView) view.findViewById(R.id.tv_no_billimg);
		tvArrivalAccount = (TextView) view.findViewById(R.id.tv_arrival_account);
		tvNonArrival = (TextView) view.findViewById(R.id.tv_non_arrival);
		trAllocatedProduct = (TableRow) view.findViewById(R.id.tr_allocated_product);
		tvAllocatedProduct = (TextView) view.findViewById(R.id.tv_allocated_product);
		
		// Five rows are bound to mListener, but the listener only has branches for four of them. A
		// tap on tr_billing matches none.
		ViewUtils.bindClickListenerOnViews(view, mListener, R.id.tr_contract_money, R.id.tr_project_cost, R.id.tr_real_income, R.id.tr_billing, R.id.tr_allocated_product);
	}

	/**
	 * Matches by view identity against the row fields set in initView, so initView must run first.
	 */
	View.OnClickListener mListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v == trContractMoney){
				showProductDetail(ProductTypeData.WorthDetailType.CONTRACT.getIndex(), tvContractMoney.getText().toString());
			}else if(v == trProjectCost){
				showProductDetail(ProductTypeData.WorthDetailType.PROJECTCOST.getIndex(), tvProjectCost.getText().toString());
			}else if(v == trRealIncome){
				showProductDetail(ProductTypeData.WorthDetailType.REALRECEIVE.getIndex(), tvIncome.getText().toString());
			}else if(v == trAllocatedProduct){
				showProductDetail(ProductTypeData.WorthDetailType.DISTRIBUTIONPRODUCT.getIndex(), tvAllocatedProduct.getText().toString());
			}
		}
	};

	/**
	 * 产值跳转
	 */
	public void showProductDetail(int type, String money) {
		// The amount comes from the displayed text, so navigation is skipped only while that text
		// is empty. After setContactView runs, it is always at least "0.00".
		if (!StrUtil.isEmptyOrNull(money)) {
			Intent intent = new Intent(ctx, ProductTypeDetailActivity.class);
			intent.putExtra("productType", type);
			intent.putExtra("KEY_BASE_STRING", money);
			// The contractMoney extra is filled from tvIncome, the received-amount view, for every
			// type.
			intent.putExtra("contractMoney", tvIncome.getText().toString());
			intent.putExtra("consultingProjectId", ctx.getProData().getPjId());
			ctx.startActivity(intent);
		}
	}

	@Override
	public void btRightClick() {
		showBt();
	}

	/**
	 * This tab has no right-button action, so the shared title button is hidden while it is
	 * active.
	 */
	protected void showBt() {
		if(ctx != null){
			ViewUtils.hideView(ctx.sharedTitleView.getButtonRight());
		}
	}
	@Override
	public void onClick(View view) {
		
	}
}
