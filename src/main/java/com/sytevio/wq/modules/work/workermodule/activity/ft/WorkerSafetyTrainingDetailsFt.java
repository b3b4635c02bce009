/*
 * Shows a paged list of one worker's safety training sessions, queried by the worker id held on
 * the host activity's training record. initCustomView casts the host activity, builds and attaches
 * the row adapter, then issues the first request. getData sends the current page, and its callback
 * either replaces the list (page 1) or appends to it. onPullMore and onLoadMore set the page and
 * hide the title-bar spinner for that one request through bTopProgress. If a later page fails,
 * pageIndex is moved back so the next load-more asks for the same page again.
 */
package com.sytevio.wq.modules.work.workermodule.activity.ft;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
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
import com.sytevio.wq.modules.work.workermodule.activity.WorkerSafetyTrainingDetailsActivity;
import com.sytevio.wq.modules.work.workermodule.data.SafetyTriningExData;

import java.util.ArrayList;
import java.util.List;

public class WorkerSafetyTrainingDetailsFt extends BaseListFragment {

	private FastAdapter<SafetyTriningExData> adapter;
	/**
	 * Host activity, set in initCustomView; getData and the callbacks read sharedTitleView and
	 * triningData from it, so initCustomView must run before any load.
	 */
	private WorkerSafetyTrainingDetailsActivity ctx;
	/**
	 * Rows gathered across all loaded pages; a page-1 result swaps in a new list instead of
	 * clearing this one.
	 */
	private List<SafetyTriningExData> items = new ArrayList<SafetyTriningExData>();
	/**
	 * 1-based page sent to the server; 1 also means the next result replaces the list.
	 */
	private int pageIndex = 1;
	/**
	 * When true, the next getData shows the title-bar spinner; pull and load-more clear it, and
	 * getData sets it back to true, so only one request skips the spinner.
	 */
	private boolean bTopProgress = true;

	public void initTitle() {

	}

	@Override
	public void initCustomView() {
		ctx = (WorkerSafetyTrainingDetailsActivity) getActivity();
		initTitle();
		adapter = new FastAdapter<SafetyTriningExData>(ctx,
				R.layout.worker_work_safetytriningdetails_cell) {

			@Override
			public void bindingData(BaseAdapterHelper helper,
					SafetyTriningExData item, int position) {
				// A null row returns at once, leaving the row's views as they were.
				if (item == null)
					return;
				TextView tvTitle = helper.getView(R.id.tvTitle);
				TextView tvTime = helper.getView(R.id.tvTime);
				TextView tvDevice = helper.getView(R.id.tvDevice);
				TextView tvAddr = helper.getView(R.id.tvAddr);
				TextView tvHours = helper.getView(R.id.tvStatus);

				if (StrUtil.notEmptyOrNull(item.getAddr())) {
					tvAddr.setVisibility(View.VISIBLE);
					tvAddr.setText(item.getAddr());
				} else {
					tvAddr.setVisibility(View.GONE);
				}

				// Long.parseLong throws on a null or non-numeric end time; the catch hides the
				// whole time line instead of failing the bind, e.g. a start time with end "" shows
				// no time at all.
				try {
					if (item.getTime()!=null) {
						tvTime.setVisibility(View.VISIBLE);
						// Start goes through getTimeYMDHM and end through getTimeHM, joined by a
						// hyphen; the end value is a string holding epoch-style milliseconds.
						tvTime.setText(TimeUtils.getTimeYMDHM(item.getTime())+"-"+
								TimeUtils.getTimeHM(Long.parseLong(item.getTimeEnd())));
					} else {
						tvTime.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					tvTime.setVisibility(View.GONE);
				}

				if (item.getHours()!=null) {
					tvHours.setVisibility(View.VISIBLE);
					// The value is shown with the hours unit appended.
					tvHours.setText(item.getHours() + "小时");
				} else {
					tvHours.setVisibility(View.GONE);
				}
				if (StrUtil.notEmptyOrNull(item.getDeviceName())) {
					tvDevice.setVisibility(View.VISIBLE);
					tvDevice.setText(item.getDeviceName());
				} else {
					tvDevice.setVisibility(View.GONE);
				}
				if (StrUtil.notEmptyOrNull(item.getTitle())) {
					tvTitle.setVisibility(View.VISIBLE);
					tvTitle.setText(item.getTitle());
				} else {
					tvTitle.setVisibility(View.GONE);
				}

			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});
		// The first load runs only after the adapter is attached, so its result has a list to
		// fill.
		getData();
	}

	public void getData() {
		if (bTopProgress)
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		// Reset here, so a cleared flag lasts for this single request only.
		bTopProgress = true;
		ServiceParams params = new ServiceParams(
				Integer.valueOf(RequestType.WORKER_SAFETYTRINING_DETAILS
						.order()));
		params.put("page", String.valueOf(pageIndex));
		params.put("pjId", ContactApplicationLogic.gWorkerPjId());
		// The host activity must hold triningData before this fragment loads, or this line fails.
		params.put("wkId", ctx.triningData.getWkId());

		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				// Ends the list's refresh or load-more state on every response, whether or not it
				// succeeded.
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
				if (result.isSuccess()) {
					if (pageIndex == 1)
						items = new ArrayList<SafetyTriningExData>();

					List<SafetyTriningExData> tmpArr = result
							.getDataArray(SafetyTriningExData.class);
					if (StrUtil.listNotNull(tmpArr)) {
						// a full page of 15 means more may follow
						if (tmpArr.size() == 15) {
							plListView.setmListLoadMore(Boolean.valueOf(true));
						} else
							plListView.setmListLoadMore(Boolean.valueOf(false));

						items.addAll(tmpArr);
					} else {
						// An empty or null page turns off load-more, e.g. 15 rows turn it on, and
						// 9 or 0 rows turn it off.
						plListView.setmListLoadMore(Boolean.valueOf(false));
					}

					// The adapter always gets the whole gathered list, not just the new page.
					adapter.setItems(items);
				}

			}

			@Override
			public void onError(Integer statusCode) {
				super.onError(statusCode);
				// Moves back from the failed page, e.g. page 3 fails, pageIndex returns to 2, and
				// the next load-more asks for 3 again; page 1 stays 1.
				if (pageIndex > 1) {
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
		// With no rows loaded, nothing is requested, yet bTopProgress stays false until the next
		// getData.
		if (StrUtil.listNotNull(items)) {
			pageIndex++;
			getData();
		}

	}

	@Override
	public Boolean canAdd() {
		return false;
	}

}
