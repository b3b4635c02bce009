/*
 * Shows the groups of one project, and the workers with status 1 in each group, as an expandable
 * list. When the caller provides shared selection data, the list also lets the caller pick groups,
 * workers or a single admin. On creation it reads the project id from the intent and builds the
 * list from the local database. It then starts two server syncs that replace the cached project
 * and group rows, and calls ContactDataUtil.initWorkerData. refFromDb fills three lists on the
 * main thread, DbLoadTask turns the group and worker lists into TreeNode objects in the
 * background, and the adapter is rebuilt on the main thread. isReloading and reloadPending make
 * refresh events that arrive during a load collapse into one follow-up reload.
 */
package cn.dorbetec.contactmodule.worker.activity;

import android.app.Dialog;
import android.content.Intent;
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
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.assist.DepartHandler;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.enums.SelTypeEnum;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.adapter.WorkerWorkerTreeViewAdapter;
import cn.dorbetec.contactmodule.worker.data.TreeNode;
import cn.dorbetec.contactmodule.worker.data.WorkerData;
import cn.dorbetec.contactmodule.worker.data.WorkerGroup;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.datastorage.db.sqlite.DbModel;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工人分组
 */
public class WorkerWorkerActivity extends SharedDetailTitleActivity implements WorkerWorkerTreeViewAdapter.TreeViewAdapterInterAction{

    /**
     * Recreated by every initTreeView call, so each reload attaches a new adapter to the list; the
     * click listener and checkAllContacts use whichever adapter this field holds at that moment.
     */
    private WorkerWorkerTreeViewAdapter mAdapter;
    /**
     * Group-level nodes built by initDatas on the worker thread. The adapter gets a copy of this
     * list, so clearing it in a later load does not empty the rows already shown.
     */
    private ArrayList<TreeNode> topNodes = new ArrayList<TreeNode>();
    /**
     * Project id from the "param_coid" intent extra. Groups and workers are filtered by it in SQL
     * and again in initDatas. If the extra is missing it stays null, and the queries compare
     * against the text 'null'.
     */
    private String PJID;

    /**
     * Root whose children are the group nodes. checkAllContacts walks only these children, so it
     * sees group rows and not workers.
     */
    private TreeNode mTreeRoot = TreeNode.root();
    private List<WorkerProject> departmentsTopLevel = new ArrayList<WorkerProject>();//第一层数据：项目
    /**
     * Filled by initLevelTwo with groups wrapped as WorkerProject objects, where selId holds the
     * group id.
     */
    private List<WorkerProject> departmentLevel2 = new ArrayList<WorkerProject>();//第二层数据：分组
    private List<WorkerData> workerDatas = new ArrayList<WorkerData>();//第三层数据：工人
    /**
     * Created in initViews only when company info is found; otherwise switchLoadingDialog does
     * nothing.
     */
    private Dialog mLoadingDialog;

    private PullToRefreshListView pullToRefreshListView;

    /**
     * Shared selection state. Null means the screen only browses; non-null turns on select mode,
     * the confirm button and the choose-all header.
     */
    public ContactIntentData getSelectData() {
        return ContactApplicationLogic.getInstance().getmAtData();
    }

    public boolean isEdit = false;
    /**
     * isReloading is true from DbLoadTask.onPreExecute to onPostExecute. reloadPending records a
     * refresh event that arrived in between, so that reload runs once afterward.
     */
    private boolean isReloading = false;
    private boolean reloadPending = false;
    /**
     * Set by showSelView when the caller asks for exactly one admin. In that mode tree checkboxes
     * are off, and tapping a worker picks it and confirms at once.
     */
    private boolean bSelectAdmin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);

        // Registered here and unregistered in onDestroy. onMessageEvent runs on the main thread,
        // the same thread that sets and reads isReloading.
        EventBus.getDefault().register(this);

        if (getIntent() != null) {
            PJID = getIntent().getStringExtra("param_coid");
        }
        // initViews runs before the first load because DbLoadTask uses mLoadingDialog, which is
        // created there. Cached data is shown first, then refFromNet asks the server to rebuild
        // the cache.
        initViews();
        initData();
        refFromDb();
        refFromNet();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event){
        // Only type 41 triggers a reload; the type 59 events posted by the two sync methods are
        // not acted on here. While a load runs, the request is deferred, so many events collapse
        // into one extra reload.
        if (event.type == 41){
            if (isReloading) {
                reloadPending = true;
            } else {
                refFromDb();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void refFromNet(){
        // Both requests are asynchronous. Their results replace database rows, but the list shown
        // here changes only when refFromDb runs again.
        getWorkProjectData();
        getGroupData();
        ContactDataUtil.initWorkerData(WorkerWorkerActivity.this, true);
    }

    private void refFromDb(){
        // The lists are replaced with fresh ones, then filled on the main thread. initLevelThree
        // already calls reloadTree. The second call below is skipped, because execute runs
        // onPreExecute synchronously and sets isReloading before returning.
        departmentsTopLevel = new ArrayList<WorkerProject>();
        departmentLevel2 = new ArrayList<WorkerProject>();
        workerDatas = new ArrayList<WorkerData>();

        initLevelOne();
        initLevelTwo();
        initLevelThree();
        reloadTree();
    }

    private void initViews() {

        // The banner text depends on whether the user counts as enterprise external staff.
        if (CommonXUtil.isEnterpriseExternalStaff()) {
            sharedTitleView.initTopBanner("我的工友");
        } else {
            sharedTitleView.initTopBanner("工人");
        }

        TextView tvCoName = (TextView) findViewById(R.id.tvCoName);

        // tvCoName shows the company name only when it is non-empty, and the loading dialog is
        // created only inside this branch.
        CompanyInfoData coInfo = ContactUtil.getCoInfoByCoId(getCoIdParam());
        if (coInfo != null) {
            String coName = "";
            if(StrUtil.notEmptyOrNull(coInfo.getCoName())) {
                coName = coInfo.getCoName();
            }
            if(StrUtil.notEmptyOrNull(coName)){
                tvCoName.setVisibility(View.VISIBLE);
                tvCoName.setText(coName);
            } else {
                tvCoName.setVisibility(View.GONE);
            }
            mLoadingDialog = DialogUtil.commonLoadingDialog(this, "正在处理，请稍候...");
        }
    }

    private int coPeopleCount() {
        int count = 0;
        SytevioDbUtil dbUtil = ContactApplicationLogic.getInstance().getDbUtil();
        if (dbUtil != null) {
            // Counts the company's rows with status 1; quoteLiteral doubles single quotes, so an
            // id a'b is written as 'a''b'. A missing db util or a failed read leaves the count at
            // 0; read errors go to CheckedExceptionHandler.
            String sql = "SELECT count(*) as count from enterprise_contact f where " + "coId = '" + quoteLiteral(getCoIdParam())
                    + "' AND status in(1)";
            DbModel dbModel = dbUtil.findDbModelBySQL(sql);
            if (dbModel != null) {
                try {
                    count = dbModel.getInt("count");
                } catch (Exception e) {
                    CheckedExceptionHandler.handleException(e);
                }
            }
        }
        return count;
    }

    private void initData() {
        // showSelView relies on the title view set up in initViews and runs before any tree is
        // built.
        if (getSelectData() != null) {
            this.showSelView();
        }
    }

    public static void getWorkProjectData() {
        // Both sync methods are static and touch only the database and the event bus, so they do
        // not depend on this activity's state.
        ServiceParams params = new ServiceParams(ContactRequestType.WORKER_PROJECT_LIST.order(), 1000);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    List<WorkerProject> tmp = result.getDataArray(WorkerProject.class);
                    // On success the company's cached projects, matched by gCoId from getgMCoId,
                    // are deleted first. An empty result leaves the table empty and posts no
                    // event, while a failed request keeps the old rows.
                    ContactApplicationLogic.getInstance().getDbUtil().deleteByWhere(WorkerProject.class, "gCoId = '" + ContactApplicationLogic.getgMCoId() + "'");
                    if (StrUtil.listNotNull(tmp)) {
                        ContactApplicationLogic.getInstance().getDbUtil().saveAll(tmp);
                        EventBus.getDefault().post(new RefreshEvent(59));
                    }
                }
            }
        });
    }

    public static void getGroupData() {
        ServiceParams params = new ServiceParams(ContactRequestType.WORKER_GROUP_SYNC.order(), 1000);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    List<WorkerGroup> tmp = result.getDataArray(WorkerGroup.class);
                    // Same delete-then-save sequence as the project sync, applied to WorkerGroup
                    // rows.
                    ContactApplicationLogic.getInstance().getDbUtil().deleteByWhere(WorkerGroup.class,"gCoId = '" + ContactApplicationLogic.getgMCoId() + "'");
                    if(StrUtil.listNotNull(tmp)){
                        ContactApplicationLogic.getInstance().getDbUtil().saveAll(tmp);
                        EventBus.getDefault().post(new RefreshEvent(59));
                    }
                }
            }
        });
    }

    private void initLevelOne(){
        // Each project's selId becomes its pjId and its sType becomes PROJECT, matching how
        // selections are keyed.
        List<WorkerProject> tmp = getDbUtil().findAllByCo(WorkerProject.class);
        if (StrUtil.listNotNull(tmp)) {
            for (int i = 0; i < tmp.size(); i++) {
                WorkerProject project = tmp.get(i);
                project.setSelId(project.getPjId());
                project.setsType(WorkerProject.selType.PROJECT.value());
                departmentsTopLevel.add(project);
            }
        }
    }

    private void initLevelTwo(){
        // Groups are wrapped in WorkerProject objects so the adapter and the selection code can
        // treat them like projects. selId is the group id, sType is GROUP, and the original group
        // is kept on the object.
        List<WorkerGroup> tmp = getDbUtil().findAllByWhere(WorkerGroup.class, "pjId" + " = '" +  quoteLiteral(PJID) + "'");
        if (StrUtil.listNotNull(tmp)) {
            for (int i = 0; i < tmp.size(); i++) {
                WorkerGroup group = tmp.get(i);
                WorkerProject workerProject = new WorkerProject();
                workerProject.setPjId(group.getPjId());
                workerProject.setCoId(group.getgCoId());
                workerProject.setTitle(group.getName());
                workerProject.setWorkerGroup(group);
                workerProject.setSelId(group.getgId());
                workerProject.setsType(WorkerProject.selType.GROUP.value());
                departmentLevel2.add(workerProject);
            }
        }
    }

    private void initLevelThree() {
        // Only workers with status 1 in this project are loaded. initDatas later attaches each one
        // to the group whose id equals its gId.
        String strWhere = "status = 1 and pjId = '" + quoteLiteral(PJID) + "'";
        List<WorkerData> tmp = getDbUtil().findAllByWhereN(WorkerData.class, strWhere, "wkId");
        if (StrUtil.listNotNull(tmp)) {
            workerDatas.addAll(tmp);
        }
        // Starts the background build; when called from refFromDb, the reloadTree call that
        // follows there does nothing.
        reloadTree();
    }

    /**
     * Escapes a value for a single-quoted SQL literal by doubling quotes, so x'y becomes x''y.
     * Null is returned as null, which then concatenates as the text null.
     */
    private static String quoteLiteral(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

    private void initTreeView() {
        // Called after every background load, so the adapter and listeners are attached again each
        // time. Pull refresh and load-more are disabled, and the refresh listener is empty.
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvDepartment);
        pullToRefreshListView.setmListLoadMore(false);
        pullToRefreshListView.setPullToRefreshEnabled(false);
        ListView lvDepartment = pullToRefreshListView.getRefreshableView();

        mAdapter = new WorkerWorkerTreeViewAdapter(this);

        lvDepartment.setAdapter(mAdapter);
        // Passes a copy of topNodes, the group level only; worker rows appear when a group is
        // expanded.
        mAdapter.setItems(new ArrayList<TreeNode>(topNodes));
        OnTreeItemClickListener listener = new OnTreeItemClickListener();
        lvDepartment.setOnItemClickListener(listener);
        lvDepartment.setOnItemLongClickListener(listener);
        mAdapter.setCanEditDep(isEdit);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        ContactIntentData mAtData = getSelectData();
        if (mAtData != null) {
            // In single-admin mode the tree checkboxes are off and a tap picks the worker
            // directly.
            if (bSelectAdmin) {
                mAdapter.setSelectModeEnable(false);
            } else {
                mAdapter.setSelectModeEnable(true);
            }
            // The observer keeps the count on the confirm button in step with every adapter
            // change; the notify call right after sets the count once now.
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

        // Single-admin mode needs an admin request with maxMan exactly 1; a null maxMan keeps
        // normal multi-select.
        if (getSelectData() != null && getSelectData().isAdmin()
                && getSelectData().getMaxMan() != null && getSelectData().getMaxMan() == 1) {
            bSelectAdmin = true;
        }

        ViewUtils.showView(this.sharedTitleView.getButtonStringRight());
        sharedTitleView.getButtonStringRight().setText(R.string.title_button_sure);

        // Reached only from initData, after a non-null check on the selection data.
        if (!this.getSelectData().isCanSelWorkPJ()) {
            ViewUtils.hideViews(this, R.id.ll_all_department);
        }

        ViewUtils.showViews(this, R.id.f_header, R.id.cb_choose_all);
        // Clicks on the choose-all checkbox go to this activity's onClick, which passes its new
        // checked state to checkAllContacts.
        ViewUtils.bindClickListenerOnViews(this, this, R.id.cb_choose_all);
        ContactUtil.setPartIn(this, getCoIdParam());
    }

    public void loadComplete() {
        GlobalUtil.loadComplete(pullToRefreshListView, this, null, null);
        // The Handler binds to the calling thread's looper, the main thread when called from
        // onPostExecute. Hiding the title progress therefore runs after the current message.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ViewUtils.hideView(sharedTitleView.getPbTitle());
            }
        });
    }

    /**
     * Runs on the DbLoadTask worker thread and rebuilds topNodes and mTreeRoot from the lists
     * filled by refFromDb. A group node is preselected when its id is in the selection data. A
     * worker node is preselected when its non-empty mid is in either selWorkers or selMids. For
     * example, group g1 plus two workers with gId g1 gives one top node with two children, while a
     * worker with gId g9 and no g9 group is not shown.
     */
    protected synchronized void initDatas() {
        ContactIntentData intentData = getSelectData();
        topNodes.clear();
        mTreeRoot.clearAll();
        if (StrUtil.listNotNull(departmentLevel2)) {
            for(WorkerProject level2 : departmentLevel2){
                if(level2.getPjId().equals(PJID)){
                    TreeNode treeNode2 = new TreeNode(level2);
                    if (intentData != null && intentData.contains(level2.getSelId())) {
                        treeNode2.setSelected(true);
                    }
                    if (StrUtil.listNotNull(workerDatas)) {
                        for(WorkerData work : workerDatas){
                            if(work.getgId().equals(level2.getSelId())){
                                TreeNode treeNode3 = new TreeNode(work);
                                if ((StrUtil.notEmptyOrNull(work.getMid()) && intentData != null && StrUtil.listNotNull(intentData.getSelWorkers()) && intentData.getSelWorkers().contains(work.getMid()))
                                        || (StrUtil.notEmptyOrNull(work.getMid()) && intentData != null && StrUtil.listNotNull(intentData.getSelMids()) && intentData.getSelMids().contains(work.getMid()))) {
                                    treeNode3.setSelected(true);
                                }
                                treeNode2.addChild(treeNode3);

                            }
                        }
                    }
                    topNodes.add(treeNode2);
                }
            }
        }

        mTreeRoot.addChildren(topNodes);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (StrUtil.listIsNull(topNodes)) {

        }
    }

    private void reloadTree() {
        // A call made while a task runs is dropped here; only refresh events are remembered,
        // through reloadPending.
        if (!isReloading) {
            DbLoadTask dbLoadTask = new DbLoadTask();
            dbLoadTask.execute();

        }
    }

    @Override
    public void onClick(View v) {
        // Handles the title buttons and the choose-all checkbox; an exception while handling the
        // checkbox is swallowed.
        if (v == this.sharedTitleView.getButtonLeft()) {
            this.backDo();
        } else if (v == this.sharedTitleView.getButtonStringRight()) {
            this.buttonSureClick();
        } else if (v != this.sharedTitleView.getButtonRight() && v.getId() == R.id.cb_choose_all) {
            try {
                CheckBox ckbChooseAll = (CheckBox) v;
                checkAllContacts(ckbChooseAll.isChecked());
            } catch (Exception e) {
            }
        }
    }

    private synchronized void checkAllContacts(boolean flag) {
        ContactIntentData selectData = getSelectData();
        // For notice selection, a super admin of the company also gets noticeWorkAll set to match
        // the checkbox.
        if (selectData != null && StrUtil.notEmptyOrNull(selectData.getPassType()) && selectData.getPassType().equals("notice")) {
            if(ContactDataUtil.judgeSuperAdmin(coIdParam)){
                if (flag) {
                    selectData.setNoticeWorkAll(true);
                } else {
                    selectData.setNoticeWorkAll(false);
                }
            }
        }
        // Only the top-level group nodes are toggled and stored as SEL_WORKPJ entries keyed by
        // group id; worker children keep their own state. The checkbox is shown only by
        // showSelView, which runs when selection data exists.
        List<TreeNode> childrenToList = mTreeRoot.getChildren();
        for(TreeNode node : childrenToList){
            if (flag) {
                WorkerProject departmentData = (WorkerProject) node.getValue();
                node.setSelected(true);
                selectData.add(departmentData.getSelId(), SelTypeEnum.SEL_WORKPJ.getType(), departmentData);
            } else {
                WorkerProject departmentData = (WorkerProject) node.getValue();
                node.setSelected(false);
                selectData.remove(departmentData.getSelId(),SelTypeEnum.SEL_WORKPJ.getType());
            }
        }

        // Refreshes the rows and, through the observer, the count on the confirm button.
        this.mAdapter.notifyDataSetChanged();
    }

    public void updateContactCountText() {
        ContactIntentData selectData = getSelectData();
        if (selectData != null) {
            Button buttonStringRight = this.sharedTitleView.getButtonStringRight();
            if (buttonStringRight.getVisibility() == View.VISIBLE) {
                // With three selected entries, for example, the button reads 确定(3). Nothing
                // changes while the button is hidden, i.e. outside select mode.
                String text = "确定(" + selectData.size() + ")";
                buttonStringRight.setText(text);
            }
        }
    }

    private void backDo() {
        finish();
    }

    protected void buttonSureClick() {
        // The result is OK whenever selection data exists, even if nothing was picked. The chosen
        // items are held in the shared object, not in a result intent.
        ContactUtil.setPartIn(this, getCoIdParam());
        if (getSelectData() != null) {
            this.setResult(RESULT_OK);
        } else {
            this.setResult(RESULT_CANCELED);
        }

        this.backDo();
    }

    protected void titleRightDo(View v) {
        DepartHandler.toAddDepartment(this, null, this.getCoIdParam());
    }

    /**
     * Wraps initDatas between a loading dialog and a tree rebuild. onPreExecute and onPostExecute
     * run on the main thread, so isReloading is changed only there.
     */
    private class DbLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            switchLoadingDialog(true);
            isReloading = true;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                initDatas();
            } catch (Exception e) {
                // An exception during the build is printed, and initTreeView then shows whatever
                // group nodes were added to topNodes before it.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            switchLoadingDialog(false);
            isReloading = false;
            initTreeView();
            loadComplete();
            // A refresh event that arrived during the load now triggers one more full reload,
            // since isReloading is already false.
            if (reloadPending) {
                reloadPending = false;
                refFromDb();
            }

        }
    }

    /**
     * With true the dialog is shown if hidden; with false it is cancelled. Nothing happens when no
     * dialog was created.
     */
    private void switchLoadingDialog(boolean flag) {
        if (mLoadingDialog != null) {
            if (flag && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            } else {
                mLoadingDialog.cancel();
            }
        }
    }

    private class OnTreeItemClickListener implements AdapterView.OnItemLongClickListener,
            AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            if (mAdapter != null) {
                // The adapter index is the list position minus one, so list position 1 reads
                // adapter item 0.
                int i = position - 1;
                int itemType = mAdapter.getItemViewType(i);
                TreeNode currentItem = mAdapter.getItem(i);

                switch (itemType) {
                    // worker item
                    case 0:
                        if (WorkerWorkerActivity.this.getSelectData() != null) {
                            // In select mode the tap toggles the node's check through the adapter.
                            // In single-admin mode it then looks up the contact by mid, records it
                            // as the admin and confirms at once, which closes the screen. Workers
                            // without a mid only get a toast.
                            mAdapter.doItemCheck(!currentItem.isSelected(), currentItem);
                            if (bSelectAdmin) {
                                WorkerData workerData = (WorkerData) currentItem.getValue();
                                if (workerData != null && StrUtil.notEmptyOrNull(workerData.getMid())) {
                                    SelData tmpObj = ContactUtil.getCMByMid(workerData.getMid(), getCoIdParam());
                                    tmpObj.setsId(workerData.getMid());
                                    getSelectData().setAdminContact(tmpObj);
                                    buttonSureClick();
                                } else {
                                    L.toastShort("此人不可选~");
                                }
                            }
                        } else {
                            // Outside select mode, a worker tap opens its detail screen with the
                            // WorkerData under KEY_BASE_DATA.
                            Intent newIntent = new Intent(view.getContext(), WorkerCommonDetailActivity.class);
                            newIntent.putExtra("KEY_BASE_DATA", (WorkerData) currentItem.getValue());
                            WorkerWorkerActivity.this.startActivity(newIntent);
                        }
                        break;
                    // group folder item
                    case 1:
                        // Collapsing removes every node returned by getChildrenToList. Expanding
                        // inserts only the direct children right after the group row, so a group
                        // at index 2 with two workers puts them at 3 and 4.
                        if (currentItem.isExpanded()) {
                            mAdapter.removeNodes(currentItem.getChildrenToList());
                            currentItem.setExpanded(false);
                        } else {
                            mAdapter.insertNodes(currentItem.getChildren(), i+1);
                            currentItem.setExpanded(true);
                        }
                    default:
                        break;
                }
            }
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {
            boolean isLongclick = false;
            // Returning true consumes the long press; this happens only in edit mode and only for
            // non-group rows.
            if (isEdit) {
                int i = position - 1;
                int itemType = mAdapter.getItemViewType(i);
                switch (itemType) {
                    case 1:
                        break;
                    default:
                        isLongclick = true;
                        break;
                }
            }

            return isLongclick;
        }
    }

    @Override
    public void OnITreeViewInterAction(TreeNode currentNode, View view) {
        Object value = currentNode.getValue();
        if (value instanceof WorkerProject) {
        }
    }
}
