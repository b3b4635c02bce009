/*
 * Shows company-level patrol inspection problem statistics: a yearly bar chart of monthly problem
 * counts for one chosen problem category, and a list that switches between per-area and
 * per-project problem counts. onCreate builds the views, the list-mode popup and the category
 * dialog, then sends three server requests whose callbacks fill the chart and the two lists. The
 * chosen category is stored through WPf, so the next visit reopens it. getDailyData sets the
 * y-axis maximum in yValue before setBarData reads it, so the chart has to be built through
 * addRecord in that order.
 */
package com.sytevio.wq.modules.work.devicepatrol.company;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.dorbetec.bgymodule.project.data.BgyDep;
import cn.dorbetec.commonmodule.widge.BarChartView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.contact.ContactUtil;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.component.view.title_pop.TitleItem;
import com.sytevio.wq.component.view.title_pop.TitlePopup;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.data.enums.MonitorRecordType;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionHks;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.devicepatrol.DevicePatrolActivity;
import com.sytevio.wq.modules.work.devicepatrol.data.DpMonthData;
import com.sytevio.wq.modules.work.devicepatrol.data.DpSaveTypeData;
import com.sytevio.wq.modules.work.devicepatrol.data.DpStatisticsData;
import com.sytevio.wq.modules.work.inspect.data.InspectItemBase;
import com.sytevio.wq.modules.work.monitor.data.MonitorRecordTimeData;
import com.sytevio.wq.modules.work.monitor.util.MonitorRecordUtil;

import java.util.ArrayList;
import java.util.List;

public class DpStatisticsActivity extends SharedDetailTitleActivity {
    private TextView tvStaType;
    private TextView tvStaNum;
    private BarChartView dpParChart1;
    private TextView tvStaProblem;
    private RecyclerView rvSta1;
    private RecyclerView rvSta2;

    /**
     * Each adapter is created only when its request returns a non-empty list, so it stays null
     * until then, and the popup checks the matching list before using it.
     */
    private RvAdapter<DpStatisticsData> adapter1;
    private RvAdapter<DpStatisticsData> adapter2;

    private DpStatisticsActivity ctx;

    private TitlePopup mTitlePopup;

    /**
     * These lists back adapter1 and adapter2. The request callbacks only append to them and never
     * clear them.
     */
    private List<DpStatisticsData> list1 = new ArrayList<>();
    private List<DpStatisticsData> list2 = new ArrayList<>();

    /**
     * itemBases holds the category items loaded in onCreate. mItemList is the copy searched when a
     * category name is picked, and list holds the names at the same indexes, which become the
     * dialog options.
     */
    private List<InspectItemBase> itemBases = new ArrayList<>();
    private List<InspectItemBase> mItemList = new ArrayList<>();
    private ArrayList<String> list = new ArrayList<>();

    private Dialog dialogType;
    private String mTypeId;
    /**
     * Month labels for the x axis, indexed by each bar's x position.
     */
    private List<String> xList;
    /**
     * The rounded-up y-axis maximum, written by getDailyData and read by setBarData.
     */
    int yValue;
    /**
     * The last chosen category name and id. It is loaded from WPf in onCreate and rewritten on
     * each dialog choice.
     */
    private DpSaveTypeData dpSaveTypeData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dp_statistics_activity);
        ctx = this;

        sharedTitleView.initTopBanner("巡检问题统计");
        // This must be read before initFirstItemsData, which uses it to decide which category to
        // request first. A new empty object is used when nothing was saved.
        dpSaveTypeData = WPf.getInstance().get(ConstructionHks.dpsavetypedata, DpSaveTypeData.class);
        if (dpSaveTypeData == null) {
            dpSaveTypeData = new DpSaveTypeData();
        }


        // initView has to run first because initFirstItemsData writes to tvStaType right away and
        // the popup listener later uses the RecyclerViews.
        initView();
        initProblem();

        // The items are loaded before initFirstItemsData, which builds the category dialog from
        // them.
        itemBases = InspectItemBase.getInspectItems(true);
        initFirstItemsData();
        // Each of these two requests fills only its own list, so neither depends on the other.
        getCompanyAreaData();
        getCompanyProjectData();

    }

    private void initView() {
        tvStaType = (TextView) findViewById(R.id.tvStaType);
        tvStaNum = (TextView) findViewById(R.id.tvStaNum);
        dpParChart1 = (BarChartView) findViewById(R.id.dpParChart1);
        tvStaProblem = (TextView) findViewById(R.id.tvStaProblem);
        rvSta1 = (RecyclerView) findViewById(R.id.rvSta1);
        rvSta2 = (RecyclerView) findViewById(R.id.rvSta2);
        ScrollView scrollviewSta = (ScrollView) findViewById(R.id.scrollviewSta);
        scrollviewSta.scrollTo(0,0);

        rvSta1.setVisibility(View.VISIBLE);
        rvSta1.setHasFixedSize(true);
        // With nested scrolling off, the lists move with the outer ScrollView instead of scrolling
        // on their own.
        rvSta1.setNestedScrollingEnabled(false);
        rvSta2.setHasFixedSize(true);
        rvSta2.setNestedScrollingEnabled(false);

        // Taps on both header rows go to onClick below.
        ViewUtils.bindClickListenerOnViews(ctx, this, R.id.llStaType, R.id.llStaProblem);

        xList = MonitorRecordUtil.getXData(MonitorRecordType.MONITOR_YEAR, "");
    }

    /**
     * Sets up the area list. It is called from the area request callback only when data arrived.
     */
    private void initRecycle1() {
        rvSta1.setLayoutManager(new LinearLayoutManager(this));
        adapter1 = new RvAdapter<DpStatisticsData>(R.layout.dp_statistics_item1) {
            @Override
            public void bindingData(RvBaseViewHolder holder, DpStatisticsData item, int position) {
                if (null != item) {
                    // A null department name is passed on as null, so this view is hidden in that case.
                    holder.setTextIfNullSetGone(R.id.tvStaTitle, item.getDepartmentName())
                            .setProgressBarProgress(R.id.staProgressBar, item.getQuestionPercent())
                            .setTextIfNullSetGone(R.id.tvStaContent, item.getQuestionCount() + "项 ， " + item.getQuestionPercent() + "%");
                }
            }
        };
        rvSta1.setAdapter(adapter1);
        // list1 is shared with the adapter, and initProblem later sets it again and refreshes it.
        adapter1.setItems(list1);
    }

    /**
     * Sets up the project list. Each row looks up its project in the local database to show the
     * district, title, logo and manager.
     */
    private void initRecycle2() {
        rvSta2.setLayoutManager(new LinearLayoutManager(this));
        adapter2 = new RvAdapter<DpStatisticsData>(R.layout.dp_statistics_item2) {
            @Override
            public void bindingData(RvBaseViewHolder holder, DpStatisticsData item, int position) {
                if (null != item) {
                    holder.setTextIfNullSetGone(R.id.tvStaQuestionNum, "巡检问题" + item.getQuestionCount() + "项");

                    // escape quotes so the project id can't break out of the where clause
                    WorkerProject workerProject = SytevioApplication.getInstance().getDbUtil()
                            .findByWhere(WorkerProject.class, "pjId = '" + String.valueOf(item.getProjectId()).replace("'", "''") + "'");

                    if (workerProject != null) {

                        // The district department is derived from the project. An empty name is
                        // shown when none is found.
                        BgyDep bgyDep = ContactUtil.getBgyDistrictByProject(workerProject);
                        String departmentName = "";

                        if(bgyDep != null){
                            departmentName = bgyDep.getDepartmentName();
                        }
                        holder.setTextIfNullSetGone(R.id.tvStaArea, departmentName)
                                .setTextIfNullSetGone(R.id.tvStaProJectName, workerProject.getTitle())
                                .setImageUri(R.id.ivStaIcon, workerProject.getProjectLogo(),
                                        ImageThumbTypeEnums.THUMB_VERY_SMALL.value(), cn.dorbetec.contactmodule.R.drawable.bgy_normal)
                                .setTextIfNullSetGone(R.id.tvStaProJectMan, "项目负责人:" + workerProject.getPrinName());
                    } else {
                        // A project missing from the local database shows only a placeholder
                        // title.
                        holder.setTextIfNullSetGone(R.id.tvStaProJectName, "未知项目");
                    }

                }
            }
        };
        rvSta2.setAdapter(adapter2);
        adapter2.setItems(list2);
        // Tapping a project row opens the device patrol screen for that project.
        adapter2.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {

                // Navigation is gated on the project list being non-empty, and then on the
                // tapped row having a project id.
                if (StrUtil.listNotNull(list2)) {
                    if (list2.get(position) != null && StrUtil.notEmptyOrNull(list2.get(position).getProjectId())) {
                        // The project id is passed through ContactApplicationLogic, not through
                        // the Intent, which carries no extras.
                        ContactApplicationLogic.setgWorkerPjId(list2.get(position).getProjectId());
                        Intent intent = new Intent(ctx, DevicePatrolActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Turns the month data into bar entries and draws them in one fixed green. When no entries
     * come back, nothing is redrawn and the chart keeps its previous bars.
     */
    private void addRecord(DpMonthData dpMonthData) {
        ArrayList<BarEntry> dlist = getDailyData(dpMonthData);
        int mColor = Color.parseColor("#a5cb5c");

        if (StrUtil.listNotNull(dlist)) {
            setBarData(dpParChart1, dlist, mColor);
        }
    }

    /**
     * 获取柱状图数据
     */
    public ArrayList<BarEntry> getDailyData(DpMonthData dpMonthData) {
        // Builds one record per month, with times "1" to "12", each value parsed from that month's
        // getter. Each getter must return a decimal integer string, or Integer.parseInt throws
        // NumberFormatException and no chart is drawn.
        List<MonitorRecordTimeData> mlist = new ArrayList<MonitorRecordTimeData>();
        MonitorRecordTimeData dt;
        for (int i = 1; i < 13; i++) {
            dt = new MonitorRecordTimeData();
            dt.setTime("" + i);
            if (i == 1) {
                dt.setValue(Integer.parseInt(dpMonthData.getJan()));
            } else if (i == 2) {
                dt.setValue(Integer.parseInt(dpMonthData.getFeb()));
            } else if (i == 3) {
                dt.setValue(Integer.parseInt(dpMonthData.getMar()));
            } else if (i == 4) {
                dt.setValue(Integer.parseInt(dpMonthData.getApr()));
            } else if (i == 5) {
                dt.setValue(Integer.parseInt(dpMonthData.getMay()));
            } else if (i == 6) {
                dt.setValue(Integer.parseInt(dpMonthData.getJun()));
            } else if (i == 7) {
                dt.setValue(Integer.parseInt(dpMonthData.getJul()));
            } else if (i == 8) {
                dt.setValue(Integer.parseInt(dpMonthData.getAug()));
            } else if (i == 9) {
                dt.setValue(Integer.parseInt(dpMonthData.getSep()));
            } else if (i == 10) {
                dt.setValue(Integer.parseInt(dpMonthData.getOct()));
            } else if (i == 11) {
                dt.setValue(Integer.parseInt(dpMonthData.getNov()));
            } else if (i == 12) {
                dt.setValue(Integer.parseInt(dpMonthData.getDec()));
            }
            mlist.add(dt);
        }

        // mlist always holds twelve entries at this point, so the maximum search always runs.
        if (mlist.size() > 0) {
            float money = mlist.get(0).getValue();
            for (MonitorRecordTimeData item : mlist) {
                if (item.getValue() > money) {
                    money = item.getValue();
                }
            }

            // Rounds the largest month value up to a multiple of five. A maximum of 12 gives
            // round(2.4 + 0.5) = 3, so 15. A maximum of 15 gives round(3.5) = 4, so 20. All zeros
            // give 5.
            yValue = Math.round((money / 5 + 0.5f)) * 5;
        }

        // The year template entries and the twelve month values are passed to MonitorRecordUtil,
        // and its result is returned.
        ArrayList<BarEntry> blist = MonitorRecordUtil.getBarEntryData(MonitorRecordType.MONITOR_YEAR, "");
        return MonitorRecordUtil.setBarEntryData(blist, mlist);
    }

    private void setBarData(BarChartView barChart, ArrayList<BarEntry> e1, int pmColor) {

        // With more than six bars, the x labels are drawn at -60 degrees. Six or fewer bars keep
        // them level.
        int angle = 0;
        if (e1.size() > 6) {
            angle = -60;
        }

        // rightMaxNum takes yValue, so getDailyData must have run first. xLableCount(12) matches
        // the twelve months.
        BarChartView.Builder build = new BarChartView.Builder().data(e1).colors(pmColor).xPoint(0).xScale(1).angle(angle).
                rightMaxNum(yValue).yGranularity(1f).xLableCount(12).xValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                // The axis passes a float position. Positions past the end of the label list get
                // an empty label, and the others are truncated to an index, so 3.0 shows
                // xList.get(3).
                return value >= xList.size() ? "" : xList.get((int) value);
            }
        });
        build.build();
        barChart.setChartData(build);

    }

    /**
     * The category row opens the category dialog, and the list-mode row opens the popup under it.
     * Both are created during onCreate.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.llStaType) {
            dialogType.show();
        } else if (v.getId() == R.id.llStaProblem) {
            mTitlePopup.show(v);
        }
    }

    private void initProblem() {
        // The popup offers two list modes. The ids 0 and 1 given to its items at the end of this
        // method pick the branch in the listener.
        mTitlePopup = new TitlePopup(this, 300, -2);
        mTitlePopup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
            @Override
            public void onItemClick(TitleItem item, int position) {

                switch (item.id) {
                    case 0:
                        rvSta1.setVisibility(View.VISIBLE);
                        rvSta2.setVisibility(View.GONE);
                        tvStaProblem.setText("按区域");
                        // The non-empty check also ensures adapter1 exists, because initRecycle1
                        // runs only after list1 has received data.
                        if (StrUtil.listNotNull(list1)) {
                            adapter1.setItems(list1);
                            adapter1.notifyDataSetChanged();
                        }
                        break;
                    case 1:
                        rvSta1.setVisibility(View.GONE);
                        rvSta2.setVisibility(View.VISIBLE);
                        tvStaProblem.setText("前5项目");
                        // The same check ensures adapter2 exists, through initRecycle2.
                        if (StrUtil.listNotNull(list2)) {
                            adapter2.setItems(list2);
                            adapter2.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
        mTitlePopup.addAction(new TitleItem(this, 0, "按区域", null));
        mTitlePopup.addAction(new TitleItem(this, 1, "前5项目", null));
    }

    /**
     * Collects the category names, chooses the first statistics request and builds the selection
     * dialog.
     */
    private void initFirstItemsData() {
        // This starts as a zero-length array. When items exist, it is replaced by one sized to the
        // names, which toArray then fills.
        String[] stringsName = new String[0];

        if (StrUtil.listNotNull(itemBases)) {

            mItemList.addAll(itemBases);
            list.clear();
            for (int i = 0; i < mItemList.size(); i++) {
                list.add(mItemList.get(i).getName());
            }
            stringsName = new String[list.size()];
            tvStaType.setText(itemBases.get(0).getName());
            // The first category is requested only when there is no complete saved choice.
            // Otherwise the saved id is requested below.
            if (!StrUtil.notEmptyOrNull(dpSaveTypeData.getQuestionType())
                    || !StrUtil.notEmptyOrNull(dpSaveTypeData.getQuestionTypeId())) {
                getStatisticalData(itemBases.get(0).getItemId());
            }

        }

        //选了之后再退出
        if (StrUtil.notEmptyOrNull(dpSaveTypeData.getQuestionType())) {
            // A saved name replaces the first category's label, and its id is requested when
            // present.
            tvStaType.setText(dpSaveTypeData.getQuestionType());
            if (StrUtil.notEmptyOrNull(dpSaveTypeData.getQuestionTypeId())) {
                getStatisticalData(dpSaveTypeData.getQuestionTypeId());
            }
        }

        dialogType = DialogUtil.initLongClickDialog(ctx, "请选择问题分类",
                list.toArray(stringsName), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen name is read from the clicked view's tag under key -1.
                String typeNameKey =(String) v.getTag(-1);
                tvStaType.setText(typeNameKey);
                // Maps the chosen name back to an id. With duplicate names the last match wins,
                // and with no match mTypeId keeps its previous value.
                for (int i = 0; i < mItemList.size(); i++) {
                    if (tvStaType.getText().toString().equals(mItemList.get(i).getName())) {
                        mTypeId = mItemList.get(i).getItemId();
                    }
                }

                if (StrUtil.notEmptyOrNull(mTypeId)) {
                    getStatisticalData(mTypeId);
                }
                // The choice is saved even when no id was found, so the next onCreate restores the
                // name with or without an id.
                dpSaveTypeData = new DpSaveTypeData();
                dpSaveTypeData.setQuestionType(typeNameKey);
                dpSaveTypeData.setQuestionTypeId(mTypeId);

                WPf.getInstance().put(ConstructionHks.dpsavetypedata, dpSaveTypeData);
                dialogType.dismiss();
            }
        });
    }

    /**
     * Requests per-area problem counts. The adapter is set up only for a non-empty response, so an
     * empty one leaves the area list with no adapter.
     */
    public void getCompanyAreaData() {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.DEVICEPATROL_FIND_PATROL_AREA_QUESTION_LIST.order());

        UserService.getDataFromServer(params, new ServiceRequester() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResult(ResultEx result) {

                List<DpStatisticsData> areaListData = result.getDataArray(DpStatisticsData.class);
                if (StrUtil.listNotNull(areaListData)) {
                    list1.addAll(areaListData);
                    initRecycle1();
                }

            }

        });
    }

    /**
     * Requests per-project problem counts, which fill list2 and the project list under the same
     * non-empty rule.
     */
    public void getCompanyProjectData() {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.DEVICEPATROL_FIND_PATROL_PROJECT_QUESTION_LIST.order());

        UserService.getDataFromServer(params, new ServiceRequester() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResult(ResultEx result) {

                List<DpStatisticsData> areaListData = result.getDataArray(DpStatisticsData.class);
                if (StrUtil.listNotNull(areaListData)) {
                    list2.addAll(areaListData);
                    initRecycle2();
                }

            }

        });
    }

    /**
     * Requests the monthly counts for one category. It shows the newly added count with a "项"
     * suffix, or clears it, then redraws the chart.
     */
    public void getStatisticalData(String mTypeId) {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.DEVICEPATROL_FIND_QUESTION_STATISTICAL.order());
        params.put("itemId", mTypeId);

        UserService.getDataFromServer(params, new ServiceRequester() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResult(ResultEx result) {

                DpMonthData dpMonthData = result.getDataObject(DpMonthData.class);
                // When the response has no object, the label and the chart keep what the previous
                // category showed.
                if (dpMonthData != null) {
                    if (StrUtil.notEmptyOrNull(dpMonthData.getIncreasedCount())) {
                        tvStaNum.setText(dpMonthData.getIncreasedCount()+"项");
                    } else {
                        tvStaNum.setText("");
                    }
                    addRecord(dpMonthData);
                }

            }
        });

    }

}
