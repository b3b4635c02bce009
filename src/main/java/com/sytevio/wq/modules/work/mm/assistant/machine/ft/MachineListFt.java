/*
 * Shows a project's machines grouped by class, in a list where at most one group is expanded into
 * a five-column grid of machine numbers. The footer tabs switch isFinish between the in-use list
 * (isUse "1") and the finished list (isUse "2"). Each switch, and each expand or collapse tap,
 * calls getData. getData re-requests the whole MACHINE_SUM summary and rebinds the list, which
 * redraws the rows from isOpenItem. The whole list comes in one response, so load-more is always
 * turned off. Tapping a machine opens the QR-scan account screen when a workerProject is set, and
 * otherwise opens MachineAddActivity in edit mode.
 */
package com.sytevio.wq.modules.work.mm.assistant.machine.ft;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.machine.MachineAddActivity;
import com.sytevio.wq.modules.work.mm.assistant.machine.MachineListActivity;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineClassData;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineData;
import com.sytevio.wq.modules.work.mm.checkaccount.data.CheckAccountData;
import com.sytevio.wq.modules.work.mm.machineaccount.MachineAccountQrSacnActivity;

import java.util.ArrayList;
import java.util.List;

public class MachineListFt extends BaseListFragment {

	private MachineListActivity ctx;
	private List<MachineClassData> items = new ArrayList<MachineClassData>();
	public FastAdapter<MachineClassData> adapter;
	public FastAdapter<MachineData> adapterMachine;
	private LinearLayout llBottom;
	private TextView tvCheckOn, tvCheckFinish;
	public List<MachineData> machineDatas = new ArrayList<MachineData>();
	/**
	 * Adapter position of the expanded group, or -1 when every group is collapsed; the tab
	 * handlers reset it to -1.
	 */
	private int isOpenItem = -1;
	/**
	 * Chooses the list that is requested: false sends isUse "1" and true sends isUse "2".
	 */
	private boolean isFinish = false;

	/**
	 * The right title button is hidden in the finished view and for non-admins; only the in-use
	 * tab handler shows it again, and only for admins.
	 */
	public void initTitle() {
		if (isFinish) {
			ViewUtils.hideView(ctx.sharedTitleView.getButtonRight());
		}
		if (!ConstructionConfig.isMMAdmin) {
			ViewUtils.hideView(ctx.sharedTitleView.getButtonRight());
		}
	}

	@Override
	public void initCustomView() {
		ctx = (MachineListActivity) getActivity();
		ctx.getIntent().getExtras();
		initTitle();

		View mView = LayoutInflater.from(ctx).inflate(R.layout.mm_machinelistfooter, null);
		llBottom = (LinearLayout) mView.findViewById(R.id.llBottom);
		tvCheckOn = (TextView) mView.findViewById(R.id.tvCheckOn);
		tvCheckFinish = (TextView) mView.findViewById(R.id.tvCheckFinish);
		initBottomColor();
		tvCheckOn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching to the in-use tab collapses any open group and shows the title button
				// only for admins. It then recolors the tabs, reloads, and scrolls to the top.
				isFinish = false;
				isOpenItem = -1;
				if (!ConstructionConfig.isMMAdmin) {
					ViewUtils.hideView(ctx.sharedTitleView.getButtonRight());
				} else {
					ViewUtils.showView(ctx.sharedTitleView.getButtonRight());
				}
				initBottomColor();
				getData();
				listView.setSelection(0);

			}
		});
		tvCheckFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The finished view hides the title button for every user, admins included.
				isFinish = true;
				isOpenItem = -1;
				ViewUtils.hideView(ctx.sharedTitleView.getButtonRight());
				initBottomColor();
				getData();
				listView.setSelection(0);
			}
		});
		// The tab footer is added only when no workerProject is set. A project-scoped screen
		// therefore never leaves the default in-use list.
		if (mView != null && ctx.workerProject == null) {
			footerView.setVisibility(View.VISIBLE);
			footerView.addView(mView);
		}

		adapter = new FastAdapter<MachineClassData>(ctx, R.layout.mm_itemlist) {
			@Override
			public void bindingData(BaseAdapterHelper helper, final MachineClassData item, final int position) {
				if (item != null) {
					LinearLayout llItem = (LinearLayout) helper.getView(R.id.llItem);
					TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
					ImageView tvRow = (ImageView) helper.getView(R.id.arrowImg);
					GridView mGridView = (GridView) helper.getView(R.id.mGridView);
					mGridView.setNumColumns(5);
					String name = "";
					if (item.getType() != null) {
						// The type string must match a typeEnum constant name, since Enum.valueOf
						// throws IllegalArgumentException for an unknown one; a null type leaves
						// the title hidden.
						name = MachineClassData.typeEnum.valueOf(item.getType()).strName();
					}
					if (StrUtil.notEmptyOrNull(name)) {
						tvTitle.setVisibility(View.VISIBLE);
						if (item.getSum() != null) {
							// The group title shows the count when there is one; for example, a
							// name with sum 12 shows as the name followed by "(12)".
							tvTitle.setText(name + "(" + item.getSum() + ")");
						} else {
							tvTitle.setText(name);
						}
					} else {
						tvTitle.setVisibility(View.GONE);
					}

					// While a group is open, its row gets the down arrow and every other row gets
					// the right arrow; only the open row fills and shows its grid.
					if (isOpenItem != -1) {
						tvRow.setImageResource((isOpenItem != position) ? R.drawable.icon_fenlei_you : R.drawable.icon_fenlei_xia);
						if (isOpenItem == position) {
							mGridView.setVisibility(View.VISIBLE);
							// A new grid adapter is built each time the open row is bound;
							// adapterMachine keeps only the newest one.
							adapterMachine = (new FastAdapter<MachineData>(ctx, R.layout.mm_itemmachine) {
								@Override
								public void bindingData(BaseAdapterHelper helper, final MachineData item, int position) {
									TextView tvTitle = (TextView) helper.getView(R.id.tvTitle);
									LinearLayout llMachine = helper.getView(R.id.llMachine);
									if (StrUtil.notEmptyOrNull(item.getNumber())) {
										tvTitle.setVisibility(View.VISIBLE);
										// A machine number such as 7 is shown as "7#"; a row with
										// no number hides its label.
										tvTitle.setText(item.getNumber() + "#");
									} else {
										tvTitle.setVisibility(View.GONE);
									}
									tvTitle.setTextColor(ctx.getResources().getColor(R.color.main_color));
									tvTitle.setBackgroundResource(R.drawable.ico_circle_gray);
									llMachine.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											// When a workerProject is set, the screen opens an
											// account check for this machine and carries the
											// project title with it. Without one, it opens the
											// machine editor by machineId.
											if (ctx.workerProject != null) {
												Intent intent = new Intent(ctx, MachineAccountQrSacnActivity.class);
												CheckAccountData checkAccountData = new CheckAccountData();
												checkAccountData.setMachineId(item.getMachineId());
												checkAccountData.setType(item.getType());
												checkAccountData.setNumber(item.getNumber());
												checkAccountData.setProjectName(ctx.workerProject.getTitle());
												checkAccountData.setChekList(true);
												intent.putExtra("checkAccountData", checkAccountData);
												ctx.startActivity(intent);
											} else {
												Intent intent = new Intent(ctx, MachineAddActivity.class);
												intent.putExtra("machineId", item.getMachineId());
												intent.putExtra("isEdit", true);
												MachineListFt.this.startActivity(intent);
											}
										}
									});
								}
							});
							// A group with a null or empty child list shows an empty grid.
							machineDatas = new ArrayList<MachineData>();
							if (StrUtil.listNotNull((List<?>) item.getMachineChild())) {
								machineDatas = item.getMachineChild();
							}
							plListView.setmListLoadMore(false);
							adapterMachine.setItems(machineDatas);
							mGridView.setAdapter(adapterMachine);
						} else {
							mGridView.setVisibility(View.GONE);
						}
					} else {
						tvRow.setImageResource(R.drawable.icon_fenlei_you);
						mGridView.setVisibility(View.GONE);
					}
					llItem.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							MachineClassData data = adapter.getItem(position);
							if (data != null) {
								// Tapping the open group collapses it and tapping any other group
								// opens that one instead. The new state appears once getData's
								// result rebinds the list.
								if (position == isOpenItem)
									isOpenItem = -1;
								else
									isOpenItem = position;
								getData();
							}
						}
					});
				}
			}
		};
		listView.setAdapter(adapter);
		getData();
	}

	public void getData() {
		// items is reset before the request, but the adapter keeps its current rows until a
		// successful result replaces them. A result that is not successful leaves the old rows on
		// screen.
		items = new ArrayList<MachineClassData>();
		ServiceParams params = new ServiceParams(ConstructionRequestType.MACHINE_SUM.order());
		// Uses the workerProject's pjId when it has one, and otherwise falls back to the global
		// worker project id.
		if (ctx.workerProject != null && StrUtil.notEmptyOrNull(ctx.workerProject.getPjId())) {

			params.put("pjId", ctx.workerProject.getPjId());
		} else {
			params.put("pjId", ContactApplicationLogic.gWorkerPjId());
		}
		params.put("isUse", !isFinish ? "1" : "2");
		params.put("type", "1");
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx data) {
				loadComplete();
				if (data.isSuccess()) {
					items = data.getDataArray(MachineClassData.class);
					plListView.setmListLoadMore(false);
					adapter.setItems(items);
				}
			}

			@Override
			public void onError(Integer errCode) {
				super.onError(errCode);
				loadComplete();
			}
		});
	}

	/**
	 * The selected tab is drawn in main_color and the other in black.
	 */
	private void initBottomColor() {
		if (isFinish) {
			tvCheckOn.setTextColor(getResources().getColor(R.color.black));
			tvCheckFinish.setTextColor(getResources().getColor(R.color.main_color));
		} else {
			tvCheckOn.setTextColor(getResources().getColor(R.color.main_color));
			tvCheckFinish.setTextColor(getResources().getColor(R.color.black));
		}
	}

	@Override
	public void onPullMore() {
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
