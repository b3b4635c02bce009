/*
 * Loads grouped personnel lists from the server in one of three modes, chosen by the "type"
 * argument. The first mode shows document problems grouped by project, with bottom tabs for
 * missing or expired documents. The other two take a passed-in project and split it by post type,
 * or take a passed-in post type and split it by project. initCustomView builds the header, footer
 * and two adapters, then getDataByType routes to getData, getManClassData or getWorkProjectData,
 * which fill the shared items list shown by the outer adapter. Tapping a group row records it in
 * isOpenItem and calls a getManDetails overload, whose reply fills adapterMan. Re-setting the
 * outer items then rebinds the rows so only the open row shows that grid.
 */
package com.sytevio.wq.modules.work.mm.personmanage.company.ft;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactViewUtil;
import cn.dorbetec.contactmodule.contact.adapter.BaseAdapterHelper;
import cn.dorbetec.contactmodule.contact.adapter.FastAdapter;
import cn.dorbetec.contactmodule.data.MachineManData;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.activity.fragment.BaseListFragment;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.mm.assistant.machine.data.MachineData;
import com.sytevio.wq.modules.work.mm.personmanage.MachineWorkerManAddActivity;
import com.sytevio.wq.modules.work.mm.personmanage.company.data.ManOrProjectData;
import com.sytevio.wq.modules.work.mm.personmanage.company.data.MmProjectData;
import com.sytevio.wq.modules.work.mm.personmanage.company.view.BottomTabView;
import com.sytevio.wq.modules.work.mm.personmanage.data.MachineManClassData;
import com.sytevio.wq.modules.work.mm.personmanage.data.MachineManSumData;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses listView, plListView, headerView, footerView and loadComplete from the base list fragment
 * without declaring them.
 */
public class CompanyMachineManDocumentListFt extends BaseListFragment {

    /**
     * The host activity must be a SharedDetailTitleActivity or the cast in initCustomView fails;
     * its title progress bar and bitmap loader are used throughout.
     */
    private SharedDetailTitleActivity ctx;
    private FastAdapter<ManOrProjectData> adapter;
    /**
     * One shared person adapter for whichever group row is open, so it is attached to at most one
     * GridView at a time.
     */
    private FastAdapter<MachineManData> adapterMan;
    /**
     * Header count text, hidden in document mode and filled by initSumMan in the other modes.
     */
    TextView tvSum;
    /**
     * Group rows for the outer adapter: replaced by a new list on page 1 or on a post-type load,
     * and appended to for later pages.
     */
    private List<ManOrProjectData> items = new ArrayList<ManOrProjectData>();
    /**
     * Replaced by a new list on each detail reply, so adapterMan never keeps the previous group's
     * people.
     */
    private List<MachineManData> selDatas = new ArrayList<MachineManData>();
    /**
     * One-based page number sent as "page"; onError steps it back after a failed load-more.
     */
    private int pageIndex = 1;
    /**
     * Whether the next load shows the title progress bar; pull and load-more clear it, and getData
     * and getWorkProjectData set it back to true after reading it so later tab switches show the
     * bar again.
     */
    private boolean bTopProgress = true;
    /**
     * Holds an enumType value, 0 for missing and 1 for expired; it is set from the bottom tab's
     * index, so the tab order must match these values.
     */
    private int tabIndex = enumType.LACK.value;
    /**
     * Adapter position of the expanded row, or -1 when none is open; reset whenever the rows are
     * reloaded because old positions no longer match.
     */
    private int isOpenItem = -1;
    /**
     * Defaults to document mode when no "type" argument is given.
     */
    private int type = enumManType.DOCUMENT_MANAGEMENT.value;

    /**
     * Group passed in by the caller; its obj is cast to MachineManClassData or WorkerProject
     * depending on the request, so it must hold the kind that the current mode expects.
     */
    private ManOrProjectData manOrProjectData;

    /**
     * Empty hook called from initCustomView before the arguments are read.
     */
    public void initTitle() {

    }

    @Override
    public void initCustomView() {
        // Set first because every later step, including both adapters, uses it.
        ctx = (SharedDetailTitleActivity) getActivity();
        initTitle();

        // Without arguments the fragment stays in document mode with no passed group.
        if (getArguments() != null) {
            type = getArguments().getInt("type", enumManType.DOCUMENT_MANAGEMENT.value);
            manOrProjectData = (ManOrProjectData) getArguments().getSerializable("manOrProjectData");
        }
        // 底部选项
        BottomTabView bottomTabView = new BottomTabView(ctx, new String[] {
                "证件缺少", "证件过期"
        }, new BottomTabView.OnClickTab() {
            @Override
            public void clickTab(int tabIndex) {
                // The qualified this is needed because the parameter shadows the field of the same
                // name.
                CompanyMachineManDocumentListFt.this.tabIndex = tabIndex;
                // A new tab returns different rows, so any open row is collapsed and loading
                // restarts from page 1.
                isOpenItem = -1;
                pageIndex = 1;
                getData();
            }
        });

        // 头部统计
        View mView = LayoutInflater.from(ctx).inflate(R.layout.mm_head_sum_cell,
                null);
        // The header count view is only added when inflation returned a view.
        if (mView != null) {
            tvSum = (TextView) mView.findViewById(R.id.tvSum);

            headerView.setVisibility(View.VISIBLE);
            headerView.addView(mView);
        }

        // Document mode shows the missing/expired tabs and hides the count; the other modes drop
        // the tabs and show the passed group's name and count instead.
        if (bottomTabView != null && type == enumManType.DOCUMENT_MANAGEMENT.value) {

            footerView.setVisibility(View.VISIBLE);
            footerView.addView(bottomTabView);
            tvSum.setVisibility(View.INVISIBLE);

        } else {

            initSumMan();

        }


        adapter = new FastAdapter<ManOrProjectData>(ctx, R.layout.mm_itemlist) {

            @Override
            public void bindingData(BaseAdapterHelper helper, ManOrProjectData item,final int position) {

                // A null row binds nothing, leaving the recycled view as it was.
                if (item == null) {
                    return;
                }

                LinearLayout llItem = helper.getView(R.id.llItem);
                TextView tvTitle = helper.getView(R.id.tvTitle);
                ImageView arrowImg = helper.getView(R.id.arrowImg);
                ImageView ivCommon = helper.getView(R.id.ivCommon);

                GridView mGridView = helper.getView(R.id.mGridView);
                ivCommon.setVisibility(View.VISIBLE);
                String name = item.getName();
                if (StrUtil.notEmptyOrNull(name)) {
                    tvTitle.setVisibility(View.VISIBLE);
                    // Shows the name followed by the count in full-width brackets, e.g. a name
                    // "Site A" with count 4 gives "Site A（4）".
                    tvTitle.setText(name + "（" + item.getCount() + "）");
                } else {
                    tvTitle.setVisibility(View.GONE);
                }

                // With no open row, every row shows the right arrow and a hidden grid.
                if (isOpenItem != -1) {
                    // The open row gets the down arrow and every other row gets the right arrow.
                    arrowImg.setImageResource(isOpenItem != position ? R.drawable.icon_fenlei_you : R.drawable.icon_fenlei_xia);

                    if (isOpenItem == position) {
                        mGridView.setVisibility(View.VISIBLE);
                        // Only the open row's grid gets the shared adapterMan; the else branch
                        // hides the grids of recycled views that may have shown it before.
                        mGridView.setAdapter(adapterMan);
                    } else {
                        mGridView.setVisibility(View.GONE);
                    }

                } else {
                    arrowImg.setImageResource(R.drawable.icon_fenlei_you);
                    mGridView.setVisibility(View.GONE);
                }

                // 展开或收起该项下的人员列表
                llItem.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Looks the row up again by its captured position and does nothing if it
                        // is gone.
                        ManOrProjectData mData = adapter.getItem(position);
                        if (mData != null) {
                            // Toggles the open row: with isOpenItem 2, tapping row 2 sets -1 and
                            // tapping row 4 sets 4.
                            if (position == isOpenItem) {
                                isOpenItem = -1;
                            } else {
                                isOpenItem = position;
                            }

                            // The row's type picks the overload, by project id or by post type;
                            // the request is sent on close as well as on open.
                            if (item.getType() == ManOrProjectData.enumType.PROJECT.value()) {

                                // 按项目查看列表
                                WorkerProject project = (WorkerProject) item.getObj();
                                getManDetails(project.getPjId());

                            } else if (item.getType() == ManOrProjectData.enumType.MAN_CLASS.value()) {

                                // 按岗位类型查看列表
                                MachineManClassData machineManClassData = (MachineManClassData) item.getObj();

                                getManDetails(machineManClassData);
                            }
                        }
                    }
                });
            }
        };
        // The outer adapter is attached before adapterMan exists, so rows must not be bound with
        // an open row before adapterMan is created below.
        listView.setAdapter(adapter);

        adapterMan = new FastAdapter<MachineManData>(ctx, R.layout.mm_itemmachineman) {

            @Override
            public void bindingData(BaseAdapterHelper helper, final MachineManData item, int position) {
                TextView tvTitle = helper.getView(R.id.tvTitle);
                ImageView mIcon = helper.getView(R.id.mIcon);
                LinearLayout llBase = helper.getView(R.id.llBase);
                // The colour is reset on every bind because views are recycled.
                tvTitle.setTextColor(ctx.getResources().getColor(R.color.black));
                if (StrUtil.notEmptyOrNull(item.getmName())) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(item.getmName());
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
                // A person with a logo loads a very small thumbnail; a person without one gets the
                // default person image.
                if (StrUtil.notEmptyOrNull(item.getmLogo())) {
                    ctx.getBitmapUtil().load(mIcon, item.getmLogo(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                } else {
                    mIcon.setImageResource(GlobalUtil.getPeopleRes(ctx));
                }

                llBase.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null type does nothing; YES passes the person to the contact
                        // selection, and NO opens the add/detail screen with a class built from
                        // the person's type and name plus the person.
                        if (item.getType() != null) {
                            if (item.getType() == MachineManData.enumType.YES.value()) {
                                // 选人
                                ContactViewUtil.selClick(ctx, item);
                            } else if (item.getType() == MachineManData.enumType.NO.value()) {

                                // 验证详情
                                Intent intent = new Intent(ctx, MachineWorkerManAddActivity.class);
                                MachineManClassData machineManClassData = new MachineManClassData();
                                machineManClassData.setType(item.getType());
                                machineManClassData.setName(item.getmName());
                                intent.putExtra("machineManClassData", machineManClassData);
                                intent.putExtra("machineManData", item);
                                ctx.startActivity(intent);
                            }
                        }
                    }
                });

            }
        };
        // The first load runs only after both adapters exist, because the reply callbacks call
        // setItems on them.
        getDataByType();
    }

    /**
     * 显示员工数量
     */
    private void initSumMan() {

        // The header text is only written for a named passed group; otherwise it keeps the
        // layout's text.
        if (manOrProjectData != null && StrUtil.notEmptyOrNull(manOrProjectData.getName())) {
            tvSum.setText(manOrProjectData.getName() + "（" + manOrProjectData.getCount() + "）");
        }

    }

    /**
     * 按项目获取人员列表
     */
    public void getManDetails(String pjId) {

        // Builds the person-list request for one project row.
        ServiceParams params = new ServiceParams(ConstructionRequestType.MACHINE_MAN_LIST.order());
        params.put("pjId", pjId);
        // style 3 缺少 1 过期
        if (type == enumManType.DOCUMENT_MANAGEMENT.value) {
            if (tabIndex == enumType.LACK.value) {
                params.put("style", "3");
            } else if (tabIndex == enumType.OVERDUE.value) {
                params.put("style", "1");
            }
            params.put("type", String.valueOf("2"));
        }

        // The passed group is read as a post type; its type, when set, replaces the "2" above
        // because it is put later.
        if (manOrProjectData != null && manOrProjectData.getObj() != null) {
            MachineManClassData manClassData = (MachineManClassData) manOrProjectData.getObj();
            if (manClassData != null && manClassData.getTypeId() != null) {
                params.put("typeId", String.valueOf(manClassData.getTypeId()));
            }
            if (manClassData.getType() != null) {
                params.put("type", String.valueOf(manClassData.getType()));
            }
        }

        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {

                if (result.isSuccess()) {

                    List<MachineManData> manDataList;
                    // A fresh list per reply, so people from the previously opened group are
                    // dropped.
                    selDatas = new ArrayList<MachineManData>();

                    manDataList = result.getDataArray(MachineManData.class);

                    if (StrUtil.listNotNull(manDataList)) {
                        selDatas.addAll(manDataList);
                    }

                    // adapterMan is filled first; re-setting the outer items then rebinds the rows
                    // so the open row attaches the updated grid.
                    adapterMan.setItems(selDatas);
                    adapter.setItems(items);
                }
            }
        });
    }

    /**
     * 按岗位类型获取人员列表
     */
    public void getManDetails(MachineManClassData machineManClassData) {

        ServiceParams params = new ServiceParams(ConstructionRequestType.MACHINE_MAN_LIST.order());

        // typeId and type come from the tapped post-type row.
        if (machineManClassData.getTypeId() != null) {
            params.put("typeId", String.valueOf(machineManClassData.getTypeId()));
        }

        if (machineManClassData.getType() != null) {
            params.put("type", String.valueOf(machineManClassData.getType()));
        }

        // The passed group is read as a project to limit the people to that project.
        if (manOrProjectData != null && manOrProjectData.getObj() != null) {
            WorkerProject project = (WorkerProject) manOrProjectData.getObj();
            if (project != null && StrUtil.notEmptyOrNull(project.getPjId())) {
                params.put("pjId", project.getPjId());
            }
        }

        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {

                if (result.isSuccess()) {

                    List<MachineManData> manDataList;
                    selDatas = new ArrayList<MachineManData>();

                    manDataList = result.getDataArray(MachineManData.class);

                    if (StrUtil.listNotNull(manDataList)) {
                        selDatas.addAll(manDataList);
                    }

                    // Same order as the other overload: fill the people, then rebind the groups so
                    // the open row shows them.
                    adapterMan.setItems(selDatas);
                    adapter.setItems(items);
                }
            }
        });
    }

    /**
     * 根据 type 加载对应的数据
     */
    public void getDataByType() {

        // Any type value outside the three modes loads nothing.
        if (type == enumManType.DOCUMENT_MANAGEMENT.value) {

            getData();

        } else if (type == enumManType.MAN_PROJECT.value) {

            getManClassData();

        } else if (type == enumManType.MAN_CLASS.value) {

            getWorkProjectData();
        }
    }

    /**
     * 证件管理--证件缺少/过期
     */
    public void getData() {
        // The title progress bar is shown only for loads not started by pull or load-more.
        if (bTopProgress) {
            ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        }

        // Reset so the next tab switch shows the bar again.
        bTopProgress = true;
        ServiceParams params = new ServiceParams(ConstructionRequestType.MACHINE_MAN_DOCUMENT_OVERDUE.order());
        // pageIndex is sent so load-more can fetch further pages.
        params.put("page", String.valueOf(pageIndex));
        // tabIndex 0 缺少 1 过期
        if (tabIndex == enumType.LACK.value) {
            params.put("style", "3");
        } else if (tabIndex == enumType.OVERDUE.value) {
            params.put("style", "1");
        }
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                List<WorkerProject> tmpArr;
                if (result.isSuccess()) {
                    // Page 1 replaces the rows so a refresh or tab switch does not duplicate them;
                    // later pages append.
                    if (pageIndex == 1) {
                        items = new ArrayList<ManOrProjectData>();
                    }
                    tmpArr = result.getDataArray(WorkerProject.class);
                    if (StrUtil.listNotNull(tmpArr)) {
                        // A full page of 15 means more may follow: 15 rows turn load-more on,
                        // while 9 rows or an empty reply turn it off.
                        if (tmpArr.size() == 15) {
                            plListView.setmListLoadMore(true);
                        } else {
                            plListView.setmListLoadMore(false);
                        }

                        for (WorkerProject project : tmpArr) {
                            items.add(new ManOrProjectData(project));
                        }
                    } else {
                        plListView.setmListLoadMore(false);
                    }

                    adapter.setItems(items);
                }
            }

            @Override
            public void onError(Integer errCode) {
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                // Undoes onLoadMore's increment so the next attempt asks for the same page; page 1
                // is never lowered.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
    }

    /**
     * 花名册管理--花名册详情(获取岗位类型)
     */
    public void getManClassData() {

        // Post types are not paged, so the rows are cleared before every request.
        items = new ArrayList<ManOrProjectData>();

        if (bTopProgress) {
            ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        }

        ServiceParams params = new ServiceParams(ConstructionRequestType.MACHINE_MAN_TYPE_LIST.order());

        // The passed group is read as a project, and its id limits the post types returned.
        if (manOrProjectData != null && manOrProjectData.getObj() != null) {
            WorkerProject project = (WorkerProject) manOrProjectData.getObj();
            if (project != null && StrUtil.notEmptyOrNull(project.getPjId())) {
                params.put("pjId", project.getPjId());
            }
        }

        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                List<MachineManClassData> manClassDataList;
                if (result.isSuccess()) {

                    // The post types arrive as a JSON string inside the summary object and are
                    // parsed with fastjson.
                    MachineManSumData machineManSumData = result.getDataObject(MachineManSumData.class);

                    // When the summary or its string is missing, the adapter is not updated and
                    // the load-more flag is left as it was.
                    if (machineManSumData != null && StrUtil.notEmptyOrNull(machineManSumData.getManTypes())) {

                        manClassDataList = JSON.parseArray(machineManSumData.getManTypes(),
                                MachineManClassData.class);

                        if (StrUtil.listNotNull(manClassDataList)) {

                            for (MachineManClassData man : manClassDataList) {
                                items.add(new ManOrProjectData(man));
                            }

                        }

                        // All post types come in one reply, so load-more stays off.
                        plListView.setmListLoadMore(false);
                        adapter.setItems(items);
                    }
                }
            }

            @Override
            public void onError(Integer errCode) {
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
            }
        });

    }

    /**
     * 花名册管理--花名册详情--(根据花名册查看项目列表)
     */
    public void getWorkProjectData() {

        if (bTopProgress) {
            ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        }

        // Reset so later loads not started by pull or load-more show the bar again.
        bTopProgress = true;
        ServiceParams params = new ServiceParams(ConstructionRequestType.MACHINE_MAN_PROJECT_LIST.order());
        params.put("page", String.valueOf(pageIndex));

        // The passed group is read as a post type, and its typeId limits the projects returned.
        if (manOrProjectData != null && manOrProjectData.getObj() != null) {
            MachineManClassData manClassData = (MachineManClassData) manOrProjectData.getObj();
            if (manClassData != null && manClassData.getTypeId() != null) {
                params.put("typeId", String.valueOf(manClassData.getTypeId()));
            }
        }

        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                List<WorkerProject> tmpArr;
                MmProjectData mmProjectData;
                if (result.isSuccess()) {

                    // Page 1 replaces the rows; later pages append to them.
                    if (pageIndex == 1) {
                        items = new ArrayList<ManOrProjectData>();
                    }

                    // The project list arrives as a JSON string inside the reply object.
                    mmProjectData = result.getDataObject(MmProjectData.class);

                    if (mmProjectData != null && StrUtil.notEmptyOrNull(mmProjectData.getProjectList())) {

                        tmpArr = JSON.parseArray(mmProjectData.getProjectList(),
                                WorkerProject.class);

                        if (StrUtil.listNotNull(tmpArr)) {
                            // Same 15-row rule: a full page enables load-more, and anything
                            // shorter disables it.
                            if (tmpArr.size() == 15) {
                                plListView.setmListLoadMore(true);
                            } else {
                                plListView.setmListLoadMore(false);
                            }

                            for (WorkerProject project : tmpArr) {
                                items.add(new ManOrProjectData(project));
                            }
                        } else {
                            plListView.setmListLoadMore(false);
                        }

                        adapter.setItems(items);
                    }
                }
            }

            @Override
            public void onError(Integer errCode) {
                loadComplete();
                ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);
                // Steps back the failed load-more page so it is asked again next time.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });

    }


    /**
     * value is the bottom tab index, and strName is the tab's label meaning.
     */
    public enum enumType {

        LACK(0, "缺少"), OVERDUE(1, "过期");

        private enumType(int value, String stringName) {
            this.value = value;
            this.strName = stringName;
        }

        private String strName;
        private int value;

        public String strName() {
            return this.strName;
        }

        public int value() {
            return this.value;
        }

        /**
         * An int overload beside the valueOf(String) every Java enum has; it returns null for a
         * value with no constant, e.g. 2.
         */
        public static enumType valueOf(int value) {
            for (enumType time : enumType.values()) {
                if (time.value == value) {
                    return time;
                }
            }
            return null;
        }

    }

    /**
     * 花名册管理--花名册详情-进行判断是否证件管理、按项目部详情、按岗位类型详情
     */
    public enum enumManType {

        /**
         * The values match the int passed in the "type" argument and compared in getDataByType.
         */
        DOCUMENT_MANAGEMENT(1, "证件管理"), MAN_PROJECT(2, "花名册-按项目部详情"), MAN_CLASS(3, "花名册-按岗位类型详情");

        private enumManType(int value, String stringName) {
            this.value = value;
            this.strName = stringName;
        }

        private String strName;
        private int value;

        public String strName() {
            return this.strName;
        }

        public int value() {
            return this.value;
        }

    }

    @Override
    public void onPullMore() {
        // Pull-to-refresh hides the title bar, collapses any open row and reloads page 1 of the
        // current mode.
        bTopProgress = false;// 下拉刷新
        isOpenItem = -1;
        pageIndex = 1;
        getDataByType();
    }

    @Override
    public void onLoadMore() {
        // Load-more advances the page only when rows already exist; with none, pageIndex stays put
        // and nothing is requested.
        bTopProgress = false;
        // 加载更多
        if (StrUtil.listNotNull(items)) {
            pageIndex++;
            getDataByType();
        }
    }

    @Override
    public Boolean canAdd() {
        // Always false, so this list offers no add action.
        return false;
    }


    public FastAdapter<MachineData> adapterMachine;
    public List<MachineData> machineDatas = new ArrayList<MachineData>();
}
