/*
 * Shows a project's grouping tree in a pull-to-refresh list and, when selection data is present,
 * works as a picker for people and groups. reloadTree starts DbLoadTask, which builds the PmDep
 * groups into TreeNodes on a worker thread. Back on the main thread, initTreeView attaches a fresh
 * adapter and loadComplete ends the loading state. EventBus refresh events, onResume and
 * pull-to-refresh either sync the groups through ProjectGroupUtil or reload the local tree. Users
 * with the MANAGER or CHARGE role get an edit menu on department nodes.
 */
package cn.dorbetec.contactmodule.project.organization;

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
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.contact.data.enums.ProjectRoleTypeEnum;
import cn.dorbetec.contactmodule.contact.data.enums.SelTypeEnum;
import cn.dorbetec.contactmodule.data.RefreshKey;
import cn.dorbetec.contactmodule.project.organization.data.PmDep;
import cn.dorbetec.contactmodule.worker.data.TreeNode;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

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
import com.sytevio.wq.data.eventbus.RefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目通讯录
 */
public class ProjectGroupActivityNew extends SharedDetailTitleActivity implements TreeViewAdapterNew.TreeViewAdapterInterAction {
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Top-level groups, reused across reloads; buildDefaultGroup refills it whenever it does not
     * hold exactly two entries.
     */
    private List<PmDep> departmentsTopLevel;
    private String pjId;
    private TreeViewAdapterNew mAdapter;
    /**
     * The same activity, kept so anonymous listeners can pass it as the context.
     */
    private ProjectGroupActivityNew ctx;
    /**
     * topNodes and mTreeRoot are replaced together by initDepartmentsFromDb; topNodes seeds the
     * adapter and mTreeRoot drives check-all.
     */
    private ArrayList<TreeNode> topNodes = new ArrayList<>();
    private TreeNode mTreeRoot = TreeNode.root();
    /**
     * True only for a manager or charge user when no selection data is present; it enables
     * department editing in the adapter and long-press handling.
     */
    public boolean isEdit = false;
    private Dialog longDialog;
    /**
     * isReloading and reloadPending coordinate reloadTree with a running DbLoadTask.
     */
    private boolean isReloading = false;
    private boolean reloadPending = false;
    /**
     * Set when selecting a single admin (maxMan 1); a tap on a person then confirms at once.
     */
    private boolean bSelectAdmin = false;
    /**
     * Lets switchLoadingDialog sync the groups only after the first load finishes.
     */
    private boolean bFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        ctx = ProjectGroupActivityNew.this;
        // pjId must be read before initViews and initData, because both use it; the EventBus
        // registration here is undone in onDestroy.
        pjId = getCoIdParam();

        EventBus.getDefault().register(this);
        initViews();
        initData();
    }

    /**
     * Looks up the logged-in user's member record in this project; a missing record gives false,
     * and so does any role other than MANAGER or CHARGE.
     */
    private boolean judgeMangerMan(String pjId) {
        EnterpriseContact account = ContactUtil.getProjectMemberByMid(SytevioApplication.getInstance().getLoginUser().getMid(), pjId);
        return account != null && (account.getProjectMemberType() == ProjectRoleTypeEnum.MANAGER.value() || account.getProjectMemberType() == ProjectRoleTypeEnum.CHARGE.value());
    }

    /**
     * With selection data, the title comes from that data and the all-department header is hidden
     * for a single-admin pick or a department-only radio pick. Without it, the title is always
     * "分组" and only isEdit depends on the role.
     */
    private void initViews() {
        RelativeLayout allDepartment = findViewById(R.id.ll_all_department);

        if (getSelectData() != null) {
            sharedTitleView.initTopBanner(getSelectData().getAtTitle());
            if (getSelectData().isAdmin() && getSelectData().getMaxMan() != null && getSelectData().getMaxMan() == 1) {
                allDepartment.setVisibility(View.GONE);
                bSelectAdmin = true;
            }
            if (getSelectData().isOnlyDep() && getSelectData().isDepRadio()) {
                allDepartment.setVisibility(View.GONE);
            }
        } else {
            if (judgeMangerMan(pjId)) {
                sharedTitleView.initTopBanner("分组");
                isEdit = true;
            } else {
                sharedTitleView.initTopBanner("分组");
            }
        }


        //项目名称及人员数量
        TextView tvCoName = findViewById(R.id.tvCoName);
        // When project info exists, the header shows the title plus the member count, e.g. title
        // "Alpha" and 12 members gives "Alpha（12）"; an empty title hides the header.
        WorkerProject coInfo = ContactUtil.getProjectInfoByPjId(pjId);
        if (coInfo != null) {
            String coName = "";
            if (StrUtil.notEmptyOrNull(coInfo.getTitle())) {
                coName = coInfo.getTitle();
            }
            if (StrUtil.notEmptyOrNull(coName)) {
                tvCoName.setVisibility(View.VISIBLE);
                coName += "（" + coPeopleCount() + "）";
                tvCoName.setText(coName);
            } else {
                tvCoName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * topNodes starts empty, so the first call loads the tree, unless adminDep() is true, in which
     * case no load starts here.
     */
    private void initData() {
        if (getSelectData() != null)
            showSelView();
        if (StrUtil.listIsNull(topNodes) && !adminDep()) {
            //数据库Task加载数据
            reloadTree();
        }
    }

    /**
     * Runs after every load and builds a new adapter each time; the adapter gets a copy of
     * topNodes, so expanding and collapsing rows changes only the copy.
     */
    private void initTreeView() {
        pullToRefreshListView = findViewById(R.id.lvDepartment);
        pullToRefreshListView.setmListLoadMore(false);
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
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh hands this project's id and the list view to
                // ProjectGroupUtil.syncProjectGroup.
                ProjectGroupUtil.syncProjectGroup(ctx, pjId, pullToRefreshListView);
            }
        });

        if (getSelectData() != null) {
            // Adapter selection is off in single-admin mode because onItemClick confirms on the
            // first tap there.
            if (bSelectAdmin)
                mAdapter.setSelectModeEnable(false);//管理员选择模式
            else
                mAdapter.setSelectModeEnable(true);//多选模式
            // Keeps the confirm button count in step with every adapter change; the notify call
            // below fills in the first count.
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    updateContactCountText();//更新联系人数量
                }
            });
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setInterAction(this);
    }

    /**
     * Shows the confirm button, hiding it again for the single-admin and department-radio picks.
     * The header and check-all box appear unless adminDep() is true. Check-all clicks are routed
     * to onClick.
     */
    public void showSelView() {
        ViewUtils.showView(sharedTitleView.getButtonStringRight());
        sharedTitleView.getButtonStringRight().setText(R.string.title_button_sure);
        if (bSelectAdmin)
            ViewUtils.hideView(sharedTitleView.getButtonStringRight());
        if (getSelectData().isOnlyDep() && getSelectData().isDepRadio())
            ViewUtils.hideView(sharedTitleView.getButtonStringRight());

        if (adminDep()) {
            ViewUtils.hideViews(this, R.id.ll_all_department);
        } else {
            ViewUtils.showViews(this, R.id.f_header, R.id.cb_choose_all);
        }
        ViewUtils.bindClickListenerOnViews(this, ProjectGroupActivityNew.this, R.id.cb_choose_all);
        ContactUtil.setPartIn(this, getCoIdParam());
    }

    public void loadComplete() {
        //切换loading
        GlobalUtil.loadComplete(pullToRefreshListView, this, null, null);
        // The title progress bar is hidden in a posted runnable, so this happens after the current
        // main-thread message finishes.
        Handler mhandler = new Handler();
        mhandler.post(new Runnable() {
            @Override
            public void run() {
                ViewUtils.hideView(sharedTitleView.getPbTitle());
            }
        });
    }

    /**
     * 从数据库获取部门数据
     */
    protected void initDepartmentsFromDb() {
        // Called from DbLoadTask.doInBackground, off the main thread. The new tree is built in
        // locals and both fields are assigned only at the end.
        if (departmentsTopLevel == null) {
            departmentsTopLevel = new ArrayList<>();
        }

        // On the first run the list is empty, so the two default groups are created; on later
        // reloads the same two entries are reused.
        if (StrUtil.listIsNull(departmentsTopLevel) || departmentsTopLevel.size() != 2) {
            buildDefaultGroup();
        }

        if (StrUtil.listNotNull(departmentsTopLevel)) {
            for (PmDep depTopLevel : departmentsTopLevel) {
                // Each top-level group is detached from any parent and loads its children by its
                // organize id and project-man type.
                depTopLevel.setParentDepartment(null);
                depTopLevel.initChildren(depTopLevel.getOrganizeId(), depTopLevel.getProjectManType());
            }

            if (departmentsTopLevel == null) {
                departmentsTopLevel = new ArrayList<>();
            }

            ArrayList<TreeNode> newTopNodes = new ArrayList<>();
            TreeNode newTreeRoot = TreeNode.root();
            if (StrUtil.listNotNull(departmentsTopLevel)) {
                for (PmDep depTopLevel : departmentsTopLevel) {
                    TreeNode depTree = depTopLevel.toTreeNode(getSelectData());
                    newTopNodes.add(depTree);
                }
            }
            //将部门添加到树的根
            newTreeRoot.addChildren(newTopNodes);
            topNodes = newTopNodes;
            mTreeRoot = newTreeRoot;
        }
    }

    private void buildDefaultGroup() {
        // Clears the list, then saves and adds two fixed groups in order: "-100" (MEMBER) and
        // "-101" (PARTNER), both with status 1 and no parent. OnITreeViewInterAction gives these
        // two ids a reduced menu.
        departmentsTopLevel.clear();

        PmDep pmDep = new PmDep(pjId,PmDep.enumProjectManType.MEMBER.value(),false);
        pmDep.setOrganizeId("-100");
        pmDep.setParentId(null);
        pmDep.setStatus(1);
        SytevioApplication.getInstance().getDbUtil().save(pmDep,true);
        departmentsTopLevel.add(pmDep);

        PmDep pmDep1 = new PmDep(pjId,PmDep.enumProjectManType.PARTNER.value(),false);
        pmDep1.setOrganizeId("-101");
        pmDep1.setParentId(null);
        pmDep1.setStatus(1);
        SytevioApplication.getInstance().getDbUtil().save(pmDep1,true);
        departmentsTopLevel.add(pmDep1);
    }

    private boolean adminDep() {
        // True only when judgeMiniAdmin holds for the project and the selection data has passType
        // "notice"; with no selection data it is false.
        if (ContactDataUtil.judgeMiniAdmin(getCoIdParam())) {
            ContactIntentData selectData = getSelectData();
            if (selectData != null && StrUtil.notEmptyOrNull(selectData.getPassType()) && selectData.getPassType().equals("notice")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 项目人员数量
     */
    private int coPeopleCount() {
        // Counts this project's enterprise_contact rows whose status is not 2. It returns 0 when
        // there is no db util, no result, or getInt throws; the exception goes to
        // CheckedExceptionHandler.
        int count = 0;
        SytevioDbUtil dbUtil = ctx.getDbUtil();
        if (dbUtil != null) {
            String sql = "SELECT count(*) as count from enterprise_contact where pjId = '" + getCoIdParam() + "' and status != 2";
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Type 147 triggers a group sync, and type 148 rebuilds the tree from the local database;
        // both run on the main thread.
        if (event.type == 147) {
            if (L.D) L.e("分组修改了，刷新下");
            ProjectGroupUtil.syncProjectGroup(ctx, pjId, pullToRefreshListView);
        } else if (event.type == 148) {
            this.reloadTree();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sync runs only when ContactApplicationLogic reports a pending DEPARTMENT refresh.
        if (ContactApplicationLogic.wantRf(RefreshKey.DEPARTMENT, true)) {
            ProjectGroupUtil.syncProjectGroup(ctx, pjId, pullToRefreshListView);
        }
    }

    private void reloadTree() {
        // While a DbLoadTask is still running, the reload is kept and runs when that task ends.
        if (!isReloading) {
            ProjectGroupActivityNew.DbLoadTask dbLoadTask = new ProjectGroupActivityNew.DbLoadTask();
            dbLoadTask.execute();
        } else {
            // A single flag, so several requests during one load collapse into one extra reload.
            reloadPending = true;
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker.
     * onPreExecute runs inside execute(), so isReloading is already set when reloadTree returns.
     */
    @SuppressLint("StaticFieldLeak")
    private class DbLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            switchLoadingDialog(true);
            isReloading = true;
        }

        @Override
        protected Void doInBackground(Void... params) {
            initDepartmentsFromDb();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The first completed load also triggers the one-time sync.
            switchLoadingDialog(false);
            // isReloading must be cleared before the pending reload below; otherwise reloadTree
            // would only set reloadPending again.
            isReloading = false;
            initTreeView();
            loadComplete();
            if (reloadPending) {
                reloadPending = false;
                reloadTree();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v == sharedTitleView.getButtonLeft()) {
            // In single-admin mode the back button just finishes; otherwise backDo reports
            // RESULT_CANCELED when selecting.
            if (bSelectAdmin) {
                finish();
            } else
                backDo();
        } else if (v == sharedTitleView.getButtonStringRight()) {
            buttonSureClick();
        } else if (v == sharedTitleView.getButtonRight()) {
            titleRightDo(v);
        } else if (v.getId() == R.id.cb_choose_all) {
            CheckBox ckbChooseAll = (CheckBox) v;
            checkAllContacts(ckbChooseAll.isChecked());
        }
    }

    /**
     * 全选
     */
    private void checkAllContacts(boolean flag) {
        // selectAllChildren marks or unmarks every node and returns them. When checking, a PmDep
        // is added as SEL_DEP under its organize id, and any other value is added as a mid string.
        // Unchecking clears the whole selection. The check-all listener is bound only in
        // showSelView, which runs only when selection data exists.
        ContactIntentData selectData = getSelectData();
        List<TreeNode> childrenToList = mTreeRoot.selectAllChildren(flag);
        if (flag) {
            for (TreeNode node : childrenToList) {
                Object value = node.getValue();
                if (value != null) {
                    if (value instanceof PmDep) {//部门
                        PmDep departmentData = (PmDep) value;
                        selectData.add(departmentData.getOrganizeId(), SelTypeEnum.SEL_DEP.getType(), departmentData);
                    } else {//人员
                        selectData.getSelMids().add(value.toString());
                    }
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
            int size = 0;
            // Counts the comma-separated mids, e.g. "a,b,c" gives 确定(3) and an empty string gives
            // 确定(0); the text changes only while the button is visible.
            String midStr = selectData.getParamMidStr("", false);
            if (StrUtil.notEmptyOrNull(midStr)) {
                String[] mids = midStr.split(",");
                size = mids.length;
            }
            Button buttonStringRight = sharedTitleView.getButtonStringRight();
            if (buttonStringRight.getVisibility() == View.VISIBLE) {
                String text = "确定(" + size + ")";
                buttonStringRight.setText(text);
            }
        }
    }

    public ContactIntentData getSelectData() {
        // Returns null in this class, so callers that test it take their non-selection path.
        return null;
    }

    private void backDo() {
        if (this.getSelectData() != null) {
            this.setResult(RESULT_CANCELED);
        }
        this.finish();
    }

    /**
     * 选择子级自己的处理
     */
    protected void buttonSureClick() {

        // Selecting gives RESULT_OK, otherwise RESULT_CANCELED; single-admin mode always ends with
        // RESULT_OK before finishing.
        if (this.getSelectData() != null) {
            this.setResult(RESULT_OK);
        } else
            this.setResult(RESULT_CANCELED);

        if (bSelectAdmin)
            this.setResult(RESULT_OK);

        finish();

    }

    /**
     * Does nothing here; onClick routes the right title button to it.
     */
    protected void titleRightDo(View v) {

    }

    private void switchLoadingDialog(boolean flag) {
        // Only the false path acts: on the first completed load it starts one project group sync;
        // true does nothing.
        if (!flag) {
            // 首次加载完成后同步一次分组
            if (bFirst) {
                bFirst = false;
                ProjectGroupUtil.syncProjectGroup(pjId);
            }
        }
    }

    @Override
    public void OnITreeViewInterAction(TreeNode currentNode, View view) {
        Object value = currentNode.getValue();
        if (value != null && value instanceof PmDep) {
            final PmDep departmentData = (PmDep) value;
            ArrayList<String> tArr = new ArrayList<String>();
            // The fixed groups "-100" and "-101" offer only "add child department", so tag 0 means
            // add child for them. Other departments offer edit (0), add child (1) and delete (2).
            if (departmentData.getOrganizeId().equalsIgnoreCase("-100")
                    || departmentData.getOrganizeId().equalsIgnoreCase("-101")) {
                tArr.add("添加子部门");
            } else {
                tArr.add("编辑");
                tArr.add("添加子部门");
                tArr.add("删除");
            }
            String[] text = new String[tArr.size()];
            tArr.toArray(text);
            longDialog = DialogUtil.initLongClickDialog(this, null, text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    longDialog.dismiss();
                    // The view's tag is read as the index of the chosen menu entry.
                    switch ((int) v.getTag()) {
                        case 0:
                            if (departmentData.getOrganizeId().equalsIgnoreCase("-100")
                                    || departmentData.getOrganizeId().equalsIgnoreCase("-101")) {
                                ProjectGroupUtil.addChildDepartment(ctx, true, departmentData);
                            } else {
                                ProjectGroupUtil.editOrDetails(ctx, true, departmentData);
                            }
                            break;
                        case 1:
                            ProjectGroupUtil.addChildDepartment(ctx, true, departmentData);
                            break;
                        case 2:
                            ProjectGroupUtil.deleteConfirm(ctx, departmentData);
                            break;
                    }
                }
            });
            longDialog.show();
        }
    }

    private class OnTreeItemClickListener implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            if (mAdapter != null) {
                // List positions are shifted down by one before reaching the adapter, e.g. list
                // position 3 reads adapter item 2.
                int position = pos - 1;
                int itemViewType = mAdapter.getItemViewType(position);
                TreeNode currentItem = mAdapter.getItem(position);

                switch (itemViewType) {
                    // In selection mode a tap toggles the person; in single-admin mode it also
                    // stores that contact as admin and confirms. Otherwise the "pro::" prefix is
                    // stripped from the mid and the contact view opens.
                    case 0://人员
                        if (getSelectData() != null) {
                            mAdapter.doItemCheck(!currentItem.isSelected(), currentItem);
                            if (bSelectAdmin) {
                                SelData tmpObj = ContactUtil.getCMByMid(currentItem.getValue().toString(), getCoIdParam());
                                getSelectData().setAdminContact(tmpObj);
                                buttonSureClick();
                            }
                        } else {
                            String midVaule = ((String)currentItem.getValue()).replace("pro::", "");
                            ContactViewUtil.viewClickDo(view.getContext(), midVaule, SytevioApplication.getgMCoId());
                        }
                        break;
                    // Collapsing removes every descendant listed by getChildrenToList; expanding
                    // inserts only the direct children right after this row.
                    case 5://展开
                        if (currentItem.isExpanded()) {
                            mAdapter.removeNodes(currentItem.getChildrenToList());
                            currentItem.setExpanded(false);
                        } else {
                            mAdapter.insertNodes(currentItem.getChildren(), position + 1);
                            currentItem.setExpanded(true);
                        }
                        break;
                }
            }
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            boolean handle = false;
            if (isEdit) {
                int itemViewType = mAdapter.getItemViewType(position - 1);
                mAdapter.getItem(position - 1);
                if (itemViewType != 1) {
                    handle = true;
                } else {
                    handle = false;
                }
            }
            return handle;
        }
    }


}
