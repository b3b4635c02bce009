/*
 * Lists requests from people asking to join projects, marking each with its status. initCustomView
 * binds the rows and a click handler, then getData fetches the first page for the company id that
 * the host activity supplies. The pull and load-more callbacks reset or advance pageIndex and
 * fetch again. Only rows whose status is NORMAL open the detail screen, which receives the whole
 * request object.
 */
package com.sytevio.wq.modules.work.workermodule.activity.ft;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.activity.WorkerCommonDetailActivity;
import cn.dorbetec.contactmodule.worker.data.WorkerJoin;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;

import java.util.ArrayList;
import java.util.List;

public class WorkerJoinFt extends BaseListFragment {
	private SharedDetailTitleActivity ctx;
	private FastAdapter<WorkerJoin> adapter;

	private List<WorkerJoin> items = new ArrayList<WorkerJoin>();

	/**
	 * Page number sent to the server, starting at 1; pull-to-refresh resets it and load-more
	 * advances it.
	 */
	private int pageIndex = 1;
	/**
	 * When false, the next getData skips showing the title progress bar; getData sets it back to
	 * true right away.
	 */
	private boolean bTopProgress = true;

	public void initTitle() {
		ctx.sharedTitleView.initTopBanner("新工友");
	}

	@Override
	public void initCustomView() {

		ctx = (SharedDetailTitleActivity) getActivity();

		initTitle();

		adapter = new FastAdapter<WorkerJoin>(ctx, R.layout.worker_work_join_cell) {
			@Override
			public void bindingData(BaseAdapterHelper helper, WorkerJoin item, int position) {
				if (item != null) {

					TextView tvStatus = helper.getView(R.id.tvStatus);
					ImageView ivArrow = helper.getView(R.id.ivArrow);
					TextView tvTitle = helper.getView(R.id.tvTitle);
					TextView tvContent = helper.getView(R.id.tvContent);

					if (StrUtil.notEmptyOrNull(item.getName())) {
						tvTitle.setVisibility(View.VISIBLE);
						tvTitle.setText(item.getName());
					} else {
						tvTitle.setVisibility(View.GONE);
					}
					if (StrUtil.notEmptyOrNull(item.getPjTitle())) {
						tvContent.setVisibility(View.VISIBLE);
						tvContent.setText("申请加入\"" + item.getPjTitle() + "\"项目");
					} else {
						tvContent.setVisibility(View.GONE);
					}
					// The status text comes from the joinStatusType matching the status number; a
					// NORMAL status swaps that text for an arrow, marking the one kind of row that
					// opens on tap. A row with no status shows neither.
					if (item.getStatus() != null) {
						tvStatus.setVisibility(View.VISIBLE);
						ivArrow.setVisibility(View.GONE);
						tvStatus.setText(WorkerJoin.joinStatusType.valueOf(item.getStatus().intValue()).strName());

						if (item.getStatus().intValue() == WorkerJoin.joinStatusType.NORMAL.value()) {
							tvStatus.setVisibility(View.GONE);
							ivArrow.setVisibility(View.VISIBLE);
						}
					} else {
						tvStatus.setVisibility(View.GONE);
						ivArrow.setVisibility(View.GONE);
					}

				}

			}
		};
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				WorkerJoin item = (WorkerJoin) parent.getItemAtPosition(position);
				// Rows in any other status, or with no status, ignore taps.
				if (item != null && item.getStatus() != null && item.getStatus().intValue() == WorkerJoin.joinStatusType.NORMAL.value()) {
					Intent newIntent = new Intent(ctx, WorkerCommonDetailActivity.class);
					newIntent.putExtra("workerJoin", item);
					startActivity(newIntent);
				}
			}

		});

		getData();

	}

	public void getData() {

		if (bTopProgress) {
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		bTopProgress = true;

		ServiceParams params = new ServiceParams(ContactRequestType.WORKER_JOIN_LIST.order());
		params.put("page", String.valueOf(pageIndex));
		// hasCoId is switched off, and mCoId is set from the activity's getCoIdParam when that
		// value is not empty.
		params.setHasCoId(false);
		if (StrUtil.notEmptyOrNull(ctx.getCoIdParam())) {
			params.setmCoId(ctx.getCoIdParam());
		}

		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx resultEx) {
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);

				if (resultEx.isSuccess()) {
					// Page 1 replaces the list and later pages append to it; a failed reply keeps
					// it as it was.
					if (pageIndex == 1) {
						items = new ArrayList<WorkerJoin>();
					}
					List<WorkerJoin> tmpArr = resultEx.getDataArray(WorkerJoin.class);
					if (StrUtil.listNotNull(tmpArr)) {
						// A full page of 15 rows keeps load-more on; a shorter page such as 7
						// rows, or an empty reply, turns it off.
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
			public void onError(Integer errCode) {
				super.onError(errCode);
				// Stepping the page back makes the next load-more retry the same page: a failure
				// on page 4 leaves pageIndex at 3, and the retry sends 4.
				if (pageIndex > 1) {
					pageIndex = pageIndex - 1;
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
		// Load-more needs at least one loaded row; otherwise pageIndex stays put and no request is
		// sent.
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
