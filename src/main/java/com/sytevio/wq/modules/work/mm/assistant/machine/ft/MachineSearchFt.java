/*
 * Searches machines by one chosen field, with the search bar placed in the list header, and opens
 * a tapped result in MachineAddActivity in edit mode. The search-bar listener stores the chosen
 * field and text and then calls onRefresh. getParams builds the MACHINE_SEARCH request from those
 * stored values. When the text is empty, or the bar is cleared, the shown rows are emptied
 * locally.
 */
package com.sytevio.wq.modules.work.mm.assistant.machine.ft;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseFt;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.machine.MachineAddActivity;
import com.sytevio.wq.modules.work.mm.assistant.machine.MachineSearchActivity;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineSearchData;
import com.sytevio.wq.modules.work.mm.assistant.machine.searchview.MMProjectSearchView;

import java.util.ArrayList;
import java.util.List;

public class MachineSearchFt extends RvFt<MachineSearchData> {
	public RvAdapter<MachineSearchData> adapter;
	/**
	 * Filled with each item as the adapter binds it, and cleared by clearSearch and by empty
	 * searches.
	 */
	private List<MachineSearchData> itemsList = new ArrayList<>();
	private MachineSearchActivity ctx;
	protected MMProjectSearchView pSearchView;
	private LinearLayout mmProjectSearchbar;
	/**
	 * Search text and field kept between the listener and getParams; mEenums stays null until the
	 * first search.
	 */
	private String mSearchText = "";
	private MachineSearchData.ProjectTypeEnums mEenums;

	@SuppressLint("InflateParams")
	@Override
	public void initCustomView() {
		ctx = (MachineSearchActivity) getActivity();
		View view = LayoutInflater.from(ctx).inflate(R.layout.mm_machine_search, null);
		if (view != null) {
			ctx.sharedTitleView.initTopBanner("项目设备");
			mmProjectSearchbar = (LinearLayout) view.findViewById(R.id.mm_project_searchbar);
			pSearchView = new MMProjectSearchView(ctx, null, pslistener);
			mmProjectSearchbar.addView(pSearchView);
			view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			headerView.addView(view);
			headerView.setVisibility(View.VISIBLE);
		}

		adapter = new RvAdapter<MachineSearchData>(R.layout.mm_search_item) {
			@Override
			public void bindingData(RvBaseViewHolder holder, MachineSearchData item, int position) {
				if (item != null) {
					itemsList.add(item);
					// A number such as 12 is shown as "12#", followed by the machine name and the
					// project name.
					holder.setTextIfNullSetGone(R.id.mm_tvNum, item.getNumber() + "#").setTextIfNullSetGone(R.id.mm_tvTitle, item.getMachineName()).setTextIfNullSetGone(R.id.mm_tvGroup, item.getProjectName());
				}
			}
		};

		setAdapter(adapter);

		setOnItemClickListener(new RvBaseFt.OnItemClickListener() {
			@Override
			public void onItemClick(Object obj) {
				MachineSearchData item = (MachineSearchData) obj;
				if (item != null) {
					Intent intent = new Intent(ctx, MachineAddActivity.class);
					intent.putExtra("machineId", item.getMachineId());
					intent.putExtra("isEdit", true);
					MachineSearchFt.this.startActivity(intent);
				}
			}
		});
	}

	MMProjectSearchView.MMProjectSearchListener pslistener = new MMProjectSearchView.MMProjectSearchListener() {

		@Override
		public void clearSearch() {
			itemsList.clear();
			adapter.notifyDataSetChanged();
			adapter.setItems(itemsList);
		}

		@Override
		public void searchProject(MachineSearchData.ProjectTypeEnums types, String searchText) {
			// A search with no field chosen defaults to the model field.
			mEenums = types;
			if (mEenums == null) {
				mEenums = MachineSearchData.ProjectTypeEnums.PROJECT_MODELS;
			}
			mSearchText = searchText;
			// onRefresh runs before the empty-text check, so an empty search still issues a
			// request, and the shown rows are then cleared locally.
			onRefresh();
			if (StrUtil.isEmptyOrNull(mSearchText)) {
				itemsList.clear();
				adapter.notifyDataSetChanged();
				adapter.setItems(itemsList);
			}
		}
	};

	@Override
	public ServiceParams getParams() {
		ServiceParams params = new ServiceParams(ConstructionRequestType.MACHINE_SEARCH.order());
		// When the host's type is "2", results are limited to the current worker project; any
		// other type, or null, searches without a pjId.
		if (ctx.type != null && ctx.type.equals("2")) {//当前项目搜索
			params.put("pjId", ContactApplicationLogic.gWorkerPjId());
		}
		// A filter is sent only when both a field and non-empty text are set. Field values 1 to 4
		// map to the model, producer, registration and external-number keys, and any other value
		// adds no filter.
		if (mEenums != null && StrUtil.notEmptyOrNull(mSearchText)) {
			if (mEenums.value() == 1) {//型号
				params.put("specifications", mSearchText);
			} else if (mEenums.value() == 2) {//厂家
				params.put("producerName", mSearchText);
			} else if (mEenums.value() == 3) {//登记证
				params.put("registrationNumber", mSearchText);
			} else if (mEenums.value() == 4) {//外编
				params.put("outNumber", mSearchText);
			}
		}
		return params;
	}

	@Override
	public Class<MachineSearchData> getTClass() {
		return MachineSearchData.class;
	}

}
