/*
 * Lists customer managers on top of CommonManageListFt's list, adapter and paging. `getList`
 * fetches one page, optionally filtered by `keyword` as mName, and appends it to `list`.
 * `dataAdapter` binds each row from the contact lookup by mid. A tap opens CustomerFilterActivity
 * for that mid, and `delCell` deletes on the server before removing the row locally. Every resume
 * reloads from page 1.
 */
package com.sytevio.wq.modules.work.crm.ft;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.crm.CustomerFilterActivity;
import com.sytevio.wq.modules.work.crm.adapter.CustomerManageRowAdapter;
import com.sytevio.wq.modules.work.crm.data.CustomerManage;

import java.util.ArrayList;
import java.util.List;

public class CustomerManageListFt extends CommonManageListFt<CustomerManage> {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return this.view;
	}

	/**
	 * False would suppress the title progress bar for one request; getList resets it to true after
	 * reading it.
	 */
	private boolean bTopProgress = true;

	@Override
	protected void itemClick(CustomerManage data) {
		Intent newIntent = new Intent(ctx, CustomerFilterActivity.class);
		newIntent.putExtra("KEY_BASE_STRING", data.getMid());
		startActivity(newIntent);
	}

	@Override
	protected void dataAdapter(CustomerManage data, CustomerManageRowAdapter.SRViewHolder holder) {

		// The contact is looked up in the application's current company. Without a match the title
		// is blank and the default person icon is shown.
		SelData contact = ContactUtil.getCMByMid(data.getMid(), SytevioApplication.getgMCoId());
		if (contact != null) {
			if (StrUtil.notEmptyOrNull(contact.getmName()))
				holder.tvTitle.setText(contact.getmName());
			else
				holder.tvTitle.setText("");
			if (StrUtil.notEmptyOrNull(contact.getmLogo())) {
				// The logo loads as a very small thumbnail; an empty logo falls back to the
				// default person icon.
				ctx.getBitmapUtil().load(holder.ivIcon, contact.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
			} else {
				holder.ivIcon.setImageResource(GlobalUtil.getPeopleRes(ctx));
			}
			
		} else {
			holder.tvTitle.setText("");
			holder.ivIcon.setImageResource(GlobalUtil.getPeopleRes(ctx));
		}
		if(StrUtil.notEmptyOrNull(data.getMans())){
			holder.tvMans.setVisibility(View.VISIBLE);
			holder.tvMans.setText(data.getMans());
		}else{
			holder.tvMans.setVisibility(View.GONE);
		}
		if(StrUtil.notEmptyOrNull(data.getDepartmentName())){
			holder.tvContent.setVisibility(View.VISIBLE);
			holder.tvContent.setText(data.getDepartmentName());
		}else{
			holder.tvContent.setVisibility(View.GONE);
		}
		
	}

	@Override
	protected void getList() {
		if (bTopProgress) {
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		bTopProgress = true;
		// Page 1 starts a new list; later pages append to it.
		if (pageIndex == 1)
			list = new ArrayList<CustomerManage>();
		
		ServiceParams serviceParams = new ServiceParams(RequestType.CUSTOMTER_MANAGE_LIST.order());
		if (StrUtil.notEmptyOrNull(keyword))
			serviceParams.put("mName", keyword);
		serviceParams.put("page", "" + pageIndex);
		UserService.getDataFromServer(serviceParams, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					loadComplete();
					ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
					List<CustomerManage> tmp = result
							.getDataArray(CustomerManage.class);
					if (StrUtil.listNotNull(tmp)) {
						// A full page of 15 enables load-more; fewer items or an empty result
						// disables it.
						if (tmp.size() == 15) {
							plListView.setmListLoadMore(true);
						} else {
							plListView.setmListLoadMore(false);
						}
						list.addAll(tmp);
					} else {
						plListView.setmListLoadMore(false);
					}
					mAdapter.setItems(list);
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				// Stepping back means the next load-more requests the failed page again.
				if (pageIndex > 1) {
					pageIndex--;
				}
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void delCell(final CustomerManage manage) {
		ServiceParams serviceParams = new ServiceParams(RequestType.CUSTOMTER_MANAGE_DEL.order());
		serviceParams.put("empId", manage.getMid());
		UserService.getDataFromServer(serviceParams, new ServiceRequester(ctx) {
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					list.remove(manage);
					mAdapter.setItems(list);
					L.toastShort("已删除");
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume means changes made in the filter screen are shown on return.
		pageIndex = 1;
		getList();
	}

	@Override
	public void onPause() {
		super.onPause();

	}
}
