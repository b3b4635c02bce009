/*
 * Shows the labor subcontract tree for the current worker project as three nested, expandable
 * lists: companies fetched from the server, their groups fetched in one request and bucketed by
 * company id, and each group's workers read from the local database. Only one company and one
 * group can be open at a time; openItem1 and openItem2 hold their positions, and every redraw of
 * the company list rebuilds the group adapter and, inside it, the worker adapter. Edit rights come
 * from a server check chained to a role lookup, and they decide whether the title add button and
 * the per-row edit arrows show. With the isChoose extra the screen instead returns a tapped or
 * searched worker to its caller.
 */
package com.sytevio.wq.modules.work.ls;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.view.GroupQrPopView;
import cn.dorbetec.commonmodule.data.CommonHks;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.ContactRouterUtil;
import cn.dorbetec.contactmodule.construction.data.OpData;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;
import cn.dorbetec.contactmodule.data.ContactRequestType;
import cn.dorbetec.contactmodule.worker.data.WorkerData;
import cn.dorbetec.contactmodule.worker.data.WorkerGroup;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.VUtils;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.ConstructionConfig;
import com.sytevio.wq.modules.work.ConstructionModeUtil;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.ls.data.LaborCompanyData;
import com.sytevio.wq.modules.work.ls.data.LaborGroupData;
import com.sytevio.wq.modules.work.ls.data.LaborRoleData;
import com.sytevio.wq.modules.work.ls.data.PjIdParam;
import com.sytevio.wq.modules.work.pi.behavioralrecord.WorkSearchSearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaborSubcontractActivity extends SharedDetailTitleActivity {

    /**
     * Alias of this activity, assigned in onCreate and used as the Context inside anonymous
     * listeners; it is null until onCreate runs.
     */
    private LaborSubcontractActivity ctx;

    private LinearLayout headView;

    public TitlePopup titlePopup = null;

    /**
     * Last successful company list, replaced whole by getLaborListData and fed to mAdapter1.
     */
    private List<LaborCompanyData> laborDataList;

    private XRecyclerView mRecyclerView1;
    /**
     * Reassigned on each call to initRv2, so it refers to the group list of whichever company row
     * was bound open most recently.
     */
    private XRecyclerView mRecyclerView2;
    /**
     * Reassigned on each call to initRv3, pointing at the worker list of the group row bound open
     * most recently.
     */
    private XRecyclerView mRecyclerView3;

    private RvAdapter<LaborCompanyData> mAdapter1;
    /**
     * Recreated each time the open company row is bound; the group click handler redraws whichever
     * instance is current when it fires.
     */
    private RvAdapter<LaborGroupData> mAdapter2;
    private RvAdapter<WorkerData> mAdapter3;

    /**
     * Position of the expanded company row, or -1 when none is open; toggled by tapping a row and
     * reset by initData.
     */
    private int openItem1 = -1;
    /**
     * Position of the expanded group row inside the open company, or -1; reset whenever a company
     * row is tapped, because group positions only mean something within one company.
     */
    private int openItem2 = -1;

    private TextView tvSum;

    /**
     * Edit dialog last opened from a row arrow; clickBottomItem dismisses it after acting, so it
     * must have been shown before any dialog view is handled.
     */
    private Dialog dynamicDialog;

    /**
     * Company id mapped to that company's groups with NORMAL status, rebuilt from scratch on each
     * successful group fetch.
     */
    private Map<String, List<LaborGroupData>> workerGroupMap = new HashMap<String, List<LaborGroupData>>();

    private DialogUtil dialogUtil = new DialogUtil();

    /**
     * Level that opened the edit dialog: false for a company arrow, true for a group arrow;
     * clickBottomItem reads it to choose between adding a group and adding a worker.
     */
    private boolean isWorker = false;

    /**
     * Whether company rows show their edit arrow; set by isCanEdit and initButtonInfo.
     */
    private boolean isIvArrowRight1 = true;

    /**
     * Whether group rows show their edit arrow; set by isCanEdit and initButtonInfo.
     */
    private boolean isIvArrowRight2 = true;

    /**
     * Passed to the worker detail screen as its canEdit extra.
     */
    private boolean canEditWorker = false;

    /**
     * True when started with the isChoose extra: the screen then picks a worker for its caller
     * instead of opening worker details.
     */
    private boolean isChoose = false;

    /**
     * Project whose title fills the header; kept across initData calls and replaced when the user
     * switches project.
     */
    private WorkerProject workerProject;

    private GroupQrPopView groupQrPopView; // 班组二维码View

    /**
     * Server edit flag for the current project, applied by isCanEdit; choose mode sets it false
     * and never asks the server.
     */
    private boolean canEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lc_list);
        ctx = LaborSubcontractActivity.this;

        headView = (LinearLayout) findViewById(R.id.headView); // 头上显示项目名称
        // The header cell is inflated without a parent and added to headView; its tvSum shows the
        // project title or the no-permission notice.
        View mView = LayoutInflater.from(ctx).inflate(R.layout.mm_head_sum_cell,
                null);
        tvSum = (TextView) mView.findViewById(R.id.tvSum);
        tvSum.setText("");
        if (mView != null) {
            headView.setVisibility(View.VISIBLE);
            headView.addView(mView);

        }

        // The company list must exist before initData and the permission calls below, since their
        // callbacks all redraw mAdapter1.
        initRv1();

        sharedTitleView.initTopBanner("劳务分包", R.drawable.title_btn_add);
        sharedTitleView.getTvRight().setText("切换项目");
        sharedTitleView.getTvRight().setTextColor(
                getResources().getColor(R.color.main_color));
        // Project switching is offered only outside project mode; choose mode hides it again just
        // below.
        if (!ContactApplicationLogic.isProjectMode()) {
            sharedTitleView.getTvRight().setVisibility(View.VISIBLE);
        }
        // In choose mode the project switch is hidden and the title changes to the worker picker.
        if (getIntent().getExtras() != null) {
            isChoose = getIntent().getExtras().getBoolean("isChoose", false);
            if (isChoose) {
                sharedTitleView.getTvRight().setVisibility(View.GONE);
                sharedTitleView.initTopBanner("选择工人");
                canEdit = false;
            }
        }
        sharedTitleView.getTvRight().setOnClickListener(this);
        titlePopup = new TitlePopup(ctx, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Popup positions 0, 1 and 2 open the new worker, new group and new company screens, each
        // with no company or group preset.
        ConstructionModeUtil.initLabor(this, titlePopup,
                new TitlePopup.OnItemOnClickListener() {
                    @Override
                    public void onItemClick(TitleItem item, int position) {
                        switch (position) {
                            case 0:
                                addWorker(null, null);
                                break;
                            case 1:
                                addGroup(null);
                                break;
                            case 2:
                                Intent newIntent3 = new Intent(ctx,
                                        LaborCompanyNewActivity.class);
                                ctx.startActivity(newIntent3);
                                break;
                            default:
                                break;
                        }
                    }
                });

        // Registered here and unregistered in onDestroy, so refresh events reach onMessageEvent
        // only while the activity exists.
        EventBus.getDefault().register(this);

        initData();
        ContactDataUtil.initWorkerData(ctx);
        // Start read-only: the add button and both arrow levels stay hidden until the permission
        // check grants more.
        sharedTitleView.getButtonRight().setVisibility(View.GONE);
        isIvArrowRight1 = false;
        isIvArrowRight2 = false;

        // Choose mode never asks for rights, so it stays read-only and shows the search icon
        // instead; the search result comes back under request code 101.
        if (!isChoose) {
            getDetailsWorkProjectOp(ContactApplicationLogic.gWorkerPjId());
        } else {
            sharedTitleView.getIvSer().setVisibility(View.VISIBLE);
        }
    }

    // 根据角色设置按钮和编辑权限
    private void initButtonInfo(LaborRoleData roleData) {

        // Maps the role id to rights: manager, creator, charge and authorised employee get the add
        // button and both arrow levels; joiner, team and common get neither; co-manager gets both
        // arrow levels without the add button; group leader gets only the group arrows. Worker
        // editing is granted to every one of these except joiner, team and common.
        if (roleData != null && roleData.getRoleId() != null) {

            if (roleData.getRoleId().intValue() == LaborRoleData.roleType.MANAGER.value()
                    || roleData.getRoleId().intValue() == LaborRoleData.roleType.CREATER.value()
                    || roleData.getRoleId().intValue() == LaborRoleData.roleType.CHARGE.value()
                    || roleData.getRoleId().intValue() == LaborRoleData.roleType.HASAUTHEMPLOEE.value()) {
                sharedTitleView.getButtonRight().setVisibility(View.VISIBLE);

                isIvArrowRight1 = true;

                isIvArrowRight2 = true;

                canEditWorker = true;
            } else if (roleData.getRoleId().intValue() == LaborRoleData.roleType.JOINER.value()
                    || roleData.getRoleId().intValue() == LaborRoleData.roleType.TEAM.value()
                    || roleData.getRoleId().intValue() == LaborRoleData.roleType.COMMON.value()) {
                sharedTitleView.getButtonRight().setVisibility(View.GONE);

                isIvArrowRight1 = false;

                isIvArrowRight2 = false;
                canEditWorker = false;
            } else if (roleData.getRoleId().intValue() == LaborRoleData.roleType.COOMANAGER.value()) {
                sharedTitleView.getButtonRight().setVisibility(View.GONE);

                isIvArrowRight1 = true;

                isIvArrowRight2 = true;

                canEditWorker = true;
            } else if (roleData.getRoleId().intValue() == LaborRoleData.roleType.GROUP_LEADER.value()) { // 班组长
                sharedTitleView.getButtonRight().setVisibility(View.GONE);

                isIvArrowRight1 = false;

                isIvArrowRight2 = true;

                canEditWorker = true;
            } else if (roleData.getRoleId().intValue() == LaborRoleData.roleType.NOAUTHEMPLOEE.value()) { // 无权限用户
                VUtils.setTextIfNullSetGone(tvSum,
                        "你暂无权限使用，请联系管理员");

                canEditWorker = false;

            }
        }

        // Redraws company rows so the new arrow flags take effect; the nested lists are rebuilt
        // during that bind.
        mAdapter1.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; only events of type 69 trigger a reload, all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if (event.type == 69) {
            initData();
        }
    }

    /**
     * Collapses both levels before reloading, because positions in the old lists may not match the
     * new ones. The company and group fetches run independently and may finish in either order,
     * since group rows are read from workerGroupMap only when a company row is bound.
     */
    private void initData() {
        openItem1 = -1;
        openItem2 = -1;
        initSubTitle();
        getLaborListData();
        getGroupData();
    }

    /**
     * Presets company and group on the new worker screen only when both are given; with either one
     * null the screen opens without presets.
     */
    private void addWorker(LaborCompanyData laborCompanyData,
                           LaborGroupData laborGroupData) {
        Intent newIntent1 = new Intent(ctx, LaborWorkerNewActivity.class);
        if (laborCompanyData != null && laborGroupData != null) {
            newIntent1.putExtra("company", laborCompanyData);
            newIntent1.putExtra("group", laborGroupData);
        }
        ctx.startActivity(newIntent1);
    }

    /**
     * Presets the company on the new group screen only when one is given, as from a company row's
     * add action.
     */
    private void addGroup(LaborCompanyData laborCompanyData) {
        Intent newIntent2 = new Intent(ctx, LaborGroupNewActivity.class);
        if (laborCompanyData != null) {
            newIntent2.putExtra("company", laborCompanyData);
        }
        ctx.startActivity(newIntent2);
    }

    /**
     * Builds the top-level company list; pull-to-refresh and load-more are off because the whole
     * list comes from one fetch.
     */
    private void initRv1() {
        mRecyclerView1 = (XRecyclerView) findViewById(R.id.mRecyclerView1);

        mRecyclerView1.setLayoutManager(new LinearLayoutManager(ctx));
        mRecyclerView1.setHasFixedSize(true);
        mRecyclerView1.setPullRefreshEnabled(false);
        mRecyclerView1.setLoadingMoreEnabled(false);
        mAdapter1 = new RvAdapter<LaborCompanyData>(R.layout.lc_list_cell) {
            @Override
            public void bindingData(RvBaseViewHolder holder,
                                    final LaborCompanyData item, int position) {
                if (item != null) {
                    StringBuilder nameAndCount = new StringBuilder();
                    if (StrUtil.notEmptyOrNull(item.getName())) {
                        nameAndCount.append(item.getName());
                    }
                    // The arrow image points down only for the open row. The edit arrow's listener
                    // is also handed to the edit dialog, so a call from any view other than the
                    // arrow, such as a dialog button, is routed to clickBottomItem with this
                    // company and no group.
                    holder.setTextIfNullSetGone(R.id.tvTitle, nameAndCount)
                            .setImageResource(
                                    R.id.arrowImg,
                                    position != openItem1 ? R.drawable.icon_fenlei_you
                                            : R.drawable.icon_fenlei_xia)
                            .setVisible(R.id.ivArrowRight,
                                    isIvArrowRight1)
                            .setOnClickListener(R.id.ivArrowRight, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (v.getId() != R.id.ivArrowRight) {
                                        clickBottomItem(v, item, null);
                                    } else {
                                        // Marks the dialog as opened from a company, which makes
                                        // its add action create a group.
                                        isWorker = false;
                                        dynamicDialog = dialogUtil.initLaborEditDialog(ctx,
                                                this, false);
                                        dynamicDialog.show();
                                    }
                                }
                            });

                    // 班组
                    XRecyclerView mRecyclerView2 = (XRecyclerView) holder
                            .getView(R.id.mRecyclerView2);
                    // Only the open row builds a group list: initRv2 makes a new adapter on every
                    // bind and fills it from workerGroupMap by company id; a company with no entry
                    // gets a null list.
                    if (position == openItem1) {
                        mRecyclerView2.setVisibility(View.VISIBLE);
                        initRv2(mRecyclerView2, item);
                        if (workerGroupMap != null) {
                            List<LaborGroupData> workerGroups = workerGroupMap
                                    .get(item.getcId());
                            mAdapter2.setItems(workerGroups);
                        } else {
                            mAdapter2.setItems(null);
                        }
                    } else {
                        mRecyclerView2.setVisibility(View.GONE);
                    }
                }
            }
        };
        // Tapping the open row closes it and tapping another opens it, closing the previous one;
        // for example with row 2 open, tapping row 2 gives -1 and tapping row 4 gives 4. openItem2
        // is reset after notifyDataSetChanged, which only schedules the rebind, so the rebuilt
        // group list still sees -1.
        mAdapter1.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                final LaborCompanyData item = (LaborCompanyData) adapter
                        .getItem(position);
                if (item != null) {
                    if (openItem1 != position) {
                        openItem1 = position;
                    } else {
                        openItem1 = -1;
                    }
                    mAdapter1.notifyDataSetChanged();
                    openItem2 = -1;
                }
            }
        });
        mRecyclerView1.setAdapter(mAdapter1);
    }

    /**
     * v is the nested list view itself, and findViewById on a view with its own id returns that
     * view. Each call reassigns the mRecyclerView2 field and replaces mAdapter2.
     */
    private void initRv2(View v, final LaborCompanyData laborCompanyData) {
        mRecyclerView2 = (XRecyclerView) v
                .findViewById(R.id.mRecyclerView2);

        mRecyclerView2.setLayoutManager(new LinearLayoutManager(ctx));
        mRecyclerView2.setHasFixedSize(true);
        mRecyclerView2.setPullRefreshEnabled(false);
        mRecyclerView2.setLoadingMoreEnabled(false);
        mAdapter2 = new RvAdapter<LaborGroupData>(R.layout.lc_list_cell) {
            @Override
            public void bindingData(RvBaseViewHolder holder,
                                    final LaborGroupData item, int position) {
                // The title is the name followed by the count in brackets, for example name Masons
                // with count 5 gives Masons(5); a null count leaves only the name.
                StringBuilder nameAndCount = new StringBuilder();
                if (StrUtil.notEmptyOrNull(item.getName())) {
                    nameAndCount.append(item.getName());
                }
                if (item.getCount() != null) {
                    nameAndCount.append("(").append(item.getCount()).append(")");
                }
                holder.setTextIfNullSetGone(R.id.tvTitle, nameAndCount)
                        .setImageResource(
                                R.id.arrowImg,
                                position != openItem2 ? R.drawable.icon_fenlei_you
                                        : R.drawable.icon_fenlei_xia)
                        .setVisible(R.id.ivArrowRight,
                                isIvArrowRight2)
                        .setOnClickListener(R.id.ivArrowRight, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getId() != R.id.ivArrowRight) {
                                    // Dialog views land here with both company and group, which
                                    // lets the add action create a worker in this group and the
                                    // edit action open the group editor.
                                    clickBottomItem(v, laborCompanyData, item);
                                } else {
                                    // isWorker is set before the dialog is built and read later by
                                    // clickBottomItem, so it reflects whichever arrow was tapped
                                    // last.
                                    isWorker = true;
                                    dynamicDialog = dialogUtil.initLaborEditDialog(ctx,
                                            this, isWorker);
                                    dynamicDialog.show();
                                }
                            }
                        });

                // 工人
                XRecyclerView mRecyclerView2 = (XRecyclerView) holder
                        .getView(R.id.mRecyclerView2);
                // Only the open group builds a worker list, read synchronously from the local
                // database by group id; a group with an empty or null id gets a null list.
                if (position == openItem2) {
                    mRecyclerView2.setVisibility(View.VISIBLE);
                    initRv3(mRecyclerView2);
                    if (StrUtil.notEmptyOrNull(item.getgId())) {
                        List<WorkerData> workerData = getWorkerData(item
                                .getgId());
                        mAdapter3.setItems(workerData);
                    } else {
                        mAdapter3.setItems(null);
                    }

                } else {
                    mRecyclerView2.setVisibility(View.GONE);
                }
                LinearLayout llItem = (LinearLayout) holder
                        .getView(R.id.llItem);
                // Indents the row by 10 dp, converted to pixels, so it sits visibly under its
                // company.
                llItem.setPadding(CommonXUtil.dip2px(10), 0, 0, 0);
            }
        };
        mRecyclerView2.setAdapter(mAdapter2);
        mAdapter2.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                // Same toggle as for companies, one level down: tapping the open group closes it,
                // tapping another switches to it.
                final LaborGroupData item = (LaborGroupData) adapter
                        .getItem(position);
                if (item != null) {
                    if (openItem2 != position) {
                        openItem2 = position;
                    } else {
                        openItem2 = -1;
                    }
                    mAdapter2.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds the worker list inside an open group row, reusing that row's nested list view found
     * by its own id; mAdapter3 is replaced on every call.
     */
    private void initRv3(View v) {
        mRecyclerView3 = (XRecyclerView) v
                .findViewById(R.id.mRecyclerView2);

        mRecyclerView3.setLayoutManager(new LinearLayoutManager(ctx));
        mRecyclerView3.setHasFixedSize(true);
        mRecyclerView3.setPullRefreshEnabled(false);
        mRecyclerView3.setLoadingMoreEnabled(false);
        mAdapter3 = new RvAdapter<WorkerData>(R.layout.lc_worker_cell) {
            @Override
            public void bindingData(RvBaseViewHolder holder, WorkerData item, int position) {
                holder.setTextIfNullSetGone(R.id.tv_contact_name, item.getName())
                        .setTextIfNullSetGone(R.id.tv_contact_sytevio_num,
                                item.getPfName())
                        .setImageUriHead(R.id.iv_avatar, item.getWorkerPhoto());
                LinearLayout llItem = (LinearLayout) holder
                        .getView(R.id.llItem);
                llItem.setPadding(CommonXUtil.dip2px(10), 0, 0, 0);
            }
        };
        mRecyclerView3.setAdapter(mAdapter3);
        mAdapter3.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                WorkerData item = (WorkerData) adapter.getItem(position);
                if (item != null) {
                    // In choose mode the tapped worker goes back to the caller as the WorkerData
                    // extra with RESULT_OK and the screen closes; otherwise the detail screen
                    // opens with the current worker-edit right.
                    if (isChoose) {
                        Intent back_intent = new Intent();
                        back_intent.putExtra("WorkerData", item);
                        ctx.setResult(RESULT_OK, back_intent);
                        ctx.finish();
                    } else {
                        Intent intent = new Intent(ctx,
                                LaborWorkerDetailsActivity.class);
                        intent.putExtra("WorkerData", item);
                        intent.putExtra("canEdit", canEditWorker);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Reloads on every resume, so lists reflect changes made on the add, edit and detail screens;
     * the first resume repeats the load started in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == sharedTitleView.getButtonLeft()) {
        }

        // Request code 100 ties the project picker's result to onActivityResult.
        if (v == sharedTitleView.getTvRight()) {
            ContactRouterUtil.router().toWorkerChangeProjectActivity(this, null, 100);
        }
    }

    // 获取劳务公司列表
    public void getLaborListData() {
        // The title progress bar is hidden on any result; on failure the previous company list
        // stays in place.
        PjIdParam params = new PjIdParam(ConstructionRequestType.LABOR_LIST_LS.order());
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                if (result.isSuccess()) {
                    laborDataList = result.getDataArray(LaborCompanyData.class);
                    mAdapter1.setItems(laborDataList);
                }
            }
        });
    }

    // 获取班组记录
    public void getGroupData() {

        // Group records for all companies are fetched in one request and split by company id
        // locally.
        PjIdParam params = new PjIdParam(ContactRequestType.WORKER_GROUP_SYNC.order());
        params.setSize(1000);
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    List<LaborGroupData> tmp = result
                            .getDataArray(LaborGroupData.class);
                    // A fresh map replaces the old one, so groups gone from the server disappear
                    // from the tree.
                    workerGroupMap = new HashMap<String, List<LaborGroupData>>();
                    if (StrUtil.listNotNull(tmp)) {
                        for (LaborGroupData group : tmp) {
                            List<LaborGroupData> groupDataList = new ArrayList<LaborGroupData>();
                            // Groups are bucketed by company id, and a group that is not NORMAL
                            // still creates an entry for its company, possibly empty. Example: A
                            // (c1, normal), B (c1, not normal) and C (c2, not normal) give c1
                            // mapped to [A] and c2 mapped to an empty list.
                            if (workerGroupMap.get(group.getcId()) != null) {
                                groupDataList = workerGroupMap
                                        .get(group.getcId());
                            }
                            if (group.getStatus() != null
                                    && group.getStatus() == LaborGroupData.Status.NORMAL
                                    .order()) { // 过滤数据
                                groupDataList.add(group);
                            }
                            workerGroupMap.put(group.getcId(), groupDataList);
                        }
                        // Redraws so the open company rebuilds its group list from the new map.
                        mAdapter1.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    // 获取工人列表
    private List<WorkerData> getWorkerData(String gId) {
        // Reads workers with status 1 of the current company in this group from the local
        // database. Single quotes in the group id are doubled so the id stays inside its quoted
        // literal.
        String strWhere = "status = 1 and coId = '"
                + SytevioApplication.getgMCoId() + "' and gId = '" + gId.replace("'", "''") + "'";
        List<WorkerData> workerDataList = getDbUtil()
                .findAllByWhereN(WorkerData.class, strWhere, "wkId");
        return workerDataList;
    }

    // 获取当前项目信息
    private WorkerProject getProjectInfo() {
        // Looks up the current project in the local table by current company id and global worker
        // project id; initSubTitle falls back when this yields null.
        String strWhere = "coId = '" + SytevioApplication.getgMCoId()
                + "' AND ( pjId='" + ContactApplicationLogic.gWorkerPjId()
                + "')";
        return getDbUtil()
                .findByWhere(WorkerProject.class, strWhere);
    }

    private void initSubTitle() {
        // The project is resolved once and kept: local database first, then the saved preference,
        // and finally a bare project built from the global name and id, so the header always has a
        // project to show.
        if (workerProject == null) {
            workerProject = getProjectInfo();
        }
        if (workerProject == null) {
            workerProject = WPf.getInstance().get(CommonHks.worker_project,
                    WorkerProject.class);
        }
        if (workerProject == null) {
            workerProject = new WorkerProject();
            workerProject.setTitle(ConstructionConfig.gWorkerPjName);
            workerProject.setPjId(ContactApplicationLogic.gWorkerPjId());
        }

        if (workerProject != null) {
            VUtils.setTextIfNullSetGone(tvSum, workerProject.getTitle());
        } else {
            VUtils.setTextIfNullSetGone(tvSum, "");
        }
    }

    @Override
    protected void onClickDo(View v) {
        super.onClickDo(v);
        // The add button opens the popup anchored to itself; the search icon, shown only in choose
        // mode, opens worker search whose pick returns under request code 101.
        if (v == sharedTitleView.getButtonRight()) {
            titlePopup.show(v);
        } else if (R.id.topbanner_iv_ser == v.getId()) {
            Intent intent = new Intent(ctx, WorkSearchSearchActivity.class);
            startActivityForResult(intent, 101);
        }
    }

    private void clickBottomItem(View v, LaborCompanyData laborCompanyData,
                                 LaborGroupData laborGroupData) {
        // Dialog views are told apart by these fixed ids, and every handled case dismisses the
        // edit dialog after acting.
        switch (v.getId()) {
            // Delete: the confirm dialog removes the group when one is given, otherwise the
            // company.
            case 100891:
                deleteDialog(laborCompanyData, laborGroupData);
                dynamicDialog.dismiss();
                break;
            case 100892:
                // Add: a dialog opened from a company arrow adds a group to that company, one
                // opened from a group arrow adds a worker to that group.
                if (!isWorker) {
                    if (laborCompanyData != null && laborGroupData == null) {
                        addGroup(laborCompanyData);
                    }
                } else {
                    if (laborGroupData != null && laborCompanyData != null) {
                        addWorker(laborCompanyData, laborGroupData);
                    }
                }
                dynamicDialog.dismiss();
                break;
            case 100893:
                // Edit: a company alone opens the company editor, a company with a group opens the
                // group editor; for the arguments the row listeners pass, exactly one of these
                // checks holds.
                if (laborCompanyData != null && laborGroupData == null) {
                    Intent intent = new Intent(ctx,
                            LaborCompanyNewActivity.class);
                    intent.putExtra("item", laborCompanyData);
                    ctx.startActivity(intent);
                }
                if (laborGroupData != null && laborCompanyData != null) {
                    Intent intent = new Intent(ctx, LaborGroupNewActivity.class);
                    intent.putExtra("item", laborGroupData);
                    intent.putExtra("company", laborCompanyData);
                    ctx.startActivity(intent);
                }
                dynamicDialog.dismiss();
                break;
            case 100894:
                // QR: shown only when a group is given, anchored to the activity's content view.
                View baseView = getWindow().getDecorView().findViewById(
                        android.R.id.content);
                if (laborGroupData != null) {
                    clickQrInfo(baseView, laborGroupData);
                }
                dynamicDialog.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Only the positive button deletes, and any button closes the confirm dialog. When both are
     * given, the group is deleted and the company is left alone.
     */
    private void deleteDialog(final LaborCompanyData laborCompanyData,
                              final LaborGroupData laborGroupData) {
        Dialog mDialog = DialogUtil.initCommonDialog(ctx,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {
                            case Dialog.BUTTON_POSITIVE:
                                if (laborGroupData != null) {
                                    deleteGroup(laborGroupData);
                                } else if (laborCompanyData != null) {
                                    deleteCompany(laborCompanyData);
                                }
                                break;

                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                }, "确定要删除吗?");
        mDialog.show();
    }

    /**
     * Sends the group and project ids, each only if non-empty, with type 3 to the delete
     * operation; on success it toasts and reloads both lists.
     */
    private void deleteGroup(LaborGroupData laborGroupData) {
        ServiceParams params = new ServiceParams(
                ConstructionRequestType.DELETE_OPERATION.order());
        if (StrUtil.notEmptyOrNull(laborGroupData.getgId())) {
            params.put("gId", laborGroupData.getgId());
        }
        if (StrUtil.notEmptyOrNull(laborGroupData.getPjId())) {
            params.put("pjId", laborGroupData.getPjId());
        }
        params.put("type", 3);
        UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    L.toastShort("删除班组成功~");
                    initData();
                }
            }
        });
    }

    /**
     * Sends the company id, only if non-empty, to the company delete request; on success it toasts
     * and reloads both lists.
     */
    private void deleteCompany(LaborCompanyData laborCompanyData) {
        ServiceParams params = new ServiceParams(
                ConstructionRequestType.LABOR_DELETE.order());
        if (StrUtil.notEmptyOrNull(laborCompanyData.getcId())) {
            params.put("cId", laborCompanyData.getcId());
        }
        UserService.getDataFromServer(true, params, new ServiceRequester(ctx) {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    L.toastShort("删除劳务公司成功~");
                    initData();
                }
            }
        });
    }

    // 显示班组二维码
    private void clickQrInfo(View v, LaborGroupData laborGroupData) {
        // Copies only the id and name into a WorkerGroup for the popup; the popup's dismiss
        // callback closes the instance held in groupQrPopView.
        if (laborGroupData != null) {
            WorkerGroup workerGroup = new WorkerGroup();
            if (StrUtil.notEmptyOrNull(laborGroupData.getgId())) {
                workerGroup.setgId(laborGroupData.getgId());
            }
            if (StrUtil.notEmptyOrNull(laborGroupData.getName())) {
                workerGroup.setName(laborGroupData.getName());
            }
            groupQrPopView = new GroupQrPopView(ctx, workerGroup) {
                @Override
                public void GuideOnDismissListener() {
                    groupQrPopView.dismiss();
                }
            };
            groupQrPopView.showPopView(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Project picker result: the chosen project becomes the header project and the global
        // worker project id, then rights are re-checked, the lists reloaded and worker data
        // re-initialised for it.
        if (requestCode == 100) {
            if (data != null) {
                workerProject = (WorkerProject) data.getExtras()
                        .getSerializable("PARAM_PROJECT_DETAIL");
                ContactApplicationLogic.setgWorkerPjId(workerProject.getPjId());
                getDetailsWorkProjectOp(ContactApplicationLogic.gWorkerPjId());
                initData();
                ContactDataUtil.initWorkerData(ctx);
            }
        } else if (requestCode == 101) {
            if (data != null) {
                WorkerData workerData = (WorkerData) data.getExtras().getSerializable("WorkerData");
                if (workerData != null) {
                    Intent back_intent = new Intent();
                    back_intent.putExtra("WorkerData", workerData);
                    ctx.setResult(RESULT_OK, back_intent);
                    ctx.finish();
                }
            }
        }
    }

    // 判断是否可以修改数据
    public void getDetailsWorkProjectOp(String pjId) {
        // Asks the server whether the project can be edited; the flag goes to canEdit and
        // isCanEdit applies it. A failed reply or a null payload leaves the current rights as they
        // are.
        ServiceParams params = new ServiceParams(ContactRequestType.IS_CAN_OP.order());
        if (StrUtil.notEmptyOrNull(pjId)) {
            params.put("pjId", pjId);
        }
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    OpData opData = result.getDataObject(OpData.class);
                    if (opData != null) {
                        canEdit = opData.isFlag();
                        isCanEdit();
                    }
                }
            }
        });
    }

    /**
     * Fetches the user's role in the project; it is called only when the edit flag is false, and a
     * non-null role refines the rights through initButtonInfo.
     */
    public void getLaborRole(String pjId) {
        ServiceParams params = new ServiceParams(ContactRequestType.LABOR_ROLE.order());
        if (StrUtil.notEmptyOrNull(pjId)) {
            params.put("pjId", pjId);
        }
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    LaborRoleData roleData = result.getDataObject(LaborRoleData.class);
                    if (roleData != null) {
                        initButtonInfo(roleData);
                    }
                }
            }
        });
    }

    /**
     * A true flag grants the add button, both arrow levels and worker editing at once. A false
     * flag resets to read-only and then asks for the role, whose reply may grant part of the
     * rights back later.
     */
    private void isCanEdit() {
        if (!canEdit) {
            sharedTitleView.getButtonRight().setVisibility(View.GONE);

            isIvArrowRight1 = false;

            isIvArrowRight2 = false;

            canEditWorker = false;

            getLaborRole(ContactApplicationLogic.gWorkerPjId());

        } else {
            sharedTitleView.getButtonRight().setVisibility(View.VISIBLE);

            isIvArrowRight1 = true;

            isIvArrowRight2 = true;

            canEditWorker = true;
        }
        mAdapter1.notifyDataSetChanged();
    }
}
