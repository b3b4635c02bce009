/*
 * Shows a company's top-level departments in a pull-to-refresh list, either for browsing and
 * administering or, when ContactApplicationLogic holds a selection request, as a picker. Rows are
 * read first from the local database. If none are stored, the full list is fetched from the server
 * and the stored rows are replaced; otherwise the cached rows are shown and an incremental sync
 * keyed on the newest stored modifyTime runs afterwards. Every load ends in setSuccData, which
 * adds synthetic entries before handing the list to the adapter. Tapping a department opens
 * DepartmentSecondActivity with request code 100, whose result either finishes this screen or
 * redraws the list.
 */
package cn.dorbetec.contactmodule.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.R;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.adapter.DepartmentAdapter;
import cn.dorbetec.contactmodule.contact.assist.DepartHandler;
import cn.dorbetec.contactmodule.contact.data.ContactIntentData;
import cn.dorbetec.contactmodule.contact.data.DepartmentData;
import cn.dorbetec.contactmodule.contact.data.enums.DepFilterEnum;
import cn.dorbetec.contactmodule.data.ContactPushEnum;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.data.RefreshKey;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.eventbus.RefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主部门列表
 */
public class DepartmentActivity extends SharedDetailTitleActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Rows handed to the adapter. getDepartFromDb or getDepSuccess replace it as a whole, then
     * setSuccData adds entries to it in place.
     */
    protected List<DepartmentData>      departments;

    /**
     * Created lazily by getAdapter so that initView, initStartToView and the load paths all share
     * one instance.
     */
    private DepartmentAdapter           adapter;

    protected PullToRefreshListView     plDepartment;

    private ListView                    lvDepartment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department);
        onCreateDo();
    }

    /**
     * initView must run before initData, because initData loads rows into plDepartment and the
     * adapter that initView sets up.
     */
    protected void onCreateDo() {
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Only refresh events with this type value reload the list; all other events are ignored.
        if (event.type == 26) {
            if (L.D) {
                L.e("部门修改了，刷新下");
            }
            setDepartmentData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateDo so that EventBus drops its reference to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    protected void initView() {
        plDepartment = (PullToRefreshListView) findViewById(R.id.lvDepartment);
        lvDepartment = plDepartment.getRefreshableView();
        plDepartment.setmListLoadMore(false);
        plDepartment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // In picker mode a pull only ends the refresh animation and never refetches from
                // the server.
                if (getSelectData() != null) {
                    loadComplete();// 如果为选择模式则不提示
                } else {
                    getCoDepartment();
                }
            }
        });
        lvDepartment.setAdapter(getAdapter());
        lvDepartment.setOnItemClickListener(this);
        // Long-press editing is wired up only when ContactDataUtil.judgeCanAdmin allows it for
        // this company.
        if (ContactDataUtil.judgeCanAdmin(getCoIdParam())) {
            lvDepartment.setOnItemLongClickListener(this);
        }
    }

    /**
     * The title depends on the mode: the picker's own title, an add icon for admins, or a plain
     * title for read-only viewing.
     */
    protected void initData() {
        if (getSelectData() != null) {
            // 选择
            sharedTitleView.initTopBanner(getSelectData().getAtTitle());
        } else if (ContactDataUtil.judgeCanAdmin(getCoIdParam())) {
            sharedTitleView.initTopBanner("部门", R.drawable.title_btn_add);
        } else {
            // 只查看
            sharedTitleView.initTopBanner("部门");
        }
        setDepartmentData();
        initStartToView();
    }

    /**
     * Pulling down is re-enabled, then the database is checked. On a first launch with an empty
     * table, getCoDepartment fetches everything; otherwise cached rows show at once and
     * syncDepaerment fetches changes.
     */
    public void setDepartmentData() {
        plDepartment.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 设置为可下拉
        getDepartFromDb();
        if (StrUtil.listIsNull(departments)) {
            getCoDepartment();
        } else {
            setSuccData();
            syncDepaerment();
        }
    }

    /**
     * By default this selects active departments of this company that have no parent, or parent
     * '0'. For department-only pickers with the PUNCH_MANAGER or PUNCH_CANSEE filter, it instead
     * selects departments whose ids are in the comma list from getAdminDepList, at any depth.
     */
    protected void getDepartFromDb() {
        String strWhere = "status = 1 and coId = '"
                + getCoIdParam() + "' AND (parentId ISNULL or parentId='0')";
        if (getSelectData() != null && getSelectData().isOnlyDep()) {
            String adminDepStr = ContactRouterUtil.router().getAdminDepList();

            if (getSelectData().getDepFilter() == DepFilterEnum.PUNCH_MANAGER.value()) {
                strWhere = "status = 1 and coId = '"
                        + getCoIdParam() + "' AND departmentId in (" + adminDepStr + ")";
            } else if (getSelectData().getDepFilter() == DepFilterEnum.PUNCH_CANSEE.value()) {
                strWhere = "status = 1 and coId = '"
                        + getCoIdParam() + "' AND departmentId in (" + adminDepStr + ")";
            }
        }

        departments = getDbUtil().findAllByWhereN(DepartmentData.class, strWhere,
                "orderNum");
    }


    /**
     * Returns true as soon as any comma-separated entry parses to 0. For example, "3,0,7" returns
     * true at the second entry, and a null or empty string returns false. A non-numeric entry
     * makes Integer.parseInt throw NumberFormatException.
     */
    public boolean bShowNoDepartment(String aiPartIn) {
        boolean bShowNoDep = false;
        if (!StrUtil.isEmptyOrNull(aiPartIn)) {
            String[] tmpDep = aiPartIn.split(",");
            for (int i = 0; i < tmpDep.length; i++) {
                if (Integer.parseInt(tmpDep[i]) == 0) {
                    return true;
                }
            }
        }

        return bShowNoDep;
    }

    protected DepartmentAdapter getAdapter() {
        if (adapter == null) {
            adapter = new DepartmentAdapter(this);
        }
        return adapter;
    }

    /**
     * In picker mode the add icon is hidden. Admin pickers hide the check UI and other pickers
     * show it. Single-choice pickers also hide the header and the confirm button, and isCanSelDep
     * false turns the checkboxes off again.
     */
    protected void initStartToView() {

        if (getSelectData() != null) {
            ViewUtils.hideView(sharedTitleView.getButtonRight());
            if (getSelectData().isAdmin()) {
                hideSelView();
            } else {
                showSelView();
            }

            if (this.getSelectData().isDepRadio()) {
                ViewUtils.hideViews(this, R.id.f_header);
                ViewUtils.hideView(sharedTitleView.getButtonStringRight());
            }
            if (!getSelectData().isCanSelDep()) {
                // 如果不可以选择部门则不显示
                getAdapter().setShowCheck(false);
            }
        } else {
            hideSelView();
        }
    }

    public void hideSelView() {
        getAdapter().setShowCheck(false);
        ViewUtils.hideViews(this, R.id.f_header);
        ViewUtils.hideView(sharedTitleView.getButtonStringRight());
    }

    public void showSelView() {
        getAdapter().setShowCheck(true);
        ViewUtils.showView(sharedTitleView.getButtonStringRight());
        sharedTitleView.getButtonStringRight().setText(R.string.title_button_sure);
        ViewUtils.showViews(this, R.id.f_header);
        ContactUtil.setPartIn(this, getCoIdParam());
    }

    /**
     * The left button records a cancelled result for a pending picker before finishing. The text
     * button confirms, and the icon button adds a department.
     */
    @Override
    public void onClickDo(View v) {

        if (v == sharedTitleView.getButtonLeft()) {
            backDo();

            finish();
        } else if (v == sharedTitleView.getButtonStringRight()) {

            buttonSureClick();
        } else if (v == sharedTitleView.getButtonRight()) {
            // 添加部门
            titleRightDo(v);
        }
    }

    protected void titleRightDo(View v) {
        DepartHandler.toAddDepartment(this, null, getCoIdParam());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backDo();
    }

    /**
     * Outside picker mode no result is set.
     */
    private void backDo() {
        if (getSelectData() != null) {
            this.setResult(RESULT_CANCELED);
        }
    }

    /**
     * Shows the title progress bar and requests every department of this company. loadComplete
     * runs on both success and error, so the spinner and the pull indicator stop either way.
     */
    private void getCoDepartment() {
        ViewUtils.showView(sharedTitleView.getPbTitle());
        ServiceParams params = new ServiceParams(ContactRequestType.CO_CONTACT_DEPARTMENT.order(),
                100);
        params.setHasCoId(false);
        params.setmCoId(getCoIdParam());

        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                loadComplete();
                if (result.isSuccess()) {
                    List<DepartmentData> tmp = result.getDataArray(DepartmentData.class);
                    if (getDbUtil() != null) {
                        // On success the stored rows for this company are deleted before the
                        // response is saved, so departments removed on the server do not linger
                        // locally.
                        getDbUtil().deleteByWhere(DepartmentData.class, "gCoId = '" + getCoIdParam() + "'");
                        getDbUtil().saveAll(tmp);
                    }
                    // getDepSuccess keeps only the top-level departments from the response.
                    getDepSuccess(tmp);
                }
            }

            @Override
            public void onError(Integer what) {
                loadComplete();
            }
        });
    }

    /**
     * Confirming returns RESULT_OK only when a picker request exists; otherwise the screen
     * finishes as cancelled.
     */
    protected void buttonSureClick() {
        if (getSelectData() != null) {
            setResult(RESULT_OK);
            finish();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void receivePushNotifi(PushData data) {
        super.receivePushNotifi(data);
        if (data != null) {
            // Department add, delete and modify pushes trigger a sync of the company's contacts.
            if (data.getMsgType() == ContactPushEnum.DEPARTMENT_ADD.order()
                    || data.getMsgType() == ContactPushEnum.DEPARTMENT_DELETE.order()
                    || data.getMsgType() == ContactPushEnum.DEPARTMENT_MODIFY.order()) {
                // 部门增删改，同步公司部门人员
                ContactUtil.syncContact(getCoIdParam());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        DepartmentData data = (DepartmentData) parent.getItemAtPosition(position);
        if (data != null) {

            // A department-only picker that is not selecting people does not open a department
            // with no active children; the tap just returns.
            if (getSelectData() != null && getDbUtil() != null) {
                if (getSelectData().isOnlyDep() && !getSelectData().isDepSelMan()) {
                    List<DepartmentData> tmpDatas = getDbUtil().findAllByWhereN(
                            DepartmentData.class,
                            "status = 1 and coId = '"
                                    + getCoIdParam() + "' AND parentId='"
                                    + data.getDepartmentId() + "'", "orderNum");
                    if (StrUtil.listIsNull(tmpDatas)) {
                        if (L.D) {
                            L.i("没有子部门，返回");
                        }
                        return;
                    }
                }

            }
            // The request code 100 here is the one onActivityResult checks.
            startToActivityForResult(DepartmentSecondActivity.class, data.getDepartmentName(),
                    getCoIdParam(), data, 100);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on resume only when ContactApplicationLogic reports the department
        // refresh flag.
        if (ContactApplicationLogic.wantRf(RefreshKey.DEPARTMENT, true)) {
            setDepartmentData();
        }

            MobclickAgent.onResume(this);

    }

    /**
     * new Handler() binds to the calling thread's Looper. Posting delays hiding the progress bar
     * and completing the pull until the current callback has returned.
     */
    public void loadComplete() {

        new Handler().post(new Runnable() {

            @Override
            public void run() {
                ViewUtils.hideView(sharedTitleView.getPbTitle());
                plDepartment.onRefreshComplete();
            }
        });
    }

    /**
     * A non-null value means picker mode. Each mode check reads it again rather than caching it.
     */
    public ContactIntentData getSelectData() {
        return ContactApplicationLogic.getInstance().getmAtData();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Long press edits only in browse mode. A null item returns false so the event is not
        // consumed, and every other case returns true.
        if (getSelectData() == null) {
            DepartmentData data = (DepartmentData) parent.getItemAtPosition(position);
            if (data != null) {
                DepartHandler.showEditPopup(this, data);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps departments whose parentId is null or empty, "0", or contains "NODEP". For example, an
     * item with parentId "12" is dropped. A new list is built, so later additions do not change
     * the server response list.
     */
    protected void getDepSuccess(List<DepartmentData> tmp) {
        List<DepartmentData> parentDep = new ArrayList<DepartmentData>();
        if (StrUtil.listNotNull(tmp)) {
            for (DepartmentData depData : tmp) {
                if (StrUtil.isEmptyOrNull(depData.getParentId())
                        || "0".equals(depData.getParentId())
                        || depData.getParentId().contains("NODEP")) {
                    parentDep.add(depData);
                }
            }
        }
        departments = parentDep;

        setSuccData();
    }

    /**
     * Department-only pickers with the PUNCH_MANAGER filter get no "all staff" entry. Other
     * department-only pickers that want all get a row with id "-1" at the top. The "unassigned"
     * row is always appended. Entries are added to the current list, so the caller must reload
     * departments first or the rows would repeat.
     */
    protected void setSuccData() {
        if (getSelectData() != null && getSelectData().isOnlyDep()
                && getSelectData().getDepFilter() == DepFilterEnum.PUNCH_MANAGER.value()) {

        } else {
            if (getSelectData() != null && getSelectData().isOnlyDep() && getSelectData().isWantAll()) {// 选部门这个地方增加一个全体员工的选择
                DepartmentData departmentData = new DepartmentData();
                departmentData.setDepartmentId("-1");
                departmentData.setDepartmentName("全体员工");
                departments.add(0, departmentData);
            }

        }

        showNoDepartmentMan();
        getAdapter().setItems(departments);
    }

    /**
     * The id is "NODEP" plus the company id (coId "88" gives "NODEP88"), which getDepSuccess also
     * treats as top-level.
     */
    public void showNoDepartmentMan() {
        DepartmentData noDepartment = new DepartmentData();
        noDepartment.setDepartmentId("NODEP" + getCoIdParam());
        noDepartment.setDepartmentName("未分配部门");
        departments.add(noDepartment);
    }

    /**
     * Sends the newest stored modifyTime for this company, when one exists, so the server can
     * return only the changes.
     */
    public void syncDepaerment() {
        ServiceParams serviceParams = new ServiceParams(
                ContactRequestType.SYNC_DEPARTDATA.order(), Integer.MAX_VALUE);
        final SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (dbUtil != null) {
            DepartmentData contact = dbUtil.findTopWithKey(DepartmentData.class,
                    "modifyTime", getCoIdParam());
            if (contact != null) {
                serviceParams.put("modifyTime", String.valueOf(contact.getModifyTime()));
            }

            UserService.getDataFromServer(serviceParams, new ServiceRequester() {

                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess()) {
                        List<DepartmentData> tmp = result.getDataArray(DepartmentData.class);
                        // Only a non-empty change set triggers a save, a database re-read and a
                        // rebuild of the list, so an empty reply leaves the cached rows on screen.
                        if (StrUtil.listNotNull(tmp)) {
                            dbUtil.saveAll(tmp, true);
                            getDepartFromDb();
                            setSuccData();
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the child department screen is passed up and this screen closes. Admin
        // pickers also close with OK on any other result. Otherwise the part-in state is reset
        // through ContactUtil.setPartIn and the list is redrawn.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else if (getSelectData() != null && getSelectData().isAdmin()) {
                // 部门管理员选择部门
                setResult(RESULT_OK);
                finish();
            } else {
                ContactUtil.setPartIn(this, null, getCoIdParam(), null);
                getAdapter().notifyDataSetChanged();
            }
        }
    }

}
