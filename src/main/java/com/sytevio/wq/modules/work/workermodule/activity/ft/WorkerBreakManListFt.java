/*
 * Shows one worker's violation records as a paged list whose rows open that violation's detail
 * screen. initCustomView takes the hosting activity, sets the title from its workerData, binds the
 * adapter and asks for page 1. The pull and load-more callbacks reset or advance pageIndex and
 * call getData again. getData and its reply callback share items, pageIndex and bTopProgress, so
 * each reply is merged into the list in the way its page number expects.
 */
package com.sytevio.wq.modules.work.workermodule.activity.ft;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.workermodule.activity.WorkerBreakListActivity;
import com.sytevio.wq.modules.work.workermodule.activity.WorkerBreakManListActivity;
import com.sytevio.wq.modules.work.workermodule.data.BreakData;

import java.util.ArrayList;
import java.util.List;

public class WorkerBreakManListFt extends BaseListFragment{

	private WorkerBreakManListActivity ctx;
	private FastAdapter<BreakData> adapter;
	private List<BreakData> items = new ArrayList<BreakData>();
	private LinearLayout listCell;
	private TextView tvContent;
	private TextView tvTime;
	private TextView tvPunish;
	
	/**
	 * Page number sent to the server, starting at 1; pull-to-refresh resets it and load-more
	 * advances it.
	 */
	private int pageIndex = 1;
	/**
	 * When false, the next getData skips showing the title progress bar; getData sets it back to
	 * true right away, so only the call made by a pull or load-more gesture is affected.
	 */
	private boolean bTopProgress = true;
	
	public void initTitle() {
		// With no worker or no name, the banner shows just the suffix.
		String name = "";
		if (ctx.workerData != null && StrUtil.notEmptyOrNull(ctx.workerData.getName())) {
			name = ctx.workerData.getName();
		}
		ctx.sharedTitleView.initTopBanner(name + "的违规记录");
	}
	
	@Override
	public void initCustomView() { 

		ctx = (WorkerBreakManListActivity) getActivity();
		
		initTitle();
		adapter = new FastAdapter<BreakData>(ctx, R.layout.worker_break_person_cell) {
			
			@SuppressWarnings("deprecation")
			@Override
			public void bindingData(BaseAdapterHelper helper, BreakData item, int position) {
				if (item != null) {
					listCell = helper.getView(R.id.break_Man_list_cell);
					// The listener reads items at this position rather than the bound item, so it
					// relies on the adapter holding the same list as items.
					listCell.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent newIntent = new Intent(ctx, WorkerBreakListActivity.class);
							newIntent.putExtra("vioId", items.get(position).getVioId());
							startActivity(newIntent);
						}
					});
					tvContent = helper.getView(R.id.tv_worker_break_content);
					// An empty comment, a null time or an empty punishment leaves that TextView's
					// text as it was instead of clearing it.
					if (StrUtil.notEmptyOrNull(item.getVioComment())) {
						tvContent.setText(item.getVioComment());
					}
					tvTime = helper.getView(R.id.tv_worker_break_time);
					if (item.getVioTime() != null) {
						tvTime.setText(TimeUtils.getDateYMDChineseFromLong(item.getVioTime()));
					}
					tvPunish = helper.getView(R.id.tv_worker_work_break_punish);
					if (StrUtil.notEmptyOrNull(item.getVioPunish())) {
						tvPunish.setText(item.getVioPunish());						
					}
				}
			}
		};
		listView.setAdapter(adapter);
		
		getData(); 

	}
	
	public void getData() {
		
		if (bTopProgress) {
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		bTopProgress = true;
		ServiceParams params = new ServiceParams(RequestType.WORKER_BREAK_PERSON_LIST.order());
		params.put("page", String.valueOf(pageIndex));
		// wkId is only sent when the worker has one; otherwise the request carries just the page.
		if (ctx.workerData != null && StrUtil.notEmptyOrNull(ctx.workerData.getWkId())) {
			params.put("wkId", ctx.workerData.getWkId());
		}

		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx resultEx) {
				
				if (resultEx.isSuccess()) {
					// A first page starts a fresh list, so a refresh drops earlier rows, and later
					// pages append to it. A failed reply leaves items as they were.
					if (pageIndex == 1) {
						items = new ArrayList<BreakData>();
					}
					List<BreakData> breakDatas = resultEx.getDataArray(BreakData.class);
					if (StrUtil.listNotNull(breakDatas)) {
						// A full page of 15 rows is taken to mean more may follow: 15 rows keeps
						// load-more on, while 9 rows turns it off.
						if (breakDatas.size() == 15) {
							plListView.setmListLoadMore(true);
						}else {
							plListView.setmListLoadMore(false);
						}
						
						items.addAll(breakDatas);
						adapter.setItems(items);
					}else {
						plListView.setmListLoadMore(false);
					}
					adapter.setItems(items);
				}
				loadComplete();
				
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				// Stepping the page back lets the next load-more ask for the same page again:
				// failing on page 3 leaves pageIndex at 2, and the next load-more sends 3.
				if (pageIndex > 1) {
					pageIndex = pageIndex - 1;
				}
				loadComplete();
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
		// With no rows loaded there is nothing to continue from, so pageIndex stays put and no
		// request is sent.
		if (StrUtil.listNotNull(items)) {
			pageIndex = pageIndex + 1;
			getData();
		}

	}
	
	@Override
	public Boolean canAdd() { 

		return false;
	}
	
}
