/*
 * Shows a company-wide summary of equipment in use as a two-level list: a header with the company
 * name and total, then one row per equipment type that can open to list the projects holding that
 * type. getData requests the summary, fills the header, parses the JSON machine list into items
 * and gives it to the outer adapter. At most one row is open at a time, tracked by isOpenItem;
 * tapping a row changes that index and rebinds the rows. Tapping a project in the open row starts
 * the details activity with a MachineDetailsInfo built from that project and its equipment type.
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
import com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.data.MachineSum;
import com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.data.UsingEquipCompaySum;
import com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.data.UsingEquipInfoSum;

import java.util.ArrayList;
import java.util.List;

public class MachineOnlineSumFt extends BaseListFragment {

	/**
	 * Host activity, cast in initCustomView; later uses rely on the fragment being attached to a
	 * SharedDetailTitleActivity.
	 */
	private SharedDetailTitleActivity ctx;
	public FastAdapter<UsingEquipInfoSum> adapter;
	/**
	 * Last equipment-type list parsed from the server; row clicks pass this same list back to the
	 * adapter so rows bind again.
	 */
	private List<UsingEquipInfoSum> items = new ArrayList<UsingEquipInfoSum>();
	private TextView tvTitle;
	/**
	 * Project list of the row being bound, parsed afresh on each bind while a row is open.
	 */
	public List<MachineSum> machineDatas = new ArrayList<MachineSum>();
	public FastAdapter<MachineSum> adapterMachine;
	/**
	 * Adapter position of the expanded row, or -1 when every row is collapsed.
	 */
	private int isOpenItem = -1;

	@Override
	public void initCustomView() {
		ctx = (SharedDetailTitleActivity) getActivity();
		View mView = LayoutInflater.from(ctx).inflate(
				R.layout.mm_machine_next_head, null);
		tvTitle = (TextView) mView.findViewById(R.id.tv_title);
		tvTitle.setGravity(Gravity.CENTER);
		// Added before setAdapter, because ListView on older Android versions rejects headers
		// added after an adapter is set.
		listView.addHeaderView(mView);

		adapter = new FastAdapter<UsingEquipInfoSum>(ctx,
				R.layout.using_equip_next_item) {

			@Override
			public void bindingData(BaseAdapterHelper helper,
					final UsingEquipInfoSum machineType, final int position) {
				LinearLayout llItem = (LinearLayout) helper
						.getView(R.id.llItem);
				TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
				ImageView arrowImg = (ImageView) helper
						.getView(R.id.arrowImg);
				ListListView mListView = (ListListView) helper
						.getView(R.id.mListView);
				// A null entry only hides the title; the arrow and nested list below are still
				// bound.
				if (machineType != null) {
					tvTitle.setVisibility(View.VISIBLE);
					tvTitle.setText(machineType.getMachineName() + "("
							+ machineType.getSum() + ")");
				} else {
					tvTitle.setVisibility(View.GONE);
				}

				// 展开的项显示向下箭头，其余显示向右箭头
				if (isOpenItem != -1) {
					// Whenever any row is open, every bound row builds a nested adapter and parses
					// its projects, but only the row at isOpenItem shows that list.
					if (isOpenItem != position) {
						arrowImg
								.setImageResource(R.drawable.icon_fenlei_you);
						mListView.setVisibility(View.GONE);
					} else {
						arrowImg
								.setImageResource(R.drawable.icon_fenlei_xia);
						mListView.setVisibility(View.VISIBLE);
					}

					adapterMachine = new FastAdapter<MachineSum>(ctx,
							R.layout.using_equip_next_item) {

						@Override
						public void bindingData(
								BaseAdapterHelper helper,
								MachineSum item, int position) {
							LinearLayout view = (LinearLayout) helper
									.getView(R.id.llItem);
							TextView tvTitle = (TextView) helper
									.getView(R.id.tvTitle);
							ImageView arrowImg = (ImageView) helper
									.getView(R.id.arrowImg);
							arrowImg.setVisibility(View.INVISIBLE);
							// Projects without a name are hidden instead of shown as an empty
							// line.
							if (StrUtil.notEmptyOrNull(item.getProjectName())) {
								tvTitle.setVisibility(View.VISIBLE);
								String project = "";
								if (StrUtil.notEmptyOrNull(item.getProjectName())) {
									tvTitle.setText(item.getProjectName() + "（"
											+ item.getSum() + "）");
								} else {
									tvTitle.setText(project);
								}
							} else {
								tvTitle.setVisibility(View.GONE);
							}
						}
					};
					mListView.setAdapter(adapterMachine);
					// 点击项目打开设备详情
					mListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(
										AdapterView<?> parent, View view,
										int position, long id) {
									// The item comes from the nested list's own adapter, so it is
									// the tapped project, not the outer equipment type.
									MachineSum item = (MachineSum) parent
											.getItemAtPosition(position);
									if (item != null) {
										Intent intent = new Intent(
												ctx,
												MachineOnlineDetailsActivity.class);
										// Example: type name "Crane", project "A" with sum 3 gives
										// title "总量-Crane" and content "A（3）", with full-width
										// brackets.
										MachineDetailsInfo info = new MachineDetailsInfo();
										// 项目id
										info.setPjId("" + item.getPjId());
										info.setType("" + machineType.getType());
										// 标题
										info.setTitle("总量" + "-"
												+ machineType.getMachineName());
										// 内容
										info.setContent(item.getProjectName()
												+ "（" + item.getSum() + "）");
										intent.putExtra("MachineDetailsInfo", info);
										ctx.startActivity(intent);
									}
								}
							});
					// 解析该类设备所在的项目列表
					machineDatas = new ArrayList<MachineSum>();
					if (machineType != null) {
						if (StrUtil.notEmptyOrNull(machineType
								.getMachineProjectList())) {
							// machineProjectList is a JSON array string of MachineSum objects.
							machineDatas = JSON.parseArray(machineType
									.getMachineProjectList(),
									MachineSum.class);
						}
						if (StrUtil.listNotNull(machineDatas)) {
							adapterMachine.setItems(machineDatas);
						}
					}
					plListView.setmListLoadMore(false);
					mListView.setAdapter(adapterMachine);
				} else {
					arrowImg.setImageResource(R.drawable.icon_fenlei_you);
					mListView.setVisibility(View.GONE);
				}

				llItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// position is the bind parameter captured by this listener, so it names
						// the row that was bound.
						UsingEquipInfoSum data = adapter.getItem(position);
						if (data != null) {
							// Example: isOpenItem is 2; tapping row 2 sets it to -1 and collapses
							// it, tapping row 4 sets it to 4 and closes row 2.
							if (position == isOpenItem) {
								isOpenItem = -1;
							} else {
								isOpenItem = position;
							}
							// The same list is handed back so the rows are bound again against the
							// new isOpenItem.
							adapter.setItems(items);
						}
					}
				});
			}

		};
		listView.setAdapter(adapter);
		plListView.setmListLoadMore(false);
		getData();
	}

	/**
	 * loadComplete runs first on both the success and the error path, so the loading indicator
	 * stops whatever the outcome.
	 */
	public void getData() {
		WorkProjectParams params = new WorkProjectParams(
				ConstructionRequestType.USING_EQUIP_TITAL.order());
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx rs) {
				loadComplete();
				if (rs.isSuccess()) {
					UsingEquipCompaySum data = rs.getDataObject(
							UsingEquipCompaySum.class);
					if (data != null) {
						// Example: company "X" with sum 12 gives "X（12）"; with no name it gives
						// "（12）"; with neither, the header is hidden.
						StringBuilder sbInfo = new StringBuilder();
						if (StrUtil.notEmptyOrNull(data.getCompanyName())) {
							sbInfo.append(data.getCompanyName());
						}
						if (data.getSum() != null) {
							sbInfo.append("（").append(data.getSum()).append("）");
						}
						if (StrUtil.notEmptyOrNull(sbInfo.toString())) {
							tvTitle.setVisibility(View.VISIBLE);
							tvTitle.setText(sbInfo);
						} else {
							tvTitle.setVisibility(View.GONE);
						}

						// items changes only when the machine list string is non-empty; otherwise
						// the earlier list stays on screen.
						if (StrUtil.notEmptyOrNull(data.getMachineList())) {
							items = JSON.parseArray(data
									.getMachineList(),
									UsingEquipInfoSum.class);
							adapter.setItems(items);
						}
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
	public void onLoadMore() {

	}

	@Override
	public void onPullMore() {
		// isOpenItem is not reset, so the same position stays expanded after a refresh.
		getData();
	}

	@Override
	public Boolean canAdd() {
		return null;
	}

}
