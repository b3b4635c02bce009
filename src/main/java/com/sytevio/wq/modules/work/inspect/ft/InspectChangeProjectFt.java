/*
 * Shows a paged list of projects from the server and hands the tapped project back to the calling
 * activity as its result. initCustomView sets the title, builds an adapter that shows only each
 * project's title, wires the item click and starts the first load. getData requests page
 * pageIndex, and its callback either restarts or extends items. onPullMore and onLoadMore set
 * pageIndex and bTopProgress before calling getData, so the title progress bar shows only on the
 * first load.
 */
package com.sytevio.wq.modules.work.inspect.ft;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.inspect.InspectChangeProjectActivity;
import com.sytevio.wq.modules.work.inspect.data.InspectSumProject;

import java.util.ArrayList;
import java.util.List;

public class InspectChangeProjectFt extends BaseListFragment {
	/**
	 * Accumulates every page loaded so far; it is replaced with a fresh list whenever page one
	 * comes back.
	 */
	private List<InspectSumProject> items = new ArrayList<InspectSumProject>();
	private FastAdapter<InspectSumProject> adapter;
	private int pageIndex = 1;
	private InspectChangeProjectActivity ctx;
	/**
	 * When false, the next getData call skips the title progress bar; getData sets it back to true
	 * right after the check, so the suppression lasts for one call.
	 */
	private boolean bTopProgress = true;

	public void initTitle() {
		ctx.sharedTitleView.initTopBanner("切换项目");
	}

	@Override
	public void initCustomView() {
		ctx = (InspectChangeProjectActivity) getActivity();
		initTitle();


		adapter = new FastAdapter<InspectSumProject>(ctx,
				R.layout.worker_work_changeproject_cell) {
			@Override
			public void bindingData(BaseAdapterHelper helper,
									InspectSumProject item, int position) {
				if (item != null) {
					ImageView ivCheck = (ImageView) helper
							.getView(R.id.ivCheck);
					TextView tvName = (TextView) helper.getView(R.id.tvName);
					TextView tvAdmin = (TextView) helper.getView(R.id.tvAdmin);
					if (StrUtil.notEmptyOrNull(item.getProjectTitle())) {
						tvName.setVisibility(View.VISIBLE);
						tvName.setText(item.getProjectTitle());
					} else
						tvName.setVisibility(View.GONE);

					// The admin line and check mark in the cell layout are not used here, so both
					// are always hidden.
					tvAdmin.setVisibility(View.GONE);
					ivCheck.setVisibility(View.GONE);
				}

			}
		};

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				InspectSumProject item = (InspectSumProject) parent
						.getItemAtPosition(position);
				if (item != null) {
					// A project without a pjId is ignored: the screen stays open and no result is
					// set.
					if (StrUtil.notEmptyOrNull(item.getPjId())) {
						Intent back_intent = new Intent();
						// The whole project object is returned under the key InspectSumProject, so
						// it must be storable as an Intent extra.
						back_intent.putExtra("InspectSumProject", item);
						ctx.setResult(ctx.RESULT_OK, back_intent);
						ctx.finish();
					}
				}
			}
		});
		getData();
	}

	@Override
	public Boolean canAdd() {
		return false;
	}

	public void getData() {
		if (bTopProgress) {
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		bTopProgress = true;

		// The request asks for page pageIndex, which also decides whether results replace or
		// extend the list.
		ServiceParams params = new ServiceParams(
				ConstructionRequestType.INSPECT_SUM_COMPANY_MANAGE_PROJECT
						.order());
		params.setPage(pageIndex + "");

		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				// loadComplete and hiding the bar run before the success check, so a failed result
				// also ends the refresh state.
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
				if (result.isSuccess()) {
					if (pageIndex == 1)
						items = new ArrayList<InspectSumProject>();
					List<InspectSumProject> tmpArr = result
							.getDataArray(InspectSumProject.class);
					if (StrUtil.listNotNull(tmpArr)) {
						// a full page of 15 means more may follow
						if (tmpArr.size() == 15) {
							plListView.setmListLoadMore(true);
						} else {
							plListView.setmListLoadMore(false);
						}
						items.addAll(tmpArr);
					} else
						plListView.setmListLoadMore(false);
					adapter.setItems(items);
				}

			}

			@Override
			public void onError(Integer errCode) {
				loadComplete();

				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
			}
		});

	}

	@Override
	public void onPullMore() {
		bTopProgress = false;
		// A pull starts again from page one, and the success callback then discards the old items.
		pageIndex = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		bTopProgress = false;
		// With no items loaded there is nothing to continue from, so the page number is not
		// advanced.
		if (StrUtil.listNotNull(items)) {
			pageIndex++;
			getData();
		}
	}

}
