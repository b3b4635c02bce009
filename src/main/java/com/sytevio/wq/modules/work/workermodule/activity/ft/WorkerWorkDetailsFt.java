/*
 * Lists one worker's entries for a single date, querying by the record date and worker id taken
 * from the host activity's workerWork, along with the current project. Layout and view ids come
 * from the contact module's R class. initCustomView attaches the adapter and starts the first
 * load, and getData fetches pageIndex: a page-1 result replaces the list and later pages are
 * appended. A full page of 15 keeps load-more on. Pull-to-refresh resets to page 1, and both pull
 * and load-more hide the title-bar spinner for that single request.
 */
package com.sytevio.wq.modules.work.workermodule.activity.ft;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.workermodule.activity.WorkerWorkDetailsActivity;
import com.sytevio.wq.modules.work.workermodule.data.WorkerWork;

import java.util.ArrayList;
import java.util.List;

public class WorkerWorkDetailsFt extends BaseListFragment {

	private FastAdapter<WorkerWork> adapter;
	/**
	 * Set in initCustomView; its workerWork must be present before getData runs.
	 */
	private WorkerWorkDetailsActivity ctx;
	private List<WorkerWork> items = new ArrayList<WorkerWork>();
	private int pageIndex = 1;
	private boolean bTopProgress = true;

	public void initTitle() {

	}

	@Override
	public void initCustomView() {
		ctx = (WorkerWorkDetailsActivity) getActivity();
		initTitle();
		adapter = new FastAdapter<WorkerWork>(ctx,
				R.layout.worker_work_details_cell) {

			@Override
			public void bindingData(BaseAdapterHelper helper, WorkerWork item,
					int position) {
				// A null row returns without touching any view.
				if (item == null)
					return;
				TextView tvDevice = helper.getView(R.id.tvDevice);
				TextView tvName = helper.getView(R.id.tvName);
				TextView tvTime = helper.getView(R.id.tvTime);

				if (StrUtil.notEmptyOrNull(item.getDeviceName())) {
					tvDevice.setVisibility(View.VISIBLE);
					tvDevice.setText(item.getDeviceName());
				} else {
					tvDevice.setVisibility(View.GONE);
				}

				if (item.getType() != null) {
					tvName.setVisibility(View.VISIBLE);
					// The numeric type is mapped to a display name through the workerType enum,
					// and that name fills the name view.
					String typeStr = WorkerWork.workerType.valueOf(item.getType().intValue())
							.strName();
					tvName.setText(typeStr);
				} else {
					tvName.setVisibility(View.GONE);
				}

				if (item.getRecordTime() != null) {
					tvTime.setVisibility(View.VISIBLE);
					// The record time is shown through getDateHM; with no time, the view is
					// hidden.
					tvTime.setText(TimeUtils.getDateHM(item.getRecordTime()));
				} else {
					tvTime.setVisibility(View.GONE);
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
		getData();
	}

	public void getData() {
		if (bTopProgress)
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		// Reset so that a false flag from pull or load-more skips the spinner only once.
		bTopProgress = true;
		// pageIndex is sent as the page and decides whether a result replaces the list or is
		// appended to it.
		ServiceParams params = new ServiceParams(
				Integer.valueOf(RequestType.WORKER_WORK_DETAILS.order()));
		// Date and worker id both come from the same workerWork record on the host activity.
		params.put("recordDate", ctx.workerWork.getrDate());
		params.put("wkId", ctx.workerWork.getWkId());
		params.put("pjId", ContactApplicationLogic.gWorkerPjId());
		params.put("page", String.valueOf(pageIndex));

		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				// Ends the list's refresh or load-more state before checking success.
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
				if (result.isSuccess()) {
					if (pageIndex == 1)
						items = new ArrayList<WorkerWork>();

					List<WorkerWork> tmpArr = result
							.getDataArray(WorkerWork.class);
					if (StrUtil.listNotNull(tmpArr)) {
						// a full page of 15 means more may follow
						if (tmpArr.size() == 15) {
							plListView.setmListLoadMore(Boolean.valueOf(true));
						} else
							plListView.setmListLoadMore(Boolean.valueOf(false));

						items.addAll(tmpArr);
					} else {
						// An empty or null page turns off load-more.
						plListView.setmListLoadMore(Boolean.valueOf(false));
					}

					// The adapter is handed the whole gathered list every time.
					adapter.setItems(items);
				}

			}

			@Override
			public void onError(Integer statusCode) {
				super.onError(statusCode);
				// On failure, only the loading state and spinner are cleared; items and the
				// adapter stay as they were.
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
			}
		});

	}

	@Override
	public void onPullMore() {
		bTopProgress = false;
		// Refresh goes back to page 1, so the next result replaces the list.
		pageIndex = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		bTopProgress = false;
		// No further page is asked for until at least one row has loaded.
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
