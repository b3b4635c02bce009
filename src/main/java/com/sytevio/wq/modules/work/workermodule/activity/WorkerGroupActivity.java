/*
 * Shows the project's work groups as a two-level expandable list: top-level groups with their
 * level-2 groups nested under them. getGroupData fetches the groups and splits them by gId, and
 * reloadTree then runs DbLoadTask, which calls initDatas to rebuild topNodes and mTreeRoot and
 * initTreeView to bind a new adapter. Pull-to-refresh and a RefreshEvent of type 26 both call
 * getData, which replaces the company's WorkerGroup rows in the local database and then calls
 * getGroupData. isReloading and reloadPending let only one build run, and any number of requests
 * made meanwhile collapse into one follow-up build. A non-null getSelectData turns on selection
 * mode, which changes the title button, the header checkbox, tap handling and the result set on
 * finish.
 */
package com.sytevio.wq.modules.work.workermodule.activity;

import android.app.Dialog;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.assist.DepartHandler;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.TreeNode;
import cn.dorbetec.contactmodule.worker.data.WorkerGroup;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.workermodule.adapter.WorkerGroupTreeViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkerGroupActivity extends SharedDetailTitleActivity implements WorkerGroupTreeViewAdapter.TreeViewAdapterInterAction {
	/**
	 * Rebuilt by initDatas. The adapter gets a copy, and onResume checks whether it is empty to
	 * decide whether a build is still needed.
	 */
	private ArrayList<TreeNode> topNodes = new ArrayList<TreeNode>();
	/**
	 * Stays null unless initViews finds company info, and switchLoadingDialog then does nothing.
	 */
	private Dialog mLoadingDialog;
	private PullToRefreshListView pullToRefreshListView;
	private ListView lvDepartment;
	private TextView tvCoName;
	private WorkerGroupTreeViewAdapter mAdapter;

	/**
	 * Read fresh from ContactApplicationLogic on each call, so every selection-mode check follows
	 * the current shared value.
	 */
	public ContactIntentData getSelectData() {
		return ContactApplicationLogic.getInstance().getmAtData();
	}

	/**
	 * Holds topNodes as its children; checkAllContacts selects through it.
	 */
	private TreeNode mTreeRoot = TreeNode.root();

	/**
	 * Filled by getGroupData and read by initDatas.
	 */
	private List<WorkerGroup> departmentsTopLevel = new ArrayList<WorkerGroup>();
	private List<WorkerGroup> departmentLevel2 = new ArrayList<WorkerGroup>();
	/**
	 * Passed to each new adapter in initTreeView and checked by onItemLongClick.
	 */
	public boolean isEdit = false;

	private boolean isReloading = false;
	private boolean reloadPending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group);
		// Paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
		getGroupData();
		initViews();
		initData();
	}

	private void initViews() {
		sharedTitleView.initTopBanner("劳务公司和班组");
		tvCoName = (TextView) findViewById(R.id.tvCoName);
		// The loading dialog is built only when ContactUtil knows the company from getCoIdParam;
		// otherwise reloads show no dialog.
		CompanyInfoData coInfo = ContactUtil.getCoInfoByCoId(getCoIdParam());
		if (coInfo != null) {
			tvCoName.setVisibility(View.GONE);
			mLoadingDialog = DialogUtil.commonLoadingDialog(this, "正在处理，请稍候...");
		}
	}

	private void initData() {
		if (getSelectData() != null) {
			showSelView();
		}
	}

	/**
	 * 获取班组列表
	 */
	public void getGroupData() {
		// Keyed by the project id from ContactApplicationLogic, while getData uses the company id.
		ServiceParams params = new ServiceParams(RequestType.WORKER_GROUP_LIST.order());
		params.put("pjId", ContactApplicationLogic.gWorkerPjId());
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx resultEx) {
				if (resultEx.isSuccess()) {
					List<WorkerGroup> tmp = resultEx.getDataArray(WorkerGroup.class);
					if (StrUtil.listNotNull(tmp)) {
						// A refresh fetches the groups again, so they replace the ones fetched before.
						departmentsTopLevel.clear();
						departmentLevel2.clear();
						// For example, [A with gId "", B with gId "x"] puts A in
						// departmentsTopLevel and B in departmentLevel2.
						for (WorkerGroup department : tmp) {
							// A group with an empty or null gId is top-level, and any other is
							// level 2.
							if (StrUtil.isEmptyOrNull(department.getgId())) {
								departmentsTopLevel.add(department);
							} else {
								departmentLevel2.add(department);
							}
						}
						reloadTree();
					} else if (pullToRefreshListView != null) {
						// An empty response leaves the tree untouched; a refresh still ends.
						loadComplete();
					}
				}
			}

			@Override
			public void onError(Integer errCode) {
				// Before the first initTreeView the list view is null, so a failed first load
				// skips loadComplete.
				if (pullToRefreshListView != null) {
					loadComplete();
				}
			}
		});

	}

	private void initTreeView() {
		// Runs after every reload, so each build gets a new adapter and new listeners. The adapter
		// gets a copy of topNodes, so clearing topNodes in initDatas does not change the list on
		// screen until it is rebound.
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvDepartment);
		pullToRefreshListView.setmListLoadMore(false);
		lvDepartment = pullToRefreshListView.getRefreshableView();
		mAdapter = new WorkerGroupTreeViewAdapter(this);
		lvDepartment.setAdapter(mAdapter);
		mAdapter.setItems(new ArrayList<TreeNode>(topNodes));
		OnTreeItemClickListener listener = new OnTreeItemClickListener();
		lvDepartment.setOnItemClickListener(listener);
		lvDepartment.setOnItemLongClickListener(listener);
		mAdapter.setCanEditDep(isEdit);

		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getData();
			}
		});
		// In selection mode the observer refreshes the title count after each
		// notifyDataSetChanged, and the call at the end of this block sets the count once at bind
		// time.
		if (getSelectData() != null) {
			mAdapter.setSelectModeEnable(true);
			mAdapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					updateContactCountText();
				}
			});
			mAdapter.notifyDataSetChanged();
		}
		mAdapter.setInterAction(this);
	}

	public void showSelView() {
		ViewUtils.showView(sharedTitleView.getButtonStringRight());
		sharedTitleView.getButtonStringRight().setText(R.string.title_button_sure);
		// The select-all checkbox sends its clicks to onClick.
		ViewUtils.showViews(this, R.id.f_header, R.id.cb_choose_all);
		ViewUtils.bindClickListenerOnViews(this, this, R.id.cb_choose_all);
		ContactUtil.setPartIn(this, getCoIdParam());
	}

	public void loadComplete() {
		GlobalUtil.loadComplete(pullToRefreshListView, this, null, null);
		// The Handler uses the calling thread's looper, so the progress bar is hidden after the
		// current message finishes.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				ViewUtils.hideView(sharedTitleView.getPbTitle());
			}
		});
	}

	protected void initDatas() {
		topNodes.clear();
		mTreeRoot.clearAll();

		if (StrUtil.listNotNull(departmentsTopLevel)) {

			for (WorkerGroup depTopLevel : departmentsTopLevel) {
				TreeNode treeNode = new TreeNode(depTopLevel);
				if (StrUtil.listNotNull(departmentLevel2)) {
					// With exactly one level-2 group, every top-level group has its gId
					// overwritten by that group's gId. For example, level 2 [{gId g1, cId c1}] and
					// top [{cId c1}, {cId c2}] give both tops gId g1, and only the first gets a
					// child.
					if (departmentLevel2.size() == 1) { // 只有一个班组
						depTopLevel.setgId(departmentLevel2.get(0).getgId());
						treeNode = new TreeNode(depTopLevel);
					}

					for (WorkerGroup level2 : departmentLevel2) {
						// equals is called on level2's cId, so it must be non-null. A level-2
						// group whose cId matches no top-level group is not shown.
						if (level2.getcId().equals(depTopLevel.getcId())) {
							TreeNode treeNode2 = new TreeNode(level2);
							treeNode.addChild(treeNode2);
						}
					}
				}
				topNodes.add(treeNode);
			}
		}
		mTreeRoot.addChildren(topNodes);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		// Events of any other type are ignored.
		if (event.type == 26) {
			if (L.D) {
				L.e("分组修改了，刷新下");
			}
			getData();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first resume this builds an empty tree before getGroupData returns. If that build
		// is still running when the groups arrive, their reload waits in reloadPending. If the
		// server returned no groups, every resume builds again.
		if (StrUtil.listIsNull(topNodes)) {
			reloadTree();
		}
	}

	private void reloadTree() {
		// A reload asked for while a task is running is kept and runs when that task ends. The flag
		// is set and cleared on the main thread in onPreExecute and onPostExecute.
		if (!isReloading) {
			DbLoadTask dbLoadTask = new DbLoadTask();
			dbLoadTask.execute();
		} else {
			reloadPending = true;
		}
	}

	/**
	 * The work happens in onPreExecute and onPostExecute on the main thread; the background step
	 * returns null.
	 */
	private class DbLoadTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			switchLoadingDialog(true);
			isReloading = true;
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			switchLoadingDialog(false);
			isReloading = false;
			// Built here on the main thread, which also reads the tree (select-all, taps).
			initDatas();
			initTreeView();
			loadComplete();
			// isReloading is already false here, so this call starts a new task instead of setting
			// the flag again.
			if (reloadPending) {
				reloadPending = false;
				reloadTree();
			}
		}
	}

	private void getData() {
		// Uses the company id from getCoIdParam instead of the project id.
		ServiceParams params = new ServiceParams(ContactRequestType.CO_CONTACT_DEPARTMENT.order(), 100);
		params.setHasCoId(false);
		params.setmCoId(getCoIdParam());
		UserService.getDataFromServer(params, new ServiceRequester() {
			@Override
			public void onResult(ResultEx resultEx) {
				if (resultEx.isSuccess()) {
					List<WorkerGroup> tmp = resultEx.getDataArray(WorkerGroup.class);

					if (getDbUtil() != null) {
						// The company's rows are deleted before the new list is saved, so groups
						// removed on the server also drop out of the local database. Without a
						// database the refresh just ends and the groups are not fetched again.
						getDbUtil().deleteByWhere(WorkerGroup.class, "gCoId = '" + getCoIdParam() + "'");
						getDbUtil().saveAll(tmp);
						// The tree shows the project's groups, so they are fetched again.
						getGroupData();
					} else {
						loadComplete();
					}
				} else {
					loadComplete();
				}
			}

			@Override
			public void onError(Integer errCode) {
				loadComplete();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		// Title buttons are matched by reference, and the checkbox by its id.
		if (v == sharedTitleView.getButtonLeft()) {
			backDo();
		} else if (v == sharedTitleView.getButtonStringRight()) {
			buttonSureClick();
		} else if (v == this.sharedTitleView.getButtonRight()) {
			titleRightDo(v);
		} else if (v.getId() == R.id.cb_choose_all) {
			CheckBox ckbChooseAll = (CheckBox) v;
			checkAllContacts(ckbChooseAll.isChecked());
		}
	}

	private void checkAllContacts(boolean flag) {
		ContactIntentData selectData = getSelectData();
		// Sets every node under the root to flag. When checking, the string form of each value
		// that is not a WorkerGroup is added to the selected mids; when unchecking, the whole
		// selection is cleared. notifyDataSetChanged then updates the count through the observer.
		List<TreeNode> childrenToList = mTreeRoot.selectAllChildren(flag);
		if (flag) {
			for (TreeNode node : childrenToList) {
				Object value = node.getValue();
				if (value != null && !(value instanceof WorkerGroup)) {
					selectData.getSelMids().add(value.toString());
				}
			}
		} else {
			selectData.clear();
		}
		mAdapter.notifyDataSetChanged();
	}

	public void updateContactCountText() {
		ContactIntentData selectData = getSelectData();
		if (selectData != null) {
			Button buttonStringRight = sharedTitleView.getButtonStringRight();
			// The button is visible only after showSelView, so outside selection mode the text
			// stays unchanged. With 3 selected it reads "确定(3)".
			if (buttonStringRight.getVisibility() == View.VISIBLE) {
				String text = "确定" + "(" + selectData.size() + ")";
				buttonStringRight.setText(text);
			}
		}
	}

	private class OnTreeItemClickListener implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (mAdapter != null) {
				// List positions run one ahead of adapter indexes, so position 1 maps to node 0.
				int nodeIndex = position - 1;
				int itemType = mAdapter.getItemViewType(nodeIndex);
				TreeNode currentItem = mAdapter.getItem(nodeIndex);

				switch (itemType) {
				case 0:
					if (getSelectData() != null) {
						mAdapter.doItemCheck(!currentItem.isSelected(), currentItem);
					} else {
						// In this branch the node's value must be a String, or the cast fails.
						ContactViewUtil.viewClickDo(view.getContext(), (String) currentItem.getValue(), SytevioApplication.getgMCoId());
					}
					break;
				case 1:
					if (currentItem.isExpanded()) {
						// Collapsing removes all flattened descendants, and expanding inserts only
						// the direct children right after the node. For example, a node at index 2
						// with three children puts them at 3, 4 and 5.
						mAdapter.removeNodes(currentItem.getChildrenToList());
						currentItem.setExpanded(false);
					} else {
						mAdapter.insertNodes(currentItem.getChildren(), nodeIndex + 1);
						currentItem.setExpanded(true);
					}
					break;
				}
			}
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			boolean result = false;
			if (isEdit) {
				int itemType = mAdapter.getItemViewType(position - 1);
				// Returning true marks the long press as handled. This happens only in edit mode,
				// on rows whose type is not 1.
				result = itemType == 1 ? false : true;
			}
			return result;
		}

	}

	private void backDo() {
		if (getSelectData() != null) {
			// The result is set only in selection mode; otherwise the screen just finishes.
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	protected void buttonSureClick() {
		if (getSelectData() != null) {
			setResult(RESULT_OK);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	protected void titleRightDo(View v) {
		DepartHandler.toAddDepartment(this, null, getCoIdParam());
	}

	private void switchLoadingDialog(boolean show) {
		// true shows the dialog if it is hidden, and false cancels it.
		if (mLoadingDialog != null) {
			if (show && !mLoadingDialog.isShowing()) {
				mLoadingDialog.show();
			} else {
				mLoadingDialog.cancel();
			}
		}
	}

	@Override
	public void OnITreeViewInterAction(TreeNode currentNode, View view) {
		Object value = currentNode.getValue();
		if (!(value instanceof WorkerGroup)) {
		}

	}
}
