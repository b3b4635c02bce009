/*
 * Lists members who hold consulting-project permissions, built on CommonManageListFt, which
 * supplies list, mAdapter, pageIndex, the list views and ctx. Each row shows the member's name and
 * avatar from the company contacts, the number of permissions, and who last modified them. Tapping
 * a row opens AddPowerManActivity with request code 502, and any return reloads page 1. Deleting
 * sends the memberId and removes the row locally only after the server reports success.
 */
package com.sytevio.wq.modules.work.consultingproject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.consultingproject.AddPowerManActivity;
import com.sytevio.wq.modules.work.consultingproject.data.PowerManData;
import com.sytevio.wq.modules.work.crm.adapter.CustomerManageRowAdapter;
import com.sytevio.wq.modules.work.crm.ft.CommonManageListFt;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the base class hooks itemClick, dataAdapter, getList and delCell for PowerManData rows.
 */
public class PowerMannageListFt extends CommonManageListFt<PowerManData> {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The header is hidden and load-more is off; the first page is fetched on opening.
		headerView.setVisibility(View.GONE);
		plListView.setmListLoadMore(false);
		initData(1);
		return view;
	}

	public void initData(int page) {
		ServiceParams params = new ServiceParams(Integer.valueOf(RequestType.CSPPROJECT_POSER_LIST.order()));
		// The page number is sent as a string.
		params.put("page", "" + page);
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				loadComplete();
				if (result.isSuccess()) {
					// The inherited list may still be null before the first successful load.
					if (list == null)
						list = new ArrayList<PowerManData>();
					// Clearing is keyed on the inherited pageIndex, not the page argument, so the
					// existing rows are replaced only while pageIndex is 1; otherwise new rows are
					// appended.
					if (pageIndex == 1 && StrUtil.listNotNull(list))
						list.clear();
					List<PowerManData> dataArray = result.getDataArray(PowerManData.class);

					if (StrUtil.listNotNull(dataArray))
						for (PowerManData data : dataArray)
							list.add(data);

					mAdapter.setItems(list);
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				loadComplete();
			}
		});

	}

	@Override
	public void loadComplete() {
		// canAdd() is passed through to the shared loadComplete helper.
		GlobalUtil.loadComplete(plListView, ctx, canAdd());
	}

	@Override
	protected void itemClick(PowerManData data) {
		ctx.startToActivityForResult(AddPowerManActivity.class, data, 502);
	}

	@Override
	protected void dataAdapter(PowerManData data, CustomerManageRowAdapter.SRViewHolder holder) {
		// The member and the last modifier are looked up in the current company's contacts, and
		// either lookup may return null.
		SelData people = ContactUtil.getCMByMid(data.getMemberId(), SytevioApplication.getgMCoId());
		SelData people2 = ContactUtil.getCMByMid(data.getModifyId(), SytevioApplication.getgMCoId());
		// The icon is always shown; it falls back to the default people image when there is no
		// contact or no logo.
		ViewUtils.showView(holder.ivIcon);
		if (people != null) {
			if (StrUtil.notEmptyOrNull(people.getmName())) {
				holder.tvTitle.setText(people.getmName());
				ViewUtils.showView(holder.tvTitle);
			}

			if (StrUtil.notEmptyOrNull(people.getmLogo()))
				ctx.getBitmapUtil().load(
						holder.ivIcon,
						people.getmLogo(),
						Integer.valueOf(ImageThumbTypeEnums.THUMB_VERY_SMALL.value()));
			else
				holder.ivIcon.setImageResource(GlobalUtil.getPeopleRes(ctx));

		} else {
			// The title is cleared because row views are reused by the adapter.
			holder.tvTitle.setText("");
			holder.ivIcon.setImageResource(GlobalUtil.getPeopleRes(ctx));
		}
		ViewUtils.showView(holder.tvMans);
		// For example, three permissions show "3个权限". getAuths() must be non-null here.
		holder.tvMans.setText(data.getAuths().length + "个权限");
		// The modifier line is shown only when the modifier is a contact with a name; otherwise it
		// is hidden.
		if (people2 != null) {
			if (StrUtil.notEmptyOrNull(people2.getmName())) {
				holder.tvContent.setText("修改人:" + people2.getmName());
				ViewUtils.showView(holder.tvContent);
			} else
				holder.tvContent.setVisibility(View.GONE);
		} else
			holder.tvContent.setVisibility(View.GONE);

	}

	@Override
	protected void getList() {
		// Refreshes using the base class's current pageIndex.
		initData(pageIndex);
	}

	@Override
	protected void delCell(final PowerManData manage) {
		ServiceParams params = new ServiceParams(Integer.valueOf(RequestType.DEL_CSPPROJECT_POSER_MAN.order()));
		// Deletion is keyed by memberId; the local list changes only inside the success branch.
		params.put("memberId", manage.getMemberId());
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx result) {
				loadComplete();
				if (result.isSuccess()) {
					{
						if (StrUtil.listNotNull(list))
							list.remove(manage);

						mAdapter.setItems(list);
					}
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				loadComplete();
			}
		});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads page 1 after any returning activity, regardless of the request or result code.
		initData(1);
	}

}
