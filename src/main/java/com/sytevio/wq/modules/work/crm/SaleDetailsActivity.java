/*
 * Shows one sales order as a set of editable fields and a list of lock cards, and saves the edits
 * back to the server. onCreate reads the passed SaleExData, and initData fills the views.
 * changeCanModifyItem then enables or disables fields by the user's role and the order status. The
 * no-argument initModeInfos parses the order's detail JSON into parallel card lists (showInfos,
 * saleDetailInfos) and a baseline change list (detailParamsBefore); lockMap and productMap, keyed
 * by lock code, hold each card's JSON for later edits. Pickers return through onActivityResult,
 * which rebuilds cards through the five-argument initModeInfos. The right banner button runs
 * rightClick, which assembles SaleParams and the changed details, sends a SALE_EDIT request, posts
 * a RefreshEvent and finishes on success.
 */
package com.sytevio.wq.modules.work.crm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.data.Link;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.dialog.SharedCommonDialog;
import com.sytevio.utils.dialog.SharedDateDialog;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ssq.CityPicker;
import com.sytevio.wq.component.view.ssq.SSQUtil;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.data.aera.AreaData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.global.Hks;
import com.sytevio.wq.modules.locate.LocationActivity;
import com.sytevio.wq.modules.work.approval.data.ApprovalRole;
import com.sytevio.wq.modules.work.crm.data.CrmProductData;
import com.sytevio.wq.modules.work.crm.data.DeadlineData;
import com.sytevio.wq.modules.work.crm.data.LockData;
import com.sytevio.wq.modules.work.crm.data.LockModuleData;
import com.sytevio.wq.modules.work.crm.data.ProductModeData;
import com.sytevio.wq.modules.work.crm.data.SaleDetailInfo;
import com.sytevio.wq.modules.work.crm.data.SaleDetailModeParams;
import com.sytevio.wq.modules.work.crm.data.SaleDetailParams;
import com.sytevio.wq.modules.work.crm.data.SaleExData;
import com.sytevio.wq.modules.work.crm.data.SaleModeDetailInfo;
import com.sytevio.wq.modules.work.crm.data.SaleModeShowInfo;
import com.sytevio.wq.modules.work.crm.data.SaleParams;
import com.sytevio.wq.modules.work.crm.data.SalePermissionEnum;
import com.sytevio.wq.modules.work.crm.data.SaleStateEnum;
import com.sytevio.wq.modules.work.workermodule.data.Customer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity built on SharedDetailTitleActivity, whose onClickDo receives clicks and whose
 * sharedTitleView draws the top banner; the order arrives through getDataParam and is cast to
 * SaleExData.
 */
public class SaleDetailsActivity extends SharedDetailTitleActivity {

	/**
	 * Points to this activity so anonymous listeners can pass it as the context for dialogs,
	 * inflaters and ViewUtils.
	 */
	private SharedDetailTitleActivity ctx;
	private LinearLayout moduleInfo;

    /**
     * Prefix for placeholder lock codes (prefix plus a random long), which give a detail without a
     * real lock a unique key in lockMap, productMap and detailParamsBefore; when a card's code and
     * real code both start with it, the card shows a blank code and buildModeInfo sends an empty
     * lock code.
     */
    public static String LOCKDOG_PRE = "lockdog_";

	private EditText bankName, bankAccount, billPhone, billAddr;
	private EditText billId;
	private EditText invoiceTitle;
	private EditText taxId;
	private EditText customerName;
	private EditText linkName;
	private EditText linkPhone;
	private EditText etPostDetailAddr;

	private TextView tvPostAddr;
	private EditText etAddress;
	private TextView crmCustomer;
	private TextView crmLink;
	private TextView allLockPrice;
	private TextView moneyBack;
	private TextView saleMan;
	private TextView saleTime;
	private TextView saleId;
	private TextView billType;
	private TextView isAddModeStr;

    private Customer customer;

	/**
	 * The order as passed in; it seeds the views and is read again for status, ids and flags, but
	 * edits go into saleParams instead.
	 */
	private SaleExData saleData;
    /**
     * Created lazily by getSaleParams; it collects the header fields that rightClick sends as the
     * "sale" JSON.
     */
    private SaleParams saleParams;
    /**
     * Set only by the no-argument lock dialog, whose serialized form is handed to
     * ProductListActivity.
     */
    private LockData lockData;

    /** 开发票类型 */
    private int billTypeInt = SaleExData.ticketTypeInfo.COMMON.value();
    private Link link;

	/** 关联的CRM客户或联系人是否被修改 */
	private boolean isCrmCustomerEdit = false;
	/**
	 * Kept as a field so the item click listener in onClickDo can dismiss the bill type dialog.
	 */
	private Dialog changeCoDialog;
	/**
	 * Area picked in addressDialog; once it is non-null, setPcd writes province, city and district
	 * into it instead of saleParams, and rightClick copies its non-empty parts into saleParams.
	 */
	private AreaData mailAddressData;
	/**
	 * Kept as a field so the add-mode picker's item listener can dismiss it.
	 */
	private Dialog isModeDialog;

	/**
	 * Kept in the same order as showInfos: the replace path finds an index in this list and
	 * removes or inserts at that same index in both lists.
	 */
	private List<SaleDetailInfo> saleDetailInfos = new ArrayList<SaleDetailInfo>();
	/**
	 * One entry per rendered lock card; initModes draws these, and buildModeInfo turns them into
	 * the details sent on save.
	 */
	private List<SaleModeShowInfo> showInfos = new ArrayList<SaleModeShowInfo>();
	/**
	 * Lock code mapped to that card's lock JSON; checkLock treats its keys as the set of locks
	 * already on the order.
	 */
	private Map<String, String> lockMap = new HashMap<String, String>();
	/**
	 * Lock code mapped to that card's product list JSON, handed back to the product edit screen
	 * and reused when a card's lock is swapped.
	 */
	private Map<String, String> productMap = new HashMap<String, String>();
	/**
	 * relationId mapped to the old mode params JSON; filled during replacements and never cleared,
	 * so later replacements can still copy start date, status, combo, member and cloud company
	 * from it.
	 */
	private Map<String, String> modeMap = new HashMap<String, String>();

	/**
	 * Change list sent as "saleDetail": it starts as the details loaded from the order, then
	 * records added locks (ADD), edited ones (EDIT) and removed ones (NOT_NORMAL).
	 */
	private List<SaleDetailParams> detailParamsBefore = new ArrayList<SaleDetailParams>();

	/**
	 * Product JSON of the card whose lock is being swapped, saved before the lock picker or lock
	 * dialog so the card keeps its products after the swap.
	 */
	private String saleInfoTmp = "";
	/**
	 * Lock most recently parsed or entered; checkLock reads its code, so it must be assigned
	 * before each checkLock call.
	 */
	private LockData lockInfo;
	/**
	 * Salesperson member id from the contact picker; rightClick sends it only when it is
	 * non-empty.
	 */
	private String salerId;
	/**
	 * Code of the card being edited; the replace path uses it to find that card's position and to
	 * rename the matching baseline entry to the new lock's code.
	 */
	private String lockCodeTmp = "";
	/**
	 * Last lock with a non-empty code seen by the five-argument initModeInfos; its real code and
	 * encrypt code overwrite the renamed baseline entry.
	 */
	private LockData lockInfoTmp = new LockData();
    /**
     * Lock code mapped to card total; buildModeInfo fills it on every save, and a delete removes
     * the card's entry.
     */
    private Map<String, Double> newPrice = new HashMap<String, Double>();

    /**
     * Software type sent as "saleType"; it starts at 0, takes the order's value when present, and
     * is replaced by a "softType" extra returned from the product screens.
     */
    private Integer saleType = 0;

    /**
     * Set for not-yet-verified or change-lock orders seen by a saler or manager: the lock-number
     * button on each card stays enabled while mode editing is off, and later card rebuilds pass
     * false for editing.
     */
    private boolean canEditLockNoButNotMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ctx = this;
		setContentView(R.layout.crm_sale_details);
        // Assumes the passed data is a SaleExData; a null sale type keeps the default 0.
        saleData = (SaleExData) getDataParam();
        if (saleData.getSaleType() != null) {
            saleType = saleData.getSaleType();
        }
		// The right banner text "完成" is the save button, routed through onClickDo to rightClick.
		sharedTitleView.initTopBanner("销售单详情", "完成");
		// Views must be looked up before initData writes into them.
		initViews();
		initData();

	}

	private void initViews() {
		customerName = (EditText) findViewById(R.id.customerName);
		linkName = (EditText) findViewById(R.id.linkName);
		linkPhone = (EditText) findViewById(R.id.linkPhone);
		tvPostAddr = (TextView) findViewById(R.id.linkAddr);

		etPostDetailAddr = (EditText) findViewById(R.id.et_detail_addr);

		/** 加密锁详情 */
		moduleInfo = (LinearLayout) findViewById(R.id.moduleInfo);

		saleMan = (TextView) findViewById(R.id.saleMan);
		etAddress = (EditText) findViewById(R.id.et_address);

		// A long press offers to clear the CRM link: confirming blanks both labels, swaps in empty
		// Customer and Link objects and flags the edit, so rightClick sends "0" ids and empty
		// names for them when they carry no id.
		LinearLayout llCrmCustomer = (LinearLayout) findViewById(R.id.llCrmCustomer);
		llCrmCustomer.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							crmCustomer.setText("");
							crmLink.setText("");
							customer = new Customer();
							link = new Link();
                            isCrmCustomerEdit = true;
							break;
						}
						// Runs for every button, so the dialog closes whether or not anything was
						// cleared.
						dialog.dismiss();
					}
				}, "确定删除关联CRM客户吗？");
				mDialog.show();
				return true;
			}
		});
		crmCustomer = (TextView) findViewById(R.id.crmCustomer);
		crmLink = (TextView) findViewById(R.id.crmLink);
		allLockPrice = (TextView) findViewById(R.id.allLockPrice);
		moneyBack = (TextView) findViewById(R.id.moneyBack);
		saleTime = (TextView) findViewById(R.id.saleTime);
		saleId = (TextView) findViewById(R.id.saleId);
		billType = (TextView) findViewById(R.id.billType);

		isAddModeStr = (TextView) findViewById(R.id.isAddModeStr);

		billId = (EditText) findViewById(R.id.billId);
		invoiceTitle = (EditText) findViewById(R.id.invoiceTitle);
		taxId = (EditText) findViewById(R.id.taxId);
		bankName = (EditText) findViewById(R.id.bankName);
		bankAccount = (EditText) findViewById(R.id.bankAccount);
		billPhone = (EditText) findViewById(R.id.billPhone);
		billAddr = (EditText) findViewById(R.id.billAddr);

		// These rows all report to this activity's click handling, which onClickDo dispatches by
		// view id.
		ViewUtils.bindClickListenerOnViews(this, this, R.id.llCrmCustomer, R.id.llCrmLink, R.id.llBillType,
				R.id.btnAddProduct, R.id.llSaleMan, R.id.llSaleTime, R.id.llAddress,
				R.id.ivSelectPost, R.id.llIsAddMode);

	}

	@SuppressLint("SetTextI18n")
	private void initData() {
		// Each optional text field below is shown only when the order has a non-empty value for it
		// and is hidden otherwise.
		if (StrUtil.notEmptyOrNull(saleData.getCustomerName())) {
			customerName.setVisibility(View.VISIBLE);
			customerName.setText(saleData.getCustomerName());
		} else {
			customerName.setVisibility(View.GONE);
		}

		if (StrUtil.notEmptyOrNull(saleData.getLinkmanName())) {
			linkName.setVisibility(View.VISIBLE);
			linkName.setText(saleData.getLinkmanName());
		} else {
			linkName.setVisibility(View.GONE);
		}
		// An empty mobile leaves the field as the layout defines it and keeps it visible.
		if (StrUtil.notEmptyOrNull(saleData.getLinkManMobile())) {
			linkPhone.setText(saleData.getLinkManMobile());
		}

		// Passing true seeds saleParams with the order's address, because mailAddressData is still
		// null at this point.
		setPcd(saleData.getProvince(), saleData.getCity(), saleData.getDistrict(), saleData.getStreet(), true);

		// A null money-back amount shows as "￥0.00" instead of being hidden.
		if (saleData.getMoneyBack() != null) {
			moneyBack.setText("￥" + CommonXUtil.getMoneyFormat(saleData.getMoneyBack()));
		} else {
			moneyBack.setText("￥0.00");
		}

		if (StrUtil.notEmptyOrNull(saleData.getSaler())) {
			saleMan.setVisibility(View.VISIBLE);
			saleMan.setText(saleData.getSaler());
		} else {
			saleMan.setVisibility(View.GONE);
		}

		if (StrUtil.notEmptyOrNull(saleData.getLinkCustomerName())) {
			crmCustomer.setVisibility(View.VISIBLE);
			crmCustomer.setText(saleData.getLinkCustomerName());
			// A Customer object exists only when the order has a linked customer id; otherwise
			// customer stays null, and the linkman picker refuses with a toast until a customer is
			// chosen.
			if (saleData.getLinkCustomer() != null) {
				customer = new Customer();

				customer.setId(saleData.getLinkCustomer());
				customer.setName(saleData.getLinkCustomerName());

			}
		} else {
			crmCustomer.setVisibility(View.GONE);
		}

		if (StrUtil.notEmptyOrNull(saleData.getLinkLinkmanName())) {
			crmLink.setVisibility(View.VISIBLE);
			crmLink.setText(saleData.getLinkLinkmanName());
		} else {
			crmLink.setVisibility(View.GONE);
		}

		if (StrUtil.notEmptyOrNull(saleData.getSaleTime())) {
			saleTime.setVisibility(View.VISIBLE);
			saleTime.setText(TimeUtils.getTimeYMD(saleData.getSaleTime()));
		} else {
			saleTime.setVisibility(View.GONE);
		}

		if (StrUtil.notEmptyOrNull(saleData.getSaleCode())) {
			saleId.setVisibility(View.VISIBLE);
			saleId.setText(saleData.getSaleCode());
		} else {
			saleId.setVisibility(View.GONE);
		}

		if (saleData.getIsAddMode() != null) {
			// Converts the stored add-mode code to its display name through the enum; an empty
			// name hides the label.
			String addModeStr = SaleExData.isAddModeType.valueOf(saleData.getIsAddMode().intValue()).strName();
			if (StrUtil.notEmptyOrNull(addModeStr)) {
				isAddModeStr.setVisibility(View.VISIBLE);
				isAddModeStr.setText(addModeStr);
			} else {
				isAddModeStr.setVisibility(View.GONE);
			}
		} else {
			isAddModeStr.setVisibility(View.GONE);
		}

		if (saleData.getArea() != null) {
			etAddress.setText(saleData.getArea());
		} else {
			etAddress.setText("");
		}

		// The ticket type decides two sections: the tax id row is hidden only for PERSON, and the
		// extra bank and address block is shown only for DEDICATED.
		if (saleData.getTicketType() != null) {
			if (saleData.getTicketType() == SaleExData.ticketTypeInfo.PERSON.value()) {
				ViewUtils.hideViews(ctx, R.id.llTaxId);
			} else {
				ViewUtils.showViews(ctx, R.id.llTaxId);
			}
			String statusStr = SaleExData.ticketTypeInfo.valueOf(saleData.getTicketType().intValue()).strName();
			if (StrUtil.notEmptyOrNull(statusStr)) {
				billType.setVisibility(View.VISIBLE);
				billType.setText(statusStr);
			} else {
				billType.setVisibility(View.GONE);
			}

			if (saleData.getTicketType() == SaleExData.ticketTypeInfo.DEDICATED.value()) {
				ViewUtils.showViews(ctx, R.id.llBillMore);
			} else {
				ViewUtils.hideViews(ctx, R.id.llBillMore);
			}
		} else {
			billType.setVisibility(View.GONE);
		}

		if (StrUtil.notEmptyOrNull(saleData.getInvoiceCode())) {
			billId.setText(saleData.getInvoiceCode());
		}
		if (StrUtil.notEmptyOrNull(saleData.getInvoiceTitle())) {
			invoiceTitle.setText(saleData.getInvoiceTitle());
		}
		if (StrUtil.notEmptyOrNull(saleData.getDuty())) {
			taxId.setText(saleData.getDuty());
		}
		if (StrUtil.notEmptyOrNull(saleData.getOpenningBack())) {
			bankName.setText(saleData.getOpenningBack());
		}
		if (StrUtil.notEmptyOrNull(saleData.getInvoiceId())) {
			bankAccount.setText(saleData.getInvoiceId());
		}

		if (StrUtil.notEmptyOrNull(saleData.getInvoicePhone())) {
			billPhone.setText(saleData.getInvoicePhone());
		}

		if (StrUtil.notEmptyOrNull(saleData.getInvoiceAddress())) {
			billAddr.setText(saleData.getInvoiceAddress());
		}

		// Seeding billTypeInt here means a save without touching the picker sends the order's
		// original ticket type.
		if (saleData.getTicketType() != null) {
			billTypeInt = saleData.getTicketType();
		}
		// A null status counts as 0; status and permission are only logged here.
		SaleStateEnum saleStateEnum = SaleStateEnum.valueOf(saleData.getStatus() == null ? 0 : saleData.getStatus().intValue());
		if (saleStateEnum != null) {
			L.i("状态" + saleStateEnum.strName());
		}

		// Integer.parseInt needs getIsPermission to be a numeric string; a null or non-numeric
		// value throws here while the screen is being created.
		SalePermissionEnum permissionEnum = SalePermissionEnum.valueOf(Integer.parseInt(saleData.getIsPermission()));
		if (permissionEnum != null) {
			L.i("是否可以审核" + permissionEnum.strName());
		}
		L.i("是否可以开票" + saleData.getIsInvoice());
		L.i("是否可以授权" + saleData.getIsCommercial());

        // The user's role in the current company, read from the WPfMid store with 0 as the
        // default.
        int myRole = WPfMid.getInstance().get(Hks.roleInCo, Integer.class, Integer.valueOf(0)).intValue();
		L.i("我的权限是" + myRole);

		// Must run before initModeInfos, because it sets canEditLockNoButNotMode, which the card
		// views read as they are built.
		boolean canEditMode = changeCanModifyItem(myRole);
		initModeInfos(canEditMode);
	}

	/**
	 * Shows an address as "province city district" with nulls turned into empty strings; for
	 * example ("P", null, "D") shows "P  D", and the street goes into the detail field with the
	 * cursor at its end.
	 */
	private void setPcd(String pprovince, String pcity, String pDis, String pstreet, boolean wantParam) {		
		String provice = pprovince == null ? "" : pprovince;
		String city = pcity == null ? "" : pcity;
		String district = pDis == null ? "" : pDis;
		String street = pstreet == null ? "" : pstreet;

		tvPostAddr.setText(provice + " " + city + " " + district);
		etPostDetailAddr.setText(street);
		if (StrUtil.notEmptyOrNull(pstreet)) {
			etPostDetailAddr.setSelection(pstreet.length());
		}

        // When storing, the province is saved as given (possibly null), while city, district and
        // street are saved as empty strings if null; the target is mailAddressData if an area was
        // picked, otherwise saleParams.
        if (wantParam) {
            if (mailAddressData != null) {
                mailAddressData.setProvince_name(pprovince);
                mailAddressData.setCity_name(city);
                mailAddressData.setArea_name(district);
            } else {
                getSaleParams().setProvince(pprovince);
                getSaleParams().setCity(city);
                getSaleParams().setDistrict(district);
            }
            getSaleParams().setStreet(street);
        }

	}

	/**
	 * Decides which fields the role may edit for the current status, and returns true (all cards
	 * editable) only for the BUSINESS role; salers and managers get false, with some rows left
	 * enabled depending on status.
	 */
	private boolean changeCanModifyItem(int myRole) {
		boolean canEditMode = false;
		// Any role other than saler, manager or business gets every field disabled.
		if (myRole != ApprovalRole.Role.SALER.value()
				&& myRole != ApprovalRole.Role.MANAGER.value()
				&& myRole != ApprovalRole.Role.BUSINESS.value()) {
			L.e("不是销售员，不是区域经理，不是什么都不能改");

			canEditNull();

		} else {

			// The sale id row is disabled for all three roles.
			ViewUtils.disableIds(ctx, R.id.llSaleId);

			if (myRole == ApprovalRole.Role.BUSINESS.value()) {
				L.e("商务什么都能改");
				canEditMode = true;
			} else {
				// Status null counts as 0 here, as in initData.
				int status = this.saleData.getStatus() == null ? 0 : this.saleData.getStatus().intValue();
				// After business verification everything is locked, except that a manager gets the
				// two CRM link rows back.
				if (status == SaleStateEnum.BUSINESS_VERIFYED.order()) {

					canEditNull();

                    if (myRole == ApprovalRole.Role.MANAGER.value()) {
						L.e("商务审核过的单子，区域经理可以改客户相关信息");
						ViewUtils.enableIds(ctx, R.id.llCrmCustomer, R.id.llCrmLink);

					} else {
						L.e("商务审核过的单子，除了商务不能再改");
					}

				} else {
					// For salers and managers the bill number is never editable outside the
					// business-verified case.
					ViewUtils.disableIds(ctx, R.id.llBillNo, R.id.billId);

                    // Ticket status 1 marks the order as invoiced, so every invoice row and its
                    // input are disabled.
                    if (saleData.getTicketStatus() == 1) {
						L.e("已开票了其他人不能编辑");
                        ViewUtils.disableIds(this, R.id.llBillNo, R.id.llBillTitle, R.id.llBillType,
                                R.id.llTaxId, R.id.llBillMore);
                        ViewUtils.disableIds(this, R.id.billId, R.id.invoiceTitle, R.id.billType, R.id.taxId, R.id.bankName,
                                R.id.bankAccount, R.id.billPhone, R.id.billAddr);
                    } else {
						L.e("没有开票，可以继续开票操作");
                    }

                    // Not-verified or change-lock orders: salers and managers keep the header
                    // fields, but sale time and adding products are off, and lock numbers can
                    // change while modes cannot; a saler also cannot change the salesperson.
                    if (status == SaleStateEnum.NOT_VERIFY.order() || status == SaleStateEnum.CHANGE_LOCK.order()) {

						L.e("未审核的单子或者换锁");

                        if (myRole == ApprovalRole.Role.MANAGER.value() || myRole == ApprovalRole.Role.SALER.value()) {

							ViewUtils.disableIds(ctx, R.id.llSaleTime);
							ViewUtils.hideViews(ctx, R.id.btnAddProduct);

							canEditLockNoButNotMode = true;

                            if (myRole == ApprovalRole.Role.SALER.value()) {
								ViewUtils.disableIds(ctx, R.id.llSaleMan);
                            }
                            return canEditMode;
                        }

                    }

                    // Area-verified orders: a saler loses everything, while a manager keeps the
                    // CRM link and invoice rows but not the customer, address, add-mode,
                    // salesperson, time or id fields.
                    if (status == SaleStateEnum.AREA_VERIFYED.order()) {

						L.e("区域审核的单子");

						if (myRole == ApprovalRole.Role.SALER.value()) {
							L.e("区域审核过的单子，销售员不能再改");
							canEditNull();
                            return canEditMode;
                        }

						if (myRole == ApprovalRole.Role.MANAGER.value()) {
                            ViewUtils.disableIds(ctx, R.id.llCustomerName, R.id.llLinkName,
                                    R.id.llPhone, R.id.llAddress, R.id.llIsAddMode, R.id.llSaleMan,
                                    R.id.llSaleTime, R.id.llSaleId);
                            ViewUtils.disableIds(ctx, R.id.customerName, R.id.linkName,
                                    R.id.linkPhone, R.id.et_detail_addr, R.id.ivSelectPost);
							ViewUtils.hideViews(ctx, R.id.btnAddProduct);
							return canEditMode;
						}
					}

					// Reached for any status not handled above, or for a role that none of the
					// branches above matches.
					L.e("其他的没考虑到的都不能改------------");
					canEditNull();

					return canEditMode;
				}
			}
		}
		return canEditMode;
	}

	/**
	 * Disables both the row containers and the inputs inside them, and hides the add-product
	 * button; the lock cards are not touched here and follow the canEditMode flag instead.
	 */
	private void canEditNull() {
		ViewUtils.disableIds(ctx, R.id.llCustomerName, R.id.llLinkName, R.id.llPhone, R.id.llAddress,
                R.id.llIsAddMode, R.id.llSaleMan, R.id.llCrmCustomer, R.id.llCrmLink,
                R.id.llArea, R.id.llSaleTime, R.id.llSaleId, R.id.llBillNo, R.id.llBillTitle,
                R.id.llBillType, R.id.llTaxId, R.id.llBillMore);
		ViewUtils.disableIds(ctx, R.id.customerName, R.id.linkName, R.id.linkPhone, R.id.et_detail_addr,
                R.id.ivSelectPost, R.id.et_address, R.id.billId, R.id.invoiceTitle,
				R.id.billType, R.id.taxId, R.id.bankName, R.id.bankAccount, R.id.billPhone,
				R.id.billAddr);
		ViewUtils.hideViews(ctx, R.id.btnAddProduct);
	}

	/**
	 * Builds the initial cards from the order's saleDetailList JSON: for each detail it derives
	 * each product's total and mode description, records a baseline SaleDetailParams in
	 * detailParamsBefore, and renders the card with isFirst true so the baseline is not added to a
	 * second time.
	 */
	private void initModeInfos(boolean canEditMode) {
		// One LockData is reused for every detail; all five fields are overwritten and the object
		// is serialized each iteration, so nothing leaks from one detail to the next.
		LockData lock = new LockData();

		List<SaleDetailInfo> tmps = null;

		tmps = JSON.parseArray(saleData.getSaleDetailList(), SaleDetailInfo.class);
		SaleDetailParams detailBefore = new SaleDetailParams();
		// If the parse yields a null or empty list, no cards are drawn and the total label keeps
		// its layout text.
		if (StrUtil.listNotNull(tmps)) {
			for (SaleDetailInfo tmp : tmps) {
				List<SaleModeDetailInfo> saleModeDetailList = JSON.parseArray(tmp.getSaleModeDetailList(),
						SaleModeDetailInfo.class);
				// The first mode detail's price sign, default "0", is copied onto every product of
				// this detail; later it decides whether the product total goes on the first mode
				// or each mode keeps its own price.
				String priceSign = "0";
				if (StrUtil.listNotNull(saleModeDetailList) && StrUtil.notEmptyOrNull(saleModeDetailList.get(0).toString()) && StrUtil.notEmptyOrNull(saleModeDetailList.get(0).getPriceSign())) {
					priceSign = saleModeDetailList.get(0).getPriceSign();
				}
				detailBefore = new SaleDetailParams();
				List<SaleDetailModeParams> modeBefore = new ArrayList<SaleDetailModeParams>();

				List<ProductModeData> modes = new ArrayList<ProductModeData>();
				List<CrmProductData> products = new ArrayList<CrmProductData>();

				// A detail without a lock code gets a placeholder, written back into the parsed
				// detail so the card and the baseline share the same key.
				if (StrUtil.isEmptyOrNull(tmp.getLockdogCode())) {
					tmp.setLockdogCode(LOCKDOG_PRE + new Random().nextLong());
				}
				lock.setLockdogCode(tmp.getLockdogCode());
				lock.setEncryptDogCode(tmp.getEncryptDogCode());
				lock.setMoneyBack(tmp.getMoneyBack());
				lock.setDetailId(tmp.getDetailId());
				lock.setMoneyAmount(tmp.getMoneyAmount());

				detailBefore.setLockdogCode(tmp.getLockdogCode());
				detailBefore.setEncryptDogCode(tmp.getEncryptDogCode());
				detailBefore.setDetailId(tmp.getDetailId());

				List<CrmProductData> tmpProducts = JSON.parseArray(tmp.getSoftProductFrontList(),
						CrmProductData.class);
				if (tmpProducts == null)
					tmpProducts = new ArrayList<CrmProductData>();

				StringBuffer sbInfo = new StringBuffer();

				SaleDetailModeParams modeInfo = new SaleDetailModeParams();

				for (CrmProductData product : tmpProducts) {
					List<ProductModeData> tmpModes = JSON.parseArray(product.getProductModeFrontList(),
							ProductModeData.class);
					if (tmpModes == null)
						tmpModes = new ArrayList<ProductModeData>();

					// The area prefix is added only while the description is still empty, which is
					// at the start of each product because sbInfo is reset after every product.
					if (StrUtil.notEmptyOrNull(product.getArea())) {
						if (StrUtil.isEmptyOrNull(sbInfo.toString())) {
							sbInfo.append(product.getArea()).append(":");
						}
					}

					// The product total is the sum of its mode prices, skipping nulls; for
					// example, modes priced 100, null and 50 give 150.0.
					Double moneyAmount = 0d;
					for (ProductModeData productMode : tmpModes) {

						// Each mode becomes a baseline entry that takes its deadline, type and
						// node count from the product and its ids, price and status from the mode.
						modeInfo = new SaleDetailModeParams();

						modeInfo.setDetailModeId(productMode.getDetailModeId());
						modeInfo.setAuthorizeDeadline(product.getAuthorizeDeadline());
						modeInfo.setAuthorizeType(product.getAuthorizeType());
						modeInfo.setModePrice(productMode.getModePrice());
						modeInfo.setAuthorizeStatus(productMode.getAuthorizeStatus());
						modeInfo.setMemberId(productMode.getMemberId());
						modeInfo.setCloudCompanyId(productMode.getCloudCompanyId());
						modeInfo.setComboId(productMode.getComboId());
						modeInfo.setStartDate(productMode.getStartDate());
						modeInfo.setRelationId(productMode.getRelationId());

						if (product.getNumNodes() != null) {
							modeInfo.setNumNodes("" + product.getNumNodes());
						}

						modeBefore.add(modeInfo);

						StringBuilder sbInfoAuthorize = new StringBuilder();
						if (productMode.getAuthorizeType() != null) {
							// A type that is not FOREVER and has a deadline renders as deadline
							// plus type name; otherwise only the type name is used, and a mode
							// with no type becomes "(永久)"; e.g. area "N", mode "Base", deadline 2
							// gives "N:Base(2" + name + ")".
							String end = DeadlineData.authorizeTypeEnum.valueOf(productMode.getAuthorizeType().intValue())
									.strName();

							if (productMode.getAuthorizeType().intValue() != DeadlineData.authorizeTypeEnum.FOREVER.value()
									&& productMode.getAuthorizeDeadline() != null) {
								sbInfoAuthorize.append(productMode.getAuthorizeDeadline()).append(end);
							} else {
								sbInfoAuthorize.append(end);
							}

						}

						sbInfo.append(productMode.getModeName());

						if (StrUtil.notEmptyOrNull(sbInfoAuthorize.toString())) {
							sbInfo.append("(").append(sbInfoAuthorize.toString()).append(")");
						} else {
							sbInfo.append("(永久)");
						}
						sbInfo.append("、");

						modes.add(productMode);

						if (productMode.getModePrice() != null) {
							moneyAmount += productMode.getModePrice();
						}
					}

					product.setMoneyAmount(moneyAmount);
					// checkInfo carries this product's modes as JSON; the five-argument
					// initModeInfos parses it back into ProductModeData, and modes is reset after
					// each product so each product lists only its own modes.
					product.setCheckInfo(modes.toString());

					String desc = sbInfo.toString();
					if (StrUtil.notEmptyOrNull(desc)) {

						// Drops the trailing "、" separator added after the last mode.
						if (StrUtil.notEmptyOrNull(desc) && desc.endsWith("、")) {
							desc = desc.substring(0, desc.length() - 1);
						}

						product.setSaleModeShow(desc);
					}

					modes = new ArrayList<ProductModeData>();
					sbInfo = new StringBuffer();

					product.setPriceSign(priceSign);

					products.add(product);

				}

				// The baseline keeps the modes as loaded and no status is set, so buildModeInfo
				// treats it as unchanged unless prices or later edits mark it.
				detailBefore.setSaleModeDetailList(modeBefore.toString());
				detailParamsBefore.add(detailBefore);

				initModeInfos(products.toString(), lock.toString(), true, canEditMode);
			}
		}

	}

	@SuppressLint("SetTextI18n")
	private void initModes(boolean canEditMode) {
		// Redraws every card from showInfos and totals them; it is called after each add, replace
		// or delete, so showInfos is the only source for what is on screen.
		moduleInfo.removeAllViews();

		Double allPrice = 0d;
		for (int i = 0; i < showInfos.size(); i++) {
			SaleModeShowInfo info = showInfos.get(i);
			Double moneyAmount = 0d;
			if (info.getMoneyAmount() != null) {
				moneyAmount = info.getMoneyAmount();
			}
			// A card with no total counts as 0; e.g. cards of 100 and 50.5 show "￥" plus the
			// formatted 150.5.
			if (moneyAmount != null) {
				allPrice += moneyAmount;
			}

			View view = initCellTopView(info, i, canEditMode);
			moduleInfo.addView(view);
		}

		if (allPrice != null) {
			allLockPrice.setText("￥" + CommonXUtil.getMoneyFormat(allPrice));
		}

	}

	@SuppressLint("SetTextI18n")
	private View initCellTopView(final SaleModeShowInfo info, final int i, final boolean canEditMode) {
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		View convertView = mInflater.inflate(R.layout.crm_sale_modetop, null);

		TextView lockName = (TextView) convertView.findViewById(R.id.lockName);
		TextView lockDelete = (TextView) convertView.findViewById(R.id.lockDelete);
		TextView lockCode = (TextView) convertView.findViewById(R.id.lockCode);
		LinearLayout llModeEdit = (LinearLayout) convertView.findViewById(R.id.llModeEdit);
        LinearLayout llLockEdit = (LinearLayout) convertView.findViewById(R.id.llLockEdit);
		TextView modeAllPrice = (TextView) convertView.findViewById(R.id.modeAllPrice);
		LinearLayout llModeList = (LinearLayout) convertView.findViewById(R.id.llModeList);

		llModeEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Remembers which card is being edited so the 111 result replaces this card at its
				// own position.
				lockCodeTmp = info.getLockCode();
				Intent intent = new Intent(ctx, ProductListEditActivity.class);
				intent.putExtra("lockInfo", lockMap.get(info.getLockCode()));
				intent.putExtra("saleInfo", productMap.get(info.getLockCode()));
				startActivityForResult(intent, 111);
			}
		});

        llLockEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// Reads the add-mode label currently on screen: YES opens the typed lock-code
				// dialog, anything else opens the lock-only picker, whose 103 result swaps the
				// lock while keeping this card's products.
				int value = SaleExData.isAddModeType.vauleOfName(isAddModeStr.getText().toString());
				if (value == SaleExData.isAddModeType.YES.value()) {
					initEditLockInfoDlg(info);
				} else {
					lockCodeTmp = info.getLockCode();
					saleInfoTmp = productMap.get(info.getLockCode());
					Intent intent = new Intent(ctx, LockListActivity.class);
					intent.putExtra("isChoose", true);
					intent.putExtra("onlyLock", true);
					startActivityForResult(intent, 103);
				}
            }
        });
		
		// Without edit rights the delete button and code are hidden and mode editing is off; lock
		// editing stays enabled only when canEditLockNoButNotMode is set.
		if (!canEditMode) {
			ViewUtils.hideViews(new View[]{lockDelete, lockCode});
			ViewUtils.disableId(llModeEdit);
            if (!canEditLockNoButNotMode) {
				ViewUtils.disableId(llLockEdit);
            }
		}

		lockName.setText("加密锁信息" + (i + 1));
		String curLockCode = "";

		if (StrUtil.notEmptyOrNull(info.getLockCode()) || StrUtil.notEmptyOrNull(info.getLockCodeReal())) {
			lockCode.setVisibility(View.VISIBLE);
			// Placeholder cards, where both codes carry LOCKDOG_PRE, show an empty code; otherwise
			// the real code wins over the key code.
			if (info.getLockCode().startsWith(LOCKDOG_PRE)
					&& info.getLockCodeReal().startsWith(LOCKDOG_PRE)) {
				lockCode.setText("");
			} else {
				if (StrUtil.notEmptyOrNull(info.getLockCodeReal())) {
					lockCode.setText(info.getLockCodeReal());
				} else {
					lockCode.setText(info.getLockCode());
				}
			}
			// Captured so the delete handler can match this card in saleDetailInfos even after
			// redraws.
			curLockCode = info.getLockCode();
		} else {
			lockCode.setVisibility(View.GONE);
		}

		Double moneyAmount = 0d;
		if (info.getMoneyAmount() != null) {
			moneyAmount = info.getMoneyAmount();
		}

		if (moneyAmount != null) {
			modeAllPrice.setVisibility(View.VISIBLE);
			modeAllPrice.setText("￥" + CommonXUtil.getMoneyFormat(moneyAmount));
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

		final String finalCurLockCode = curLockCode;
		lockDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deleting removes the matching detail and its newPrice entry, the card and its
				// lockMap entry; any baseline entry with the same code loses its modes and becomes
				// NOT_NORMAL, so the save reports it as removed. productMap keeps its entry.
				int k = -1;
				for (int j = 0; j < saleDetailInfos.size(); j++) {
					SaleDetailInfo tmp = saleDetailInfos.get(j);

					if (tmp != null && StrUtil.notEmptyOrNull(tmp.getLockdogCode()) && StrUtil.notEmptyOrNull(finalCurLockCode)) {
						if (tmp.getLockdogCode().equals(finalCurLockCode)) {
							k = j;
							newPrice.remove(tmp.getLockdogCode());
							break;
						}
					}

				}
				if (k != -1) {
					saleDetailInfos.remove(k);
				}
				showInfos.remove(info);
				lockMap.remove(info.getLockCode());

				for (SaleDetailParams tmp : detailParamsBefore) {
					if (tmp.getLockdogCode().equals(info.getLockCode())) {
						tmp.setSaleModeDetailList(null);
						tmp.setStatus(SaleDetailParams.statusEnum.STATUS_IS_NOT_NORMAL.value());
					}
				}

				initModes(canEditMode);
			}
		});

		return convertView;
	}

	@SuppressLint("SetTextI18n")
	private View initCellView(final LockModuleData item) {
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		View convertView = mInflater.inflate(R.layout.crm_lock_modulecell, null);

		TextView moduleName = (TextView) convertView.findViewById(R.id.moduleName);
		TextView modulePrice = (TextView) convertView.findViewById(R.id.modulePrice);
		TextView moduleContent = (TextView) convertView.findViewById(R.id.moduleContent);
		TextView nodeNumber = (TextView) convertView.findViewById(R.id.nodeNumber);
		if (item.getNumNodes() != null) {
			nodeNumber.setText("" + item.getNumNodes());
		} else {
			nodeNumber.setText("0");
		}

		if (StrUtil.notEmptyOrNull(item.getModuleName())) {
			moduleName.setVisibility(View.VISIBLE);
			moduleName.setText(item.getModuleName());
		} else {
			moduleName.setVisibility(View.GONE);
		}

		if (item.getModulePrice() != null) {
			modulePrice.setVisibility(View.VISIBLE);
			modulePrice.setText("￥" + CommonXUtil.getMoneyFormat(item.getModulePrice()));
		} else {
			modulePrice.setVisibility(View.GONE);
		}

		if (StrUtil.notEmptyOrNull(item.getModuleContent())) {
			moduleContent.setVisibility(View.VISIBLE);
			moduleContent.setText("(" + item.getModuleContent() + ")");
		} else {
			moduleContent.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Adds a lock by typed code on add-mode orders: a non-empty code becomes a new LockData and
	 * opens ProductListActivity; its 102 result appends a new card and an ADD baseline entry,
	 * while empty input just closes the dialog.
	 */
	public void initEditLockInfoDlg() {
		View viewTmp = ctx.getLayoutInflater().inflate(R.layout.view_modeproice_input, null);
		final EditText etInput = (EditText) viewTmp.findViewById(R.id.etRefuseReason);
		etInput.setHint("请输入加密锁编号");

		Dialog dlg = DialogUtil.initOpenFileDialog(ctx, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {

						/**
						 * DialogInterface.BUTTON_POSITIVE就是-1
						 * DialogInterface.
						 * BUTTON_NEUTRAL就是0DialogInterface.BUTTON_NEGATIVE就是 - 2
						 */
						case DialogInterface.BUTTON_NEGATIVE:
							dialog.dismiss();
							break;
						case DialogInterface.BUTTON_POSITIVE:
							try {
								String newLockCode = etInput.getText().toString();
								if (StrUtil.notEmptyOrNull(newLockCode)) {
									lockData = new LockData();
									lockData.setLockdogCode(newLockCode);
									Intent intent = new Intent(ctx, ProductListActivity.class);
									intent.putExtra("lockInfo", lockData.toString());
									ctx.startActivityForResult(intent, 102);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							dialog.dismiss();
							break;

						default:
							break;
						}
						dialog.dismiss();

					}
				}, "请输入加密锁编号", viewTmp);
		dlg.show();
	}

	@SuppressLint("SetTextI18n")
	public void initEditLockInfoDlg(SaleModeShowInfo info) {
		View viewTmp = ctx.getLayoutInflater().inflate(R.layout.view_modeproice_input, null);
		final EditText etInput = (EditText) viewTmp.findViewById(R.id.etRefuseReason);
		etInput.setHint("请输入加密锁编号");

		if (info != null) {
			if (StrUtil.notEmptyOrNull(info.getLockCode()) && !info.getLockCode().startsWith(LOCKDOG_PRE)) {
				etInput.setText("" + info.getLockCode());
				etInput.setSelection(info.getLockCode().length());
			}
		}

		final SaleModeShowInfo finalInfo = info;
		Dialog dlg = DialogUtil.initOpenFileDialog(ctx, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {

						/**
						 * DialogInterface.BUTTON_POSITIVE就是-1
						 * DialogInterface.
						 * BUTTON_NEUTRAL就是0DialogInterface.BUTTON_NEGATIVE就是 - 2
						 */
						case DialogInterface.BUTTON_NEGATIVE:
							dialog.dismiss();
							break;
						case DialogInterface.BUTTON_POSITIVE:
							try {
								String newLockCode = etInput.getText().toString();
								if (StrUtil.notEmptyOrNull(newLockCode)) {
									// The card being edited supplies the code to replace and the
									// products to keep, since this dialog does not leave the
									// screen.
									if (finalInfo != null) {
										lockCodeTmp = finalInfo.getLockCode();
										saleInfoTmp = productMap.get(finalInfo.getLockCode());
									}
									LockData lockData = new LockData();
									lockData.setLockdogCode(newLockCode);
									lockInfo = lockData;
									// A changed code already on another card is refused with
									// checkLock's toast; break leaves the switch and the dialog is
									// still dismissed below, so nothing is rebuilt.
									if (!newLockCode.equals(lockCodeTmp) && checkLock()) {
										break;
									}

                                    boolean canEdit = true;

                                    if (canEditLockNoButNotMode) {
                                        canEdit = false;
                                    }

									initModeInfos(saleInfoTmp, lockData.toString(), true, false, canEdit);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							dialog.dismiss();
							break;

						default:
							break;
						}
						dialog.dismiss();

					}
				}, "请输入加密锁编号", viewTmp);
		dlg.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			// Edited products for an existing card come back here and replace the card at
			// lockCodeTmp; "softType", if present, must be an integer string and becomes the new
			// saleType.
			case 111:

				if (data != null && data.getExtras() != null) {
					String saleInfoStr = data.getStringExtra("saleInfo");
					String lockInfoStr = data.getStringExtra("lockInfo");
					String paramData = data.getStringExtra("softType");
					if (paramData != null) {
						saleType = Integer.parseInt(paramData);
					}

                    boolean canEdit = true;

                    if (canEditLockNoButNotMode) {
                        canEdit = false;
                    }

					initModeInfos(saleInfoStr, lockInfoStr, true, false, canEdit);
				}

				break;
			// A lock picked for an existing card is parsed into lockInfo first because checkLock
			// reads it; the card's current code is itself a key in lockMap, so picking the same
			// lock again is reported as existing and nothing changes.
			case 103:

				if (data != null && data.getExtras() != null) {
					String lockInfoStr = data.getExtras().getString("lockInfo");
					lockInfo = JSON.parseObject(lockInfoStr, LockData.class);

					if (!checkLock()) {

                        boolean canEdit = true;

                        if (canEditLockNoButNotMode) {
                            canEdit = false;
                        }

						initModeInfos(saleInfoTmp, lockInfoStr, true, false, canEdit);
					}
				}

				break;
			// A new lock with products is appended as a new card and, since isFirst is false, as
			// an ADD entry in detailParamsBefore, unless its code is already on the order.
			case 102:

				if (data != null && data.getExtras() != null) {
					String saleInfoStr = data.getExtras().getString("saleInfo");
					String lockInfoStr = data.getExtras().getString("lockInfo");
					String paramData = data.getStringExtra("softType");
					if (paramData != null) {
						saleType = Integer.parseInt(paramData);
					}
					lockInfo = JSON.parseObject(lockInfoStr, LockData.class);

					if (!checkLock()) {

                        boolean canEdit = true;

                        if (canEditLockNoButNotMode) {
                            canEdit = false;
                        }

						initModeInfos(saleInfoStr, lockInfoStr, false, canEdit);
					}
				}

				break;

			// The customer is replaced whenever one comes back, but the label and flag change only
			// when it has a name; the linkman is cleared because the previous one belonged to the
			// old customer.
			case 101:
				if (data != null) {
					customer = (Customer) data.getSerializableExtra("KEY_BASE_DATA");
					if (customer != null) {
						if (StrUtil.notEmptyOrNull(customer.getName())) {
							isCrmCustomerEdit = true;

							link = new Link();
							crmLink.setText("");
							crmCustomer.setText(customer.getName());
							crmCustomer.setVisibility(View.VISIBLE);
						}
					}
				}
				break;

			case 525:
				if (data != null) {
					link = (Link) data.getSerializableExtra("SCREEN_SELECTED_LINKDATA");

					if (link != null) {
						if (StrUtil.notEmptyOrNull(link.getLinkName())) {
							isCrmCustomerEdit = true;
							crmLink.setText(link.getLinkName());
							crmLink.setVisibility(View.VISIBLE);
						}
					}
				}
				break;

			// The chosen member id is read from ContactUtil rather than the intent, and the name
			// is looked up in the current company; the label updates only when a name is found.
			case 106:
				salerId = ContactUtil.chooseOneReslut();

				if (!StrUtil.isEmptyOrNull(salerId)) {
					SelData selData = ContactUtil.getCMByMid(salerId, SytevioApplication.getgMCoId());
					if (selData != null) {
						if (StrUtil.notEmptyOrNull(selData.getmName())) {
							String saleManStr = selData.getmName();
							saleMan.setVisibility(View.VISIBLE);
							saleMan.setText(saleManStr);
						}
					}
				}

				break;

			// A location without latitude is ignored; the address string is replaced by the place
			// name unless the name is the generic "[位置]", and the result is shown and stored as
			// the street.
			case 119:
				if (data != null) {
					MyLocData getLocData = (MyLocData) data.getSerializableExtra("key_loc_data");
					if (getLocData != null) {
                        if (getLocData.getLatitude() != null) {
                            String addrName = "";
                            if (StrUtil.notEmptyOrNull(getLocData.getAddrStr())) {
                                addrName = getLocData.getAddrStr();
                            }
                            if (StrUtil.notEmptyOrNull(getLocData.getAddrName())) {
                                if (!"[位置]".equals(getLocData.getAddrName())) {
                                    addrName = getLocData.getAddrName();
                                }
                            }
                            setPcd(getLocData.getProvinc(), getLocData.getCity(),
                                    getLocData.getDistrict(), addrName, true);
                        }
                    }

				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Returns true, after a toast, only when lockInfo has a code that is already a key in lockMap;
	 * a missing lock or empty code returns false, so it counts as no duplicate.
	 */
	private boolean checkLock() {
		boolean hasContain = false;

		if (lockInfo != null && StrUtil.notEmptyOrNull(lockInfo.getLockdogCode())) {
			if (lockMap != null && lockMap.size() > 0) {
				for (String myKey : lockMap.keySet()) {
					if (myKey.equals(lockInfo.getLockdogCode())) {
						hasContain = true;
						break;
					}
				}
			}
		} else {
			return false;
		}

		if (hasContain) {
			L.toastShort("加密锁已存在~");
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Four-argument form that never replaces: the new card is appended, and isFirst decides
	 * whether detailParamsBefore gets an ADD entry.
	 */
	private void initModeInfos(final String saleInfoStr, String curLockStr, final boolean isFirst, boolean canEditMode) {
		initModeInfos(saleInfoStr, curLockStr, false, isFirst, canEditMode);
	}

	/**
	 * Turns a product JSON and a lock JSON into one card: it updates the maps, builds mode details
	 * from each product's checkInfo, inserts or appends the card, and, unless isFirst, updates
	 * detailParamsBefore before redrawing every card.
	 */
	private void initModeInfos(final String saleInfoStr, String curLockStr, final boolean isReplace, final boolean isFirst, boolean canEditMode) {

		int k = -1;

		List<SaleModeDetailInfo> modeDetailInfos = new ArrayList<SaleModeDetailInfo>();

		lockInfo = JSON.parseObject(curLockStr, LockData.class);

		// The parsed code becomes the real code too; only a lock with a code is remembered in the
		// maps and can replace an existing card.
		if (lockInfo != null && StrUtil.notEmptyOrNull(lockInfo.getLockdogCode())) {
			lockInfo.setLockdogCodeReal(lockInfo.getLockdogCode());
			lockInfoTmp = lockInfo;

			if (isReplace) {
				// Replacing finds the card whose code equals lockCodeTmp and removes it from both
				// parallel lists at the same index, so the new card can be put back at that
				// position.
				for (int j = 0; j < saleDetailInfos.size(); j++) {
					SaleDetailInfo tmp = saleDetailInfos.get(j);

					if (tmp != null && StrUtil.notEmptyOrNull(tmp.getLockdogCode()) && StrUtil.notEmptyOrNull(lockCodeTmp)) {
						if (tmp.getLockdogCode().equals(lockCodeTmp)) {
							k = j;
							break;
						}
					}

				}
				if (k != -1) {
					saleDetailInfos.remove(k);
					showInfos.remove(k);
				}

			}

			lockMap.put(lockInfo.getLockdogCode(), curLockStr);
			productMap.put(lockInfo.getLockdogCode(), saleInfoStr);
		}

		List<CrmProductData> productDatas = JSON.parseArray(saleInfoStr, CrmProductData.class);
		SaleDetailInfo info = new SaleDetailInfo();
		if (StrUtil.notEmptyOrNull(lockInfo.getEncryptDogCode())) {
			info.setEncryptDogCode(lockInfo.getEncryptDogCode());
		}
		info.setLockdogCode(lockInfo.getLockdogCode());

		List<LockModuleData> lockModuleDatas = new ArrayList<LockModuleData>();

		if (StrUtil.listNotNull(productDatas)) {
			for (CrmProductData tmp : productDatas) {
				List<ProductModeData> modeDatas = JSON.parseArray(tmp.getCheckInfo(), ProductModeData.class);
				if (StrUtil.listNotNull(modeDatas)) {

					for (int i = 0; i < modeDatas.size(); i++) {
						ProductModeData modeData = modeDatas.get(i);
						SaleModeDetailInfo detailInfo = new SaleModeDetailInfo();
						detailInfo.setRelationId(modeData.getRelationId());

						if (tmp.getNumNodes() != null) {
							detailInfo.setNumNodes(tmp.getNumNodes());
						} else {
							detailInfo.setNumNodes(0);
						}

						// A price sign of "0" or "1" puts the whole product total on its first
						// mode and 0 on the rest; any other sign keeps each mode's own price. For
						// example, total 300 over three modes gives 300, 0, 0.
						String priceSign = "0";

						if (StrUtil.notEmptyOrNull(tmp.getPriceSign())) {
							priceSign = tmp.getPriceSign();
						}

						if (priceSign.equals("1") || priceSign.equals("0")) {
							if (i == 0) {
								detailInfo.setModePrice(tmp.getMoneyAmount());
							} else {
								detailInfo.setModePrice(0d);
							}
						} else {
							detailInfo.setModePrice(modeData.getModePrice());
						}

						detailInfo.setAuthorizeDeadline(modeData.getAuthorizeDeadline());
						detailInfo.setAuthorizeType(modeData.getAuthorizeType());
						detailInfo.setDetailModeId(modeData.getDetailModeId());
						detailInfo.setgCoId(null);

						modeDetailInfos.add(detailInfo);
					}
				}
			}
		}

		info.setgCoId(null);
		info.setSaleModeDetailList(modeDetailInfos.toString());

		// The card total is the sum of product totals, ignoring nulls, and it is copied onto the
		// lock, the detail and the card.
		Double allPrice = 0d;
		if (StrUtil.listNotNull(productDatas)) {
			for (CrmProductData tmp : productDatas) {
				LockModuleData lockModuleData = new LockModuleData(tmp.getSoftName(), tmp.getSaleModeShow(), tmp
						.getMoneyAmount(), tmp.getAuthorizeDeadline(), tmp.getRelationId(), tmp.getNumNodes());
				lockModuleDatas.add(lockModuleData);
				if (tmp.getMoneyAmount() != null) {
					allPrice += tmp.getMoneyAmount();
				}
			}
		}

		SaleModeShowInfo showInfo = new SaleModeShowInfo();
		showInfo.setLockCode(lockInfo.getLockdogCode());
		showInfo.setLockCodeReal(lockInfo.getLockdogCodeReal());
		lockInfo.setMoneyAmount(allPrice);
		info.setMoneyAmount(lockInfo.getMoneyAmount());
		showInfo.setMoneyAmount(lockInfo.getMoneyAmount());
		showInfo.setInfos(lockModuleDatas);
		showInfo.setDetailId(lockInfo.getDetailId());
		showInfo.setModes(modeDetailInfos);
		showInfo.setEncryptDogCode(lockInfo.getEncryptDogCode());

		// A replaced card returns to its old index so the numbering on screen keeps its order;
		// otherwise, including when the replace target was not found, it goes to the end.
		if (k != -1 && isReplace) {
			showInfos.add(k, showInfo);
			saleDetailInfos.add(k, info);
		} else {
			showInfos.add(showInfo);
			saleDetailInfos.add(info);
		}

		// Initial loading skips all of this, since the baseline was already recorded by the
		// caller.
		if (!isFirst) {
			if (isReplace) {

				List<SaleDetailParams> paramsBefore = new ArrayList<SaleDetailParams>();

				for (SaleDetailParams tmp : detailParamsBefore) {

					// Only when the lock has a detailId are entries for other details passed
					// through untouched; without one, every baseline entry that has a mode list
					// goes through the rewrite below.
					if (StrUtil.notEmptyOrNull(lockInfo.getDetailId())) {
						if (!lockInfo.getDetailId().equalsIgnoreCase(tmp.getDetailId())) {
							L.e("不同锁号的，不操作，直接continue");
							paramsBefore.add(tmp);
							continue;
						}
					}

					List<SaleDetailModeParams> oldModes = JSON.parseArray(tmp.getSaleModeDetailList(),
							SaleDetailModeParams.class);
					if (oldModes == null) {
						paramsBefore.add(tmp);
						continue;
					}

					List<SaleDetailModeParams> newModes = new ArrayList<SaleDetailModeParams>();

					// The entry that held the swapped card takes the new lock's real code and
					// encrypt code, so the server sees a lock change on the same detail.
					if (tmp.getLockdogCode().equals(lockCodeTmp)) {
						tmp.setLockdogCode(lockInfoTmp.getLockdogCodeReal());
						tmp.setEncryptDogCode(lockInfoTmp.getEncryptDogCode());
					}

					// Old modes that exist on the server (a detailModeId is present) are kept and
					// marked NOT_NORMAL for deletion; modes without an id are dropped, and all are
					// remembered in modeMap by relationId.
					for (SaleDetailModeParams oldMode : oldModes) {
						modeMap.put(oldMode.getRelationId(), oldMode.toString());

						if (oldMode.getDetailModeId() != null) {
							oldMode.setStatus(SaleDetailParams.statusEnum.STATUS_IS_NOT_NORMAL.value());
							newModes.add(oldMode);
						}
					}

					for (int j = 0; j < modeDetailInfos.size(); j++) {
						SaleModeDetailInfo modeDetail = modeDetailInfos.get(j);

						SaleDetailModeParams modeParams = new SaleDetailModeParams();

						// When an old mode shared this relationId, its start date, authorize
						// status, combo, member and cloud company carry over into the new ADD
						// entry, so a swap keeps existing authorizations.
						if (StrUtil.notEmptyOrNull(modeMap.get(modeDetail.getRelationId()))) {
							modeParams = JSON.parseObject(modeMap.get(modeDetail.getRelationId()),
									SaleDetailModeParams.class);
						}

						SaleDetailModeParams infoTmp = new SaleDetailModeParams();
						infoTmp.setDetailModeId(null);
						infoTmp.setAuthorizeDeadline(modeDetail.getAuthorizeDeadline());
						infoTmp.setAuthorizeType(modeDetail.getAuthorizeType());
						if (modeParams != null) {
							infoTmp.setStartDate(modeParams.getStartDate());
							infoTmp.setAuthorizeStatus(modeParams.getAuthorizeStatus());
							infoTmp.setComboId(modeParams.getComboId());
							infoTmp.setMemberId(modeParams.getMemberId());
							infoTmp.setCloudCompanyId(modeParams.getCloudCompanyId());
						}

						if (modeDetail.getNumNodes() != null) {
							infoTmp.setNumNodes("" + modeDetail.getNumNodes());
						} else {
							infoTmp.setNumNodes("0");
						}

						infoTmp.setModePrice(modeDetail.getModePrice());
						infoTmp.setRelationId(modeDetail.getRelationId());
						infoTmp.setStatus(SaleDetailParams.statusEnum.STATUS_IS_ADD.value());
						newModes.add(infoTmp);
					}

					if (StrUtil.listNotNull(newModes)) {
						tmp.setSaleModeDetailList(newModes.toString());
						// An entry with no status yet becomes EDIT, while ADD or NOT_NORMAL
						// entries keep their status.
						if (tmp.getStatus() == null || tmp.getStatus() == 0) {
							tmp.setStatus(SaleDetailParams.statusEnum.STATUS_IS_EDIT.value());
						}
					}

					paramsBefore.add(tmp);
				}

				detailParamsBefore = paramsBefore;

			} else {
				// A fresh lock becomes one ADD entry whose modes are all ADD with no server id.
				SaleDetailParams tmpAdd = new SaleDetailParams();
				tmpAdd.setEncryptDogCode(lockInfo.getEncryptDogCode());
				tmpAdd.setLockdogCode(lockInfo.getLockdogCodeReal());
				tmpAdd.setStatus(SaleDetailParams.statusEnum.STATUS_IS_ADD.value());

				List<SaleDetailModeParams> s2 = new ArrayList<SaleDetailModeParams>();

				for (SaleModeDetailInfo modeDetail : modeDetailInfos) {
					SaleDetailModeParams infoTmp = new SaleDetailModeParams();
					infoTmp.setDetailModeId(null);
					infoTmp.setAuthorizeDeadline(modeDetail.getAuthorizeDeadline());
					infoTmp.setAuthorizeType(modeDetail.getAuthorizeType());
					if (modeDetail.getNumNodes() != null) {
						infoTmp.setNumNodes("" + modeDetail.getNumNodes());
					} else {
						infoTmp.setNumNodes("0");
					}
					infoTmp.setModePrice(modeDetail.getModePrice());
					infoTmp.setRelationId(modeDetail.getRelationId());
					infoTmp.setStatus(SaleDetailParams.statusEnum.STATUS_IS_ADD.value());
					s2.add(infoTmp);
				}

				tmpAdd.setSaleModeDetailList(s2.toString());

				detailParamsBefore.add(tmpAdd);
			}
		}

		initModes(canEditMode);
	}

	/**
	 * 选择销售时间
	 */
	private void showTimeSelect(final TextView tvTime) {
		// The picker starts at the time already chosen in this session, else the order's time; the
		// value must be an epoch-millisecond string for Long.parseLong, and an empty one starts at
		// the current time.
		String bDate = null;
		if (getSaleParams().getSaleTime() != null) {
			bDate = getSaleParams().getSaleTime();
		} else if (saleData != null) {
			bDate = saleData.getSaleTime();
		}
		final SharedDateDialog bDateDialog = new SharedDateDialog(ctx, false,
				StrUtil.notEmptyOrNull(bDate) ? Long.parseLong(bDate) : System.currentTimeMillis(),
				ctx.getString(R.string.tv_start_time), new SharedDateDialog.onDateChangedListener() {
					
					@Override
					public void dateChanged(Long date) {
						ViewUtils.setTextView(tvTime, TimeUtils.getDateYMDFromLong(date.longValue()));
						// Stored back as the millisecond value in string form, the same format
						// read above.
						getSaleParams().setSaleTime("" + date);
					}
				});
		bDateDialog.show();
	}

	/**
	 * 选择省市区
	 */
	private void addressDialog(final TextView tvPjArea) {

		// Builds the province/city/district picker; on confirm, the selected area index is
		// resolved through SSQUtil into mailAddressData, which from then on overrides the address
		// parts sent on save.
		final SharedCommonDialog.Builder builder = new SharedCommonDialog.Builder(this);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View view = mInflater.inflate(R.layout.crm_ssq, null);
		final CityPicker cityPicker = (CityPicker) view.findViewById(R.id.cityPicker);
		builder.setTitle("选择地区");
		builder.showBar(false);
		builder.setTitleAttr(true, null);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Integer mAreaIndex = cityPicker.mAreaIndex;

				SSQUtil util = new SSQUtil();
				mailAddressData = util.getAreasByAreaId(mAreaIndex);

				StringBuilder sbSSQ = new StringBuilder();
				if (mailAddressData != null) {
					sbSSQ.append(mailAddressData.getProvince_name());
					sbSSQ.append(" ");
					sbSSQ.append(mailAddressData.getCity_name());
					sbSSQ.append(" ");
					sbSSQ.append(mailAddressData.getArea_name());

					if (StrUtil.notEmptyOrNull(sbSSQ.toString())) {
						tvPjArea.setVisibility(View.VISIBLE);
						tvPjArea.setText(sbSSQ.toString());
					} else {
						tvPjArea.setVisibility(View.INVISIBLE);
					}

				}
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setContentView(view);
		builder.create().show();
	}

	@Override
	protected void onClickDo(View v) {
		super.onClickDo(v);
		// Picking a linkman requires a chosen customer, which is handed to the linkman list; the
		// choice comes back as request 525.
		if (v.getId() == R.id.llLinkName || v.getId() == R.id.llCrmLink) {
			if (customer == null) {
				L.toastShort("请先选择客户");
			} else {
				startToActivitySelectDataForResult(LinkManListActivity.class, "KEY_LINK_SCREEN_SELECT",
						525, customer, null);
			}
		} else if (v.getId() == R.id.ivSelectPost) {
			Intent newIntent = new Intent(ctx, LocationActivity.class);
			newIntent.putExtra("canSelct", true);
			newIntent.putExtra("title", "选择详细位置");
			startActivityForResult(newIntent, 119);
		} else if (v.getId() == R.id.llSaleTime) {
			showTimeSelect(this.saleTime);
		} else if (v.getId() == R.id.llAddress) {
			addressDialog(this.tvPostAddr);
		} else if (v.getId() == R.id.llCustomerName || v.getId() == R.id.llCrmCustomer) {
			Intent intent = new Intent(ctx, CustomerListActivity.class);
			intent.putExtra("KEY_BASE_BOOLEAN", true);
			startActivityForResult(intent, 101);
		} else if (v.getId() == R.id.llSaleMan) {
			ContactUtil.chooseAdmin(this, "销售员", Integer.valueOf(106),
					SytevioApplication.getgMCoId());
		} else if (v.getId() == R.id.llIsAddMode) {

			// The add-mode choice only changes the label; its value is read back from the label
			// text on save and when a card's lock button is pressed.
			try {
				final String[] items = new String[] { SaleExData.isAddModeType.YES.strName(),
						SaleExData.isAddModeType.NO.strName()};
				isModeDialog = DialogUtil.initLongClickDialog(ctx, "是否加模块", items,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);

								isModeDialog.dismiss();

								// Each item's title view carries its position as its tag, which
								// indexes back into items.
								int pos = (Integer) textView.getTag();
								isAddModeStr.setText(items[pos]);
							}
						});
				isModeDialog.show();
			} catch (Exception e1) {
			}
		} else if (v.getId() == R.id.llBillType) {

			try {

				// The position plus one becomes billTypeInt, so COMMON, DEDICATED, PERSON here
				// must follow the ticketTypeInfo value order; the tax and bank sections toggle as
				// they do in initData.
				final String[] items = new String[] { SaleExData.ticketTypeInfo.COMMON.strName(),
						SaleExData.ticketTypeInfo.DEDICATED.strName(), SaleExData.ticketTypeInfo.PERSON.strName()};

				changeCoDialog = DialogUtil.initLongClickDialog(ctx, "开票类型", items,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								TextView textView = (TextView) v.findViewById(R.id.tv_dlg_title);

								changeCoDialog.dismiss();

								int pos = (Integer) textView.getTag();
								billTypeInt = pos + 1;

								if (billTypeInt == SaleExData.ticketTypeInfo.PERSON.value()) {
									ViewUtils.hideViews(ctx, R.id.llTaxId);
								} else {
									ViewUtils.showViews(ctx, R.id.llTaxId);
								}

								if (billTypeInt == SaleExData.ticketTypeInfo.DEDICATED.value()) {
									ViewUtils.showViews(ctx, R.id.llBillMore);
								} else {
									ViewUtils.hideViews(ctx, R.id.llBillMore);
								}
								billType.setText(items[pos]);
							}
						});

				changeCoDialog.show();
			} catch (Exception e1) {

			}

		} else if (v.getId() == R.id.btnAddProduct) {
			// Adding a lock checks the add-mode flag stored on the order, not the on-screen label:
			// YES asks for a typed code, otherwise a placeholder lockCodeTmp is set and the full
			// lock picker returns as request 102 to append a card.
			if (this.saleData.getIsAddMode() != null
					&& this.saleData.getIsAddMode().intValue() == SaleExData.isAddModeType.YES.value()) {
				initEditLockInfoDlg();
			} else {

				lockCodeTmp = LOCKDOG_PRE + new Random().nextLong();

                Intent intent = new Intent(ctx, LockListActivity.class);
                intent.putExtra("isChoose", true);
                startActivityForResult(intent, 102);
			}
		} else if (v.getId() == R.id.topbanner_button_string_right) {
			rightClick();
		}
	}

	/**
	 * Saves the order: it fills saleParams from the fields, lets buildModeInfo attach the changed
	 * details or abort, then sends SALE_EDIT with "saleId", "saleType", "sale" and optionally
	 * "saleDetail".
	 */
	private void rightClick() {
		String linkPhoneStr = linkPhone.getText().toString();
		String billIdStr = billId.getText().toString();
		String invoiceTitleStr = invoiceTitle.getText().toString();
		String taxIdStr = taxId.getText().toString();
		String bankNameStr = bankName.getText().toString();
		String bankAccountStr = bankAccount.getText().toString();

		String billPhoneStr = billPhone.getText().toString();
		String billAddrStr = billAddr.getText().toString();

		ServiceParams params = new ServiceParams(Integer.valueOf(RequestType.SALE_EDIT.order()));
		params.put("saleId", saleData.getSaleId());
		params.put("saleType", String.valueOf(saleType));

		// CRM link fields are sent only after an edit; an empty Customer or Link with no id is
		// sent as id "0" with an empty name, which unlinks it.
		if (isCrmCustomerEdit) {

			if (customer != null) {
				if (customer.getId() == null) {
					this.getSaleParams().setLinkCustomerId("0");
					this.getSaleParams().setLinkCustomerName("");
				} else {
					this.getSaleParams().setLinkCustomerId("" + customer.getId());
					this.getSaleParams().setLinkCustomerName(customer.getName());
				}
			}

			if (link != null) {
				if (link.getLinkManId() == null) {
					this.getSaleParams().setLinkLinkmanId("0");
					this.getSaleParams().setLinkLinkmanName("");
				} else {
					this.getSaleParams().setLinkLinkmanId("" + link.getLinkManId());
					this.getSaleParams().setLinkLinkmanName(link.getLinkName());
				}
			}

		}

		if (StrUtil.notEmptyOrNull(saleData.getCreateId())) {
			this.getSaleParams().setCreateId(saleData.getCreateId());
		}
		if (StrUtil.notEmptyOrNull(salerId)) {
			this.getSaleParams().setSalerId(salerId);
		}

		// Only non-empty area parts override what setPcd stored, so an area with a missing city
		// keeps the earlier city.
		if (mailAddressData != null) {

			if (StrUtil.notEmptyOrNull(mailAddressData.getProvince_name())) {
				this.getSaleParams().setProvince(mailAddressData.getProvince_name());
			}

			if (StrUtil.notEmptyOrNull(mailAddressData.getCity_name())) {
				this.getSaleParams().setCity(mailAddressData.getCity_name());
			}

			if (StrUtil.notEmptyOrNull(mailAddressData.getArea_name())) {
				this.getSaleParams().setDistrict(mailAddressData.getArea_name());
			}

		}

		// The street typed in the detail field always wins over whatever setPcd stored earlier.
		String street = etPostDetailAddr.getText().toString();
		this.getSaleParams().setStreet(street);

        // A true result means a toast was shown and the save stops before any request is sent.
        if (buildModeInfo(params)) {
            return;
        }

		Editable etAddressText = etAddress.getText();
		if (etAddressText == null) {
			this.getSaleParams().setArea("");
		} else {
			this.getSaleParams().setArea(etAddress.getText().toString());
		}

		this.getSaleParams().setCustomerName(customerName.getText().toString());
		this.getSaleParams().setLinkmanName(linkName.getText().toString());
		this.getSaleParams().setLinkManMobile(linkPhoneStr);
		this.getSaleParams().setTicketType("" + billTypeInt);
		this.getSaleParams().setInvoiceCode(billIdStr);
		this.getSaleParams().setInvoiceTitle(invoiceTitleStr);
		this.getSaleParams().setDuty(taxIdStr);
		this.getSaleParams().setIsAddMode(
                "" + SaleExData.isAddModeType.vauleOfName(isAddModeStr.getText().toString()));
		this.getSaleParams().setOpenningBack(bankNameStr);
		this.getSaleParams().setInvoiceId(bankAccountStr);
		this.getSaleParams().setInvoicePhone(billPhoneStr);
		this.getSaleParams().setInvoiceAddress(billAddrStr);
		this.getSaleParams().setgCoId(null);

		// Serialized after every field is set, so it must stay after the buildModeInfo check and
		// the field copies.
		params.put("sale", this.getSaleParams().toString());

		UserService.getDataFromServer(true, params, new ServiceRequester(this) {
			@Override
			public void onResult(ResultEx result) {

				// On success other screens are told to refresh with event code 42 and this screen
				// closes; on failure it stays open.
				if (result.isSuccess()) {
					EventBus.getDefault().post(new RefreshEvent(42));

					L.toastShort("销售单保存成功~");
					ctx.finish();
				}

			}
			
			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
			}

		});
	}

    /**
     * Puts "saleDetail" into params from detailParamsBefore and returns true to stop the save when
     * a placeholder card exists on an order whose system source is YES; with no cards left, every
     * baseline entry is marked NOT_NORMAL.
     */
    private boolean buildModeInfo(ServiceParams params) {
		if (StrUtil.listNotNull(showInfos)) {
			List<SaleDetailParams> detailParams = new ArrayList<SaleDetailParams>();

			for (int count = 0; count < showInfos.size(); count++) {

				SaleModeShowInfo info = showInfos.get(count);

                // Every card records its total here under its real code, so with at least one card
                // newPrice is non-empty and the isNewPrice half of the later condition holds.
                newPrice.put(info.getLockCodeReal(), info.getMoneyAmount());

                SaleDetailParams saleDetailParams = new SaleDetailParams();
                saleDetailParams.setMoneyAmount(String.valueOf(info.getMoneyAmount()));
                saleDetailParams.setEncryptDogCode(info.getEncryptDogCode());

                boolean isLock = true;

                // A card whose codes are both placeholders has no real lock: it is sent with an
                // empty code, and on system-sourced orders the save is refused.
                if (StrUtil.notEmptyOrNull(info.getLockCode()) && info.getLockCode().startsWith(LOCKDOG_PRE)
                        && StrUtil.notEmptyOrNull(info.getLockCodeReal()) && info.getLockCodeReal().startsWith(LOCKDOG_PRE)) {
                    isLock = false;
                    saleDetailParams.setLockdogCode("");
                } else {
                    if (StrUtil.notEmptyOrNull(info.getLockCodeReal())) {
                        saleDetailParams.setLockdogCode(info.getLockCodeReal());
                    } else {
                        saleDetailParams.setLockdogCode(info.getLockCode());
                    }
                }

                saleDetailParams.setDetailId(info.getDetailId());

                List<SaleDetailModeParams> modes = new ArrayList<SaleDetailModeParams>();

                List<SaleModeDetailInfo> tmps = info.getModes();

				if (StrUtil.listNotNull(tmps)) {
					for (int i = 0; i < tmps.size(); i++) {

						SaleModeDetailInfo tmp = tmps.get(i);
						SaleDetailModeParams mode = new SaleDetailModeParams();

						mode.setAuthorizeDeadline(tmp.getAuthorizeDeadline());
						mode.setAuthorizeType(tmp.getAuthorizeType());

						if (tmp.getNumNodes() != null) {
							mode.setNumNodes("" + tmp.getNumNodes());
						} else {
							mode.setNumNodes("0");
						}

						mode.setModePrice(tmp.getModePrice());

						mode.setRelationId(tmp.getRelationId());
						mode.setDetailModeId(tmp.getDetailModeId());
						modes.add(mode);
					}
				}

				saleDetailParams.setgCoId(null);
				saleDetailParams.setSaleModeDetailList(modes.toString());

                detailParams.add(saleDetailParams);

                if (!isLock) {
                    if (saleData.getSystemSource() != null && saleData.getSystemSource().intValue() == SaleExData.systemSourceType.YES.value()) {
						L.toastShort("请选择加密锁~");
						return true;
                    }
                }

            }

            boolean isNewPrice = false;
            if (newPrice != null && newPrice.size() > 0) {
                isNewPrice = true;
            }

            List<SaleDetailParams> detailParamsEnd = new ArrayList<SaleDetailParams>();
			if (StrUtil.listNotNull(detailParamsBefore)) {

				for (SaleDetailParams end : detailParamsBefore) {

                    if (end.getStatus().intValue() != 0 || isNewPrice) {

						end.setgCoId(null);

                        // A baseline entry whose code matches a card takes that card's total as a
                        // string, e.g. 80 becomes "80.0", and anything except an ADD entry is
                        // marked EDIT.
                        if (isNewPrice) {
                            Double tmp = newPrice.get(end.getLockdogCode());
                            if (tmp != null) {
                                end.setMoneyAmount("" + tmp);
                                if (end.getStatus() != null &&
                                        end.getStatus().intValue() != SaleDetailParams.statusEnum.STATUS_IS_ADD.value()) {
                                    end.setStatus(SaleDetailParams.statusEnum.STATUS_IS_EDIT.value());
                                }
                            }
                        }

						detailParamsEnd.add(end);

					}

				}
			}
			// "saleDetail" is left out entirely when nothing qualifies.
			if (StrUtil.listNotNull(detailParamsEnd)) {
				params.put("saleDetail", detailParamsEnd.toString());
			}

		} else {
			// With every card deleted, each remaining baseline entry is sent as NOT_NORMAL, which
			// removes all details of the order.
			if (StrUtil.listNotNull(detailParamsBefore)) {

				List<SaleDetailParams> detailParamsEnd = new ArrayList<SaleDetailParams>();

				for (SaleDetailParams tmp : detailParamsBefore) {
					tmp.setStatus(SaleDetailParams.statusEnum.STATUS_IS_NOT_NORMAL.value());
                    detailParamsEnd.add(tmp);
                }

                if (StrUtil.listNotNull(detailParamsEnd)) {
                    params.put("saleDetail", detailParamsEnd.toString());
                }
            }
        }
        return false;
    }

    /**
     * Creates the params on first use, so callers such as setPcd during initData and rightClick
     * share one instance.
     */
    public SaleParams getSaleParams() {
        if (saleParams == null) {
            saleParams = new SaleParams();
        }
        return saleParams;
    }
}
