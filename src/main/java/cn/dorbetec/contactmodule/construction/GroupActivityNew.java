/*
 * Shows a company's departments as an expandable tree, either for browsing and editing or, when
 * application-wide selection data is present, as a picker for departments and contacts. Department
 * rows go from the server into the local database, and a background DbLoadTask then rebuilds the
 * tree from the database and binds a fresh adapter. For a mini admin on a "notice" pass type, an
 * admin-department request first builds the where clause, and only those departments are loaded.
 * Pull-to-refresh and refresh events refetch all departments. Loads are serialized through the
 * isReloading and reloadPending flags.
 */
package cn.dorbetec.contactmodule.construction;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.adapter.TreeViewAdapterNew;
import cn.dorbetec.contactmodule.contact.assist.DepartHandler;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.enums.SelTypeEnum;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.RefreshKey;
import cn.dorbetec.contactmodule.worker.data.TreeNode;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.db.sqlite.DbModel;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's interaction callback so the adapter can hand a node and its view back
 * to OnITreeViewInterAction, which offers edit, add-subdepartment and delete for department nodes.
 */
public class GroupActivityNew extends SharedDetailTitleActivity implements TreeViewAdapterNew.TreeViewAdapterInterAction{
	private GroupActivityNew ctx;
	private PullToRefreshListView pullToRefreshListView;// 刷新列表
	/**
	 * Rebuilt on every database load: the top-level rows from strWhere, plus the virtual
	 * no-department entry when it applies.
	 */
	private List<DepartmentData> departmentsTopLevel;
	private DepartmentData noDepDepartment;
	private TreeViewAdapterNew mAdapter;

	/**
	 * Built from departmentsTopLevel on each load; onResume treats an empty list as "nothing
	 * loaded yet".
	 */
	private ArrayList<TreeNode> topNodes = new ArrayList<>();// 孩子列表

	/**
	 * Parent of topNodes; select-all walks this root to mark or unmark every node.
	 */
	private TreeNode mTreeRoot = TreeNode.root();

	/**
	 * Set only outside picker mode when the user can administer the company; enables the add
	 * button, department editing in the adapter and long-click handling.
	 */
	public boolean isEdit = false;
	/**
	 * True from a DbLoadTask's onPreExecute until its onPostExecute; reloadPending records
	 * requests that arrive meanwhile so exactly one more load follows.
	 */
	private boolean isReloading = false;
	private boolean reloadPending = false;
	/**
	 * True when picking a single admin (maxMan 1); a tap on a contact then selects it and closes
	 * the screen.
	 */
	private boolean  bSelectAdmin = false;

	/**
	 * In admin mode this stays empty until canAdminDep's callback fills it, and reloadTree refuses
	 * to load until then.
	 */
	private String strWhere = "";

	/**
	 * Null means plain browsing; non-null switches the screen into picker mode, and selections are
	 * written into this shared object.
	 */
	public ContactIntentData getSelectData() {
		return ContactApplicationLogic.getInstance().getmAtData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group);
		ctx = this;
		EventBus.getDefault().register(this);
		// initViews must run before any load starts because it sets bSelectAdmin, isEdit and the
		// loading dialog that DbLoadTask uses.
		initViews();
		// Admin mode first asks the server which departments the user administers; otherwise the
		// local department table is synced, and onResume shows cached rows.
		if(adminDep()){
			canAdminDep();
		}else{
			syncDepaerment();
		}
		initData();
	}

	private void initViews() {
		RelativeLayout allDepartment = (RelativeLayout) findViewById(R.id.ll_all_department);
		if (getSelectData() != null) {
			sharedTitleView.initTopBanner(getSelectData().getAtTitle());
			// With maxMan 1 the all-department header is hidden and bSelectAdmin later disables
			// checkboxes in the adapter.
			if (getSelectData().isAdmin() && getSelectData().getMaxMan() != null && getSelectData().getMaxMan() == 1) {
				allDepartment.setVisibility(View.GONE);
				bSelectAdmin = true;
			}
			if (getSelectData().isOnlyDep() && getSelectData().isDepRadio()) {
				allDepartment.setVisibility(View.GONE);
			}
		} else {
			if (ContactDataUtil.judgeCanAdmin(getCoIdParam()))
			{
				// The add button is offered only in browsing mode, and only to users who can
				// administer the company.
				this.sharedTitleView.initTopBanner("部门", Integer.valueOf(R.drawable.title_btn_add));
				isEdit = true;
			} else {
				this.sharedTitleView.initTopBanner("部门");
			}
		}
		TextView tvCoName = (TextView) findViewById(R.id.tvCoName);
		CompanyInfoData coInfo = ContactUtil.getCoInfoByCoId(getCoIdParam());
		if (coInfo != null) {
			String coName = "";
			if (StrUtil.notEmptyOrNull(coInfo.getCoName()))
				coName = coInfo.getCoName();
			if (StrUtil.notEmptyOrNull(coName)) {
				tvCoName.setVisibility(View.VISIBLE);
				// Shows the company name followed by the full-width parenthesized contact count
				// from coPeopleCount.
				String coNameText = coName + "（" + coPeopleCount() + "）";
				tvCoName.setText(coNameText);
			} else
				tvCoName.setVisibility(View.GONE);
			// The loading dialog exists only when company info was found; switchLoadingDialog
			// tolerates it being null.
			mLoadingDialog = DialogUtil.commonLoadingDialog(this,"正在处理，请稍候...");
		}
	}
	private void initData() {
		if(getSelectData() != null){
			showSelView();
		}
	}

	public void syncDepaerment(){
		final ServiceParams serviceParams = new ServiceParams(ContactRequestType.SYNC_DEPARTDATA.order(), Integer.MAX_VALUE);
		final SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if (dbUtil != null) {
			// When a stored department is found, its modifyTime is sent with the request so the
			// server sees the local data's timestamp.
			final DepartmentData contact = dbUtil.findTopWithKey(DepartmentData.class, "modifyTime", getCoIdParam());
			if (null != contact)
				serviceParams.put("modifyTime", String.valueOf(contact.getModifyTime()));
			UserService.getDataFromServer(serviceParams, new ServiceRequester() {

				public void onResult(ResultEx result) {
					if (result.isSuccess()) {
						List<DepartmentData> tmp = result.getDataArray(DepartmentData.class);
						// An empty or failed response saves nothing and triggers no reload.
						if (StrUtil.listNotNull(tmp)) {
							dbUtil.saveAll(tmp, true);
							reloadTree();
						}
					}
				}
			});
		}
	}

	/**
	 * Runs after every database load and replaces the adapter, so expansion state starts fresh
	 * each time. The adapter gets a copy of topNodes, so its inserts and removals while expanding
	 * never alter topNodes itself.
	 */
	private void initTreeView() {
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvDepartment);
		pullToRefreshListView.setmListLoadMore(false);// 取消上拉加载
		ListView lvDepartment = pullToRefreshListView.getRefreshableView();
		mAdapter = new TreeViewAdapterNew(this);

		lvDepartment.setAdapter(mAdapter);
		mAdapter.setItems(new ArrayList<TreeNode>(topNodes));

		OnTreeItemClickListener listener = new OnTreeItemClickListener();
		lvDepartment.setOnItemClickListener(listener);
		lvDepartment.setOnItemLongClickListener(listener);
		mAdapter.setCanEditDep(isEdit);

		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
				loadCoDepartmentsFromServer();
			}
		});
		// In picker mode every adapter change refreshes the count on the confirm button; the
		// explicit notify below makes the count appear immediately.
		if (getSelectData() != null){
			if(bSelectAdmin){
				mAdapter.setSelectModeEnable(false);
			} else{
				mAdapter.setSelectModeEnable(true);
			}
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

	public void showSelView(){
		ViewUtils.showView(sharedTitleView.getButtonStringRight());
		sharedTitleView.getButtonStringRight().setText(R.string.title_button_sure);
		if(bSelectAdmin){
			ViewUtils.hideView(sharedTitleView.getButtonStringRight());
		}
		// A single-department radio pick also hides the confirm button.
		if(getSelectData().isOnlyDep() && getSelectData().isDepRadio()){
			ViewUtils.hideView(sharedTitleView.getButtonStringRight());
		}
		if(adminDep()){
			ViewUtils.hideViews(this, R.id.ll_all_department);
		} else{
			ViewUtils.showViews(this, R.id.f_header,R.id.cb_choose_all);
		}
		// Routes the choose-all checkbox to onClick, which calls checkAllContacts.
		ViewUtils.bindClickListenerOnViews(this, this, R.id.cb_choose_all);

		ContactUtil.setPartIn(this, getCoIdParam());
	}

	// 获取仅包含无部门联系人的虚拟部门数据
	private DepartmentData getNoDepDepartment(boolean isInit) {
		// Passing true forces a new virtual department, so each database load starts from a fresh
		// instance.
		if (noDepDepartment == null || isInit)
			noDepDepartment = DepartmentData.initNoDepDepartment(getCoIdParam());
		return noDepDepartment;
	}

	/**
	 * Stops the pull-to-refresh indicator; the title progress bar is hidden in a runnable posted
	 * to this thread's looper, after the current work finishes.
	 */
	public void loadComplete() {
		GlobalUtil.loadComplete(pullToRefreshListView, this, null, null);
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				ViewUtils.hideView(sharedTitleView.getPbTitle());
			}
		});
	}

	/**
	 * Runs on DbLoadTask's background thread. Outside admin mode the query takes active (status 1)
	 * top-level rows of this company whose parentId is null or '0'; in admin mode it reuses
	 * strWhere from canAdminDep. Each top-level row is detached from any parent and asked to
	 * initialise its children before being turned into a tree node.
	 */
	protected void initDepartmentsFromDb() {
		if (departmentsTopLevel == null) {
			departmentsTopLevel = new ArrayList<>();
		}
		if(!adminDep()) {
			strWhere = "status = 1 and coId = " + sqlLiteral(getCoIdParam()) + " AND (parentId ISNULL or parentId='0')";
		}
		SytevioDbUtil dbUtil = getDbUtil();
		// The query may return null, which is replaced by an empty list below.
		departmentsTopLevel = dbUtil.findAllByWhereN(DepartmentData.class, strWhere, "orderNum");
		if (StrUtil.listNotNull(departmentsTopLevel)) {
			for (DepartmentData depTopLevel : departmentsTopLevel) {
				depTopLevel.setParentDepartment(null);
				depTopLevel.initChildren(getCoIdParam());
			}
		}
		if(departmentsTopLevel==null)
			departmentsTopLevel = new ArrayList<>();
		noDepDepartment = getNoDepDepartment(true);
		// The no-department entry appears only outside admin mode, and only when browsing or when
		// the selection asks for it.
		if (noDepDepartment != null && !adminDep() && (getSelectData() == null || getSelectData().isbShowNoDep()))
			departmentsTopLevel.add(noDepDepartment);
		topNodes.clear();
		mTreeRoot.clearAll();
		if(StrUtil.listNotNull(departmentsTopLevel)) {
			for (DepartmentData depTopLevel : departmentsTopLevel) {
				TreeNode depTree = depTopLevel.toTreeNode(getSelectData());
				topNodes.add(depTree);
			}
		}
		mTreeRoot.addChildren(topNodes);
	}

	/**
	 * Quotes a value for inline SQL by doubling single quotes, e.g. ab'c becomes 'ab''c'; null
	 * becomes the bare keyword NULL.
	 */
	private static String sqlLiteral(String value) {
		if (value == null) {
			return "NULL";
		}
		return "'" + value.replace("'", "''") + "'";
	}

	/**
	 * True only when the user is a mini admin of this company and the picker's passType is exactly
	 * "notice"; without selection data it is always false.
	 */
	private boolean adminDep(){
		if(ContactDataUtil.judgeMiniAdmin(getCoIdParam())){
			ContactIntentData selectData = getSelectData();
			if (selectData != null) {
				if (StrUtil.notEmptyOrNull(selectData.getPassType()) && selectData.getPassType().equals("notice")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Counts contacts with status 1 and no pjId for this company; a missing database or a failed
	 * read of the count column yields 0.
	 */
	private int coPeopleCount() {
		int count = 0;
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if(dbUtil!=null){
			String sql = "SELECT count(*) as count from enterprise_contact f where coId = " + sqlLiteral(getCoIdParam()) + " AND status in(1) AND pjId ISNULL";
			DbModel dbModel = dbUtil.findDbModelBySQL(sql);
			if (dbModel != null)
				try {
					count = dbModel.getInt("count");
				} catch (Exception e) {
					CheckedExceptionHandler.handleException(e);
				}
		}
		return count;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(RefreshEvent event) {
		// 26: departments changed
		if (event.type == 26) {
			if (L.D) {
				L.e("分组修改了，刷新下");
			}
			loadCoDepartmentsFromServer();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Syncs when the application-wide department refresh flag is set.
		if (ContactApplicationLogic.wantRf(RefreshKey.DEPARTMENT, true))
			syncDepaerment();
		// The first resume loads cached rows from the database without waiting for the network;
		// admin mode waits for canAdminDep instead.
		if (StrUtil.listIsNull(topNodes) && !adminDep()) {
			reloadTree();
		}
	}

	/**
	 * Starts a load only when none is running and either the screen is not in admin mode or
	 * strWhere is ready. While a load runs, the request is remembered in reloadPending rather than
	 * dropped.
	 */
	private void reloadTree() {
		if (!isReloading && (!adminDep() || StrUtil.notEmptyOrNull(strWhere))) {
			DbLoadTask dbLoadTask = new DbLoadTask();
			dbLoadTask.execute();
		} else if (isReloading) {
			reloadPending = true;
		}
	}

	/**
	 * Full refresh: every department stored under this company's gCoId is deleted and replaced by
	 * the response before reloading. Failures and a missing database only stop the refresh
	 * indicator.
	 */
	private void loadCoDepartmentsFromServer() {
		final ServiceParams params = new ServiceParams(ContactRequestType.CO_CONTACT_DEPARTMENT.order(), 100);
		params.setHasCoId(false);
		params.setmCoId(getCoIdParam());
		UserService.getDataFromServer(params, new ServiceRequester() {

			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					List<DepartmentData> tmp = result.getDataArray(DepartmentData.class);
					if (null != getDbUtil()) {
						getDbUtil().deleteByWhere(DepartmentData.class,"gCoId = " + sqlLiteral(getCoIdParam()));
						getDbUtil().saveAll(tmp);
						reloadTree();
					} else {
						loadComplete();
					}

				} else {
					loadComplete();
				}
			}

			@Override
			public void onError(Integer code) {
				loadComplete();
			}
		});

	}

	/**
	 * Reduces the administered departments to their top-most members before loading. For example,
	 * with A (id 1), B (parent 1) and C (parent 9, not returned), B is marked as a child and
	 * removed, giving departmentId in ('1','<C's id>').
	 */
	private void canAdminDep(){
		final ServiceParams params = new ServiceParams(ContactRequestType.GET_ADMIN_DEP.order(), 100);
		params.setHasCoId(false);
		params.setmCoId(getCoIdParam());
		UserService.getDataFromServer(params, new ServiceRequester() {

			public void onResult(ResultEx result) {
				if (result.isSuccess()) {
					try{
						List<DepartmentData> tmp = result.getDataArray(DepartmentData.class);
						StringBuilder sbDepIds = new StringBuilder();
						if (StrUtil.listNotNull(tmp)) {
							// Quadratic pairwise check: any row whose parentId matches another
							// returned row's departmentId is marked as a child.
							for (DepartmentData data : tmp) {
								for (DepartmentData dataChild : tmp) {
									if (data != null && StrUtil.notEmptyOrNull(data.getDepartmentId())
											&& dataChild != null && StrUtil.notEmptyOrNull(dataChild.getParentId())
											&& dataChild.getParentId().equals(data.getDepartmentId())) {
										dataChild.setChild(true);
									}
								}
							}
							Iterator<DepartmentData> it=tmp.iterator();
							while(it.hasNext()){
								DepartmentData item = it.next();
								if (item.isChild()){
									it.remove();;
								}

							}
							for(DepartmentData data:tmp){
								if (data != null && StrUtil.notEmptyOrNull(data.getDepartmentId())) {
									sbDepIds.append(sqlLiteral(data.getDepartmentId())).append(",");
								}
							}
							String depStr = sbDepIds.toString();
							// With no usable ids, strWhere stays empty, so reloadTree will not
							// load anything in admin mode.
							if (StrUtil.notEmptyOrNull(depStr)){
								if (depStr.endsWith(",")) {
									depStr = depStr.substring(0, depStr.length() - 1);
								}
								strWhere = "status = 1 and coId = " + sqlLiteral(getCoIdParam()) + " AND departmentId in (" + depStr + ")";
								reloadTree();
							}
						}

					} catch (Exception e){
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError(Integer code) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		if (v == this.sharedTitleView.getButtonLeft()) {
			// A single-admin pick closes without setting a result; backDo sets RESULT_CANCELED
			// only in picker mode.
			if (bSelectAdmin) {
				finish();
			} else {
				backDo();
			}
		} else if (v == this.sharedTitleView.getButtonStringRight()) {
			buttonSureClick();
		} else if (v == this.sharedTitleView.getButtonRight()) {
			titleRightDo(v);
		} else if (v.getId() == R.id.cb_choose_all) {
			CheckBox ckbChooseAll = (CheckBox) v;
			// While the tree is being rebuilt, the toggle is reverted and ignored.
			if (isReloading) {
				ckbChooseAll.setChecked(!ckbChooseAll.isChecked());
				return;
			}
			checkAllContacts(ckbChooseAll.isChecked());
		}

	}

	/**
	 * selectAllChildren marks every node and returns them. On check, departments are added as
	 * SEL_DEP entries and any other node value is added by its string form as a contact mid; on
	 * uncheck the selection data is cleared.
	 */
	private void checkAllContacts(boolean flag) {
		ContactIntentData selectData = getSelectData();
		List<TreeNode> childrenToList = mTreeRoot.selectAllChildren(flag);
		if(flag){
			for(TreeNode node : childrenToList){
				Object value = node.getValue();
				if(value != null) {
					if (value instanceof DepartmentData) {
						DepartmentData departmentData = (DepartmentData) value;
						selectData.add(departmentData.getDepartmentId(), SelTypeEnum.SEL_DEP.getType(),
								departmentData);
					} else {
						selectData.getSelMids().add(value.toString());
					}
				}
			}
		}else {
			selectData.clear();
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Counts the comma-separated parts of the mid string: "a,b,c" gives 3 and shows 确定(3); an
	 * empty string gives 0. The text is only updated while the button is visible.
	 */
	public void updateContactCountText() {
		ContactIntentData selectData = getSelectData();
		if (selectData != null) {
			int size = 0;
			String midStr = selectData.getParamMidStr("", false);
			if (StrUtil.notEmptyOrNull(midStr)) {
				String[] str = midStr.split(",");
				size = str.length;
			}
			Button buttonStringRight = sharedTitleView.getButtonStringRight();
			if (buttonStringRight.getVisibility() == View.VISIBLE) {
				String text = "确定("+size+")";
				buttonStringRight.setText(text);
			}
		}
	}

	private void backDo(){
		if(getSelectData() != null)
			setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * In picker mode the result is RESULT_OK; in browsing mode it is RESULT_CANCELED.
	 */
	protected void buttonSureClick() {
		if(getSelectData() != null)
			setResult(RESULT_OK);
		else
			setResult(RESULT_CANCELED);
		if(bSelectAdmin){
			setResult(RESULT_OK);
		}
		finish();
	}

	protected void titleRightDo(View v) {
		// 添加部门
		DepartHandler.toAddDepartment(this, null, getCoIdParam());
	}

	/**
	 * Reads the database off the main thread; onPreExecute and onPostExecute run on the main
	 * thread and manage the dialog and flags.
	 */
	@SuppressLint("StaticFieldLeak")
	private class DbLoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			switchLoadingDialog(true);
			// While a load is running, reloadTree keeps further requests; one reload runs when this
			// load ends.
			isReloading = true;
		}

		@Override
		protected Void doInBackground(Void... params) {
			initDepartmentsFromDb();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			switchLoadingDialog(false);
			isReloading = false;
			// Binds a new adapter to the rebuilt nodes before the refresh indicator is stopped.
			initTreeView();
			loadComplete();
			// Runs the single queued reload only after isReloading has been cleared, so reloadTree
			// can start it.
			if (reloadPending) {
				reloadPending = false;
				reloadTree();
			}
		}
	}

	private class OnTreeItemClickListener implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (mAdapter != null) {
				// List positions are one ahead of adapter positions, so one is subtracted before
				// reading the adapter.
				int i = position - 1;
				int itemType = mAdapter.getItemViewType(i);
				final TreeNode currentItem = mAdapter.getItem(i);
				switch (itemType) {
					case 0:// 联系人
						if (getSelectData() != null) {
							mAdapter.doItemCheck(!currentItem.isSelected(), currentItem);
							// A single-admin pick stores the tapped contact and finishes at once
							// with RESULT_OK.
							if (bSelectAdmin){
								SelData tmpObj = ContactUtil.getCMByMid(currentItem.getValue().toString(),getCoIdParam());
								getSelectData().setAdminContact(tmpObj);
								buttonSureClick();
							}
						} else {
							ContactViewUtil.viewClickDo(view.getContext(),(String) currentItem.getValue(), SytevioApplication.getgMCoId());
						}
						break;
					// Expanding inserts the node's children right after its row; collapsing
					// removes the nodes from getChildrenToList.
					case 1:// 部门，展开或收起
						if (currentItem.isExpanded()) {
							mAdapter.removeNodes(currentItem.getChildrenToList());
							currentItem.setExpanded(false);
						} else {
							mAdapter.insertNodes(currentItem.getChildren(), i+1);
							currentItem.setExpanded(true);
						}
						break;
					default:
						break;
				}
			}
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
		                               int position, long id) {
			// Returns true, consuming the long press, only in edit mode and only for rows that are
			// not departments.
			if (isEdit) {
				int i = position - 1;
				int itemType = mAdapter.getItemViewType(i);
				mAdapter.getItem(i);
				return itemType != 1;
			}
			return false;
		}

	}

	@Override
	public void OnITreeViewInterAction(TreeNode currentNode, View view) {
		Object value = currentNode.getValue();
		if(value instanceof DepartmentData){
			final DepartmentData departmentData = (DepartmentData) value;
			ArrayList<String> tArr = new ArrayList<String>();
			tArr.add("编辑");
			tArr.add("添加子部门");
			tArr.add("删除");
			String[] text = new String[tArr.size()];
			tArr.toArray(text);
			longDialog = DialogUtil.initLongClickDialog(this, null, text, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					longDialog.dismiss();
					switch ((Integer) v.getTag()) {
						case 0://编辑
							DepartHandler.editDepartment(GroupActivityNew.this, departmentData);
							break;
						case 1://添加子部门
							DepartHandler.toAddDepartment(GroupActivityNew.this, departmentData, departmentData.getgCoId());
							break;
						case 2://删除
							DepartHandler.deleteConfirm(GroupActivityNew.this, departmentData);
							break;
						default:
							break;
					}
				}
			});
			longDialog.show();
		}
	}
	private Dialog mLoadingDialog;
	private Dialog longDialog;
	/**
	 * Passing true shows the dialog if it is hidden, and passing false cancels it. Without company
	 * info the dialog is null and nothing happens.
	 */
	private void switchLoadingDialog(boolean flag) {
		if (mLoadingDialog != null) {
			if (flag && !mLoadingDialog.isShowing()) {
				mLoadingDialog.show();
			} else
				mLoadingDialog.cancel();
		}
	}

}
