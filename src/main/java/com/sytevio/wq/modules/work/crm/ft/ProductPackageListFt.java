/*
 * Shows a paged list of product packages inside the sale-tools activity, with a tap to open a
 * package and a long-press delete for some packages. initCustomView builds the cell adapter and
 * the click handlers, then starts the first load. getData, onPullMore, onLoadMore and onResume all
 * drive the shared pageIndex. Each successful response either replaces items (page 1) or appends
 * to it, and refresh then pushes the list to the adapter. Deleting goes from the long-press menu
 * to a confirmation dialog to delCell, which drops the package from items only after the server
 * reports success.
 */
package com.sytevio.wq.modules.work.crm.ft;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.crm.ProductPackageDetailActivity;
import com.sytevio.wq.modules.work.crm.SaleToolsActivity;
import com.sytevio.wq.modules.work.crm.data.ProductPkgData;

import java.util.ArrayList;
import java.util.List;

public class ProductPackageListFt extends BaseListFragment {

	private FastAdapter<ProductPkgData> adapter;
	private List<ProductPkgData> items = new ArrayList<ProductPkgData>();
	private SaleToolsActivity ctx;
	/**
	 * One-based page number sent as "page". Refreshes and onResume reset it to 1, onLoadMore
	 * advances it, and onError steps it back.
	 */
	public int pageIndex = 1;
	/**
	 * When true, getData shows the title progress bar. Pull and load-more clear it so only the
	 * list's own indicator runs, and getData sets it back to true so the next call from any other
	 * path shows the bar again.
	 */
	private boolean bTopProgress = true;
	/**
	 * Kept in a field so the option listener created together with the dialog can dismiss it.
	 */
	private Dialog delDlg;
	
	@Override
	public void initCustomView() {
		// The host activity must be a SaleToolsActivity; any other host makes this cast throw
		// ClassCastException.
		ctx = (SaleToolsActivity) getActivity();

		adapter = new FastAdapter<ProductPkgData>(ctx, R.layout.product_pkg_cell) {

			@Override
			public void bindingData(BaseAdapterHelper helper, final ProductPkgData item, int position) {
				
				TextView code = (TextView) helper.getView(R.id.code);
				TextView tvMoney = (TextView) helper.getView(R.id.tv_product_pkg_money);
				TextView tvPkgName = (TextView) helper.getView(R.id.tv_product_pkg_name);
				TextView tvCreateName = (TextView) helper.getView(R.id.tv_create_name);
				TextView tvRelationSale = (TextView) helper.getView(R.id.tv_relation_sale);
				
				
				// Every optional field sets visibility in both branches, so a cell that showed an
				// earlier item never keeps that item's value when the new one lacks it.
				if (StrUtil.notEmptyOrNull(item.getOptionalComboCode())) {
					code.setVisibility(View.VISIBLE);
					ViewUtils.setTextView(code, item.getOptionalComboCode());
				} else {
					code.setVisibility(View.GONE);
				}				
				
				if (item.getPrice() != null) {
					tvMoney.setVisibility(View.VISIBLE);
					// A null price hides the view; otherwise the amount is formatted by
					// getMoneyFormat2 and prefixed with the yuan sign.
					ViewUtils.setTextView(tvMoney, "￥" + CommonXUtil.getMoneyFormat2(item.getPrice()));
				} else {
					tvMoney.setVisibility(View.GONE);
				}
				
				if (StrUtil.notEmptyOrNull(item.getArea())) {
					tvPkgName.setVisibility(View.VISIBLE);
					ViewUtils.setTextView(tvPkgName, item.getArea());
				} else {
					tvPkgName.setVisibility(View.GONE);
				}
				
				if (StrUtil.notEmptyOrNull(item.getCreateName())) {
					tvCreateName.setVisibility(View.VISIBLE);
					tvCreateName.setText(item.getCreateName());
				} else {
					tvCreateName.setVisibility(View.GONE);
				}
				
				if (StrUtil.notEmptyOrNull(item.getSaleCode())) {
					tvRelationSale.setVisibility(View.VISIBLE);
					ViewUtils.setTextView(tvRelationSale, item.getSaleCode());
				} else {
					tvRelationSale.setVisibility(View.GONE);
				}
				
			}
		};

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				Intent intent  = new Intent(ctx, ProductPackageDetailActivity.class);
				ProductPkgData item = (ProductPkgData) parent.getItemAtPosition(position);
				// comboId is always sent. The saleCode extra is added only when the package has a
				// non-empty sale code.
				intent.putExtra("comboId", item.getComboId());
				if(StrUtil.notEmptyOrNull(item.getSaleCode())) {
					intent.putExtra("saleCode", item.getSaleCode());
				}
				startActivity(intent);
			}
		});
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				final ProductPkgData data = (ProductPkgData) parent.getItemAtPosition(position);
				// A null row consumes the long press and does nothing.
				if (data == null) {
					return true;
				}
				// Delete is offered only for a package whose creator id equals the current member
				// id and that has no sale code. Every path returns true, so a long press never
				// also fires the item click.
				if (data.getCreateId().equals(ctx.getMid()) && !StrUtil.notEmptyOrNull(data.getSaleCode())) {
					delDlg = DialogUtil.initLongClickDialog(ctx, null, new String[] {"删除"}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							delDlg.dismiss();
							// The tag of the tapped option is its index in the option array, and
							// index 0 is the single delete entry.
							switch ((Integer) v.getTag()) {
								case 0:
									deleteConfirm(data);
									break;
								default:
									break;
							}
						}
					});
					delDlg.show();
				}
				return true;
			}
		});
		
		getData();
	}

	private void deleteConfirm(final ProductPkgData productPkgData) {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the positive button goes on to the server delete; every button dismisses
				// the dialog.
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					delCell(productPkgData);
					break;
				default:
					break;
				}
				dialog.dismiss();
			}
		}, "确定要删除吗?");
		mDialog.show();
	}

    protected void delCell(final ProductPkgData productPkgData) {
  		
  		ServiceParams serviceParams = new ServiceParams(RequestType.PRODUCT_PACKAGE_DELETE.order());
  		serviceParams.put("mid", ctx.getMid());
  		// The company id comes from the activity's coId parameter when set, else from the
  		// application-wide gMCoId.
  		if (ctx.getCoIdParam() != null) {
  			serviceParams.put("mCoId", ctx.getCoIdParam());
  		} else {
  			serviceParams.put("mCoId", SytevioApplication.getgMCoId());
  		}
  		
  		serviceParams.put("comboId", productPkgData.getComboId());
  		
  		UserService.getDataFromServer(serviceParams, new ServiceRequester(ctx) {
  			@Override
  			public void onResult(ResultEx result) {
  				if (result.isSuccess()) {
  					// On success the same object is removed from items and the adapter is reset. A
  					// failed delete leaves the list as it was.
  					items.remove(productPkgData);
  					adapter.setItems(items);
  					L.toastShort("已删除");
  				}
  			}
  		});
  	}
	
	public void getData() {

		if (bTopProgress) {
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		bTopProgress = true;

		ServiceParams params = new ServiceParams(RequestType.PRODUCT_PACKAGE_LIST.order());
		params.put("mid", ctx.getMid());
		if (ctx.getCoIdParam() != null) {
			params.put("mCoId", ctx.getCoIdParam());
		} else {
			// Unlike delCell, the fallback company id here is the logged-in user's coId.
			params.put("mCoId", SytevioApplication.getInstance().getLoginUser().getCoId());
		}
		params.put("page", pageIndex);

		UserService.getDataFromServer(params, new ServiceRequester() {

			public void onResult(ResultEx result){

				if (result.isSuccess()) {

					// Page 1 starts a new list so rows from the previous load are dropped; later
					// pages append to it.
					if (pageIndex == 1) {
						items = new ArrayList<ProductPkgData>();
					}

					List<ProductPkgData> productPkgData = result.getDataArray(ProductPkgData.class);
					if (StrUtil.listNotNull(productPkgData)) {
						// A full page of 15 rows enables load-more, and anything shorter turns it
						// off. For example, 15 rows keeps paging while 7 rows marks the last page.
						if (productPkgData.size() == 15) {
							plListView.setmListLoadMore(true);
						} else {
							plListView.setmListLoadMore(false);
						}
						items.addAll(productPkgData);
					} else {
						plListView.setmListLoadMore(false);
					}
				}
				// A failed load leaves its loading state in onError.
				refresh();
				loadComplete();
			}

			@Override
			public void onError(Integer id) {
				super.onError(id);
				if (pageIndex > 1) {
					// Undoes the increment made by onLoadMore so a retry asks for the same page;
					// page 1 is never lowered.
					pageIndex -= 1;
				}
				loadComplete();
			}
		});
	}

	public void refresh() {
		adapter.setItems(items);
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
		// Load-more only runs once at least one item is loaded; on an empty list pageIndex stays
		// put.
		if (StrUtil.listNotNull(items)) {
			pageIndex += 1;
			getData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from page 1 on every resume, so returning from the detail screen shows current
		// data.
		pageIndex = 1;
		getData();
	}
	
	@Override
	public Boolean canAdd() {
		return null;
	}
}
