/*
 * Shows a paged list of sales orders in one of three SHOW_MODE values read from the fragment
 * arguments: the full list with keyword search and a filter popup, the orders of one linkman, or
 * the orders of one customer. initCustomView reads the mode and id, builds the cell adapter, adds
 * the search header only in LIST mode, and starts the first load. getData builds the SALE_LIST
 * request from pageIndex plus the filters for the current mode. Its callback replaces items on
 * page 1 or appends otherwise, and sets load-more by whether a full page of 15 came back.
 * onPullMore, onLoadMore and the search action each reset or advance pageIndex before calling
 * getData.
 */
package com.sytevio.wq.modules.work.crm.ft;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.crm.SaleDetailsPreActivity;
import com.sytevio.wq.modules.work.crm.SaleListActivity;
import com.sytevio.wq.modules.work.crm.data.SaleData;
import com.sytevio.wq.modules.work.crm.data.SaleExData;
import com.sytevio.wq.modules.work.crm.data.SaleSaixuanData;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 销售列表的ft
 * 
 * 
 */
public class SaleListFt extends BaseListFragment {

	private FastAdapter<SaleData> adapter;
	private List<SaleData> items = new ArrayList<SaleData>();
	private SharedDetailTitleActivity ctx;
	/**
	 * One-based page number sent as a string. It is reset to 1 by refresh and by search, advanced
	 * by load-more, and stepped back on error.
	 */
	public int pageIndex = 1;
	/**
	 * When true, getData shows the title progress bar. Pull and load-more clear it, and getData
	 * sets it back to true afterwards.
	 */
	private boolean bTopProgress = true;
	/**
	 * Set only by a submitted search and never cleared, so later pages and refreshes keep sending
	 * the same keyword.
	 */
	private String keyword = "";
	private EditText etSearchKeyword;
	private Button btnSearch;
	/**
	 * The linkman or customer id from the arguments; -1 means none was given, and then no id
	 * parameter is sent.
	 */
	private int custormOrLinkManId = -1;
	/**
	 * 展现模式
	 */
	public int showMode = SHOW_MODE.LIST.value;

	@Override
	public void initCustomView() {
		ctx = (SharedDetailTitleActivity) getActivity();
		if (null != getArguments()) {
			// Bundle.getInt returns 0 when "show_mode" is absent, and 0 matches no SHOW_MODE
			// value. In that case no header is added and no mode filter is sent.
			showMode = getArguments().getInt("show_mode");
			custormOrLinkManId = getArguments().getInt("custormOrLinkManId", -1);
		}

		adapter = new FastAdapter<SaleData>(ctx, R.layout.crm_sale_cell) {

			@Override
			public void bindingData(BaseAdapterHelper helper, SaleData item, int position) {

				if (null != item) {
					RelativeLayout linkInfo = (RelativeLayout) helper.getView(R.id.linkInfo);
					ImageView linkInfoDiv = (ImageView) helper.getView(R.id.linkInfoDiv);
					TextView customerName = (TextView) helper.getView(R.id.customerName);
					TextView saleId = (TextView) helper.getView(R.id.saleId);
					ImageView ivIcon = (ImageView) helper.getView(R.id.ivIcon);
					TextView salePrice = (TextView) helper.getView(R.id.salePrice);
					TextView saleMan = (TextView) helper.getView(R.id.saleMan);
					TextView saleTime = (TextView) helper.getView(R.id.saleTime);
					TextView linkmanMobile = (TextView) helper.getView(R.id.linkmanMobile);
					TextView linkmanName = (TextView) helper.getView(R.id.linkmanName);
					String companyInfo = "";
					// The top text depends on the mode. In LIST it is the customer name. In LINK
					// or CUSTORMTER it is getLockdogNumber with the 个 suffix, for example 3 gives
					// "3个". Any other mode leaves the text empty, which hides the view.
					if (showMode == SHOW_MODE.LIST.value()) {
						if (StrUtil.notEmptyOrNull(item.getCustomerName())) {
							companyInfo = item.getCustomerName();
						}
					} else if (showMode == SHOW_MODE.LINK.value() || showMode == SHOW_MODE.CUSTORMTER.value()) {
						if (null != item.getLockdogNumber()) {
							companyInfo = item.getLockdogNumber() + "个";
						}
					}

					// LINK mode hides the linkman block and its divider; every other mode shows
					// them.
					if (showMode == SHOW_MODE.LINK.value()) {
						linkInfoDiv.setVisibility(View.GONE);
						linkInfo.setVisibility(View.GONE);
					} else {
						linkInfoDiv.setVisibility(View.VISIBLE);
						linkInfo.setVisibility(View.VISIBLE);
					}

					if (StrUtil.notEmptyOrNull(companyInfo)) {
						customerName.setVisibility(View.VISIBLE);
						customerName.setText(companyInfo);
					} else {
						customerName.setVisibility(View.GONE);
					}

					if (StrUtil.notEmptyOrNull(item.getSaleCode())) {
						saleId.setVisibility(View.VISIBLE);
						saleId.setText(item.getSaleCode());
					} else {
						saleId.setVisibility(View.GONE);
					}

					if (null != item.getMoney()) {
						salePrice.setVisibility(View.VISIBLE);
						salePrice.setText("￥" + CommonXUtil.getMoneyFormat(item.getMoney()));
					} else {
						salePrice.setVisibility(View.GONE);
					}

					// The salesperson is looked up in local contacts by saler id and the
					// application coId. A found contact with a logo loads a very small thumbnail.
					// A contact without a logo, or no contact at all, gets the default people
					// icon, and a missing contact also leaves the name blank.
					SelData contact = ContactUtil.getCMByMid(item.getSalerId(), SytevioApplication.getgMCoId(), false, true);
					if (contact != null) {
						saleMan.setText(contact.getmName());
						if (StrUtil.notEmptyOrNull(contact.getmLogo())) {
							SytevioApplication.getInstance().getBitmapUtil().load(ivIcon, contact.getmLogo(),
									ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
						} else {
							ivIcon.setImageResource(GlobalUtil.getPeopleRes(ctx));
						}
					} else {
						saleMan.setText("");
						ivIcon.setImageResource(GlobalUtil.getPeopleRes(ctx));
					}

					if (StrUtil.notEmptyOrNull(item.getSaleTime())) {
						saleTime.setVisibility(View.VISIBLE);
						// The sale time is shown as a date through getTimeYMD.
						saleTime.setText(TimeUtils.getTimeYMD(item.getSaleTime()));
					} else {
						saleTime.setVisibility(View.GONE);
					}

					if (StrUtil.notEmptyOrNull(item.getLinkmanMobile())) {
						linkmanMobile.setVisibility(View.VISIBLE);
						linkmanMobile.setText(item.getLinkmanMobile());
					} else {
						linkmanMobile.setVisibility(View.GONE);
					}

					if (StrUtil.notEmptyOrNull(item.getLinkmanName())) {
						linkmanName.setVisibility(View.VISIBLE);
						linkmanName.setText(item.getLinkmanName());
					} else {
						linkmanName.setVisibility(View.GONE);
					}
				}
			}
		};

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SaleData item = (SaleData) parent.getItemAtPosition(position);
				if (null != item) {
					// Only the sale id is passed to the detail screen, together with the
					// activity's coId parameter.
					SaleExData saleExData = new SaleExData();
					saleExData.setSaleId(item.getSaleId());
					ctx.startToActivity(SaleDetailsPreActivity.class, "销售单详情", ctx.getCoIdParam(), saleExData);
				}
			}
		});

		// Only LIST mode gets the search header; the other modes hide the header view entirely.
		if (showMode == SHOW_MODE.LIST.value()) {
			headerView.setVisibility(View.VISIBLE);
			View convertView = LayoutInflater.from(ctx).inflate(R.layout.util_common_saixun, null);
			if (convertView != null) {
				etSearchKeyword = (EditText) convertView.findViewById(R.id.et_search_keyword);
				etSearchKeyword.setHint("请输入销售单号/客户/联系人");
				btnSearch = (Button) convertView.findViewById(R.id.btn_search);
				btnSearch.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The filter popup opens only when the host is a SaleListActivity; under
						// any other host the button does nothing.
						if (ctx instanceof SaleListActivity) {
							SaleListActivity tmp = (SaleListActivity) ctx;
							tmp.mShaiXuanView.showPopSaixuan(v);
						}
					}
				});
				etSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						// Only the keyboard search action is handled. An empty keyword shows a
						// toast and sends nothing. Otherwise paging restarts at 1 and the keyboard
						// is hidden. Returning false leaves the editor's default handling in
						// place.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							keyword = etSearchKeyword.getText().toString();
							if (StrUtil.isEmptyOrNull(keyword)) {
								L.toastShort("请输入关键字");
							} else {
								pageIndex = 1;
								getData();
								CommonXUtil.hideKeyBoard(etSearchKeyword);
							}
						}
						return false;
					}
				});

				headerView.addView(convertView);

			}

		} else {
			headerView.setVisibility(View.GONE);
		}

		getData();
	}

	public void getData() {

		if (bTopProgress) {
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		bTopProgress = true;

		ServiceParams params = new ServiceParams(RequestType.SALE_LIST.order());

		params.put("page", String.valueOf(pageIndex));

		if (showMode == SHOW_MODE.LIST.value()) {
			// 如果有关键字
			if (StrUtil.notEmptyOrNull(keyword)) {
				params.put("keyword", keyword);
			}

			// 如果是列表模式
			if (ctx instanceof SaleListActivity) {
				SaleListActivity tmp = (SaleListActivity) ctx;
				if (null != tmp.mShaiXuanView) {
					if (null != tmp.mShaiXuanView.saixuanData) {
						SaleSaixuanData saixuanData = tmp.mShaiXuanView.saixuanData;
						// The filter object's string form is sent as "saleQuery" only when it is
						// longer than two characters; shorter strings are skipped.
						if (StrUtil.notEmptyOrNull(saixuanData.toString()) && saixuanData.toString().length() > 2) {
							params.put("saleQuery", saixuanData.toString());
						}
					}
				}
			}
		} else if (showMode == SHOW_MODE.LINK.value()) {
			if (custormOrLinkManId != -1) {
				// In LINK mode the id is sent as "linkManId", and in CUSTORMTER mode as
				// "customerId".
				params.put("linkManId", "" + custormOrLinkManId);
			}
		} else if (showMode == SHOW_MODE.CUSTORMTER.value()) {
			if (custormOrLinkManId != -1) {
				params.put("customerId", "" + custormOrLinkManId);
			}
		}

		UserService.getDataFromServer(params, new ServiceRequester() {

			public void onResult(ResultEx result){
				// Both indicators are cleared before the success check, so a failed result also
				// stops them. The adapter is only updated on success.
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
				if (result.isSuccess()) {
					if (pageIndex == 1) {
						items = new ArrayList<SaleData>();
					}

					List<SaleData> tmpArr = result.getDataArray(SaleData.class);
					if (StrUtil.listNotNull(tmpArr)) {
						// Exactly 15 rows keeps load-more on, while fewer or none turns it off.
						if (tmpArr.size() == 15) {
							plListView.setmListLoadMore(true);
						} else {
							plListView.setmListLoadMore(false);
						}
						items.addAll(tmpArr);
					} else {
						plListView.setmListLoadMore(false);
					}
					adapter.setItems(items);
				}
			}

			@Override
			public void onError(Integer id) {
				super.onError(id);
				if (pageIndex > 1) {
					// Reverts the load-more increment so the next attempt requests the same page.
					pageIndex--;
				}
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onPullMore() {
		bTopProgress = false;
		pageIndex = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		bTopProgress = false;
		if (StrUtil.listNotNull(items)) {
			pageIndex += 1;
			getData();
		}
	}

	@Override
	public Boolean canAdd() {
		// Returns false for this list.
		return false;
	}

	/**
	 * Each mode pairs the int kept in showMode and in the "show_mode" argument with a display
	 * label returned by strName.
	 */
	public enum SHOW_MODE {
		/**
		 * 
		 * <br>
		 * 该枚举用于，作为系统的list使用
		 */
		LIST(1, "销售单"),
		/**
		 * 
		 * <br>
		 * 该枚举用于，作为联系人的详情展示
		 */
		LINK(2, "联系人的销售单"),
		/**
		 * 
		 * <br>
		 * 该枚举用于，作为客户的详情展示
		 */
		CUSTORMTER(3, "客户的销售单");
		private int value = 0;
		private String strName = null;

		private SHOW_MODE(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}

	}
}
