/*
 * A screen that lists projects loaded page by page from the server, with pull-to-refresh and
 * load-more on scroll. onCreate reads bAll, builds the views and adapter, requests page 1 and
 * registers for EventBus. getData fills the shared ServiceParams with page, status and business
 * type based on bAll. On success it clears the list for page 1, saves and appends the results, and
 * rebinds the adapter. On error it rolls back a failed load-more page. Resuming, activity results,
 * task-publish pushes and RefreshEvent type 71 all call getRefeshData, which refetches page 1 only
 * when ContactApplicationLogic.wantRf allows it. A tapped item is either returned to the caller
 * (selection mode) or opened, and a long press opens an edit popup when editing is allowed.
 */
package com.sytevio.wq.modules.work.project;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.dorbetec.commonmodule.waitsend.WaitSendTypeData;
import cn.dorbetec.commonmodule.waitsend.WsView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.remotemsgmodule.ReceiveMsgUtil;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.ModuleRefreshKey;
import com.sytevio.wq.data.PushData;
import com.sytevio.wq.data.enums.EnumData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.push.TaskPushEnum;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.data.net.work.project.ProjectData;
import com.sytevio.wq.modules.work.ccproject.CCProjectActivity;
import com.sytevio.wq.modules.work.project.assist.ProjectHandle;
import com.sytevio.wq.modules.work.task.assist.ChildViewHolder;
import com.sytevio.wq.modules.work.task.assist.TaskAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectActivity extends SharedDetailTitleActivity implements AdapterView.OnItemClickListener, android.widget.AdapterView.OnItemLongClickListener {

    private TaskAdapter<ProjectData> adapter;
    protected ProjectActivity ctx;
    private PullToRefreshListView plPorject;
    private ListView lvProject;
    /**
     * Backing list shown by the adapter. A page-1 response replaces its contents and later pages
     * are appended.
     */
    private List<ProjectData> pjDatas = new ArrayList<ProjectData>();
    /**
     * getData shows the title progress bar only while this is true, then sets it back to true.
     * Pull-to-refresh and load-more clear it first, so only those two fetches skip the title bar
     * spinner.
     */
    private boolean bTopProgress = true;// 顶部进度条
    protected ServiceParams params;
    private TitlePopup titlePopup = null;

    /**
     * True when the caller asked for a project to be picked. A tapped item is then returned as the
     * result instead of being opened.
     */
    private boolean sxTask = false;// 是否筛选任务列表

    public boolean bAll = false;
    /**
     * One-based page number sent with each request. Load-more increments it, a refresh resets it
     * to 1, and a failed load-more decrements it.
     */
    public int pageIndex = 1;
    protected WsView wsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss);
        this.setbReceivePushNotification(true);
        this.ctx = this;
        ViewUtils.hideViews(ctx, R.id.view_buju, R.id.tr_tag);
        // bAll chooses the "all projects" query in getData and hides the add button in initView.
        bAll = getIntent().getExtras().getBoolean("bAll", false);
        // The order matters. initView creates lvProject, initData sets the adapter on it, and only
        // then does getData start filling pjDatas.
        initView();
        initData();
        pageIndex = 1;
        getData();
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Only events of type 71 trigger a refresh; all other RefreshEvents are ignored.
        if (event.type == 71) {
            getRefeshData();
        }
    }

    private void initView() {
        if (bAll) {
            ViewUtils.hideView(sharedTitleView.getButtonRight());
        } else {
            ViewUtils.showView(sharedTitleView.getButtonRight());
            sharedTitleView.getButtonRight().setImageResource(R.drawable.title_btn_add);
        }

        // Checked after the bAll branch, so external staff never see the add button, even on the
        // "my projects" screen.
        if (CommonXUtil.isEnterpriseExternalStaff()) {
            ViewUtils.hideView(sharedTitleView.getButtonRight());
        }
        sxTask = getIntent().getBooleanExtra("KEY_SELECT_PROJECT_LIST", false);

        ViewUtils.showView(sharedTitleView.getIvSer());

        plPorject = (PullToRefreshListView) ctx.findViewById(R.id.lvDiscuss);

        lvProject = plPorject.getRefreshableView();
        lvProject.setOnItemClickListener(this);
        lvProject.setOnItemLongClickListener(this);
        wsView = new WsView(this);
        // The header shifts list positions by the header count. onItemLongClick subtracts that
        // count itself, while onItemClick uses getItemAtPosition, which already accounts for
        // headers.
        lvProject.addHeaderView(wsView);
        initListView(plPorject);
        titlePopup = new TitlePopup(ctx, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        ModuleUtil.initProjectPopData(this, titlePopup, new TitlePopup.OnItemOnClickListener() {
            public void onItemClick(TitleItem item, int position) {
                // Popup positions are mapped to actions by index: 0 adds a project, 1 opens the
                // "all" list and 2 opens PjDelActivity. When this screen is a CCProjectActivity,
                // the consulting-project variants are launched instead.
                switch (position) {
                    case 0:
                        addProject();
                        break;
                    case 1:// 查看所有
                        if (ctx instanceof CCProjectActivity) {
                            Intent newIntent = new Intent(ctx, CCProjectActivity.class);
                            newIntent.putExtra("bAll", true);
                            newIntent.putExtra("title", "所有咨询项目");
                            ctx.startActivity(newIntent);
                        } else {
                            Intent newIntent = new Intent(ctx, ProjectActivity.class);
                            newIntent.putExtra("bAll", true);
                            newIntent.putExtra("title", "所有项目");
                            ctx.startActivity(newIntent);
                        }
                        break;
                    case 2:
                        if (ctx instanceof CCProjectActivity) {
                            Intent newIntent = new Intent(ctx, PjDelActivity.class);
                            newIntent.putExtra("KEY_BASE_BOOLEAN", true);
                            ctx.startActivity(newIntent);
                        } else {
                            Intent newIntent = new Intent(ctx, PjDelActivity.class);
                            newIntent.putExtra("KEY_BASE_BOOLEAN", false);
                            ctx.startActivity(newIntent);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    public void initListView(PullToRefreshListView plList) {
        if (plList != null) {
            plList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // A pull-down always reloads from page 1, without the title bar spinner.
                    bTopProgress = false;
                    pageIndex = 1;
                    getData();
                }
            });
            plList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                @Override
                public void onLastItemVisible() {
                    bTopProgress = false;
                    // The page is advanced before fetching. If the request fails, onError steps it
                    // back so the same page is tried again on the next scroll.
                    pageIndex++;
                    getData();
                }

                @Override
                public void onLastItemFast() {
                    // This callback only stops the loading indicator and does not request another
                    // page.
                    loadComplete();
                }
            });
        }

    }

    protected void initData() {
        ReceiveMsgUtil.getMsgUnArrived(RequestType.GET_TASK_LIST.order() + "");
        adapter = new TaskAdapter<ProjectData>(ctx) {
            @Override
            public void setData(final int position, final ChildViewHolder holder) {
                // Rows whose project has no id show the "more" view instead of the project
                // content.
                ProjectData currentData = adapter.getItem(position);
                if (currentData != null) {
                    if (StrUtil.notEmptyOrNull(currentData.getProjectId())) {
                        ProjectActivity.commonCellView(ctx, currentData, null, holder);
                        ViewUtils.showView(holder.rlContent);
                        ViewUtils.hideView(holder.tvMore);
                    } else {
                        ViewUtils.showView(holder.tvMore);
                        ViewUtils.hideView(holder.rlContent);
                    }
                }
            }
        };
        adapter.setItems(pjDatas);
        lvProject.setAdapter(adapter);
    }

    /**
     * @param ctx
     * @param currentData     任务数据
     * @param onCompleteClick 完成监听
     * @param holder
     */
    public static void commonCellView(final SharedTitleActivity ctx, final ProjectData currentData,
                                      DialogInterface.OnClickListener onCompleteClick, final ChildViewHolder holder) {
        // Fills one list row from a project. It hides the remind, add and time views, shows
        // "<name>负责" for the principal and marks the checkbox when the status is complete.
        // onCompleteClick is not read by the body.
        holder.ivTaskRemind.setVisibility(View.GONE);
        ViewUtils.hideView(holder.ivAdd);
        holder.tvChildTitle.setTextColor(ctx.getResources().getColor(R.color.child_first_color));
        String prinStr = "";
        SelData contact = ContactUtil.getCMByMid(currentData.getPrinId(), currentData.getgCoId());
        // When no contact matches, the principal text is still set, to an empty string, so a
        // recycled row does not keep the previous project's name.
        if (contact != null)
            prinStr = contact.getmName() + "负责";
        ViewUtils.showView(holder.tvPrin);
        holder.tvPrin.setText(prinStr);
        holder.tvChildTitle.setText(currentData.getProjectTitle());
        // 是否完成
        if (currentData.getStatus() == EnumData.ProjectStatusEnum.PJ_STATE_COMPLETE.value()) {
            holder.ivSelect.setSelected(true);
        } else {
            holder.ivSelect.setSelected(false);
        }
        holder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox's current state is passed to projectopConfirm, so a project already
                // marked complete is handled with true and any other project with false.
                if (holder.ivSelect.isSelected()) {
                    ProjectHandle.projectopConfirm(ctx, currentData, true);
                } else {
                    ProjectHandle.projectopConfirm(ctx, currentData, false);
                }
            }
        });
        holder.tvTime.setVisibility(View.GONE);

    }

    public ServiceParams getParams_2() {
        // The params object is created once and then reused by every request. getData puts page,
        // status and btype again before each call.
        if (params == null) {
            params = new ServiceParams(RequestType.PROJECT_LIST.order(), getMid(), null, null);
        }
        return params;
    }

    /**
     * 停止刷新
     */
    public void loadComplete() {
        GlobalUtil.loadComplete(plPorject, ctx, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProjectData tkData = (ProjectData) parent.getItemAtPosition(position);
        if (tkData != null) {
            // In selection mode the project goes back under the extra "projectData" with
            // RESULT_OK, and the screen closes.
            if (sxTask) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("projectData", tkData);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ProjectHandle.startToProgress(ctx, tkData);
            }

        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include the header view. With one header, position 3 maps to pjDatas
        // index 2, and the header itself (realPos -1) is skipped by the bounds check.
        int realPos = position - lvProject.getHeaderViewsCount();
        if (realPos >= 0 && realPos < pjDatas.size()) {
            ProjectData task = pjDatas.get(realPos);
            if (task != null) {
                boolean canEdit = ProjectHandle.canEdit(ctx, task);
                if (canEdit) {
                    ProjectHandle.showEditPopup(ctx, task);
                }
            }
        }
        // Returning true consumes the long press, so no ordinary click is delivered for it.
        return true;
    }

    public void getData() {
        if (bTopProgress) {
            sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        }
        bTopProgress = true;
        // The page is captured so the callbacks act on the page that was requested, even if
        // pageIndex changes before the response arrives.
        final int reqPage = pageIndex;
        getParams_2().put("page", String.valueOf(pageIndex));
        if (bAll) {
            getParams_2().put("status", "0");
            getParams_2().put("btype", EnumData.ProjectBtypeEnum.PJ_BTYPE_ALL.value() + "");
        } else {
            getParams_2().put("status", EnumData.ProjectStatusEnum.PJ_STATE_ALL_COMMON.value() + "");
            getParams_2().put("btype", EnumData.ProjectBtypeEnum.PJ_BTYPE_MY.value() + "");
        }

        UserService.getDataFromServer(false, getParams_2(), new ServiceRequester(ctx) {

            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    List<ProjectData> tmpDatas = (List<ProjectData>) getSuccessData(resultEx);
                    // Only a page-1 response clears the list, so a refresh replaces the data while
                    // later pages are appended to it.
                    if (reqPage == 1) {
                        pjDatas.clear();
                    }
                    if (StrUtil.listNotNull(tmpDatas)) {
                        // Each non-empty page is saved to the local database before it is added to
                        // the list.
                        ctx.getDbUtil().saveAll(tmpDatas, true);
                        pjDatas.addAll(tmpDatas);
                    }
                    // The adapter is rebound on every success, even with no results, so an empty
                    // first page shows an empty list.
                    refresh();
                }
                // The loading indicator is stopped whether the result succeeded or not.
                loadComplete();
            }

            @Override
            public void onError(Integer errCode) {
                // The page is rolled back only for a failed load-more that is still the latest
                // request. If page 3 fails, pageIndex goes 3→2, but if a refresh has already reset
                // pageIndex to 1 it is left alone.
                if (reqPage > 1 && pageIndex == reqPage) {
                    pageIndex--;
                }
                loadComplete();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity, whatever its request or result code, triggers the conditional
        // refresh.
        getRefeshData();
    }

    public void refresh() {
        if (null != adapter && pjDatas != null) {
            adapter.setItems(pjDatas);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SytevioApplication.transData = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so a second page-1 request can follow the initial one
        // whenever wantRf returns true.
        inDo();
        getRefeshData();
    }

    private void inDo() {
        if (wsView != null) {
            WaitSendTypeData waitSendTypeData = new WaitSendTypeData(RequestType.PUBLISH_TASK.order() + "", "任务");
            wsView.initWs(waitSendTypeData);
            ModuleUtil.inCommonDo();
        }
    }

    @Override
    public void receivePushNotifi(PushData data) {
        super.receivePushNotifi(data);
        try {
            // Only task-publish pushes trigger a refresh. A NullPointerException while reading the
            // push is caught and printed.
            if (data.getMsgType() == TaskPushEnum.PUBLISH_TASK.order()) {
                getRefeshData();
                if (L.D) {
                    L.e("got task publish message");
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    public void getRefeshData() {
        // Refetching page 1 is left to wantRf, which is given the project refresh key and whether
        // this is the "my projects" list (!bAll).
        if (ContactApplicationLogic.wantRf(ModuleRefreshKey.PROJECT, !bAll)) {
            pageIndex = 1;
            getData();
        }
    }

    public void addProject() {
        Intent newIntent = new Intent(ctx, ProjectNewActivity.class);
        newIntent.putExtra("coop", false);
        // The result code 200 is not checked in onActivityResult, which refreshes after any
        // returning activity.
        ctx.startActivityForResult(newIntent, 200);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The title bar's right button opens the action popup, and the search icon opens the
        // project search screen.
        if (v.getId() == R.id.topbanner_button_right) {
            titlePopup.show(v);
        } else if (v == sharedTitleView.getIvSer()) {
            clickToSearch();
        }
    }

    public void clickToSearch() {
        Intent newIntent = new Intent(ctx, ProjectSearchActivity.class);
        newIntent.putExtra("type", 1);
        newIntent.putExtra("coop", false);
        startActivity(newIntent);
    }

    /**
     * Turns a successful result into a list of ProjectData, which getData casts to
     * List<ProjectData>. It is protected, so a subclass can override it to parse results
     * differently.
     */
    protected List<? extends ProjectData> getSuccessData(ResultEx resultEx) {
        List<ProjectData> tmpDatas = resultEx.getDataArray(ProjectData.class);
        return tmpDatas;
    }

}
