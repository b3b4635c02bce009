/*
 * Shows a screen for applying for an invoice on one sale, filled from a SaleExData JSON string
 * passed in the intent extra "saleData". onCreate parses that extra, then initData fills the
 * invoice fields and initModeInfos turns the sale's nested detail, product and mode JSON into one
 * card per lock, which initModes rebuilds in llModuleInfo. The user edits the invoice fields and
 * can pick an invoice type from a dialog, which also toggles the tax-number and bank rows. The
 * confirm button sends the fields as "authorizeJson" to the server. On success it posts a
 * RefreshEvent(42) and closes the screen.
 */
package com.sytevio.wq.modules.work.crm;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.crm.data.CrmProductData;
import com.sytevio.wq.modules.work.crm.data.DeadlineData;
import com.sytevio.wq.modules.work.crm.data.LockData;
import com.sytevio.wq.modules.work.crm.data.LockModuleData;
import com.sytevio.wq.modules.work.crm.data.ProductModeData;
import com.sytevio.wq.modules.work.crm.data.SaleDetailInfo;
import com.sytevio.wq.modules.work.crm.data.SaleExData;
import com.sytevio.wq.modules.work.crm.data.SaleModeDetailInfo;
import com.sytevio.wq.modules.work.crm.data.SaleModeShowInfo;
import com.sytevio.wq.modules.work.crm.data.TicketOpeningParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TicketOpeningActivity extends SharedDetailTitleActivity {

	private TextView tvSaleCode, tvSaleMoney, tvBillType;

	private EditText tvMailingAddress, tvInvoiceTitle, tvTaxTd, tvBillBank, tvAccount, tvBillPhone, tvBillAddress;// 开票信息

	/**
	 * One entry is added per sale detail (lock); initModes draws one card for each entry, in
	 * order.
	 */
	private List<SaleModeShowInfo> showInfos = new ArrayList<SaleModeShowInfo>();// 销售信息集合

	/**
	 * This list is never cleared, so it keeps the mode details of every lock processed so far, and
	 * each SaleModeShowInfo is given this same list.
	 */
	private List<SaleModeDetailInfo> modeDetailInfos = new ArrayList<SaleModeDetailInfo>();

	private LinearLayout llModuleInfo, llBillType;// 模块信息

	/**
	 * Starts as an empty object, so initData and the submit code can read it even when no extra
	 * was passed.
	 */
	private SaleExData saleData = new SaleExData();

	private Dialog billTypeDialog;

	/**
	 * Invoice type code, taken from the sale or from the dialog choice; while it is null,
	 * submitting only shows a toast asking for a type.
	 */
	private Integer billType;

	private TicketOpeningActivity ctx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crm_ticket_opening);
		sharedTitleView.initTopBanner("申请开票",
				"确定");
		sharedTitleView.getButtonStringRight()
				.setEnabled(true);

		if (getIntent() != null
				&& getIntent().getExtras() != null) {
			String saleDataStr = getIntent().getExtras().getString("saleData");
			if (StrUtil.notEmptyOrNull(saleDataStr))
				saleData = JSON.parseObject(saleDataStr, SaleExData.class);
		}
		// ctx must be set before initView, because initView passes it to bindClickListenerOnViews.
		ctx = this;

		initView();
		initData();
	}

	private void initView() {
		tvSaleCode = (TextView) findViewById(R.id.tv_sale_code);
		tvSaleMoney = (TextView) findViewById(R.id.tv_sale_money);
		llModuleInfo = (LinearLayout) findViewById(R.id.ll_module_info);
		tvMailingAddress = (EditText) findViewById(R.id.tv_mailing_address);
		llBillType = (LinearLayout) findViewById(R.id.ll_bill_type);
		tvBillType = (TextView) findViewById(R.id.tv_bill_type);
		tvInvoiceTitle = (EditText) findViewById(R.id.tv_invoice_title);
		tvTaxTd = (EditText) findViewById(R.id.tv_tax_td);
		tvBillBank = (EditText) findViewById(R.id.tv_bill_bank);
		tvAccount = (EditText) findViewById(R.id.tv_account_num);
		tvBillPhone = (EditText) findViewById(R.id.tv_bill_phone);
		tvBillAddress = (EditText) findViewById(R.id.tv_bill_address);

		// Only the bill-type row is bound here; the confirm button is handled through the shared
		// title view in onClickDo.
		ViewUtils.bindClickListenerOnViews(ctx, this, R.id.ll_bill_type);
	}

	public void initData() {
		if (saleData != null) {
			// Net result of the two checks: the bank row shows only for DEDICATED, and the tax row
			// is hidden only for PERSON.
			if (saleData.getTicketType() != null) {
				billType = saleData.getTicketType();
				if (billType == SaleExData.ticketTypeInfo.PERSON.value()) {
					ViewUtils.hideViews(ctx, R.id.ll_tax_td,
							R.id.ll_bill_bank);
				} else {
					ViewUtils.showViews(ctx, R.id.ll_tax_td,
							R.id.ll_bill_bank);
				}
				if (billType == SaleExData.ticketTypeInfo.DEDICATED.value()) {
					ViewUtils.showViews(ctx,
							R.id.ll_bill_bank);
				} else {
					ViewUtils.hideViews(ctx,
							R.id.ll_bill_bank);
				}
			}

			ViewUtils.setTextView(tvSaleCode, saleData.getSaleCode());
			// The amount is shown with a leading ￥ and the CommonXUtil money format.
			ViewUtils.setTextView(tvSaleMoney,
					"￥" + CommonXUtil.getMoneyFormat(saleData.getMoney()));
			ViewUtils.setTextView(tvMailingAddress, saleData.getAddress());
			// Guarded separately because valueOf needs a non-null type code to unbox.
			if (saleData.getTicketType() != null) {
                ViewUtils.setTextView(tvBillType, SaleExData.ticketTypeInfo.valueOf(saleData.getTicketType().intValue()).strName());
            }
			ViewUtils.setTextView(tvInvoiceTitle, saleData.getInvoiceTitle());
			ViewUtils.setTextView(tvTaxTd, saleData.getDuty());
			ViewUtils.setTextView(tvBillBank, saleData.getOpenningBack());
			ViewUtils.setTextView(tvAccount, saleData.getInvoiceId());
			ViewUtils.setTextView(tvBillPhone, saleData.getInvoicePhone());
			ViewUtils.setTextView(tvBillAddress, saleData.getInvoiceAddress());

			initModeInfos();
		}
	}

	public void initModeInfos() {
		// One LockData object is reused for every detail; each pass overwrites its fields and
		// passes it on as a string, so the overload parses a separate copy.
		LockData lock = new LockData();
		List<SaleDetailInfo> tmps = JSON.parseArray(saleData.getSaleDetailList(),
				SaleDetailInfo.class);
		if (StrUtil.listNotNull(tmps)) {
			for (SaleDetailInfo tmp : tmps) {
				List<ProductModeData> modes = new ArrayList<ProductModeData>();
				List<CrmProductData> products = new ArrayList<CrmProductData>();
				// LockdogCodeReal is not set here, so the parsed copy only has a real code if the
				// LockData string form carries one.
				lock.setLockdogCode(tmp.getLockdogCode());
				lock.setEncryptDogCode(tmp.getEncryptDogCode());
				lock.setMoneyBack(tmp.getMoneyBack());
				lock.setDetailId(tmp.getDetailId());
				lock.setMoneyAmount(tmp.getMoneyAmount());
				List<CrmProductData> tmpProducts = JSON.parseArray(
						tmp.getSoftProductFrontList(), CrmProductData.class);
				// 加密锁拼模块名称字符串
				StringBuffer sbInfo = new StringBuffer();
				for (CrmProductData tmp2 : tmpProducts != null ? tmpProducts : new ArrayList<CrmProductData>()) {
					List<ProductModeData> tmpModes = JSON.parseArray(
							tmp2.getProductModeFrontList(), ProductModeData.class);
					// 地区
					if (StrUtil.notEmptyOrNull(tmp2.getArea())
							&& StrUtil.isEmptyOrNull(sbInfo.toString())) {
						// Because sbInfo is emptied after each product, each product's label
						// starts with its own area, e.g. "AreaX:".
						sbInfo.append(tmp2.getArea()).append(":");
					}
					// Sum of the product's mode prices; modes without a price add nothing, so a
					// product with no modes gets 0.
					Double moneyAmount = (double) 0;
					for (ProductModeData tmp3 : tmpModes != null ? tmpModes : new ArrayList<ProductModeData>()) {
						// 模块授权
						StringBuilder sbInfoAuthorize = new StringBuilder();
						if (tmp3.getAuthorizeType() != null) {
							String end = DeadlineData.authorizeTypeEnum.valueOf(
									tmp3.getAuthorizeType()).strName();
							// FOREVER types, or modes with no deadline, show only the type name;
							// others show the deadline followed by the type name.
							if (tmp3.getAuthorizeType() == DeadlineData.authorizeTypeEnum.FOREVER
									.value() || tmp3.getAuthorizeDeadline() == null)
								sbInfoAuthorize.append(end);
							else
								sbInfoAuthorize.append(tmp3.getAuthorizeDeadline()).append(end);
						}
						sbInfo.append(tmp3.getModeName());
						if (StrUtil.notEmptyOrNull(sbInfoAuthorize.toString())) {
							sbInfo.append("(").append(sbInfoAuthorize.toString()).append(
									")");
						} else {
							// A mode with no authorize type is labelled as permanent.
							sbInfo.append("(永久)");
						}
						// Every mode name ends with a separator, and the last one is removed
						// below: modes A(x) and B(y) give "A(x)、B(y)".
						sbInfo.append("、");
						modes.add(tmp3);
						if (tmp3.getModePrice() != null) {
							moneyAmount += tmp3.getModePrice();
						}
					}
					tmp2.setMoneyAmount(moneyAmount);
					// The mode list travels as a string, and the overload parses it back as JSON
					// through getCheckInfo.
					tmp2.setCheckInfo(modes.toString());
					String desc = sbInfo.toString();
					if (StrUtil.notEmptyOrNull(desc)) {
						if (StrUtil.notEmptyOrNull(desc)
								&& desc.endsWith("、")) {
							desc = desc.substring(0, desc.length() - 1);
						}
						tmp2.setSaleModeShow(desc);
					}
					// Both buffers are reset so the next product gets its own mode list and label.
					modes = new ArrayList<ProductModeData>();
					sbInfo = new StringBuffer();
					products.add(tmp2);
				}
				// Called once per sale detail, even when it has no products; that lock then gets a
				// card with no module rows.
				initModeInfos(products.toString(), lock.toString());
			}
		}
	}

	/**
	 * 模块相关逻辑
	 */
	private void initModeInfos(String productStr, String curLockStr) {
		// Both arguments are the string forms built by initModeInfos(); a lock string that fails
		// to parse would leave lockInfo null.
		LockData lockInfo = JSON.parseObject(curLockStr, LockData.class);
		List<CrmProductData> productDatas = JSON.parseArray(productStr,
				CrmProductData.class);
		if (StrUtil.listNotNull(productDatas)) {
			for (CrmProductData tmp : productDatas) {
				List<ProductModeData> modeDatas = JSON.parseArray(
						tmp.getCheckInfo(), ProductModeData.class);

				if (StrUtil.listNotNull(modeDatas)) {
					for (int i = 0; i < modeDatas.size(); i++) {
						ProductModeData modeData = modeDatas.get(i);
						SaleModeDetailInfo detailInfo = new SaleModeDetailInfo();
						detailInfo.setRelationId(modeData.getRelationId());
						// A missing node count is sent as 0.
						if (tmp.getNumNodes() != null) {
							detailInfo.setNumNodes(tmp.getNumNodes());
						} else {
							detailInfo.setNumNodes(0);
						}
						// A missing price sign counts as "0".
						String priceSign = "0";
						if (StrUtil.notEmptyOrNull(tmp.getPriceSign())) {
							priceSign = tmp.getPriceSign();
						}
						// 只按基础模块算销售金额
						if (priceSign.equals("1") || priceSign.equals("0")) {
							// With sign "0" or "1", a product whose modes cost 100 and 50 has
							// moneyAmount 150, so the first mode gets 150 and the second gets 0.
							if (i == 0)
								detailInfo.setModePrice(tmp.getMoneyAmount());
							else
								detailInfo.setModePrice(0D);
						} else {
							// With any other sign, each mode keeps its own price.
							detailInfo.setModePrice(modeData.getModePrice());
						}
						detailInfo.setAuthorizeDeadline(modeData
								.getAuthorizeDeadline());
						detailInfo.setAuthorizeType(modeData.getAuthorizeType());
						detailInfo.setDetailModeId(modeData.getDetailModeId());
						detailInfo.setgCoId(null);
						modeDetailInfos.add(detailInfo);
					}
				}
			}
		}
		// 展示当前销售信息
		List<LockModuleData> lockModuleDatas = new ArrayList<LockModuleData>();
		// Builds one display row per product: software name, mode label, summed amount, deadline,
		// relation id and node count.
		if (StrUtil.listNotNull(productDatas)) {
			for (CrmProductData tmp : productDatas) {
				LockModuleData lockModuleData = new LockModuleData(
						tmp.getSoftName(), tmp.getSaleModeShow(),
						tmp.getMoneyAmount(), tmp.getAuthorizeDeadline(), tmp.getRelationId(), tmp.getNumNodes());
				lockModuleDatas.add(lockModuleData);
			}
		}

		SaleModeShowInfo showInfo = new SaleModeShowInfo();
		showInfo.setLockCode(lockInfo.getLockdogCode());
		showInfo.setLockCodeReal(lockInfo.getLockdogCodeReal());
		showInfo.setMoneyAmount(lockInfo.getMoneyAmount());
		showInfo.setInfos(lockModuleDatas);
		showInfo.setDetailId(lockInfo.getDetailId());
		showInfo.setModes(modeDetailInfos);
		showInfo.setEncryptDogCode(lockInfo.getEncryptDogCode());
		showInfos.add(showInfo);
		// Rebuilds every card each time a lock is added, so the final pass shows all locks.
		initModes();
	}

	//加密锁总模块
	private void initModes() {
		// Clearing first stops cards from earlier calls from being added twice.
		llModuleInfo.removeAllViews();
		for (int i = 0; i < showInfos.size(); i++) {
			SaleModeShowInfo info = showInfos.get(i);

			View view = initCellTopView(info, i);
			llModuleInfo.addView(view);
		}
	}

	/**
	 * 加密锁模块
	 *
	 * @param info 加密锁模块
	 * @param i    序号
	 */
	@SuppressLint("SetTextI18n")
	private View initCellTopView(SaleModeShowInfo info, int i) {
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		// Inflated with a null parent, so the caller adds it to llModeList or llModuleInfo.
		View convertView = mInflater.inflate(R.layout.crm_sale_modetop, null);

		TextView lockName = (TextView) convertView.findViewById(R.id.lockName);// 加密锁名称
		TextView lockDelete = (TextView) convertView
				.findViewById(R.id.lockDelete);// 删除加密锁
		TextView lockCode = (TextView) convertView.findViewById(R.id.lockCode);// 加密锁编号
		TextView modeAllPrice = (TextView) convertView
				.findViewById(R.id.modeAllPrice);// 加密锁下的总模块价格
		modeAllPrice.setTextColor(getResources().getColor(
				R.color.cal_2));
		LinearLayout llModeList = (LinearLayout) convertView
				.findViewById(R.id.llModeList);// 模块信息
		LinearLayout llModeEdit = (LinearLayout) convertView
				.findViewById(R.id.llModeEdit);// 添加模块
		LinearLayout llLockEdit = (LinearLayout) convertView
				.findViewById(R.id.llLockEdit);// 添加加密锁

		// On this screen locks and modules can only be viewed: delete is hidden and the add
		// buttons are disabled.
		lockDelete.setVisibility(View.GONE);
		ViewUtils.disableIds(llModeEdit, llLockEdit);
		// Cards are numbered from 1 by their position in showInfos.
		lockName.setText("加密锁信息" + (i + 1));

		// The row shows when either code is present. An empty lock code shows blank text even if a
		// real code exists; otherwise the real code is preferred over the lock code.
		if (StrUtil.notEmptyOrNull(info.getLockCode())
				|| StrUtil.notEmptyOrNull(info.getLockCodeReal())) {
			lockCode.setVisibility(View.VISIBLE);
			if (StrUtil.isEmptyOrNull(info.getLockCode()))
				lockCode.setText("");
			else {
				if (StrUtil.notEmptyOrNull(info.getLockCodeReal()))
					lockCode.setText(info.getLockCodeReal());
				else
					lockCode.setText(info.getLockCode());
			}

		} else {
			lockCode.setVisibility(View.GONE);
		}

		// Defaults to 0, so a lock with no amount still shows a formatted zero price.
		Double moneyAmount = (double) 0;
		if (info.getMoneyAmount() != null)
			moneyAmount = info.getMoneyAmount();
		if (moneyAmount != null) {
			modeAllPrice.setVisibility(View.VISIBLE);
			modeAllPrice.setText("￥"
					+ CommonXUtil.getMoneyFormat(moneyAmount));
		} else {
			modeAllPrice.setVisibility(View.GONE);
		}

		List<LockModuleData> infos = info.getInfos();
		if (StrUtil.listNotNull(infos)) {
			for (LockModuleData tmp : infos) {
				View view = initCellView(tmp);
				llModeList.addView(view);
			}
		}
		return convertView;
	}

	/**
	 * The warning is suppressed because the price and content text are built by string
	 * concatenation.
	 */
	@SuppressLint("SetTextI18n")
	private View initCellView(LockModuleData item) {
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		View convertView = mInflater.inflate(R.layout.crm_lock_modulecell, null);
		TextView moduleName = (TextView) convertView
				.findViewById(R.id.moduleName);// 模块名称
		TextView moduleDeadline = (TextView) convertView
				.findViewById(R.id.moduleDeadline);// 到期日期
		TextView modulePrice = (TextView) convertView
				.findViewById(R.id.modulePrice);// 模块价格
		TextView moduleContent = (TextView) convertView
				.findViewById(R.id.moduleContent);// 软件名称（模块内容）

		RelativeLayout rlModeNodes = (RelativeLayout) convertView.findViewById(R.id.rl_mode_nodes);
		// The node-count row is always hidden on this screen.
		rlModeNodes.setVisibility(View.GONE);

		if (StrUtil.notEmptyOrNull(item.getModuleName())) {
			moduleName.setVisibility(View.VISIBLE);
			moduleName.setText(item.getModuleName());
		} else {
			moduleName.setVisibility(View.GONE);
		}
		//模块到期
		moduleDeadline.setVisibility(View.GONE);

		//模块价格
		if(item.getModulePrice() != null){
			// Shows the product's summed mode price from initModeInfos(), not a single mode's
			// price.
			modulePrice.setVisibility(View.VISIBLE);
			modulePrice.setText("￥"
					+ CommonXUtil.getMoneyFormat(item.getModulePrice()));
		}else{
			modulePrice.setVisibility(View.GONE);
		}

		// The content text is wrapped in brackets, e.g. "(AreaX:A(x))".
		if (StrUtil.notEmptyOrNull(item.getModuleContent())) {
			moduleContent.setVisibility(View.VISIBLE);
			moduleContent.setText("(" + item.getModuleContent() + ")");
		} else {
			moduleContent.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	protected void onClickDo(View v) {
		super.onClickDo(v);
		// The button is disabled at once so repeated taps cannot send more than one request; it is
		// enabled again on a request error or when no type is chosen.
		if (v == sharedTitleView.getButtonStringRight()) {
			sharedTitleView.getButtonStringRight()
					.setEnabled(false);
			String mailingAddressStr = tvMailingAddress.getText().toString();
			String invoiceTitleStr = tvInvoiceTitle.getText().toString();
			String taxTdStr = tvTaxTd.getText().toString();
			String billBankStr = tvBillBank.getText().toString();
			String accountStr = tvAccount.getText().toString();
			String billPhoneStr = tvBillPhone.getText().toString();
			String address = tvBillAddress.getText().toString();

			// Sale id and code always come from the passed sale; only the invoice fields come from
			// the edit boxes.
			TicketOpeningParams params = new TicketOpeningParams();
			params.setSaleId(saleData.getSaleId());
			params.setSaleCode(saleData.getSaleCode());
			if (billType != null) {
				params.setTicketType(billType);
				params.setInvoiceTitle(invoiceTitleStr);
				params.setAddress(mailingAddressStr);
				params.setDuty(taxTdStr);
				params.setOpenningBack(billBankStr);
				params.setInvoiceId(accountStr);
				params.setInvoicePhone(billPhoneStr);
				params.setInvoiceAddress(address);
				// The request type picks the server action, and the whole parameter object goes as
				// one JSON string.
				ServiceParams serviceParams = new ServiceParams(
						RequestType.SALE_TICKET_OPENING.order());
				serviceParams.put("authorizeJson", JSON.toJSONString(params));
				UserService.getDataFromServer(serviceParams,
						new ServiceRequester() {
							@Override
							public void onResult(ResultEx resultEx) {
								// On success the button stays disabled, because the screen is
								// about to close.
								if (resultEx.isSuccess()) {
									L.toastShort("申请开票成功~");
									// 发送EventBus刷新
									EventBus.getDefault().post(new RefreshEvent(42));

									// finish runs after the event is posted, so listeners can
									// reload while this screen closes.
									TicketOpeningActivity.this.finish();
								}
							}

							@Override
							public void onError(Integer errCode) {
								super.onError(errCode);
								// Enables the button again after a failed request so the user can
								// retry.
								TicketOpeningActivity.this.sharedTitleView
										.getButtonStringRight().setEnabled(
												true);
							}
						});
			} else {
				L.toastShort("请选择开票类型~");
				sharedTitleView.getButtonStringRight().setEnabled(true);
			}
		} else if (v == llBillType) {
			try {
				// The item order must match the type codes, because the chosen position becomes
				// the code below.
				final String[] items = new String[]{
						SaleExData.ticketTypeInfo.COMMON.strName(),
						SaleExData.ticketTypeInfo.DEDICATED.strName(),
						SaleExData.ticketTypeInfo.PERSON.strName()};

				billTypeDialog = DialogUtil.initLongClickDialog(ctx, "是否加模块",
						items, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The dialog row keeps its position as an Integer tag on
								// tv_dlg_title.
								TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);
								billTypeDialog.dismiss();
								int pos = (Integer) textView.getTag();
								// The code is the position plus one: the first item (COMMON) gives
								// 1 and the third (PERSON) gives 3.
								billType = pos + 1;
								tvBillType.setText(items[pos]);
								// Applies the same row visibility rules as initData, so the form
								// matches the newly chosen type.
								if (billType != null) {
									if (billType == SaleExData.ticketTypeInfo.PERSON.value()) {
										ViewUtils.hideViews(ctx, R.id.ll_tax_td);
									} else {
										ViewUtils.showViews(ctx, R.id.ll_tax_td);
									}
									if (billType == SaleExData.ticketTypeInfo.DEDICATED.value()) {
										ViewUtils.showViews(ctx, R.id.ll_bill_bank);
									} else {
										ViewUtils.hideViews(ctx, R.id.ll_bill_bank);
									}
								}
							}
						});
				billTypeDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
