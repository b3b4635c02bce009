/*
 * Lists deleted customers and lets the user restore one after confirming in a dialog. initList
 * turns the customers list into rows for a SettingRowAdapter, with the name as title and a
 * sentence built from mName, a date and fixed text as content. Paging is by date: the first load
 * and a pull refresh send no dates and rebuild customers, while load-more sends the last
 * customer's gmtModify as nextDate and appends the results. A successful restore posts a refresh
 * event and removes the same index from both datas and customers, so the two lists must stay
 * aligned.
 */
package com.sytevio.wq.modules.work.crm.ft;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.dorbetec.contactmodule.contact.data.SettingRowData;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.assist.SettingRowAdapter;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.crm.CustomerDelActivity;
import com.sytevio.wq.modules.work.workermodule.data.CustomerMini;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomerDelFt extends BaseListFragment {
	private CustomerDelActivity ctx;
	private SettingRowAdapter mAdapter;
	/**
	 * Index i here is always built from index i of customers by initList; the restore path relies
	 * on that alignment when it removes by position.
	 */
	private List<SettingRowData> datas = null;
	/**
	 * This stays null until the first successful load; onLoadMore and initList check it with
	 * listNotNull before use.
	 */
	private List<CustomerMini> customers;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		ctx = (CustomerDelActivity) getActivity();

		datas = new ArrayList<SettingRowData>();
		mAdapter = new SettingRowAdapter(ctx) {

			@Override
			public void setData(int position, SRViewHolder holder) {
				SettingRowData data = datas.get(position);

				if (data != null) {
					// Title and content are each shown only when they are non-null with non-empty
					// text; the icon is always hidden.
					if (data.getTitle() != null
							&& StrUtil.notEmptyOrNull(data.getTitle()
									.toString())) {
						holder.tvTitle.setVisibility(View.VISIBLE);
						holder.tvTitle.setText(data.getTitle());
					} else {
						holder.tvTitle.setVisibility(View.GONE);
					}

					if (data.getContent() != null
							&& StrUtil.notEmptyOrNull(data.getContent()
									.toString())) {
						holder.tvContent.setVisibility(View.VISIBLE);
						holder.tvContent.setText(data.getContent());
					} else {
						holder.tvContent.setVisibility(View.GONE);
					}
					holder.ivIcon.setVisibility(View.GONE);

				}
			}
		};
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				SettingRowData data = (SettingRowData) parent.getItemAtPosition(position);
				// Header rows are subtracted so the index addresses datas and customers rather
				// than list positions; with one header, a tap at position 3 gives index 2.
				int i = position - listView.getHeaderViewsCount();
				if (data != null) {
					// The row's payload is the CustomerMini attached to it in initList.
					CustomerMini customer = (CustomerMini) data.getData();
					recoverCustomerConfirm(customer, i);
				}
			}
		});

		getData(null, null);
		return view;
	}

	private void recoverCustomerConfirm(final CustomerMini customer,
			final int pos) {
		Dialog mDialog = DialogUtil.initCommonDialog(ctx,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button restores the customer, but any button closes
						// the dialog.
						switch (which) {
						case DialogInterface.BUTTON_POSITIVE:
							recoverCustomer(customer, pos);
							break;
						}
						dialog.dismiss();
					}
				}, "确定要恢复吗?");
		mDialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void recoverCustomer(CustomerMini customer, final int pos) {
		ServiceParams params = new ServiceParams(
				RequestType.CUSTOMTER_DEL_RECOVER.order());
		params.put("customerId", String.valueOf(customer.getId()));
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					L.toastShort("客户恢复成功~");
					// A RefreshEvent with code 21 is posted on the default EventBus so subscribers
					// elsewhere can reload.
					EventBus.getDefault().post(new RefreshEvent(21));
					// pos is the index captured when the dialog opened; both lists are trimmed at
					// it so they stay aligned.
					datas.remove(pos);
					customers.remove(pos);
					mAdapter.setItems(datas);
				}

			}
		});
	}

	private void getData(final Long prevDate, final Long nextDate) {
		ServiceParams params = new ServiceParams(
				RequestType.CUSTOMTER_DEL_LIST.order());
		// String.valueOf on a null Long yields the text "null", so the first page sends that
		// string for both dates.
		params.put("prevDate", String.valueOf(prevDate));
		params.put("nextDate", String.valueOf(nextDate));

		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				// loadComplete runs whether or not the request succeeds.
				loadComplete();
				if (result.isSuccess()) {
					// Both dates are null only for the first load or a pull refresh, which start a
					// new customers list; load-more passes nextDate, so its results are appended.
					if (prevDate == null && nextDate == null) {
						customers = new ArrayList<CustomerMini>();
					}

					List<CustomerMini> tmpArr = result.getDataArray(CustomerMini.class);

					if (StrUtil.listNotNull(tmpArr)) {

						// A full page of 15 keeps load-more enabled; a shorter or empty page turns
						// it off.
						if (tmpArr.size() == 15) {
							plListView.setmListLoadMore(true);
						} else {
							plListView.setmListLoadMore(false);
						}
						customers.addAll(tmpArr);
					} else {
						plListView.setmListLoadMore(false);
					}

					// Every row is rebuilt from the whole customers list after each successful
					// response, not only from the new rows.
					initList();
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				loadComplete();
			}
		});
	}

	private void initList() {

		datas = new ArrayList<SettingRowData>();
		if (StrUtil.listNotNull(customers)) {
			for (CustomerMini data : customers) {
				String content = "";
				// Exceptions while formatting are swallowed, so content keeps whatever was
				// appended before the failure and the row is still added.
				try {
					if (data != null && StrUtil.notEmptyOrNull(data.getmName()))
						content += data.getmName();

					// Content reads as mName, then the connecting character, then the formatted
					// modify date, then the closing word.
					content += "于";
					String time = TimeUtils.getTimeYMD(data.getGmtModify());
					content = content + time + "删除";
				} catch (Exception e) {
				}

				SettingRowData tmp = new SettingRowData(data.getName(), content, data);
				datas.add(tmp);
			}
		}

		mAdapter.setItems(datas);
	}

	@Override
	public void onPullMore() {
		getData(null, null);
	}

	@Override
	public void onLoadMore() {

		if (StrUtil.listNotNull(customers)) {
			try {
				// gmtModify is stored as text and parsed as a long to serve as the date cursor; if
				// parsing fails, the exception is swallowed and no request is sent.
				Long nextDate = Long.parseLong(customers
						.get(customers.size() - 1).getGmtModify());
				getData(null, nextDate);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public Boolean canAdd() {
		return false;
	}

}
