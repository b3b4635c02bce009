/*
 * Shows a project's labor attendance statistics, filtered by three choices: a time range, an
 * attendance measure and a sort mode. Tapping one of the three top tabs records which filter is
 * being edited in CURRENTSTATE and opens a drop-down popup listing that filter's options from its
 * enum. Picking an option stores its id in timeType, attendanceType or sortType, relabels the tab,
 * closes the popup and re-requests the statistics. The server result in datas is shown either as a
 * flat clickable list that opens a detail screen, or as a two-level expandable tree, depending on
 * sortType.
 */
package com.sytevio.wq.modules.work.workattendance.project;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorbetec.bgymodule.project.data.ExpandData;
import cn.dorbetec.bgymodule.util.RecyclerViewUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.irregularities.data.BehaviorData;
import com.sytevio.wq.modules.work.irregularities.project.adapter.SingleElectionAdapter;
import com.sytevio.wq.modules.work.workattendance.company.data.PersonnelData;
import com.sytevio.wq.modules.work.workattendance.enums.LaborAttendancetypeEnum;
import com.sytevio.wq.modules.work.workattendance.enums.LaborSorttypeEnum;
import com.sytevio.wq.modules.work.workattendance.enums.LaborTimetypeEnum;
import com.sytevio.wq.modules.work.workattendance.project.adapter.LaborServiceTreeAdapter;
import com.sytevio.wq.modules.work.workattendance.project.data.LaborStatisticsData;

import java.util.ArrayList;
import java.util.List;

public class LaborStatisticsActivity extends SharedDetailSecondTitleActivity {

    /**
     * Values of CURRENTSTATE, one per top tab; they choose both the options the popup lists and
     * which filter field a pick overwrites.
     */
    private static final int TIMETYPE = 1;
    private static final int ATTENDANCETYPE = 2;
    private static final int SORTTYPE = 3;
    private XRecyclerView xrLaborstatistics;
    private XRecyclerView rvWorkattendance;
    private RecyclerView rvTree;
    private PopupWindow popupwindow; //向下拉窗口
    private int screenW;
    private int screenH;
    /**
     * Id and text of the last option picked in the popup, whatever filter it belonged to.
     */
    private String currentId;
    private String currentStr;
    private List<PersonnelData> data = new ArrayList<>();
    private LinearLayout linTop;
    private TextView tvTimetype;
    private TextView tvAttendancetype;
    private TextView tvSorttype;

    /**
     * Rebuilt on every team-mode refresh in initRvTeam, so it always reflects the current datas
     * and attendanceType.
     */
    private LaborServiceTreeAdapter treeAdapter;

    BaseQuickAdapter.OnItemClickListener itemClicklistener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        }
    };


    private RvAdapter laborStatisticsAdapter;
    List<LaborStatisticsData> datas = new ArrayList<>();
    /**
     * Starting filters: with sortType at TYPE_OFWORK, the first load fills the flat list rather
     * than the tree.
     */
    private String timeType = LaborTimetypeEnum.SEVEN_DAYS.type;
    private String attendanceType = LaborAttendancetypeEnum.APPROACH.type;
    private String sortType = LaborSorttypeEnum.TYPE_OFWORK.type;
    private LaborStatisticsActivity ctx;
    private SingleElectionAdapter<BehaviorData> popupAdapter;
    /**
     * Stays 0 until a tab is tapped; with 0, setData loads no options and a pick changes no
     * filter.
     */
    private int CURRENTSTATE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laborstatistics);
        // Order matters: the screen width must be known before any popup is built, and initView
        // must create the lists and their adapters before initData's callback calls setAdapter.
        ctx = this;
        getScreenPixels();
        initView();
        initData();
    }

    /**
     * Each tab sets CURRENTSTATE before opening the popup, because initXr and setData read it
     * while building the popup's option list.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tabLately) {
            CURRENTSTATE = TIMETYPE;
            downwardWindow();
        } else if (v.getId() == R.id.tabPersonTime) {
            CURRENTSTATE = ATTENDANCETYPE;
            downwardWindow();
        } else if (v.getId() == R.id.tabTypeofWork) {
            CURRENTSTATE = SORTTYPE;
            downwardWindow();
        }
    }

    /**
     * 顶部横向排布分类选择框
     */
    private void downwardWindow() {
        // Acts as a toggle; a fresh popup is built on every open, so its options match the tab
        // that was just tapped.
        if (popupwindow != null && popupwindow.isShowing()) {
            popupwindow.dismiss();
        } else {
            initmPopupWindowView();
            popupwindow.showAsDropDown(linTop, 0, 0);
        }
    }


    /**
     * Builds the drop-down as wide as the screen and as tall as its content, with the option list
     * wired in before measuring.
     */
    public void initmPopupWindowView() {
        View customView = getLayoutInflater().inflate(R.layout.dialogtop_laborstatistics, null, false);
        xrLaborstatistics = (XRecyclerView) customView.findViewById(R.id.xrLaborstatistics);
        initXr();
        // Measuring with UNSPECIFIED specs lets the view report its natural height, which becomes
        // the popup height.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        customView.measure(w, h);
        int mheight = customView.getMeasuredHeight();
        customView.getMeasuredWidth();
        // The last argument makes the popup focusable, so it takes touches and key events while it
        // is open.
        popupwindow = new PopupWindow(customView, screenW, mheight, true);
        popupwindow.setOutsideTouchable(true);
        // A background drawable is set so that setOutsideTouchable can close the popup on outside
        // taps; a transparent one keeps the layout's own look.
        popupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupwindow.setAnimationStyle(R.style.AnimationFade);
        // A touch delivered to the popup's root view closes it and clears the field, so the next
        // tab tap builds a new popup instead of toggling a stale one.
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                // Returning false leaves the touch unconsumed.
                return false;
            }
        });
    }

    /**
     * Sets up the popup's single-column option list and its adapter; it reads CURRENTSTATE through
     * setData, so it must run after a tab has set it.
     */
    private void initXr() {
        xrLaborstatistics.setHasFixedSize(true);
        xrLaborstatistics.setLayoutManager(new LinearLayoutManager(ctx));
        xrLaborstatistics.setPullRefreshEnabled(false);
        xrLaborstatistics.setLoadingMoreEnabled(false);
        // Rows are text only; the row at the adapter's selected position is drawn in the title
        // color and all others in black.
        popupAdapter = new SingleElectionAdapter<BehaviorData>(R.layout.item_bids) {
            @Override
            public void bindingData(RvBaseViewHolder holder, BehaviorData item, int position) {
                TextView tvContent = holder.getView(R.id.tv_Content);
                if (position == selected) {
                    tvContent.setTextColor(getResources().getColor(R.color.wq_title_bg));
                } else {
                    tvContent.setTextColor(getResources().getColor(R.color.color_black_1));
                }
                tvContent.setText(item.getContent());
            }
        };
        // A pick copies the option's id into the filter for the active tab, shows its text in that
        // tab's label, closes the popup and reloads. For example, with CURRENTSTATE at SORTTYPE
        // and an option whose id is the TEAM type, sortType becomes that id and setAdapter later
        // switches to the tree.
        popupAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                SingleElectionAdapter singleElectionAdapter = (SingleElectionAdapter) adapter;
                singleElectionAdapter.setSelection(position);
                BehaviorData item = (BehaviorData) singleElectionAdapter.getItem(position);
                currentStr = item.getContent();
                currentId = item.getId();
                if (CURRENTSTATE == TIMETYPE) {
                    timeType = item.getId();
                    tvTimetype.setText(currentStr);
                    tvTimetype.setTextColor(getResources().getColor(R.color.wq_title_bg));
                } else if (CURRENTSTATE == ATTENDANCETYPE) {
                    attendanceType = item.getId();
                    tvAttendancetype.setText(currentStr);
                    tvAttendancetype.setTextColor(getResources().getColor(R.color.wq_title_bg));
                } else if (CURRENTSTATE == SORTTYPE) {
                    sortType = item.getId();
                    tvSorttype.setText(currentStr);
                    tvSorttype.setTextColor(getResources().getColor(R.color.wq_title_bg));
                }
                // The popup is set to null after dismissing, so downwardWindow will build a new
                // one on the next tap.
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                // Reloads using all three current filter values, not only the one just changed.
                initData();
            }
        });
        xrLaborstatistics.setAdapter(popupAdapter);
        // Must follow creation of popupAdapter, which setData fills.
        setData();
    }

    /**
     * Loads the option list for the active tab from the matching enum; any other state leaves the
     * adapter empty.
     */
    private void setData() {
        if (CURRENTSTATE == TIMETYPE) {
            popupAdapter.setItems(LaborTimetypeEnum.getlaborstatistics());
        } else if (CURRENTSTATE == ATTENDANCETYPE) {
            popupAdapter.setItems(LaborAttendancetypeEnum.getlaborstatistics());
        } else if (CURRENTSTATE == SORTTYPE) {
            popupAdapter.setItems(LaborSorttypeEnum.getlaborstatistics());
        }
    }

    /**
     * Requests the statistics for the current worker project with the three filters, then redraws
     * through setAdapter.
     */
    private void initData() {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.LABORSTATISTICS.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        params.put("timeType", timeType);
        params.put("attendanceType", attendanceType);
        params.put("sortType", sortType);
        UserService.getDataFromServer(false, params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // When the result is not a success nothing is touched, so the previous rows stay
                // on screen.
                if (result.isSuccess()) {
                    List<LaborStatisticsData> laborstatistics = result.getDataArray(LaborStatisticsData.class);
                    // Replaces rather than appends, and a null data array leaves datas empty
                    // instead of failing.
                    datas.clear();
                    if (laborstatistics != null) {
                        datas.addAll(laborstatistics);
                    }
                    setAdapter();
                }
            }

            // A request error clears datas and redraws, so the screen shows an empty list rather
            // than stale figures.
            @Override
            public void onError(Integer errType) {
                super.onError(errType);
                datas.clear();
                setAdapter();
            }
        });
    }

    /**
     * Picks the view for sortType: the flat list for TYPE_OFWORK, the tree for TEAM; any other
     * value leaves both views as they are.
     */
    private void setAdapter() {
        if (LaborSorttypeEnum.TYPE_OFWORK.type.equals(sortType)) {
            rvWorkattendance.setVisibility(View.VISIBLE);
            rvTree.setVisibility(View.GONE);
            laborStatisticsAdapter.setItems(datas);
        } else if (LaborSorttypeEnum.TEAM.type.equals(sortType)) {
            rvWorkattendance.setVisibility(View.GONE);
            rvTree.setVisibility(View.VISIBLE);
            initRvTeam();
        }
    }

    /**
     * Binds the title, the two result lists and the three tab labels, then registers this activity
     * as the click listener for the three tabs.
     */
    private void initView() {
        sharedTitleView.initTopBanner("劳务出工统计");
        rvWorkattendance = findViewById(R.id.rv_workattendance);
        rvTree = findViewById(R.id.rvTree);
        linTop = findViewById(R.id.linTop);
        tvTimetype = findViewById(R.id.tvTimetype);
        tvAttendancetype = findViewById(R.id.tvAttendancetype);
        tvSorttype = findViewById(R.id.tvSorttype);
        ViewUtils.bindClickListenerOnViews(ctx, this, R.id.tabLately, R.id.tabPersonTime,
                R.id.tabTypeofWork);
        rvTree.addItemDecoration(RecyclerViewUtil.getItemDecoration(ctx));
        initRecyclerView();
    }

    /**
     * Converts datas into a two-level tree: each record becomes a level-0 node and each entry in
     * its data list becomes a level-1 child. For example, a record with two entries in its list
     * yields one parent holding two children, and both children carry the parent's commonId as
     * cooperatorId.
     */
    private ArrayList<MultiItemEntity> getTreeData() {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            LaborStatisticsData laborStatisticsData = datas.get(i);
            // The parent's desc is its value with the suffix for the current attendance measure,
            // so it must be rebuilt whenever attendanceType changes.
            ExpandData lv0 = new ExpandData();
            lv0.setTitle(laborStatisticsData.getName());
            String descByAttendance = getDescByAttendance(String.valueOf(laborStatisticsData.getValue()));
            lv0.setDesc(descByAttendance);
            lv0.setItemType(0);
            lv0.setLevel(0);
            lv0.setCooperatorId(String.valueOf(laborStatisticsData.getCommonId()));
            for (int j = 0; j < laborStatisticsData.getDataList().size(); j++) {
                LaborStatisticsData laborStatisticsData1 = laborStatisticsData.getDataList().get(j);
                ExpandData lv1 = new ExpandData();
                lv1.setItemType(1);
                lv1.setLevel(1);
                lv1.setTitle(laborStatisticsData1.getName());
                String descByAttendance1 = getDescByAttendance(String.valueOf(laborStatisticsData1.getValue()));
                lv1.setDesc(descByAttendance1);
                // A child keeps its own commonId as the group id and the parent's commonId as the
                // cooperator id, linking each child back to its parent.
                lv1.setGroupId(String.valueOf(laborStatisticsData1.getCommonId()));
                lv1.setCooperatorId(String.valueOf(laborStatisticsData.getCommonId()));
                lv0.addSubItem(lv1);
            }
            res.add(lv0);
        }
        return res;
    }

    /**
     * Rebuilds the tree adapter from datas on each call and opens every group.
     */
    private void initRvTeam() {

        // One span with every item taking that span gives a plain single column.
        GridLayoutManager manager = new GridLayoutManager(ctx, 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });

        // This local list shadows the field datas; getTreeData always returns a list, possibly
        // empty.
        ArrayList<MultiItemEntity> datas = getTreeData();
        if (datas != null) {
            // attendanceType is passed so the adapter can format values for the current measure.
            treeAdapter = new LaborServiceTreeAdapter(ctx, datas, 2, attendanceType);
            rvTree.setAdapter(treeAdapter);
            rvTree.setLayoutManager(manager);
            treeAdapter.setOnItemClickListener(itemClicklistener);
            // Expanding every group shows all children without a tap.
            treeAdapter.expandAll();
        }

    }

    /**
     * Sets up the flat list used when sorting by type of work; it is built once, and later
     * refreshes only replace its items.
     */
    private void initRecyclerView() {
        rvWorkattendance.setLayoutManager(new LinearLayoutManager(ctx));
        rvWorkattendance.setHasFixedSize(true);
        rvWorkattendance.setPullRefreshEnabled(false);
        rvWorkattendance.setLoadingMoreEnabled(false);
        laborStatisticsAdapter = new RvAdapter<LaborStatisticsData>(R.layout.item_laborstatistics) {

            @Override
            public void bindingData(RvBaseViewHolder holder, LaborStatisticsData item, int
                    position) {
                TextView tv_statisticsTitle = holder.getView(R.id.tv_statisticsTitle);
                TextView tv_statisticsNum = holder.getView(R.id.tv_statisticsNum);
                // The value suffix follows the attendance measure: none for APPROACH, "%" for
                // ATTENDANCE (value 85 gives "85%"), "h" for PER_CAPITA; any other measure leaves
                // the text as it was.
                if (attendanceType == LaborAttendancetypeEnum.APPROACH.type) {
                    tv_statisticsNum.setText(String.valueOf(item.getValue()));
                } else if (attendanceType == LaborAttendancetypeEnum.ATTENDANCE.type) {
                    tv_statisticsNum.setText(String.valueOf(item.getValue()) + "%");
                } else if (attendanceType == LaborAttendancetypeEnum.PER_CAPITA.type) {
                    tv_statisticsNum.setText(String.valueOf(item.getValue()) + "h");
                }
                tv_statisticsTitle.setText(item.getName());
            }
        };
        // A tap opens StatisticsDetailsActivity with the row's commonId, name, current measure,
        // value as text, and a fixed type tag.
        laborStatisticsAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                LaborStatisticsData item = (LaborStatisticsData) adapter.getItem(position);
                // A null item, such as a position outside the data, opens nothing.
                if (item != null) {
                    Intent intent = new Intent(ctx, StatisticsDetailsActivity.class);
                    intent.putExtra("LABORSTATISTICS_PROFESSIONID", item.getCommonId());
                    intent.putExtra("LABORSTATISTICS_TITLE", item.getName());
                    intent.putExtra("LABORATTENDANCE_TYPE", attendanceType);
                    intent.putExtra("STATISTICSDETAILS_VALUE",
                            String.valueOf(item.getValue()));
                    intent.putExtra("STATISTICSDETAILS_TYPE", "STATISTICSDETAILSVALUE_WORK");
                    startActivity(intent);
                }
            }
        });
        // Returning false leaves long presses unconsumed.
        laborStatisticsAdapter.setOnItemLongClickListener(new RvBaseAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RvBaseAdapter adapter, View view, int position) {
                return false;
            }
        });
        rvWorkattendance.setAdapter(laborStatisticsAdapter);
    }

    // 获取屏幕的高度和宽度像素值
    public void getScreenPixels() {
        // The width read here becomes the popup width in initmPopupWindowView.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenW = metrics.widthPixels;
        screenH = metrics.heightPixels;
    }

    /**
     * Adds the unit for the current attendance measure to a value already turned into text: "%"
     * for ATTENDANCE (85 gives "85%"), "h" for PER_CAPITA (8 gives "8h"), and nothing otherwise.
     */
    public String getDescByAttendance(String desc) {
        if (attendanceType == LaborAttendancetypeEnum.ATTENDANCE.type) {
            desc = desc + "%";
        } else if (attendanceType == LaborAttendancetypeEnum.PER_CAPITA.type) {
            desc = desc + "h";
        }
        return desc;
    }

}
