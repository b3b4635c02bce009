/*
 * Shows one CRM sales order as a summary: the customer name and area, then one block per lock with
 * its products, mode descriptions and prices. Each onResume fetches the order again and asks for
 * the user's approval role. On success, initData rebuilds the more-menu actions and the header,
 * then initModeInfos turns the JSON detail list into SaleModeShowInfo entries that initModes
 * inflates into moduleInfo. The menu actions are audit, authorize and apply for an invoice. Audit
 * and authorize each post a RefreshEvent and close the screen when the server reports success.
 */
package com.sytevio.wq.modules.work.crm;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.global.Hks;
import com.sytevio.wq.modules.work.approval.data.ApprovalRole;
import com.sytevio.wq.modules.work.crm.data.CrmProductData;
import com.sytevio.wq.modules.work.crm.data.DeadlineData;
import com.sytevio.wq.modules.work.crm.data.LockData;
import com.sytevio.wq.modules.work.crm.data.LockModuleData;
import com.sytevio.wq.modules.work.crm.data.ProductModeData;
import com.sytevio.wq.modules.work.crm.data.SaleDetailInfo;
import com.sytevio.wq.modules.work.crm.data.SaleExData;
import com.sytevio.wq.modules.work.crm.data.SaleModeDetailInfo;
import com.sytevio.wq.modules.work.crm.data.SaleModeShowInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SaleDetailsPreActivity extends SharedDetailTitleActivity {

	/**
	 * Holds this activity, so anonymous listeners can call the SharedDetailTitleActivity helpers
	 * without qualifying the outer class.
	 */
	private SharedDetailTitleActivity ctx;
	private TextView customerName, customerAddr;
	private LinearLayout moduleInfo;
	private RelativeLayout llSale;
	/**
	 * Starts as the data parameter passed in, and is replaced by each successful SALE_DETAILS
	 * response. Every action reads its id and systemSource from this field.
	 */
	private SaleExData saleData;
	private List<SaleDetailInfo> saleDetailInfos = new ArrayList<SaleDetailInfo>();
	private List<SaleModeDetailInfo> modeDetailInfos = new ArrayList<SaleModeDetailInfo>();
	/**
	 * One entry per lock in the current order; initData clears it and initModes renders all of it.
	 */
	private List<SaleModeShowInfo> showInfos = new ArrayList<SaleModeShowInfo>();
	private TitlePopup titlePopup = null;

	private boolean isPermission = false, isCanDelete = false;
	// 是否可以授权
	private boolean isCanAuthorize = false;
	private boolean isCanOpenTicket = false;
	/**
	 * Scratch values written by the two-argument initModeInfos for the lock being processed. They
	 * are overwritten on each call.
	 */
	private SaleDetailInfo info;
	private LockData lockInfo;
	/**
	 * The id from the intent extras, or empty; when non-empty it takes precedence over saleData in
	 * getData.
	 */
	private String saleid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		setContentView(R.layout.crm_sale_prehead);
		// Reads the "saleId" extra; an empty or null value leaves saleid empty, so the first load
		// falls back to saleData.getSaleId().
		if (StrUtil.notEmptyOrNull(this.getIntent().getExtras().getString("saleId")))
			saleid = this.getIntent().getExtras().getString("saleId");
		else
			saleid = "";
		// Keeps the passed SaleExData as the fallback source of the id until the server returns
		// fresh data.
		saleData = (SaleExData) this.getDataParam();
		sharedTitleView.initTopBanner("销售单详情");
		initViews();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both requests run on every resume, so returning from SaleDetailsActivity or
		// TicketOpeningActivity shows the current server state.
		getData();
		getRoleFromServer();
	}

	/**
	 * Fetches the approval role and stores it in WPfMid under Hks.roleInCo, for other screens to
	 * read. A failed request leaves the stored value unchanged.
	 */
	private void getRoleFromServer() {
		ServiceParams params = new ServiceParams(RequestType.APPROVAL_POWER.order());
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					ApprovalRole approvalRole = result.getDataObject(ApprovalRole.class);
					// A missing role object or role number stores 0 instead, so the stored value
					// is reset and not left from an earlier session.
					if (approvalRole == null || approvalRole.getRole() == null) {
						WPfMid.getInstance().put(Hks.roleInCo, 0);
						return;
					}
					WPfMid.getInstance().put(Hks.roleInCo, approvalRole.getRole());
					ApprovalRole.Role role = ApprovalRole.Role.valueOf(approvalRole.getRole().intValue());
					if (role != null)
						L.i("我是" + role.strName());

				}
			}
		});
	}

	/**
	 * Loads the order and redraws the page only when the call succeeds and returns a non-null
	 * body; a failure leaves the current views as they are.
	 */
	public void getData() {
		ServiceParams params = new ServiceParams(RequestType.SALE_DETAILS.order());
		if (StrUtil.notEmptyOrNull(saleid))
			params.put("saleId", saleid);
		else
			params.put("saleId", saleData.getSaleId());
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					SaleExData data = result.getDataObject(SaleExData.class);
					if (data != null) {
						saleData = data;
						// Cleared after the first successful load so every later resume reloads by
						// saleData.getSaleId(), i.e. by the order most recently returned rather than
						// by the id from the intent.
						saleid = "";
						initData();
					}
				}
			}
		});
	}

	/**
	 * Asks for confirmation, then deletes; the dialog closes on either button.
	 */
	private void deleteConfirm() {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case Dialog.BUTTON_POSITIVE: // 确定
					deleteSale();
					break;
				case Dialog.BUTTON_NEGATIVE: // 取消
					break;
				}
				dialog.dismiss();
			}
		}, "确定要删除吗?");
		mDialog.show();
	}

	private void authorize() {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case Dialog.BUTTON_POSITIVE: // 确定
					authorizeSale();
					break;
				case Dialog.BUTTON_NEGATIVE: // 取消
					break;
				}
				dialog.dismiss();
			}
		}, "确定要授权吗?");
		mDialog.show();
	}

	/**
	 * Deletes by the loaded order id; on success it notifies listeners and closes, while a failure
	 * keeps the screen open with no message here.
	 */
	public void deleteSale() {
		ServiceParams params = new ServiceParams(RequestType.SALE_DELETE.order());
		params.put("saleId", saleData.getSaleId());
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					L.toastShort("删除成功~");
					// Posts a RefreshEvent so that subscribers can reload before this screen
					// finishes; authorizeSale and checkSale post the same event.
					EventBus.getDefault().post(new RefreshEvent(42));
					finish();
				}
			}
		});
	}

	public void authorizeSale() {
		ServiceParams params = new ServiceParams(RequestType.SALE_AUTHORIZATION.order());
		params.put("saleId", saleData.getSaleId());
		// systemSource goes as an int here, so a null Integer from the server throws before the
		// request is sent.
		params.put("systemSource", saleData.getSystemSource().intValue());
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					L.toastShort("已授权~");
					EventBus.getDefault().post(new RefreshEvent(42));
					finish();
				}
			}
		});
	}

	/**
	 * Audit action, menu item 1; it sends no confirmation dialog, unlike authorize.
	 */
	public void checkSale() {
		ServiceParams params = new ServiceParams(RequestType.SALE_CHECK.order());
		params.put("saleId", saleData.getSaleId());
		// Sent as text built by string concatenation, whereas authorizeSale sends the same field
		// as an int.
		params.put("systemSource", "" + saleData.getSystemSource());
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					L.toastShort("已审核~");
					EventBus.getDefault().post(new RefreshEvent(42));
					finish();
				}
			}
		});
	}

	private void initViews() {
		customerName = (TextView) findViewById(R.id.customerName);
		customerAddr = (TextView) findViewById(R.id.customerAddr);
		moduleInfo = (LinearLayout) findViewById(R.id.moduleInfo);
		llSale = (RelativeLayout) findViewById(R.id.llSale);
		// The listener reads saleData when clicked, so it passes the latest loaded order and not
		// the one from the intent.
		llSale.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ctx.startToActivity(SaleDetailsActivity.class, "销售单详情", ctx.getCoIdParam(), saleData);
			}
		});

	}

	/**
	 * Recomputes the permission flags and the menu from saleData on every load, then clears the
	 * per-load lists before initModeInfos refills them.
	 */
	private void initData() {

		if (saleData.getStatus() != null
				&& (saleData.getStatus() == SaleExData.saleStatusInfo.WAIT_APPROVAL.value()
				|| saleData.getStatus() == SaleExData.saleStatusInfo.REPLAY.value())) {
		}

		// Audit permission is granted only by the exact string "1"; any other value, including
		// null, leaves isPermission unchanged.
		if (StrUtil.notEmptyOrNull(saleData.getIsPermission())
				&& saleData.getIsPermission().equals("1")) {
			isPermission = true;
		}
		if (saleData.getIsInvoice() != null)
			isCanOpenTicket = saleData.getIsInvoice();

		if (saleData.getIsCommercial() != null)
			isCanAuthorize = saleData.getIsCommercial();

		// Authorize is offered only when the commercial flag is set and the status is
		// MANAGER_APPROVED or BUSINESS_APPROVED. For example, a commercial order still in
		// WAIT_APPROVAL gets no authorize item.
		boolean canAuthorizeNow = isCanAuthorize && saleData.getStatus() != null
				&& (saleData.getStatus() == SaleExData.saleStatusInfo.MANAGER_APPROVED.value() || saleData
						.getStatus() == SaleExData.saleStatusInfo.BUSINESS_APPROVED.value());

		// The more button and canEdit are turned on when the user has audit permission, when
		// authorize is allowed and the status is MANAGER_APPROVED or BUSINESS_APPROVED, or when
		// invoicing is allowed.
		if (isPermission || canAuthorizeNow || isCanOpenTicket) {
			sharedTitleView.initTopBanner("销售单详情", R.drawable.btn_more);
			saleData.setCanEdit(true);
		} else
			saleData.setCanEdit(false);

		// Builds a new popup on every load, so the items always match the current flags. The item
		// ids 1 to 3 must match the switch cases below.
		this.titlePopup = new TitlePopup(ctx, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (isPermission)
			titlePopup.addAction(new TitleItem(ctx, 1, "审核", null));
		if (canAuthorizeNow) {
			titlePopup.addAction(new TitleItem(ctx, 2, "授权", null));
		}
		if (isCanOpenTicket)
			titlePopup.addAction(new TitleItem(ctx, 3, "申请开票", null));

		titlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
			@Override
			public void onItemClick(TitleItem item, int position) {
				int quickId = item.id;
				switch (quickId) {
				case 1:
					checkSale();
					break;
				case 2:
					authorize();
					break;
				case 3:
					Intent intent = new Intent(ctx, TicketOpeningActivity.class);
					// TicketOpeningActivity receives the order as the string form of saleData
					// under "saleData".
					intent.putExtra("saleData", saleData.toString());
					startActivity(intent);
					break;
				case 4:
					deleteConfirm();
					break;
				}
			}
		});

		// Reset here because initModeInfos only appends. Without this, each resume would duplicate
		// every lock block.
		saleDetailInfos = new ArrayList<SaleDetailInfo>();
		modeDetailInfos = new ArrayList<SaleModeDetailInfo>();
		showInfos = new ArrayList<SaleModeShowInfo>();

		if (StrUtil.notEmptyOrNull(saleData.getCustomerName())) {
			customerName.setVisibility(View.VISIBLE);
			customerName.setText(saleData.getCustomerName());
		} else
			customerName.setVisibility(View.GONE);

		if (StrUtil.notEmptyOrNull(saleData.getArea())) {
			customerAddr.setVisibility(View.VISIBLE);
			customerAddr.setText(saleData.getArea());
		} else
			customerAddr.setVisibility(View.GONE);

		initModeInfos();
	}

	/**
	 * Parses saleDetailList into one SaleDetailInfo per lock. For each lock it parses the products
	 * and their modes, totals the mode prices and builds a display string. It then passes the
	 * products and lock as strings to the two-argument overload, which fastjson parses back, so
	 * their toString output must be JSON text.
	 */
	private void initModeInfos() {
		List<CrmProductData> products = new ArrayList<CrmProductData>();
		List<ProductModeData> modes = new ArrayList<ProductModeData>();
		// A single LockData is reused for every lock; its four fields are overwritten on each pass
		// before being turned into a string.
		LockData lock = new LockData();
		List<SaleDetailInfo> tmps = JSON.parseArray(saleData.getSaleDetailList(),
				SaleDetailInfo.class);
		// A null or empty detail list draws nothing; moduleInfo then keeps the views from the
		// previous load.
		if (StrUtil.listNotNull(tmps)) {
			for (SaleDetailInfo tmp : tmps) {
				modes = new ArrayList<ProductModeData>();
				products = new ArrayList<CrmProductData>();
				lock.setLockdogCode(tmp.getLockdogCode());
				lock.setEncryptDogCode(tmp.getEncryptDogCode());
				lock.setMoneyBack(tmp.getMoneyBack());
				lock.setMoneyAmount(tmp.getMoneyAmount());
				List<CrmProductData> tmpProducts = JSON.parseArray(tmp.getSoftProductFrontList(),
						CrmProductData.class);
				// A missing product list is treated as empty, so the lock still gets a block with
				// no product rows.
				if (tmpProducts == null)
					tmpProducts = new ArrayList<CrmProductData>();
				StringBuffer sbInfo = new StringBuffer(), sbInfoAuthorize;
				for (CrmProductData tmp2 : tmpProducts) {
					List<ProductModeData> tmpModes = JSON.parseArray(
							tmp2.getProductModeFrontList(), ProductModeData.class);
					if (tmpModes == null)
						tmpModes = new ArrayList<ProductModeData>();
					// The area prefix is added only while sbInfo is empty; since sbInfo is reset
					// after each product, every product starts with its own "area:" prefix.
					if (tmp2 != null && StrUtil.notEmptyOrNull(tmp2.getArea())
							&& StrUtil.isEmptyOrNull(sbInfo.toString()))
						sbInfo.append(tmp2.getArea() + ":");
					// Sums modePrice over the product's modes, skipping nulls. For example, prices
					// 100, null and 50 give 150.
					Double moneyAmount = 0d;
					for (ProductModeData tmp3 : tmpModes) {
						sbInfoAuthorize = new StringBuffer();
						// Builds the text in brackets after each mode name. A non-FOREVER type
						// with a deadline gives the deadline followed by the type name; FOREVER or
						// a missing deadline gives the type name alone. A null type leaves it
						// empty, which falls back to "(永久)".
						if (tmp3.getAuthorizeType() != null) {
							String end = DeadlineData.authorizeTypeEnum.valueOf(tmp3.getAuthorizeType().intValue())
									.strName();

							if (tmp3.getAuthorizeType().intValue() != DeadlineData.authorizeTypeEnum.FOREVER.value()
									&& tmp3.getAuthorizeDeadline() != null)
								sbInfoAuthorize.append(tmp3.getAuthorizeDeadline()).append(end);
							else
								sbInfoAuthorize.append(end);
						}
						sbInfo.append(tmp3.getModeName());
						if (StrUtil.notEmptyOrNull(sbInfoAuthorize.toString()))
							sbInfo.append("(").append(sbInfoAuthorize.toString()).append(")");
						else
							sbInfo.append("(永久)");
						sbInfo.append("、");

						modes.add(tmp3);
						if (tmp3.getModePrice() != null)
							moneyAmount += tmp3.getModePrice();
					}
					// The product's own price is replaced by the sum of its modes, which is the
					// price shown in its row.
					tmp2.setMoneyAmount(moneyAmount);
					// Stores this product's modes as text in checkInfo, for the overload to parse
					// back into per-mode detail entries.
					tmp2.setCheckInfo(modes.toString());
					String desc = sbInfo.toString();
					if (StrUtil.notEmptyOrNull(desc)) {
						// Drops the trailing "、" appended after the last mode. For example,
						// "A:m1(永久)、m2(3年)、" becomes "A:m1(永久)、m2(3年)".
						if (StrUtil.notEmptyOrNull(desc) && desc.endsWith("、"))
							desc = desc.substring(0, desc.length() - 1);
						tmp2.setSaleModeShow(desc);
					}
					// Reset per product so each checkInfo and description covers only that
					// product's modes.
					modes = new ArrayList<ProductModeData>();
					sbInfo = new StringBuffer();
					products.add(tmp2);
				}
				// Called once per lock with that lock's products, so showInfos grows by one entry
				// per call.
				initModeInfos(products.toString(), lock.toString());
			}
		}
	}

	/**
	 * Clears and redraws every lock block from showInfos. It runs after each lock is added, so the
	 * last call of a load shows them all.
	 */
	private void initModes() {
		moduleInfo.removeAllViews();
		for (int i = 0; i < showInfos.size(); i++) {
			SaleModeShowInfo info = showInfos.get(i);
			View view = initCellTopView(info);
			moduleInfo.addView(view);
		}
	}

	/**
	 * One card per lock: the lock code and total are hidden when missing, and below them is one
	 * row per LockModuleData.
	 */
	private View initCellTopView(SaleModeShowInfo info) {
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		// 加载布局为一个视图
		View convertView = mInflater.inflate(R.layout.crm_sale_premodetop, null);
		TextView lockName = (TextView) convertView.findViewById(R.id.lockName),
				modeAllPrice = (TextView) convertView.findViewById(R.id.modeAllPrice);
		LinearLayout llModeList = (LinearLayout) convertView.findViewById(R.id.llModeList);
		if (StrUtil.notEmptyOrNull(info.getLockCode())) {
			lockName.setVisibility(View.VISIBLE);
			lockName.setText(info.getLockCode());
		} else
			lockName.setVisibility(View.GONE);

		if (info.getMoneyAmount() != null) {
			modeAllPrice.setVisibility(View.VISIBLE);
			modeAllPrice.setText("￥" + CommonXUtil.getMoneyFormat(info.getMoneyAmount()));
		} else
			modeAllPrice.setVisibility(View.GONE);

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
	 * One product row. The node number is always shown, blank when null, while price, name and
	 * content are hidden when missing.
	 */
	private View initCellView(LockModuleData item) {
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		// 加载布局为一个视图
		View convertView = mInflater.inflate(R.layout.crm_lock_modulecell, null);
		TextView moduleName = (TextView) convertView.findViewById(R.id.moduleName), view = (TextView) convertView
				.findViewById(R.id.moduleDeadline), modulePrice = (TextView) convertView
				.findViewById(R.id.modulePrice),
				moduleContent = (TextView) convertView.findViewById(R.id.moduleContent),
				nodeNumber = (TextView) convertView.findViewById(R.id.nodeNumber);
		if (item.getNumNodes() != null)
			nodeNumber.setText("" + item.getNumNodes());
		else
			nodeNumber.setText("");
		if (item.getModulePrice() != null) {
			modulePrice.setVisibility(View.VISIBLE);
			modulePrice.setText("￥" + CommonXUtil.getMoneyFormat(item.getModulePrice()));
		} else
			modulePrice.setVisibility(View.GONE);

		if (StrUtil.notEmptyOrNull(item.getModuleName())) {
			moduleName.setVisibility(View.VISIBLE);
			moduleName.setText(item.getModuleName());
		} else
			moduleName.setVisibility(View.GONE);

		if (StrUtil.notEmptyOrNull(item.getModuleContent())) {
			moduleContent.setVisibility(View.VISIBLE);
			moduleContent.setText("(" + item.getModuleContent() + ")");
		} else
			moduleContent.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Converts one lock's products into two forms. The first is a SaleDetailInfo with per-mode
	 * detail entries, collected into saleDetailInfos. The second is a SaleModeShowInfo with one
	 * LockModuleData per product, collected into showInfos. It then redraws.
	 */
	private void initModeInfos(String saleInfoStr, String curLockStr) {
		// The lock string must parse to an object; a null result would fail on the getters below.
		lockInfo = JSON.parseObject(curLockStr, LockData.class);
		List<CrmProductData> productDatas = JSON.parseArray(saleInfoStr, CrmProductData.class);

		info = new SaleDetailInfo();
		info.setEncryptDogCode(lockInfo.getEncryptDogCode());
		info.setLockdogCode(lockInfo.getLockdogCode());
		info.setMoneyAmount(lockInfo.getMoneyAmount());

		List<LockModuleData> lockModuleDatas = new ArrayList<LockModuleData>();

		// modeDetailInfos is reset only in initData, so within one load it keeps entries from
		// earlier locks as well. Each entry carries the product's deadline, not the mode's.
		if (StrUtil.listNotNull(productDatas)) {
			for (CrmProductData tmp : productDatas) {
				List<ProductModeData> modeDatas = JSON.parseArray(tmp.getCheckInfo(),
						ProductModeData.class);
				if (StrUtil.listNotNull(modeDatas)) {
					for (ProductModeData modeData : modeDatas) {
						SaleModeDetailInfo detailInfo = new SaleModeDetailInfo();
						detailInfo.setRelationId(modeData.getRelationId());
						detailInfo.setModePrice(modeData.getModePrice());
						detailInfo.setAuthorizeDeadline(tmp.getAuthorizeDeadline());
						detailInfo.setgCoId(null);
						modeDetailInfos.add(detailInfo);
					}
				}
			}
		}
		info.setgCoId(null);
		// Stores the detail list as text built from its toString output, in the same way products
		// and modes are passed as strings above.
		info.setSaleModeDetailList(modeDetailInfos.toString());
		saleDetailInfos.add(info);

		// Each product becomes one row, using the description and summed price set on it by the
		// no-argument initModeInfos.
		if (StrUtil.listNotNull(productDatas)) {
			for (CrmProductData tmp : productDatas) {
				LockModuleData lockModuleData = new LockModuleData(tmp.getSoftName(),
						tmp.getSaleModeShow(), tmp.getMoneyAmount(), tmp.getAuthorizeDeadline(),
						tmp.getRelationId(), tmp.getNumNodes());
				lockModuleDatas.add(lockModuleData);
			}
		}

		SaleModeShowInfo showInfo = new SaleModeShowInfo();

		showInfo.setLockCode(lockInfo.getLockdogCode());
		showInfo.setMoneyAmount(lockInfo.getMoneyAmount());
		showInfo.setInfos(lockModuleDatas);
		showInfos.add(showInfo);

		// Redraws after each lock rather than once at the end of the loop.
		initModes();
	}

	@Override
	protected void onClickDo(View v) {
		super.onClickDo(v);
		if (v.getId() == R.id.llSaleMan) {
		}

		// The right banner button opens the popup built in initData, which is also where the
		// banner is given its more button.
		if (v.getId() == R.id.topbanner_button_right)
			this.titlePopup.show(v);
	}

}
