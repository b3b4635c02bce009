/*
 * Shows the current user's concession codes in a paged list fetched from the server 30 at a time,
 * with a tap opening a detail screen and a long press offering delete. getData is the single
 * loading path: initCustomView, onResume, pull-to-refresh and load-more all set pageIndex and call
 * it. Its callback either replaces items on page 1 or appends to them, then passes items to the
 * adapter through refresh. bTopProgress decides whether the title progress bar appears for a
 * request, and it is reset to true after each request, so only pull and load-more suppress it.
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
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.crm.ConcessionCodeDetailActivity;
import com.sytevio.wq.modules.work.crm.SaleToolsActivity;
import com.sytevio.wq.modules.work.crm.data.ConcessionCodeData;

import java.util.ArrayList;
import java.util.List;

public class ConcessionCodeListFt extends BaseListFragment {
	
	private SaleToolsActivity ctx;
	private Dialog delDlg;
	private FastAdapter<ConcessionCodeData> adapter;
	private List<ConcessionCodeData> items = new ArrayList<ConcessionCodeData>();
	public int pageIndex = 1;
	
	private boolean bTopProgress;
	public ConcessionCodeListFt() {
		super();
		bTopProgress = true;
	}
	@Override
	public void initCustomView() {
		
		// The hosting activity must be a SaleToolsActivity, since its title view and getMid are
		// used both for loading and for the delete permission check.
		ctx = (SaleToolsActivity)this.getActivity();
		
		adapter = new FastAdapter<ConcessionCodeData>(ctx, R.layout.concession_code_cell) {
			
			@Override
			public void bindingData(BaseAdapterHelper helper, final ConcessionCodeData item, int position) {
				
				// Each optional text view is set to GONE when its value is empty or null and back
				// to VISIBLE otherwise, so both branches must stay paired.
				TextView code = (TextView) helper.getView(R.id.code);
				TextView tvCreateName = (TextView) helper.getView(R.id.tv_create_name);
				TextView tvDiscountType = (TextView) helper.getView(R.id.tv_discount_type);
				TextView tvDiscountMoney = (TextView) helper.getView(R.id.tv_discount_money);
				TextView tvRelationSale = (TextView) helper.getView(R.id.tv_relation_sale);
				
				/*****************/ //编号code
				if(StrUtil.notEmptyOrNull(item.getCouponCode())){
					code.setVisibility(View.VISIBLE);
					ViewUtils.setTextView(code, item.getCouponCode());
				} else {
					code.setVisibility(View.GONE);
				}
				
				/*****************/ //申请人tvCreateName
				if(StrUtil.notEmptyOrNull(item.getCreateName())){
					tvCreateName.setVisibility(View.VISIBLE);
					ViewUtils.setTextView(tvCreateName, item.getCreateName());
				} else {
					tvCreateName.setVisibility(View.GONE);
				}
				
				/*****************/ //优惠方式:折扣或金额 tvDiscountType,tvDiscountMoney
				if(item.getPreferentialWay() == ConcessionCodeData.discountWay.DISCOUNT.value()){
					
					// Discount-type codes show the coupons value through getMoneyFormat3 followed
					// by 折. Every other preferential way is treated as an amount and shown as ￥
					// with getMoneyFormat2.
					tvDiscountType.setText("折扣：");
					
					if(item.getCoupons() != null){
						tvDiscountMoney.setVisibility(View.VISIBLE);
						ViewUtils.setTextView(tvDiscountMoney, CommonXUtil.getMoneyFormat3(item.getCoupons()) + "折");	
					} else {
						tvDiscountMoney.setVisibility(View.GONE);
					}
					
				} else {
					
					tvDiscountType.setText("优惠金额：");
					
					if(item.getCoupons() != null){
						tvDiscountMoney.setVisibility(View.VISIBLE);
						ViewUtils.setTextView(tvDiscountMoney, "￥" + CommonXUtil.getMoneyFormat2(item.getCoupons()));	
					} else {
						tvDiscountMoney.setVisibility(View.GONE);
					}
				}
				
				/*****************/ //关联报单销售单编号
				if(StrUtil.notEmptyOrNull(item.getSaleCode())){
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
			public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
				
				Intent intent = new Intent(ctx, ConcessionCodeDetailActivity.class);
				// The detail screen receives only the code's id, under the extra key codeId.
				intent.putExtra("codeId", ((ConcessionCodeData) parent.getItemAtPosition(position)).getCodeId());
				startActivity(intent);
			}
		});
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long l) {
				final ConcessionCodeData data = (ConcessionCodeData) parent.getItemAtPosition(position);
				// A long press is ignored silently unless the current user created the code and it
				// is not yet linked to a sale code, and the event is still consumed either way.
				if (data == null || !data.getCreateId().equals(ctx.getMid())
						|| StrUtil.notEmptyOrNull(data.getSaleCode()))
					return true;

				// delDlg is assigned before show so the option listener can dismiss it, and case 0
				// is the single delete option.
				delDlg = DialogUtil.initLongClickDialog(ctx, null, new String[] { "删除" }, new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						delDlg.dismiss();
						int i = (Integer) arg0.getTag();
						switch (i) {
							case 0:
								deleteConfirm(data);
								break;
							default:
								break;
						}
					}
				});
				delDlg.show();
				return true;
			}
		});
		
		getData();
	}
	
	private void deleteConfirm(final ConcessionCodeData concessionCodeData) {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				switch (arg1) {

					case DialogInterface.BUTTON_POSITIVE:
						delCell(concessionCodeData);
						break;
					default:
						break;
				}
				arg0.dismiss();
			}
		}, "确定要删除吗?");
		mDialog.show();
	}
	
	/** 删除单元格 **/
	protected void delCell(final ConcessionCodeData concessionCodeData) {
		
		ServiceParams serviceParams = new ServiceParams(Integer.valueOf(RequestType.CONCESSION_CODE_DELETE.order()));
		serviceParams.put("codeId", concessionCodeData.getCodeId());
		UserService.getDataFromServer(serviceParams, new ServiceRequester(ctx) {
			
			@Override
			public void onResult(ResultEx result) {
				// The list changes only after the server reports success. items.remove matches by
				// equals, and the adapter is handed the list again so it redraws.
				if (result.isSuccess()) {
					items.remove(concessionCodeData);
					adapter.setItems(items);
					L.toastShort("已删除");
				}
			}
		});
	}

	/** 获取列表 **/
	public void getData() {

		// For example, onPullMore clears bTopProgress, so that request shows no title progress,
		// and the next line restores it for the following call.
		if (bTopProgress) {
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		bTopProgress = true;
		ServiceParams params = new ServiceParams(Integer.valueOf(RequestType.CONCESSION_CODE_LIST.order()));
		params.put("mid", ctx.getMid());
		params.put("page", pageIndex);
		// The page size of 30 must match the full-page check in the callback, which decides
		// whether load-more stays enabled.
		params.put("pageSize", 30);
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					// Page 1 replaces items with a fresh list, so a refresh or a return to the
					// screen does not duplicate earlier rows.
					if (pageIndex == 1) {
						items = new ArrayList<ConcessionCodeData>();
					}
					List<ConcessionCodeData> concessionCodeData = result.getDataArray(ConcessionCodeData.class);
					if (StrUtil.listNotNull(concessionCodeData)) {
						// A full page of 30 means more may follow. For example, a second page of
						// 12 rows disables load-more and grows items by 12.
						if (concessionCodeData.size() == 30) {
							plListView.setmListLoadMore(true);
						} else {
							plListView.setmListLoadMore(false);
						}
						items.addAll(concessionCodeData);
					} else {
						plListView.setmListLoadMore(false);
					}
				}
				// A failed load leaves its loading state in onError.
				refresh();
				loadComplete();
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				// Rolls back the page that onLoadMore advanced. After a failed page 3, pageIndex
				// returns to 2, so the next load-more asks for page 3 again.
				if (pageIndex > 1) {
					pageIndex--;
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
		// Load-more is skipped while items is empty, since there is no first page to continue
		// from.
		if (StrUtil.listNotNull(items)) {
			pageIndex += 1;
			getData();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Every return to this screen requests the list again from the first page.
		pageIndex = 1;
		getData();
	}
	
	@Override
	public Boolean canAdd() {
		// Unlike CommonManageListFt, which returns true, this returns null.
		return null;
	}
	
}
