/*
 * Shows a paged list of asset records for the customer held by the host activity, fetched from the
 * server 15 rows at a time. initCustomView builds a row adapter, wires taps to a details screen
 * keyed by assetsId, then triggers the first getData. getData sends the page number, the login
 * user's coId and, when known, the customer id. Its callback replaces the list on page 1 or
 * appends on later pages, and turns load-more on only for a full page. onPullMore restarts at page
 * 1, onLoadMore advances the page, and onError steps it back.
 */
package com.sytevio.wq.modules.work.crm.ft;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.crm.CustomerAssetsDetailsActivity;
import com.sytevio.wq.modules.work.crm.CustormOrLinkManVisitActivity;
import com.sytevio.wq.modules.work.crm.data.CustomerAssets;
import com.sytevio.wq.modules.work.workermodule.data.Customer;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户资产
 *
 */
public class CustomerAssetsFt extends BaseListFragment {
	private CustormOrLinkManVisitActivity ctx;
	private FastAdapter<CustomerAssets> adapter;
	private List<CustomerAssets> items = new ArrayList<>();
	private Customer customer;
	private TextView tvModeName;
	
	@Override
	public void initCustomView() {
		// The host must be a CustormOrLinkManVisitActivity or this cast throws; the customer is
		// read once here and later filters every request.
		ctx = (CustormOrLinkManVisitActivity) getActivity();
		customer = ctx.getCustomer();
		adapter = new FastAdapter<CustomerAssets>(ctx, R.layout.fragment_crm_assets) {
			
			@Override
			public void bindingData(BaseAdapterHelper helper, CustomerAssets item,
					int position) {
				if (item != null) {
					TextView tvTime = (TextView) helper.getView(R.id.tv_time);
					TextView tvLockCode= (TextView) helper.getView(R.id.tv_lock_code);
					TextView tvPhone= (TextView) helper.getView(R.id.tv_phone);
					TextView tvCustomLink= (TextView) helper.getView(R.id.tv_custom_link);
					// This field is reassigned on every bind, so it ends up holding the view of
					// whichever row was bound last.
					tvModeName=(TextView) helper.getView(R.id.tv_mode_name);
					
					// Each field follows the same pattern, set and shown when present and GONE
					// otherwise, so a recycled row never keeps a previous item's text or
					// visibility.
					if (item.getGmtModify() != null) {
						tvTime.setVisibility(View.VISIBLE);
						String time = TimeUtils.getDateYMDFromLong(item.getGmtModify());
						tvTime.setText(time);
					} else {
						tvTime.setVisibility(View.GONE);
					}
					if (StrUtil.notEmptyOrNull(item.getLockdogCode())) {
						tvLockCode.setVisibility(View.VISIBLE);
						ViewUtils.setTextView(tvLockCode, item.getLockdogCode());
					} else {
						tvLockCode.setVisibility(View.GONE);
					}
					
					if (StrUtil.notEmptyOrNull(item.getLinkMobile())) {
						tvPhone.setVisibility(View.VISIBLE);
						ViewUtils.setTextView(tvPhone, item.getLinkMobile());
					} else {
						tvPhone.setVisibility(View.GONE);
					}
					
					if (StrUtil.notEmptyOrNull(item.getLinkName())) {
						tvCustomLink.setVisibility(View.VISIBLE);
						ViewUtils.setTextView(tvCustomLink, item.getLinkName());
					} else {
						tvCustomLink.setVisibility(View.GONE);
					}
					
					if (StrUtil.notEmptyOrNull(item.getModeMsg())) {
						tvModeName.setVisibility(View.VISIBLE);
						ViewUtils.setTextView(tvModeName, item.getModeMsg());
					} else {
						tvModeName.setVisibility(View.GONE);
					}
					
				}
				
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long l) {
				// The item is read through the parent view rather than by indexing items, so a
				// ListView's header views are accounted for.
				CustomerAssets  item =(CustomerAssets) parent.getItemAtPosition(position);
				if (item!=null) {
					Intent intent=new Intent(ctx, CustomerAssetsDetailsActivity.class);
					intent.putExtra("assetsId", item.getAssetsId());
					ctx.startActivity(intent);
				}
			}
		});
		getData();
	}
	/**
	 * onPullMore and onLoadMore clear this so their requests skip the title-bar spinner; getData
	 * sets it back to true after checking it, so a later direct call shows the spinner again.
	 */
	private boolean bTopProgress = true;
	/**
	 * The page number is 1-based, and page 1 means the list is rebuilt from scratch.
	 */
	public int pageIndex =1;
	public void getData() {
		if(bTopProgress){
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		bTopProgress = true ;
		ServiceParams params = new ServiceParams(
				RequestType.COMPANY_ASSETS_LIST.order());
		params.put("page", String.valueOf(pageIndex));
		params.put("coId", SytevioApplication.getInstance().getLoginUser().getCoId());
		// With no customer or an id of 0, customerId is left out and the request is not narrowed
		// to one customer.
		if (customer != null && customer.getId() != 0) {
			params.put("customerId", String.valueOf(customer.getId()));
		}
		UserService.getDataFromServer(params, new ServiceRequester(
				ctx) {

			@Override
			public void onResult(ResultEx result) {
				// The refresh state ends and the spinner is hidden before success is checked, so a
				// failed result still stops the loading indicators.
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
				if (result.isSuccess()) {
					// A pull refresh sets pageIndex to 1, so, for example, 30 rows already shown
					// are dropped and replaced by the new first page.
					if(pageIndex == 1){
						items =new ArrayList<>();
					}
					List<CustomerAssets> customerAssetsList=result.getDataArray(CustomerAssets.class);
					if (StrUtil.listNotNull(customerAssetsList)) {
						// 15 is treated as the page size: 15 rows returned means more may exist
						// and load-more stays on, while 7 rows turns it off.
						if (customerAssetsList.size() ==15) {
							plListView.setmListLoadMore(true);
						}else {
							plListView.setmListLoadMore(false);
						}
						items.addAll(customerAssetsList);
						
					}else {
						plListView.setmListLoadMore(false);
					}
					// The adapter is updated even when nothing came back, so an empty first page
					// clears the rows on screen.
					adapter.setItems(items);
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				// This undoes the increment made by onLoadMore, so the next attempt asks for the
				// same page; page 1 is never decremented.
				if (pageIndex > 1) {
					pageIndex--;
				}
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
			}
		});
	}

	@Override
	public Boolean canAdd() {
		return false;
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
		// The page only advances once something has been loaded; otherwise nothing is requested.
		if (StrUtil.listNotNull(items)) {
			pageIndex++;
			getData();
		}
	}

}
