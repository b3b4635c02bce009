/*
 * Shows a paged list of irregularity records for the worker's project, filtered by a time entry
 * and by a section/building or custom-area entry picked from a drop-down popup. Two tabs set
 * CURRENTSTATE to BEHAVIOR (time list only) or REGION (section list beside building list), and the
 * popup builder and both adapters' bind callbacks branch on it. Selections write the shared fields
 * date, sectionId, buildingId, isTimeAll and isSectionAll, which irregularitiesList reads to build
 * its request; each new filter resets page to 1 and clears irregularListDatas first. getRegion
 * loads the sections and then chains getAreaBuild, which appends a custom-area group.
 */
package com.sytevio.wq.modules.work.irregularities.project;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorbetec.commonmodule.component.webolist.MsgListViewHolder;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.data.ContactRequestType;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.aop.aspectj.Permission;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.WorkProjectParams;
import com.sytevio.wq.modules.work.devicepatrol.adapter.DpMsgListViewAdapter;
import com.sytevio.wq.modules.work.devicepatrol.view.DpMsgListViewUtils;
import com.sytevio.wq.modules.work.irregularities.data.AreaBuildListResult;
import com.sytevio.wq.modules.work.irregularities.data.IrregularListData;
import com.sytevio.wq.modules.work.irregularities.enums.TimeEnum;
import com.sytevio.wq.modules.work.irregularities.project.adapter.SingleElectionAdapter;
import com.sytevio.wq.modules.work.irregularities.project.data.BuildindListData;
import com.sytevio.wq.modules.work.irregularities.project.data.RegionalLocationData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IrregularitiesActivity extends SharedDetailSecondTitleActivity {

    private PullToRefreshListView ptlIrregularities;
    private TextView tvIrregularities;
    String mPjid;
    /**
     * Holds every page loaded so far and is what adapter.setItems receives. Every reload begins by
     * clearing it and setting page back to 1.
     */
    List<IrregularListData> irregularListDatas = new ArrayList<>();
    private ListView listView;
    private DpMsgListViewAdapter<IrregularListData> adapter;
    private FloatingActionButton tvAdd;
    private IrregularitiesActivity ctx;
    private TextView tvMonth, tvPosition;
    private View divLine;
    /**
     * Screen width in pixels, read once in onCreate and used as the popup width.
     */
    private int screenW;
    /**
     * The drop-down currently built. Most dismiss paths also null it, so the next newViolations
     * call builds a fresh one.
     */
    private PopupWindow popupwindow;
    private XRecyclerView xrBids, xrFloor;
    private ImageView ivLine;

    /**
     * In BEHAVIOR mode this is the label of the chosen time entry; in REGION mode it is the chosen
     * section name, which tvPosition joins with currentFloorStr.
     */
    private String currentBidsStr;
    private String currentFloorStr;
    private String currentFloorId;

    /**
     * Built on the first row tap and reused afterwards. Its click handler reads myPosition and
     * myItem, so it acts on the most recently tapped row.
     */
    Dialog dialog;
    private IrregularListData myItem;
    /**
     * num is the server's total count shown in tvIrregularities; it is lowered by one after each
     * successful delete.
     */
    private int myPosition, num;
    /**
     * page is 1-based and size is the page length sent with every list request.
     */
    private int page = 1, size = 15;
    /**
     * When true, the list request leaves out the date parameter (isTimeAll) or the
     * section/building parameters (isSectionAll).
     */
    private boolean isTimeAll, isSectionAll;

    /**
     * date is the id of the chosen time entry; sectionId and buildingId come from the chosen
     * building entry. A sectionId equal to CONSTANT_AREAD marks a custom area.
     */
    private String date, sectionId, buildingId;

    private final static int REGION = 2;//区域
    private final static int BEHAVIOR = 1;//行为
    /**
     * Starts at 0, matching neither mode, so the adapters' bind callbacks apply no highlight until
     * a tab has been tapped.
     */
    private int CURRENTSTATE;
    private SingleElectionAdapter<RegionalLocationData> bidsAdapter;
    /**
     * Section entries with "all" at index 0 and, once getAreaBuild succeeds, the area group at the
     * end. It outlives each popup, so a later REGION popup reuses it instead of fetching again.
     */
    private List<RegionalLocationData> datas = new ArrayList<>();
    private SingleElectionAdapter<BuildindListData> floorAdapter;

    /**
     * Serves as the section id of the synthetic area group and of each of its buildings;
     * irregularitiesList checks for it to send customAreaId instead of sectionId and buildingId.
     */
    private static final String CONSTANT_AREAD = "areaid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_irregularities);
        ctx = this;
        // Measured once because the popup is always as wide as the screen.
        screenW = CommonXUtil.getScreenPixels(ctx).widthPixels;
        // Paired with the unregister in onDestroy; without it onMessageEvent never fires.
        EventBus.getDefault().register(this);
        initView();
        irregularListDatas.clear();
        initData();
    }

    /**
     * 刷新Event
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Only this event type triggers a reload from page 1; every other RefreshEvent is ignored.
        if (event.type == 10080) {
            irregularListDatas.clear();
            page = 1;
            irregularitiesList();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tabMonth) {
            // The mode must be set before newViolations, because building the popup and binding
            // its rows both read CURRENTSTATE.
            CURRENTSTATE = BEHAVIOR;
            newViolations();
        } else if (v.getId() == R.id.tabRectification) {
            CURRENTSTATE = REGION;
            newViolations();
        } else if (v.getId() == R.id.tv_Add) {
            Intent intent = new Intent(ctx, NewIrregularActivity.class);
            // Starts the new-record screen with request code 1708.
            startActivityForResult(intent, 1708);

        } else if (v == sharedTitleView.getButtonLeft()) {
            finish();
        } else if (v.getId() == R.id.topbanner_button_string_right) {
            startToActivity(IrregularProjectActivity.class);
        }
    }

    /**
     * Called with isClick false from the bind callback whenever the highlighted row is drawn,
     * which keeps the filter fields in step with the highlight without touching the header labels.
     * Called with true from a tap, it also updates the labels and the "all" flags.
     */
    private void floorSelection(BuildindListData item, boolean isClick) {
        if (CURRENTSTATE == BEHAVIOR) {
            currentBidsStr = item.getMdgName();
            date = item.getId();
            if (isClick) {
                // In BEHAVIOR mode the entries come from TimeEnum.getDate(); an entry whose id is
                // the empty string turns the date filter off.
                isTimeAll = "".equals(date) ? true : false;
                tvMonth.setText(currentBidsStr);
                tvMonth.setTextColor(getResources().getColor(R.color.wq_title_bg));
            }
        } else if (CURRENTSTATE == REGION) {
            sectionId = item.getSectionId();
            buildingId = item.getBuildingId();
            currentFloorStr = item.getMdgName();
            if (isClick) {
                // The section filter is dropped only when the building belongs to the "all"
                // section; any real section or the area group turns it on.
                isSectionAll = "all".equals(item.getSectionId()) ? true : false;
                tvPosition.setText(currentBidsStr + " " + currentFloorStr);
                tvPosition.setTextColor(getResources().getColor(R.color.wq_title_bg));
            }
        }
    }

    private void initFloorXr() {
        xrFloor.setHasFixedSize(true);
        xrFloor.setLayoutManager(new LinearLayoutManager(ctx));
        xrFloor.setPullRefreshEnabled(false);
        xrFloor.setLoadingMoreEnabled(false);
        floorAdapter = new SingleElectionAdapter<BuildindListData>(R.layout.item_bids) {
            @Override
            public void bindingData(RvBaseViewHolder holder, BuildindListData item, int position) {
                TextView tvContent = holder.getView(R.id.tv_Content);
                // Highlighting and the matching floorSelection call happen only in REGION mode, so
                // in BEHAVIOR mode the time list shows every row in the plain colour.
                if (CURRENTSTATE == REGION) {
                    if (position == selected) {
                        tvContent.setTextColor(getResources().getColor(R.color.wq_title_bg));
                        floorSelection(item, false);
                    } else {
                        tvContent.setTextColor(getResources().getColor(R.color.color_black_1));
                    }
                }
                tvContent.setText(item.getMdgName());
            }
        };
        floorAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                // The tap marks the row, applies it as the filter, closes the popup and reloads
                // from page 1.
                SingleElectionAdapter singleElectionAdapter = (SingleElectionAdapter) adapter;
                singleElectionAdapter.setSelection(position);
                BuildindListData item = (BuildindListData) singleElectionAdapter.getItem(position);
                floorSelection(item, true);
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                page = 1;
                irregularListDatas.clear();
                irregularitiesList();
            }
        });
        xrFloor.setAdapter(floorAdapter);
    }

    private void initFloorData() {
        // Fills the list with the time entries and marks the first one. No floorSelection runs
        // here, so the header labels stay as they were until a row is tapped.
        floorAdapter.setItems(TimeEnum.getDate());
        floorAdapter.setSelection(0);
    }

    /**
     * Tapping the "all" section closes the popup and reloads at once with no section filter. Any
     * other section only loads its buildings into the second column and waits for a building tap.
     */
    private void bidsSelection(RegionalLocationData item, boolean isClick) {
        currentBidsStr = item.getSectionName();
        if (isClick && "all".equals(item.getSectionId())) {
            if (popupwindow != null && popupwindow.isShowing()) {
                popupwindow.dismiss();
                popupwindow = null;
            }
            tvPosition.setText(item.getSectionName());
            tvPosition.setTextColor(getResources().getColor(R.color.wq_title_bg));
            isSectionAll = true;
            page = 1;
            irregularListDatas.clear();
            irregularitiesList();
        }
        // Runs on every call, including each redraw of the highlighted section, so the building
        // column always follows that section and starts at index 0.
        floorAdapter.setItems(item.getBuildindList());
        floorAdapter.setSelection(0);
    }

    private void initBidsXr() {
        xrBids.setLayoutManager(new LinearLayoutManager(ctx));
        xrBids.setHasFixedSize(true);
        xrBids.setPullRefreshEnabled(false);
        xrBids.setLoadingMoreEnabled(false);
        bidsAdapter = new SingleElectionAdapter<RegionalLocationData>(R.layout.item_bids) {
            @Override
            public void bindingData(RvBaseViewHolder holder, RegionalLocationData item, int position) {
                TextView tvContent = holder.getView(R.id.tv_Content);
                if (CURRENTSTATE == REGION) {
                    if (position == selected) {
                        tvContent.setTextColor(getResources().getColor(R.color.wq_title_bg));
                        bidsSelection(item, false);
                    } else {
                        tvContent.setTextColor(getResources().getColor(R.color.color_black_1));
                    }
                }
                tvContent.setText(item.getSectionName());
            }
        };
        bidsAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                SingleElectionAdapter singleElectionAdapter = (SingleElectionAdapter) adapter;
                singleElectionAdapter.setSelection(position);
                RegionalLocationData item = (RegionalLocationData) singleElectionAdapter.getItem(position);
                // In BEHAVIOR mode any tap here closes the popup; in REGION mode it stays open so
                // a building can be chosen.
                if (CURRENTSTATE == BEHAVIOR) {
                    if (popupwindow != null && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                        popupwindow = null;
                    }
                }
                bidsSelection(item, true);
            }
        });
        xrBids.setAdapter(bidsAdapter);
    }

    /**
     * Inflates a new view and new adapters on every opening, so row highlights are not kept
     * between openings; only datas is reused.
     */
    public void initmPopupWindowView() {
        // 获取自定义布局文件的视图

        View customView = getLayoutInflater().inflate(R.layout.dialogtop_newviolations, null,
                false);
        // 设置PopupWindow的View
        xrBids = customView.findViewById(R.id.xr_Bids);
        ivLine = customView.findViewById(R.id.iv_line);
        xrFloor = customView.findViewById(R.id.xr_floor);
        if (CURRENTSTATE == BEHAVIOR) {
            xrBids.setVisibility(View.GONE);
            ivLine.setVisibility(View.GONE);
            initFloorXr();
            initFloorData();
        } else if (CURRENTSTATE == REGION) {
            xrBids.setVisibility(View.VISIBLE);
            ivLine.setVisibility(View.VISIBLE);
            initBidsXr();
            initFloorXr();
            // A non-empty datas means getRegion has already delivered. Otherwise the request is
            // sent again, and its callback calls initParameter once the mode is REGION.
            if (datas.size() > 0) {
                initParameter();
            } else {
                getRegion();
            }
        }

        // Measuring with UNSPECIFIED gives the content's natural height, which the single time
        // list uses. REGION mode uses a fixed 500-pixel height for its two columns.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        customView.measure(w, h);
        int mheight = customView.getMeasuredHeight();

        int height = 0;
        if (CURRENTSTATE == BEHAVIOR) {
            height = mheight;
        } else if (CURRENTSTATE == REGION) {
            height = 500;
        }
        // Passing true makes the popup focusable, so touches outside it are routed to it and, with
        // setOutsideTouchable, close it.
        popupwindow = new PopupWindow(customView, screenW,
                height, true);
        // 点击窗口外部可关闭
        popupwindow.setOutsideTouchable(true);
        popupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置popupwindow动画
        popupwindow.setAnimationStyle(R.style.AnimationFade);
        // Any touch on the root view closes the popup. Returning false lets the touch still reach
        // the child lists.
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                return false;
            }
        });
    }

    /**
     * Works as a toggle. Dismissing here leaves the field set, but isShowing is then false, so the
     * next call rebuilds the popup.
     */
    private void newViolations() {
        // 以下拉的方式显示，并且可以设置显示的位置
        if (popupwindow != null && popupwindow.isShowing()) {
            popupwindow.dismiss();
        } else {
            initmPopupWindowView();
            // Anchored under divLine so it drops down below the tab bar.
            popupwindow.showAsDropDown(divLine);
        }
    }


    private void initView() {
        sharedTitleView.initTopBanner("违规行为", "统计");
        ptlIrregularities = findViewById(R.id.ptlIrregularities);
        tvIrregularities = findViewById(R.id.tv_Irregularities);
        tvAdd = findViewById(R.id.tv_Add);
        // The add button starts hidden; only showViewsAdd makes it visible.
        tvAdd.setVisibility(View.GONE);
        showViewsAdd();
        tvMonth = findViewById(R.id.tv_Month);
        tvPosition = findViewById(R.id.tv_position);
        divLine = findViewById(R.id.divLine);
        ViewUtils.bindClickListenerOnViews(this,
                this,
                R.id.tabMonth,
                R.id.tabRectification,
                R.id.tv_Add);

        if (ptlIrregularities != null) {
            initListView();
            // listView must be assigned before getAdapter runs, because getAdapter calls
            // showViewsDelete, which attaches its click listener to listView.
            listView = ptlIrregularities.getRefreshableView();
            listView.setHeaderDividersEnabled(true);
            listView.setAdapter(getAdapter());
        }
    }


    @Permission(funType = 2, functionCode = "p_Irregularities_maintain")
    public void showViewsAdd() {
        // 违规行为维护
        tvAdd.setVisibility(View.VISIBLE);
    }

    @Permission(funType = 2, functionCode = "p_Irregularities_maintain")
    public void showViewsDelete() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String[] items = new String[]{"移除"};
                // ListView positions count header rows and adapter indices do not, so the header
                // count is subtracted.
                myPosition = position - listView.getHeaderViewsCount();
                myItem = adapter.getItem(myPosition);
                try {
                    if (dialog == null) {
                        dialog = DialogUtil.initLongClickDialog(ctx, "", items, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                delete(myPosition, myItem);
                            }
                        });
                    }
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void setCellData(final IrregularListData data, int pos, MsgListViewHolder holder) {

        // Null rows are left unbound.
        if (data != null) {
            DpMsgListViewUtils.setIrregular(ctx, holder, data);
        }
    }

    public DpMsgListViewAdapter<IrregularListData> getAdapter() {
        adapter = new DpMsgListViewAdapter<IrregularListData>(ctx, R.layout.dp_cell_inspect_list) {
            @Override
            public void setDatas(IrregularListData dynamicData, int pos, MsgListViewHolder holder) {
                setCellData(dynamicData, pos, holder);
            }
        };
        showViewsDelete();
        return adapter;
    }


    public void initListView() {
        // Pulling down reloads from page 1. Reaching the last row requests the next page when some
        // rows are already loaded; otherwise, and on a fast scroll to the end, it only ends the
        // loading state.
        ptlIrregularities.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                irregularListDatas.clear();
                page = 1;
                irregularitiesList();
            }
        });
        ptlIrregularities.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                if (StrUtil.listNotNull(irregularListDatas)) {
                    page++;
                    irregularitiesList();
                } else {
                    loadComplete();
                }
            }

            @Override
            public void onLastItemFast() {
                loadComplete();
            }

        });
    }

    /**
     * Hides the title progress bar at once. The refresh and load-more stop calls are posted, so
     * they run on a later pass of this thread's message queue.
     */
    public void loadComplete() {
        ctx.sharedTitleView.getPbTitle().setVisibility(View.GONE);

        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                GlobalUtil.loadComplete(ptlIrregularities, ctx, false);
                ptlIrregularities.onRefreshComplete();
                ptlIrregularities.onLoadMoreComplete();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The default filter is the SMOKING time value with the section filter off. The list and
        // the region data are then requested in parallel.
        date = TimeEnum.SMOKING.getTime();
        isTimeAll = false;
        isSectionAll = true;
        irregularitiesList();
        getRegion();
    }

    /**
     * Expects datas to be non-empty: index 0 is the "all" entry that getRegion prepends. The
     * building column is filled from that first entry.
     */
    private void initParameter() {
        bidsAdapter.setSelection(0);
        bidsAdapter.setItems(datas);
        floorAdapter.setItems(datas.get(0).getBuildindList());
    }

    /**
     * On success, keeps only sections with at least one building, prepends the "all" entry, fills
     * the popup if it is open in REGION mode, and then requests the areas. For example, three
     * returned sections with one empty building list give [all, s1, s2], and a successful area
     * request adds a fourth entry.
     */
    public void getRegion() {
        ServiceParams serviceParams = new ServiceParams(Integer.valueOf(ContactRequestType.BGY_WORKER_PROJECT_BID_LIST.order()));
        serviceParams.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(false, serviceParams, new ServiceRequester(
                ctx) {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    List<RegionalLocationData> dataArray = result.getDataArray(RegionalLocationData.class);
                    if (dataArray != null) {
                        // Clearing first keeps a second call, from the popup, from duplicating
                        // entries.
                        datas.clear();
                        for (int i = 0; i < dataArray.size(); i++) {
                            RegionalLocationData regionalLocationData = dataArray.get(i);
                            if (regionalLocationData.getBuildindList() != null &&
                                    regionalLocationData.getBuildindList().size() > 0) {
                                datas.add(regionalLocationData);
                            }
                        }
                        //加一个全部
                        datas.add(0, new RegionalLocationData("all", "全部"));
                        if (CURRENTSTATE == REGION) {
                            initParameter();
                        }


                        //获取区域
                        getAreaBuild();
                    }
                }
            }
        });
    }


    /*获取区域数据*/
    private void getAreaBuild() {
        WorkProjectParams par = new WorkProjectParams(Integer.valueOf(ConstructionRequestType.AREA_LIST.order()));
        UserService.getDataFromServer(true, par, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                List<AreaBuildListResult> list = result.getDataArray(AreaBuildListResult.class);
                if (StrUtil.listNotNull(list)) {
                    RegionalLocationData data = new RegionalLocationData(CONSTANT_AREAD, "区域");
                    data.setSectionId(CONSTANT_AREAD);
                    List<BuildindListData> blist = new ArrayList<>();
                    for (AreaBuildListResult item : list) {
                        BuildindListData p = new BuildindListData();
                        p.setId(item.getId());
                        p.setBuildingId(item.getId());
                        p.setMdgName(item.getName());
                        p.setSectionId(CONSTANT_AREAD);
                        blist.add(p);
                    }
                    data.setBuildindList(blist);
                    datas.add(data);
                }

            }
        });
    }

    /**
     * 违规行为列表
     */
    private void irregularitiesList() {
        ServiceParams serviceParams = new ServiceParams(Integer.valueOf(ConstructionRequestType.LIST_OF_IRREGULARITIES.order()));
        if (!isTimeAll) {
            serviceParams.put("date", date);
        }
        if (!isSectionAll) {
            if (TextUtils.equals(sectionId, CONSTANT_AREAD)) {
                serviceParams.put("customAreaId", buildingId);
            } else {
                serviceParams.put("sectionId", sectionId);
                serviceParams.put("buildingId", buildingId);
            }
        }
        serviceParams.put("pjId", ContactApplicationLogic.gWorkerPjId());
        serviceParams.put("page", page);
        serviceParams.put("size", size);

        // A first page turns load-more back on; an empty page later turns it off.
        if (page == 1) {
            ptlIrregularities.setmListLoadMore(true);
        }
        UserService.getDataFromServer(false, serviceParams, new ServiceRequester(
                ctx) {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    String total = result.getTotal();
                    if (!TextUtils.isEmpty(total)) {
                        num = Integer.valueOf(total);
                        tvIrregularities.setText(String.valueOf(num));
                    }
                    // Loading state ends before the rows are applied. The adapter then receives
                    // the whole accumulated list, not just the new page.
                    loadComplete();
                    List<IrregularListData> dataArray = result.getDataArray(IrregularListData.class);
                    if (StrUtil.listNotNull(dataArray)) {
                        irregularListDatas.addAll(dataArray);
                    } else {
                        ptlIrregularities.setmListLoadMore(false);
                    }
                    adapter.setItems(irregularListDatas);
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
     * 移除违规行为
     *
     * @param position
     * @param item
     */
    private void delete(final int position, IrregularListData item) {
        // Removes the record on the server by its vio_id. On success it shows the server's
        // message, drops the row at the position captured when it was tapped, and lowers the shown
        // total by one.
        ServiceParams serviceParams = new ServiceParams(Integer.valueOf(ConstructionRequestType.REMOVE_IRREGULARITIES.order()));
        serviceParams.put("pjId", ContactApplicationLogic.gWorkerPjId());
        serviceParams.put("vioId", item.getVio_id());
        UserService.getDataFromServer(true, serviceParams, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    L.toastShort(result.getDataObjectStr());
                    irregularListDatas.remove(position);
                    adapter.notifyDataSetChanged();
                    num--;
                    tvIrregularities.setText(String.valueOf(num));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so a destroyed screen no longer receives refresh
        // events.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
