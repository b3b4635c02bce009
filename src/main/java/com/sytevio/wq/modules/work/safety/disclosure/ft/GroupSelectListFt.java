/*
 * A paged, tappable list of GroupChooseData rows fetched from the server for the host activity's
 * commonData request type and business map. Tapping a row toggles its checked flag and adds or
 * removes it in groupChooseDataList, which holds the current selection. When the activity allows
 * choosing, each row's arrow opens a detail screen for a result. A refresh reloads from page 1 and
 * clears the selection. Load-more asks for the next page, and a full page of 15 rows keeps
 * load-more enabled.
 */
package com.sytevio.wq.modules.work.safety.disclosure.ft;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.safety.data.GroupChooseData;
import com.sytevio.wq.modules.work.safety.disclosure.GroupSelectDetailActivity;
import com.sytevio.wq.modules.work.safety.disclosure.GroupSelectListActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupSelectListFt extends BaseListFragment {

	private GroupSelectListActivity ctx;
	/**
	 * One-based page number sent with each request. It is moved forward before a load-more request
	 * and moved back if that request fails.
	 */
	private int pageIndex = 1;
	private boolean bTopProgress = true;
	/**
	 * Rows from every page loaded so far. A page-1 reload replaces the whole list, and later pages
	 * are appended to it.
	 */
	private List<GroupChooseData> items = new ArrayList<GroupChooseData>();

	public FastAdapter<GroupChooseData> adapter;
	/**
	 * Selected rows, in the order they were tapped.
	 */
	public List<GroupChooseData> groupChooseDataList = new ArrayList<>();

	public void initTitle() {
		// The banner is set only when a title exists, with fixed text for its right-hand button.
		if (StrUtil.notEmptyOrNull(ctx.commonData.getTitle())) {
			String title = ctx.commonData.getTitle();
			ctx.sharedTitleView.initTopBanner(title, "完成");
		}
	}

	@Override
	public Boolean canAdd() {
		return false;
	}

	@Override
	public void initCustomView() {
		ctx = (GroupSelectListActivity) getActivity();

		this.initTitle();

		adapter = new FastAdapter<GroupChooseData>(ctx, R.layout.cell_lv_mode) {

			@Override
			public void bindingData(BaseAdapterHelper helper, final GroupChooseData item, int position) {
				GroupChooseData data = item;
				if (data != null) {
					CheckBox ivCheck = helper.getView(R.id.cb_choose);
					TextView tvTitle = helper.getView(R.id.tvTitle);
					CommonImageView ivArrow = helper.getView(R.id.ivArrow);
					// The arrow listener is attached only when choosing is allowed. It starts the
					// detail screen for the bound row with request code 200.
					if (ctx.isCanChoose) {
						ivArrow.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								ctx.startToActivityForResult(GroupSelectDetailActivity.class, item, 200);
							}
						});
					}

					String name = data.getName();
					if (StrUtil.notEmptyOrNull(name)) {
						tvTitle.setVisibility(View.VISIBLE);
						tvTitle.setText(name);
					} else {
						tvTitle.setVisibility(View.GONE);
					}
					ivCheck.setChecked(data.isChecked());
				}
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GroupChooseData itemSelected = (GroupChooseData) parent.getItemAtPosition(position);
				if (itemSelected != null) {
					// Toggle example: tapping an unchecked row checks it and appends it, and
					// tapping it again unchecks it and removes it. Removal matches through the
					// data class's equals.
					if (itemSelected.isChecked()) {
						groupChooseDataList.remove(itemSelected);
						itemSelected.setChecked(false);
					} else {
						itemSelected.setChecked(true);
						groupChooseDataList.add(itemSelected);
					}
					// Passes the same list back to the adapter so the checkboxes redraw with the
					// new flags.
					adapter.setItems(items);
				}
			}
		});

		// First load, for page 1, once the adapter and listeners are in place.
		getData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void getData() {
		if (bTopProgress) {
			ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
		}
		bTopProgress = true;

		ServiceParams params = new ServiceParams(ctx.commonData.getItype());
		if (ctx.commonData.getBusinessMap() != null)
			params.put(ctx.commonData.getBusinessMap());
		params.put("page", pageIndex);// 当前页
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				// The loading state and the title spinner are cleared before the result is
				// checked, so a failed result leaves the list unchanged but not stuck loading.
				loadComplete();
				ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
				if (result.isSuccess()) {
					List<GroupChooseData> tmpArr;
					// A page-1 response starts a new list so a refresh does not duplicate rows. It
					// also clears the selection, because the old row objects are dropped.
					if (pageIndex == 1) {
						items = new ArrayList<GroupChooseData>();
						groupChooseDataList.clear();
					}
					tmpArr = result.getDataArray(GroupChooseData.class);
					if (StrUtil.listNotNull(tmpArr)) {
						// A full page means more rows may exist. For example, 15 rows enables
						// load-more and 7 disables it. If the total is an exact multiple of 15,
						// the next page comes back empty and load-more is then disabled.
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
			public void onError(Integer id) {
				super.onError(id);
				// Moves the page back so the next load-more asks for the same page again. Page 1
				// never drops below 1.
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
		// Reloads from the first page, which also resets items and the selection once the response
		// arrives.
		pageIndex = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// Load-more only runs after something has loaded, so an empty list never asks for page 2.
		if (StrUtil.listNotNull(items)) {
			pageIndex++;
			getData();
		}
	}
}
