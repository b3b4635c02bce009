/*
 * Shows the current company's department tree in a pull-to-refresh list and doubles as a people
 * picker when ContactApplicationLogic holds selection data. On resume it counts local group and
 * project rows, fetching both when either is empty, and rebuilds the tree in a background task
 * when no top node is loaded. Pull-to-refresh and some RefreshEvent types fetch departments from
 * the server, replace the company's stored rows, then reload the tree from the database. The
 * task's main-thread completion sets the company name, builds a fresh adapter and stops the
 * refresh indicators.
 */
package cn.dorbetec.contactmodule.construction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.search.SyteVioSearchActivity;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.ContactView;
import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.activity.ContactActivity;
import cn.dorbetec.contactmodule.contact.activity.ContactInviteActivity;
import cn.dorbetec.contactmodule.contact.adapter.TreeViewAdapterNew;
import cn.dorbetec.contactmodule.contact.assist.DepartHandler;
import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.SearchEnum;
import cn.dorbetec.contactmodule.member.activity.MemberActivity;
import cn.dorbetec.contactmodule.member.activity.MemberAddActivity;
import cn.dorbetec.contactmodule.member.activity.MemberTagActivity;
import cn.dorbetec.contactmodule.worker.activity.WorkerWorkerActivity;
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
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.qr.QRScanActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 建筑  选人
 */
@SuppressLint("UseSparseArrays")
public class ConstructionContactActivity extends SharedDetailTitleActivity implements TreeViewAdapterNew.TreeViewAdapterInterAction {


    /**
     * Created lazily by getContactView; its buttonSureClick confirms the selection, from the
     * title's text button or after a single-pick group result.
     */
    private ContactView contactView;

    /**
     * Alias of this, set in onCreate, used as the Context for intents, popups and the contact
     * view.
     */
    private ConstructionContactActivity ctx;
    /**
     * Points at the most recently created screen; onDestroy clears it only if it still refers to
     * that screen, so destroying an older screen leaves a newer one reachable.
     */
    private static ConstructionContactActivity instance;
    private PullToRefreshListView pullToRefreshListView;
    private ListView lvDepartment;
    private TreeViewAdapterNew mAdapter;
    /**
     * Holds the single top-level node built from the company; the adapter receives a copy of this
     * list, so clearing it during a background load does not change the rows already displayed.
     */
    private ArrayList<TreeNode> topNodes = new ArrayList<TreeNode>();
    /**
     * Root that topNodes are attached to; emptied and refilled with topNodes on every database
     * load.
     */
    private TreeNode mTreeRoot = TreeNode.root();
    private CompanyInfoData companyInfoTopLevel;
    /**
     * Passed to the adapter as setCanEditDep each time initTreeView builds it, so a change takes
     * effect on the next tree reload.
     */
    public boolean isEdit = false;
    /**
     * When true, the left title button finishes directly, without backDo's cancel result or the
     * MemberActivity finish.
     */
    private boolean bSelectAdmin = false;
    private Dialog mLoadingDialog;
    private RelativeLayout allDepartment;
    private LinearLayout llHead;
    private TitlePopup   titlePopup = null;

    private TextView tvCoName;

    /**
     * Returns null before any onCreate and after the current screen is destroyed, so callers must
     * check for null.
     */
    public static ConstructionContactActivity getInstance() {
        return instance;
    }

    /**
     * 单选与多选数据
     *
     * @return ContactIntentData
     */

    public ContactIntentData getSelectData() {
        // Selection state lives in ContactApplicationLogic, not in this screen's intent; a null
        // result means browsing mode, and non-null means picking mode.
        return ContactApplicationLogic.getInstance().getmAtData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_construction);
        ctx = this;
        // Set before EventBus registration and view setup, so getInstance already returns this
        // screen while initViews runs.
        instance = this;
        // 注册eventbus
        EventBus.getDefault().register(this);

        // Only views and the popup are set up here; the list itself is built when onResume finds
        // topNodes empty and starts DbLoadTask.
        initViews();
        initData();
    }

    /**
     * @return ContactView 返回具体类型
     */

    public ContactView getContactView() {
        // Built on first use and reused afterwards, so every caller shares one ContactView.
        if (contactView == null) {
            contactView = new ContactView(ctx);
        }
        return contactView;
    }

    private void initViews() {

        titlePopup = new TitlePopup(this,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        titlePopup = new TitlePopup(ctx, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        ContactViewUtil.initFriendPopData(this, titlePopup,new TitlePopup.OnItemOnClickListener() {
            public void onItemClick(TitleItem item, int position) {
                // Popup item ids select the action: 1 opens member add, 2 opens the invite screen
                // with its title, and 3 opens the QR scanner.
                switch (item.id) {
                    case 1:
                        startToActivity(MemberAddActivity.class);
                        break;
                    case 2:
                        startToActivity(ContactInviteActivity.class, "添加同事");
                         break;
                    case 3:
                        Intent intent = new Intent(ctx, QRScanActivity.class);
                        ctx.startActivity(intent);
                    default:
                        break;
                }
            }
        });
        allDepartment = (RelativeLayout) findViewById(R.id.ll_all_department);
        llHead = (LinearLayout) findViewById(R.id.llHead);
        // The three header rows use this screen as their click listener; their clicks are routed
        // through onClick by view id.
        ViewUtils.bindClickListenerOnViews(ctx, this, R.id.llDiscuss, R.id.llLabel, R.id.llMyFriend);
        // In picking mode the title shows the pick title and a "确定" text button, and the header
        // row is hidden. In browsing mode the title shows an add icon and the search icon, and the
        // left button is hidden.
        if (null != getSelectData()) {
            sharedTitleView.initTopBanner(getSelectData().getAtTitle(),"确定");
            llHead.setVisibility(View.GONE);
        } else {
            sharedTitleView.initTopBanner(null, Integer.valueOf(R.drawable.title_btn_add));
            ViewUtils.showView(sharedTitleView.getIvSer());
            sharedTitleView.getButtonLeft().setVisibility(View.GONE);
            llHead.setVisibility(View.VISIBLE);
        }

        // Must be found before initCoName, which writes into it.
        tvCoName = (TextView) findViewById(R.id.tvCoName);

        initCoName();
        // Created once here and shown or cancelled through switchLoadingDialog.
        mLoadingDialog = DialogUtil.commonLoadingDialog(this, "正在处理，请稍候...");
    }

    /**
     * Shows the company name followed by its member count in full-width brackets. For example,
     * name "A" with count 12 gives "A（12）", while workers see just "A". An empty name hides the
     * view; a missing company leaves the view as laid out.
     */
    private void initCoName() {
        CompanyInfoData coInfo = ContactUtil.getCoInfoByCoId(ContactApplicationLogic.getgMCoId());
        if (null != coInfo) {
            String coName = "";
            if (StrUtil.notEmptyOrNull(coInfo.getCoName())) {
                coName = coInfo.getCoName();
            }
            if (StrUtil.notEmptyOrNull(coName)) {
                tvCoName.setVisibility(View.VISIBLE);
                String coNameText = coName + ("（" + coInfo.getCount() + "）");
                if (ContactApplicationLogic.isWoker()) {
                    coNameText = coName;
                }
                tvCoName.setText(coNameText);
            } else
                tvCoName.setVisibility(View.GONE);
        }
    }

    private void initData() {

    }

    /**
     * Runs after every database load and builds a new adapter each time, reattaching both item
     * listeners and the refresh listener.
     */
    private void initTreeView() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvDepartment);
        // Load-more is turned off, so the list offers pull-to-refresh only.
        pullToRefreshListView.setmListLoadMore(false);
        lvDepartment =   pullToRefreshListView.getRefreshableView();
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
                // A refresh reloads companies and then departments from the server; the indicator
                // stops in loadComplete, called from DbLoadTask or from the failure paths.
                ContactUtil.getCosFromNt();
                loadCoDepartmentsFromServer();
            }
        });

        mAdapter.setInterAction(this);
    }

    private class OnTreeItemClickListener implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            if (mAdapter == null) {
                return;
            }
            // List positions are one ahead of adapter indexes, so position 3 addresses adapter
            // item 2.
            int index = position - 1;

            // Types 1, 2 and 4 toggle expansion in place, and type 3 opens group details.
            // Collapsing removes every node from getChildrenToList, while expanding inserts the
            // direct children right after the clicked row; clicking index 2 puts its first child
            // at index 3.
            int itemViewType = mAdapter.getItemViewType(index);
            TreeNode currentItem = mAdapter.getItem(index);

            switch (itemViewType) {
                case 1:
                    if (currentItem.isExpanded()) {
                        mAdapter.removeNodes(currentItem.getChildrenToList());
                        currentItem.setExpanded(false);
                    } else {
                        mAdapter.insertNodes(currentItem.getChildren(), index
                                + 1);
                        currentItem.setExpanded(true);
                    }
                    break;
                case 2: {
                    if (currentItem.isExpanded()) {
                        mAdapter.removeNodes(currentItem.getChildrenToList());
                        currentItem.setExpanded(false);
                    } else {
                        mAdapter.insertNodes(currentItem.getChildren(), index
                                + 1);
                        currentItem.setExpanded(true);
                    }
                }
                break;
                case 3: {
                    // Request code 100 lets onActivityResult recognise the return from group
                    // details.
                    Intent intent = new Intent(ctx, GroupDeatailActivity.class);
                    intent.putExtra("object", currentItem.getValue().toString());
                    intent.putExtra("type", itemViewType);
                    startActivityForResult(intent, 100);
                }
                break;
                case 4: {
                    if (currentItem.isExpanded()) {
                        mAdapter.removeNodes(currentItem.getChildrenToList());
                        currentItem.setExpanded(false);
                    } else {
                        mAdapter.insertNodes(currentItem.getChildren(), index
                                + 1);
                        currentItem.setExpanded(true);
                    }
                }
                break;
            }
        }

        /**
         * Returning true consumes the long press, so no click follows it.
         */
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view,
                                       int position, long id) {

            return true;
        }
    }

    /**
     * Stops the pull-to-refresh state through GlobalUtil and hides the title progress bar. The
     * hide is posted through a Handler on the calling thread's looper, so it runs after the
     * current message finishes.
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

    protected void initCompanyFromDb() {
        try {
            companyInfoTopLevel = ContactUtil.getCoInfoByCoId(ContactApplicationLogic.getgMCoId());
            companyInfoTopLevel.initChildren(ContactApplicationLogic.getgMCoId());
            topNodes.clear();
            mTreeRoot.clearAll();
            // The top node is built with the current selection data, so it reflects picking or
            // browsing mode.
            TreeNode depTree = companyInfoTopLevel.toTreeNode(getSelectData());
            topNodes.add(depTree);
            mTreeRoot.addChildren(topNodes);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Counts rows in enterprise_contact for the current company with status 1. It returns 0 when
     * there is no database util, no result row, or the read fails.
     */
    private int coPeopleCount() {
        int count = 0;
        SytevioDbUtil dbUtil = ContactApplicationLogic.getInstance().getDbUtil();
        if (null != dbUtil) {
            String sql = "SELECT count(*) as count from enterprise_contact f where coId"
                    + " = '" + ContactApplicationLogic.getgMCoId() + "' AND status in(1)";
            DbModel dbModel = dbUtil.findDbModelBySQL(sql);
            if (null != dbModel) {
                try {
                    count = dbModel.getInt("count");
                } catch (Exception e) {
                    CheckedExceptionHandler.handleException(e);
                }
            }
        }
        return count;
    }

    /**
     * Delivered on the main thread. Types 26 and 58 reload departments from the server, 39
     * rebuilds the popup if one exists, and 59 rebuilds the tree from the database alone; other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if (event.type == 26) {
            if (L.D) {
                L.e("分组修改了，刷新下");
            }
            loadCoDepartmentsFromServer();
        } else if (event.type == 39 && titlePopup != null) {
            // The replacement popup is filled by the router's index-page data instead of
            // initFriendPopData's.
            titlePopup = new TitlePopup(this,WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
            ContactRouterUtil.router().initIndexPagePopData(this,titlePopup);
        }
        else if (event.type == 58) {
            loadCoDepartmentsFromServer();
        } else if (event.type == 59) {
            reloadTree();
        }
    }

    /**
     * Creates a new task on each call, because an AsyncTask instance can execute only once.
     */
    private void reloadTree() {
        DbLoadTask dbLoadTask = new DbLoadTask();
        dbLoadTask.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If either worker_group or worker_project has no rows for the company, both are fetched
        // again through initAll.
        if (groupCount() == 0 || pjCount() == 0) {
            initAll();
        }
        // An empty topNodes, as on first resume or after a failed load, triggers a database
        // rebuild of the tree.
        if (StrUtil.listIsNull(topNodes)) {
            reloadTree();
        }
    }

    /**
     * Syncs contacts and refreshes projects and groups before requesting the department list for
     * the current company.
     */
    private void loadCoDepartmentsFromServer() {
        ContactUtil.syncContact(SytevioApplication.getgMCoId());
        initAll();
        final ServiceParams params = new ServiceParams(ContactRequestType.CO_CONTACT_DEPARTMENT.order(), 100);
        params.setHasCoId(false);
        params.setmCoId(SytevioApplication.getgMCoId());
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    List<DepartmentData> tmp = resultEx.getDataArray(DepartmentData.class);
                    if (getDbUtil() != null) {
                        // The company's stored departments are deleted before the new list is
                        // saved, so departments absent from the response do not survive;
                        // reloadTree then rebuilds the view from the saved rows.
                        getDbUtil().deleteByWhere(DepartmentData.class, "gCoId = '" + SytevioApplication.getgMCoId() + "'");
                        getDbUtil().saveAll(tmp);
                        reloadTree();
                    } else {
                        // Without a database util, or on failure or error, only the refresh
                        // indicators stop and the displayed tree is kept.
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
        if (instance == this) {
            instance = null;
        }
        // 反注册eventbus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // The banner's right button is matched by id first, so it opens the popup before the
        // sharedTitleView comparisons are tried.
        if (v.getId()== R.id.topbanner_button_right) {

            titlePopup.show(v);
        } else if (v == sharedTitleView.getButtonLeft()) {
            // In the default case the left button goes through backDo, which sets the cancel
            // result in picking mode and finishes MemberActivity.
            if (bSelectAdmin) {
                finish();
            } else {
                backDo();
            }
        } else if (v == sharedTitleView.getButtonStringRight()) {
            getContactView().buttonSureClick();
        } else if (v == sharedTitleView.getButtonRight()) {
            titleRightDo(v);
        } else if (v == sharedTitleView.getIvSer()) {
            Intent intent = new Intent(this, SyteVioSearchActivity.class);
            intent.putExtra("search_type", SearchEnum.S_TALKLIST.value());
            startActivity(intent);
        } else if (v.getId() == R.id.llDiscuss) {
            ContactRouterUtil.router().toDiscussActivity(ctx, 2);
        } else if (v.getId() == R.id.llLabel) {
            ctx.startToActivity(MemberTagActivity.class, "标签", ContactApplicationLogic.getgMCoId());
        } else if (v.getId() == R.id.llMyFriend) {
            ctx.startToActivityForResult(ContactActivity.class, "我的朋友", "-1", null, 2);
        }
    }


    /**
     * Counts the comma-separated entries of the selection's mid string; "a,b,c" gives "确定(3)" and
     * an empty string gives "确定(0)". The label is changed only while the button is visible and
     * only in picking mode.
     */
    public void updateContactCountText() {
        ContactIntentData selectData = getSelectData();
        if (null != selectData) {
            int size = 0;
            String midStr = selectData.getParamMidStr("", false);
            if (StrUtil.notEmptyOrNull(midStr)) {
                String[] str = midStr.split(",");
                size = str.length;

            }

            Button buttonStringRight = sharedTitleView.getButtonStringRight();
            if (buttonStringRight.getVisibility() == View.VISIBLE) {
                String text = "确定(" + size + ")";
                buttonStringRight.setText(text);
            }
        }

    }

    /**
     * In picking mode the caller receives RESULT_CANCELED; a live MemberActivity is finished too.
     */
    private void backDo() {
        if (getSelectData() != null) {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
        if (null != MemberActivity.getInstanse()) {
            MemberActivity.getInstanse().finish();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        backDo();
    }

    protected void titleRightDo(View v) {
        DepartHandler.toAddDepartment(this, null, ContactApplicationLogic.getgMCoId());
    }

    /**
     * true shows the dialog when it is not already up; every other case cancels it. A null dialog
     * is ignored.
     */
    private void switchLoadingDialog(boolean flag) {
        if (null != mLoadingDialog) {
            if (flag && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            } else {
                mLoadingDialog.cancel();
            }
        }
    }


    public void OnITreeViewInterAction(TreeNode currentNode, View view) {

    }

    /**
     * Static, so it can run without a screen; it fetches projects first and then groups through
     * WorkerWorkerActivity.
     */
    public static void initAll() {
        getWorkerPj();//获取项目
        getGroupData();//获取班组
    }

    public static void getGroupData() {
        cn.dorbetec.contactmodule.worker.activity.WorkerWorkerActivity.getGroupData();
    }

    public static void getWorkerPj() {
        cn.dorbetec.contactmodule.worker.activity.WorkerWorkerActivity.getWorkProjectData();
    }

    /**
     * Counts worker_group rows by gCoId for the current company and returns 0 on a missing util,
     * missing row or read failure.
     */
    private int groupCount() {
        int count = 0;
        SytevioDbUtil dbUtil = ContactApplicationLogic.getInstance().getDbUtil();
        if (null != dbUtil) {
            String sql = "SELECT count(*) as count from worker_group f where gCoId"
                    + " = '" + ContactApplicationLogic.getgMCoId() + "'";
            DbModel dbModel = dbUtil.findDbModelBySQL(sql);
            if (null != dbModel) {
                try {
                    count = dbModel.getInt("count");
                } catch (Exception e) {
                    CheckedExceptionHandler.handleException(e);
                }
            }
        }
        return count;
    }

    /**
     * Same as groupCount but for worker_project, which is keyed by coId instead of gCoId.
     */
    private int pjCount() {
        int count = 0;
        SytevioDbUtil dbUtil = ContactApplicationLogic.getInstance().getDbUtil();
        if (null != dbUtil) {
            String sql = "SELECT count(*) as count from worker_project f where coId"
                    + " = '" + ContactApplicationLogic.getgMCoId() + "'";
            DbModel dbModel = dbUtil.findDbModelBySQL(sql);
            if (null != dbModel) {
                try {
                    count = dbModel.getInt("count");
                } catch (Exception e) {
                    CheckedExceptionHandler.handleException(e);
                }
            }
        }
        return count;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the return from group details in admin picking mode.
        if (requestCode == 100 && null != getSelectData() && getSelectData().isAdmin()) {
            // getMaxMan is checked for null before comparing with 1, because the comparison
            // unboxes it. With a maximum of one person, the selection is confirmed at once, with
            // no tap on "确定".
            if (null != getSelectData().getMaxMan() && getSelectData().getMaxMan() == 1) {
                getContactView().buttonSureClick();
            }
        }
    }

    /**
     * doInBackground reads the database off the main thread. onPostExecute then runs on the main
     * thread, updating the name, rebuilding the adapter from topNodes and stopping the indicators,
     * in that order.
     */
    private class DbLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Void doInBackground(Void... params) {
            initCompanyFromDb();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            initCoName();
            initTreeView();
            loadComplete();
        }
    }
}
