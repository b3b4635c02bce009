/*
 * Shows a paged change history for a customer or a folder, fetched through UserService into a
 * pull-to-refresh list. The btype value picks the request type and the id key. Pulling down
 * reloads from scratch. Reaching the last row asks for the page after the last entry's historyId,
 * and only a full page of 15 keeps load-more on. Each row shows the operator's name and avatar
 * from contacts, the time, and a nested list parsed from the entry's opList JSON. bTopProgress
 * decides whether the title spinner shows; the list listeners clear it and every request sets it
 * back.
 */
package com.sytevio.wq.modules.work.crm;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.crm.adapter.CustomerLogCellAdapter;
import com.sytevio.wq.modules.work.crm.adapter.CustomerLogOpAdapter;
import com.sytevio.wq.modules.work.crm.data.CustomerLog;
import com.sytevio.wq.modules.work.crm.data.CustomerLogList;

import java.util.ArrayList;
import java.util.List;

public class CustomerUpdateLogListActivity extends SharedDetailTitleActivity {

	private CustomerUpdateLogListActivity ctx;

	/**
	 * Rows gathered across pages; null until a first-page result arrives, and replaced by a new
	 * list on each first-page load.
	 */
	private List<CustomerLog> datas = null;
	private PullToRefreshListView plCustomerLog;
	private ListView lvCustomerLog;
	private CustomerLogCellAdapter lvAdapter;
	private CustomerLogOpAdapter commentAdapter;

	private String bussinesId;

	/**
	 * True for plain loads; the refresh and load-more listeners clear it so the title spinner
	 * isn't shown along with the list's own indicator.
	 */
	private boolean bTopProgress = true;
	public enum bType {
		CUSTOMER(1, "CUSTOMER"), FILE(2,"FILE");
		
		private int value;
		private String strName;
		
		private bType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return strName;
		}
		public int value(){
			return value;
		}
	}
	/**
	 * Defaults to the customer kind when the intent gives no "btype".
	 */
	int btype = bType.CUSTOMER.value;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		// initView only inflates the layout and wires listeners, none of which need the id read
		// below.
		initView();
		if (getIntent().getExtras() != null)
		{
			btype = getIntent().getExtras().getInt("btype",bType.CUSTOMER.value);
			bussinesId = getIntent().getExtras().getString("bussinesId");
		}

		sharedTitleView.initTopBanner("历史修改日志");

		initAdapter();
		initDatas();
	}

	private void initDatas() {
		// With an empty or null bussinesId no request is made and the list stays empty.
		if (!StrUtil.isEmptyOrNull(bussinesId)) {
			getData(null,null);
		}
	}

	private void initView() {

		setContentView(R.layout.crm_customer_log);
		plCustomerLog = (PullToRefreshListView) findViewById(R.id.listView);
		lvCustomerLog = plCustomerLog.getRefreshableView();
		
		initListView();
	}

	private void getData(final Integer prevId, final Integer nextId) {
		if (bTopProgress) {
			sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		// Reset right after use, so any later call not coming from a listener shows the spinner
		// again.
		bTopProgress = true;
		ServiceParams params = null;
		// The customer kind sends customerId with the customer log request; the folder kind sends
		// classifyId with the folder log request.
		if(btype == bType.CUSTOMER.value()){
			params = new ServiceParams(RequestType.CUSTOMTER_LOG.order());
			params.put("customerId", bussinesId);

		}else if(btype == bType.FILE.value()){
			params = new ServiceParams(RequestType.FOLD_LOG.order());
			params.put("classifyId", bussinesId);

		}
		if (StrUtil.notEmptyOrNull(this.getCoIdParam())) {
			params.setmCoId(getCoIdParam());
		}
		// Both null asks for a first page; a nextId asks for the entries after that history id.
		params.setPrevId(prevId);
		params.setNextId(nextId);
		UserService.getDataFromServer(false,params, new ServiceRequester(this) {
			
			@Override
			public void onResult(ResultEx result) {
				if (result.isSuccess()){
					// A first page starts a fresh list, while a later page appends to the existing
					// one.
					if (nextId == null && prevId == null) {
						datas = new ArrayList<CustomerLog>();
					}
					List<CustomerLog> tmpArr = result.getDataArray(CustomerLog.class);
					if (StrUtil.listNotNull(tmpArr)) {
						for (CustomerLog tmp : tmpArr) {
							datas.add(tmp);
						}
						// Exactly 15 entries leaves load-more on; fewer, e.g. 9, or none turns it
						// off.
						if (tmpArr.size() == 15){
							plCustomerLog.setmListLoadMore(true);
						} else {
							plCustomerLog.setmListLoadMore(false);
						}
					} else {
						plCustomerLog.setmListLoadMore(false);
					}
					lvAdapter.setItems(datas);
					loadComplete();
				}
			}
			
			@Override
			public void onError(Integer id) {
				// Stops the spinner and refresh indicators and leaves the rows already shown as
				// they are.
				loadComplete();
			}
		});
	}

	public void initListView() {
		
		plCustomerLog.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				bTopProgress = false;
				getData(null,null);
			}
		});

		plCustomerLog
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					public void onLastItemVisible() {
						bTopProgress = false;
						if (StrUtil.listNotNull(datas)) {
							// The last row's historyId serves as the cursor; with no rows the
							// load-more state just ends.
							CustomerLog tmp = datas.get(datas.size() - 1);
							getData(null, tmp.getHistoryId());
						} else {
							loadComplete();
						}
					}

					@Override
					public void onLastItemFast() {

					}
				});
	}

	public void initAdapter() {
		// Delegates binding of each row to setCellData.
		lvAdapter = new CustomerLogCellAdapter(ctx) {
			public void setDatas(int position, ListViewHolder holder) {
				setCellData(position, holder);
			}
		};
		lvCustomerLog.setAdapter(lvAdapter);

	};

	public void loadComplete() {
		// Posts to a Handler on the calling thread's looper, so the indicators stop after the
		// current callback returns.
		new android.os.Handler().post(new Runnable() {
			@Override
			public void run() {
				sharedTitleView.getPbTitle().setVisibility(View.GONE);
				plCustomerLog.onRefreshComplete();
				plCustomerLog.onLoadMoreComplete();
			}
		});
	}

	/**
	 * 填充主内容
	 * 
	 * @param position
	 * @param holder
	 */
	protected void setCellData(int position, CustomerLogCellAdapter.ListViewHolder holder) {
		CustomerLog data = (CustomerLog) lvAdapter.getItem(position);
		if (data != null) {
			// The operator is looked up by mid among the contacts of the global company id; an
			// unknown mid gets a blank name and the default person icon.
			SelData selData = ContactUtil.getCMByMid(data.getMid(), SytevioApplication.getgMCoId());
			if (selData != null) {
				holder.tvCustomerName.setText(selData.getmName());
				// A non-empty logo loads as a very small thumbnail; otherwise the default person
				// icon is used.
				if (StrUtil.notEmptyOrNull(selData.getmLogo()))
					getBitmapUtil().load(holder.ivIcon, selData.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
				else
					holder.ivIcon.setImageResource( GlobalUtil.getPeopleRes(ctx));

			} else {
				holder.tvCustomerName.setText("");
				holder.ivIcon.setImageResource( GlobalUtil.getPeopleRes(ctx));
			}
			String time = TimeUtils.getDateMDHMFromLong(data.getOpTime());
			// The time row is hidden when formatting gives an empty string.
			if (StrUtil.notEmptyOrNull(time)) {
				holder.tvTime.setVisibility(View.VISIBLE);
				holder.tvTime.setText(time);
			} else {
				holder.tvTime.setVisibility(View.GONE);
			}

			// A recycled holder keeps its previous nested adapter when opList yields nothing, but
			// the nested list is hidden just below.
			haveReply(holder,data);

			List<CustomerLogList> tmp = JSON.parseArray(data.getOpList(), CustomerLogList.class);
			if (StrUtil.listNotNull(tmp)) {
				holder.mListView.setVisibility(View.VISIBLE);
			} else {
				holder.mListView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 有操作明细时为该条日志设置明细列表
	 * @param holder
	 * @param data
	 */
	private void haveReply(CustomerLogCellAdapter.ListViewHolder holder, final CustomerLog data) {
		// Builds a new detail adapter for each bound row, capturing that row's log entry.
		// commentAdapter ends up holding the latest one.
		List<CustomerLogList> tmp = JSON.parseArray(data.getOpList(), CustomerLogList.class);
		if (StrUtil.listNotNull(tmp)) {
			commentAdapter = new CustomerLogOpAdapter(ctx) {

				@Override
				public void setDatas(List<? extends BaseData> datas, int position, CellWbCommentViewHolder holder) {
					setReplyAdapterData(datas, position, holder,data);
				}
			};
			setReplyAdapter(holder, data,commentAdapter);
		}
	}

	/**
	 * 设置回复cell数据
	 * @param holder
	 * @param centerData
	 * @param adapter
	 */
	private void setReplyAdapter(CustomerLogCellAdapter.ListViewHolder holder, CustomerLog centerData,CustomerLogOpAdapter adapter) {
		holder.mListView.setAdapter(adapter);
		// Items are set only for a non-empty parse, which haveReply has already checked before
		// calling.
		List<CustomerLogList> tmp = JSON.parseArray(centerData.getOpList(), CustomerLogList.class);
		if (StrUtil.listNotNull(tmp)) {
			adapter.setItems(tmp);
		}
	}

	/**
	 * 设置回复cell中的数据
 	 * @param datas
	 * @param position
	 * @param holder
	 * @param centerData
	 */
	private void setReplyAdapterData(List<? extends BaseData> datas, int position, CustomerLogOpAdapter.CellWbCommentViewHolder holder,CustomerLog centerData) {
		// Shows the edit type as a "type: " label and the detail as content, hiding each when
		// empty; both texts are set to black.
		if (datas != null) {
			CustomerLogList log = (CustomerLogList) datas.get(position);
			if (log != null) {

				if (StrUtil.notEmptyOrNull(log.getEditType())) {
					holder.tvAuthor.setVisibility(View.VISIBLE);
					holder.tvAuthor.setTextColor(getResources().getColor(R.color.black));
					holder.tvAuthor.setText(log.getEditType() + ": ");
				} else {
					holder.tvAuthor.setVisibility(View.GONE);
				}

				if (StrUtil.notEmptyOrNull(log.getOpDetail())) {
					holder.tvContent.setVisibility(View.VISIBLE);
					holder.tvContent.setTextColor(getResources().getColor(R.color.black));
					holder.tvContent.setText(log.getOpDetail());
				}else{
					holder.tvContent.setVisibility(View.GONE);
				}
			}
		}
	}



	@Override
	public void onClick(View view) {
		// Adds no handling of its own; every click goes to the parent.
		super.onClick(view);
	}
}
