/*
 * Lists projects, each with its machine count, as rows that can be opened to show the machine
 * types used on that project. A tap on a machine type opens MachineOnlineDetailsActivity for that
 * project and type. getData asks the server for the project summary, puts the company name and
 * total in the header and appends the parsed projects to items. isOpenItem holds the single
 * expanded row. A row click toggles it and hands items back to the adapter, so every row rebinds
 * and builds its own nested machine adapter from that project's machine list text.
 */
package com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.ft;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.ListListView;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.WorkProjectParams;
import com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.MachineOnlineDetailsActivity;
import com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.data.MachineDetailsInfo;
import com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.data.MachineProjectSum;
import com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.data.MachineSum;
import com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.data.UsingEquipCompaySum;

import java.util.ArrayList;
import java.util.List;

public class MachineOnlineProjectListFt extends BaseListFragment {

	public FastAdapter<MachineProjectSum> adapter;
	/**
	 * Rebuilt on each bind of a row while some row is open, so it holds the nested adapter of the
	 * row bound last.
	 */
	public FastAdapter<MachineSum> adapterMachine;
	private UsingEquipCompaySum dataSum;
	private SharedDetailTitleActivity ctx;
	private List<MachineProjectSum> items = new ArrayList<MachineProjectSum>();
	/**
	 * The project from the last row click; getData adds its project id to the request when it is
	 * set.
	 */
	private MachineProjectSum projectSum;
	public List<MachineSum> machineDatas = new ArrayList<MachineSum>();
	private TextView tvTitle;
	/**
	 * Position of the expanded row, or -1 when every row is collapsed. Only one row can be open at
	 * a time.
	 */
	private int isOpenItem = -1;

	@Override
	public void initCustomView() {
		ctx = (SharedDetailTitleActivity) getActivity();
		View mView = LayoutInflater.from(ctx).inflate(R.layout.mm_machine_next_head, null);
		tvTitle = (TextView) mView.findViewById(R.id.tv_title);
		tvTitle.setGravity(Gravity.CENTER);
		listView.addHeaderView(mView);

		adapter = new FastAdapter<MachineProjectSum>(ctx, R.layout.using_equip_next_item) {

			@Override
			public void bindingData(BaseAdapterHelper helper, final MachineProjectSum item, final int position) {
				LinearLayout llItem = helper.getView(R.id.llItem);
				TextView tvTitle = helper.getView(R.id.tvTitle);
				ImageView arrowImg = helper.getView(R.id.arrowImg);
				ListListView mListView  = helper.getView(R.id.mListView);
				if(StrUtil.notEmptyOrNull(item.getProjectName())){
					tvTitle.setVisibility(View.VISIBLE);
					if(StrUtil.notEmptyOrNull(item.getSum() + ""))
					tvTitle.setText(item.getProjectName()  + "("+item.getSum()+")");
					else
						tvTitle.setText(item.getProjectName());
				}else{
					tvTitle.setVisibility(View.GONE);
				}
				// Once any row is open, each rebind sets the arrow and nested list from this
				// index. Only the open row shows its machines, and every other row shows the
				// closed arrow.
				if(isOpenItem != -1){
					arrowImg.setImageResource(isOpenItem != position ? R.drawable.icon_fenlei_you : R.drawable.icon_fenlei_xia);
					mListView.setVisibility(isOpenItem == position ? View.VISIBLE : View.GONE);
					adapterMachine = new FastAdapter<MachineSum>(ctx, R.layout.using_equip_next_item) {

						@Override
						public void bindingData(BaseAdapterHelper helper, MachineSum item, int position) {
							LinearLayout view = helper.getView(R.id.llItem);
							TextView tvTitle = helper.getView(R.id.tvTitle);
							ImageView arrowImg = helper.getView(R.id.arrowImg);
							// Nested cells reuse the project row layout. The arrow becomes
							// INVISIBLE so it keeps its space, and the inner list is hidden.
							arrowImg.setVisibility(View.INVISIBLE);
							ListListView mListView  = helper.getView(R.id.mListView);
							mListView.setVisibility(View.GONE);
							String projectName = "";
							// A null name hides the title, while an empty name shows an empty
							// title.
							if(null != item.getMachineName()){
								tvTitle.setVisibility(View.VISIBLE);
								if(StrUtil.notEmptyOrNull(item.getMachineName()))
									tvTitle.setText(item.getMachineName()+"（"+item.getSum()+"）");
								else
									tvTitle.setText(projectName);
							}else{
								tvTitle.setVisibility(View.GONE);
							}
						}
					};
					mListView.setAdapter(adapterMachine);
					// Builds the details request from the outer project and the tapped machine.
					// For example, project "X" with machine "Y" and sum 4 gives the title "项目-X"
					// and the content "Y（4）".
					mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							MachineSum data = (MachineSum)parent.getItemAtPosition(position);
							Intent intent = new Intent(ctx, MachineOnlineDetailsActivity.class);
							MachineDetailsInfo info = new MachineDetailsInfo();
							info.setPjId(""+item.getPjId());
							info.setType(""+data.getType());
							info.setTitle("项目-"+item.getProjectName());
							info.setContent(data.getMachineName() + "（"+data.getSum()+"）");
							intent.putExtra("MachineDetailsInfo", info);
							ctx.startActivity(intent);
						}
					});
					// Reparsed from the project's machine list text on each bind; empty text
					// leaves the nested list with no rows.
					machineDatas = new ArrayList<MachineSum>();
					if(null != item){
						if(StrUtil.notEmptyOrNull(item.getMachineList()))
							machineDatas = JSON.parseArray(item.getMachineList(), MachineSum.class);
						if(StrUtil.listNotNull(machineDatas)){
							adapterMachine.setItems(machineDatas);
						}
					}
					plListView.setmListLoadMore(false);
					mListView.setAdapter(adapterMachine);
				}else
					{
						arrowImg.setImageResource(R.drawable.icon_fenlei_you);
						mListView.setVisibility(View.GONE);
					}
				// A click on the open row closes it. A click on any other row opens that row and
				// so closes the previous one.
				llItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						projectSum = adapter.getItem(position);
						if (null != projectSum) {
							if (position == isOpenItem) {
								isOpenItem = -1;
							} else {
								isOpenItem = position;
							}
							// Setting the same list again makes every row rebind, which updates
							// arrows and nested lists to the new isOpenItem.
							adapter.setItems(items);
						}
					}
				});
			}
		};
		listView.setAdapter(adapter);
		plListView.setmListLoadMore(false);
		// The first request has no selected project, so no project id is sent.
		getData();

	}


	public void getData() {
		WorkProjectParams params = new  WorkProjectParams(ConstructionRequestType.USING_EQUIP_PRO.order());
		if(null != projectSum && null != projectSum.getPjId())
			params.put("pjId", projectSum.getPjId().intValue());
		UserService.getDataFromServer(params, new ServiceRequester() {

			@Override
			public void onResult(ResultEx result) {
				loadComplete();
				// The payload is read without a success check. A null payload leaves the header
				// and rows unchanged.
				dataSum = result.getDataObject(UsingEquipCompaySum.class);
				if(null != dataSum) {
					StringBuilder sbInfo = new StringBuilder();
					if(StrUtil.notEmptyOrNull(dataSum.getCompanyName())){
						sbInfo.append(dataSum.getCompanyName());
					}
					if(null != dataSum.getSum()){
						// Same title format as the summary row, e.g. "A（12）".
						sbInfo.append("（").append(dataSum.getSum()).append("）");
					}
					if(StrUtil.notEmptyOrNull(sbInfo.toString())){
						tvTitle.setVisibility(View.VISIBLE);
						tvTitle.setText(sbInfo);
					}else{
						tvTitle.setVisibility(View.GONE);
					}
					if(StrUtil.notEmptyOrNull(dataSum.getMachineProjectList())) {
						List<MachineProjectSum> pageDatas = JSON.parseArray(dataSum.getMachineProjectList(), MachineProjectSum.class);
						if (StrUtil.listNotNull(pageDatas))
							items.addAll(pageDatas);
						adapter.setItems(items);
					}
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				loadComplete();
			}

		});
	}


	@Override
	public void onPullMore() {
		// A fresh list, so the reload's projects replace the old rows instead of being added after
		// them.
		items = new ArrayList<MachineProjectSum>();
		getData();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public Boolean canAdd() {
		return false;
	}

}
