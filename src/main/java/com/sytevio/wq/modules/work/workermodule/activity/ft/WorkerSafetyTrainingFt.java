/*
 * Lists safety training records per worker for the current project: all records, or only those
 * sent with trainStatus "2" when the host activity's isException is set. The same flag chooses the
 * banner title and whether a footer view is added under the list. Paging works through pageIndex,
 * bTopProgress and the page-1-replaces rule, and a failed later page moves the counter back.
 * Tapping a row opens the details activity for that record, with a title built from the worker's
 * name.
 */
package com.sytevio.wq.modules.work.workermodule.activity.ft;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.workermodule.activity.WorkerSafetyTrainingActivity;
import com.sytevio.wq.modules.work.workermodule.activity.WorkerSafetyTrainingDetailsActivity;
import com.sytevio.wq.modules.work.workermodule.data.SafetyTriningData;

import java.util.ArrayList;
import java.util.List;

public class WorkerSafetyTrainingFt extends BaseListFragment {

	private FastAdapter<SafetyTriningData> adapter;
	/**
	 * Set in initCustomView before initTitle, which reads isException from it.
	 */
	private WorkerSafetyTrainingActivity ctx;
	private List<SafetyTriningData> items = new ArrayList<SafetyTriningData>();
	private int pageIndex = 1;
	private boolean bTopProgress = true;

	/**
	 * Picks one of two banner titles from isException; it runs only after ctx is set.
	 */
	public void initTitle() {
		if (ctx.isException)
			ctx.sharedTitleView.initTopBanner("安全培训异常列表");
		else
			ctx.sharedTitleView.initTopBanner("安全培训记录");
	}

	@Override
	public void initCustomView() {
		ctx = (WorkerSafetyTrainingActivity) getActivity();
		initTitle();
		adapter = new FastAdapter<SafetyTriningData>(ctx,
				R.layout.worker_work_safetytrining_cell) {

			@Override
			public void bindingData(BaseAdapterHelper helper,
					SafetyTriningData item, int position) {
				if (item == null)
					return;
				TextView tvHours = helper.getView(R.id.tvStatus);
				TextView tvTimes = helper.getView(R.id.tvTimes);
				TextView tvName = helper.getView(R.id.tvName);
				TextView tvGroupName = helper.getView(R.id.tvGroupName);

				// Builds the group line from the cooperator name followed by the group in
				// full-width parentheses, e.g. "A" and "B" give "A（B）", a group alone gives "（B）",
				// and neither hides the view.
				String name = "";
				if (StrUtil.notEmptyOrNull(item.getCooperatorName())) {
					name = item.getCooperatorName();
				}
				if (StrUtil.notEmptyOrNull(item.getGroupName())) {
					name = name + "（" + item.getGroupName() + "）";
				}
				if (StrUtil.notEmptyOrNull(name)) {
					tvGroupName.setVisibility(View.VISIBLE);
					tvGroupName.setText(name);
				} else {
					tvGroupName.setVisibility(View.GONE);
				}

				if (StrUtil.notEmptyOrNull(item.getName())) {
					tvName.setVisibility(View.VISIBLE);
					tvName.setText(item.getName());
				} else {
					tvName.setVisibility(View.GONE);
				}

				if (item.getHours() != null) {
					tvHours.setVisibility(View.VISIBLE);
					// Hours get the hours unit; the line below adds the count unit to times.
					tvHours.setText(item.getHours() + "小时");
				} else {
					tvHours.setVisibility(View.GONE);
				}
				if (item.getTimes() != null) {
					tvTimes.setVisibility(View.VISIBLE);
					tvTimes.setText(item.getTimes() + "次");
				} else {
					tvTimes.setVisibility(View.GONE);
				}

				// Both branches set a colour, so a row never keeps the orange of an earlier item
				// if its view is reused; only trainStatus equal to the ERROR value turns both
				// counts orange.
				if (item.getTrainStatus() != null
						&& item.getTrainStatus().intValue() == SafetyTriningData.statusType.ERROR
								.value()) {
					tvTimes.setTextColor(getResources().getColor(
							R.color.worker_orange));
					tvHours.setTextColor(getResources().getColor(
							R.color.worker_orange));
				} else {
					tvTimes.setTextColor(getResources().getColor(
							R.color.worker_gray));
					tvHours.setTextColor(getResources().getColor(
							R.color.worker_gray));
				}

			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Asked through the parent, so a tap on the footer yields its null data and is
				// dropped by the check below.
				SafetyTriningData item = (SafetyTriningData) parent
						.getItemAtPosition(position);
				if (item != null) {
					String name = "";
					if (StrUtil.notEmptyOrNull(item.getName())) {
						name = item.getName();
					}
					// The title is the worker name plus a fixed suffix, or just the suffix when
					// there is no name; the coId parameter and the tapped record travel with it.
					ctx.startToActivity(
							WorkerSafetyTrainingDetailsActivity.class, name
									+ "的安全培训记录", ctx.getCoIdParam(), item);
				}

			}
		});
		// The footer is only added in normal mode, inflated without a parent view.
		if (!ctx.isException) {
			View convertView = LayoutInflater.from(ctx).inflate(
					R.layout.worker_work_safetytrining_bottom, null);
			if (convertView != null)
				listView.addFooterView(convertView);
		}
		getData();
	}

	public void getData() {
		if (bTopProgress)
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		bTopProgress = true;
		ServiceParams params = new ServiceParams(
				Integer.valueOf(RequestType.WORKER_SAFETYTRINING.order()));
		params.put("page", String.valueOf(pageIndex));
		// The status filter is sent only in exception mode; otherwise the server gets no
		// trainStatus.
		if (ctx.isException)
			params.put("trainStatus", "2");
		params.put("pjId", ContactApplicationLogic.gWorkerPjId());

		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
				if (result.isSuccess()) {
					// Page 1 starts a new list, so a refresh drops stale rows.
					if (pageIndex == 1)
						items = new ArrayList<SafetyTriningData>();

					List<SafetyTriningData> tmpArr = result
							.getDataArray(SafetyTriningData.class);
					if (StrUtil.listNotNull(tmpArr)) {
						// a full page of 15 means more may follow
						if (tmpArr.size() == 15) {
							plListView.setmListLoadMore(Boolean.valueOf(true));
						} else
							plListView.setmListLoadMore(Boolean.valueOf(false));

						items.addAll(tmpArr);
					} else {
						// An empty or null page turns off load-more, as a short one does.
						plListView.setmListLoadMore(Boolean.valueOf(false));
					}

					adapter.setItems(items);
				}

			}

			@Override
			public void onError(Integer statusCode) {
				super.onError(statusCode);
				// A failed later page moves the counter back so the next load-more retries that
				// same page.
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
		// Load-more asks for page 2 onward only once some rows exist.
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
