/*
 * Builds a violations dashboard from three independent server requests started in initView. A
 * monthly record count is shown as a bar chart, a top-five list is shown in a RecyclerView with a
 * last-update note, and a record distribution is shown as a pie chart. Each callback stores its
 * parsed data in a field and redraws only its own view, so replies may arrive in any order. The
 * pie chart header opens a dialog to pick this month, last month or all. That choice updates
 * currentDate and desc and resends the distribution request, whose stale replies are dropped by
 * comparing a captured sequence number.
 */
package com.sytevio.wq.modules.work.irregularities.company;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.dorbetec.bgymodule.data.enums.PageEnum;
import cn.dorbetec.bgymodule.project.ProjectRandomSelectActivity;
import cn.dorbetec.commonmodule.widge.BarChartView;
import cn.dorbetec.commonmodule.widge.PieChartView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.ImageThumbTypeEnums;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.irregularities.data.AddingRecordData;
import com.sytevio.wq.modules.work.irregularities.data.DistributionCompanyData;
import com.sytevio.wq.modules.work.irregularities.data.ListData;
import com.sytevio.wq.modules.work.irregularities.data.MonthlyTopFiveData;
import com.sytevio.wq.modules.work.irregularities.data.TopfiveprojectData;
import com.sytevio.wq.modules.work.irregularities.enums.DistributionEnum;
import com.sytevio.wq.modules.work.irregularities.project.IrregularitiesActivity;
import com.sytevio.wq.modules.work.roster.project.data.LaborCompanyListData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IrregularCompanyActivity extends SharedDetailTitleActivity {
    private BarChartView barChart;
    private TextView tvModifyTime;

    // 月均新增记录
    private AddingRecordData addingRecordData;
    // 月均前五
    private TopfiveprojectData topfiveprojectData;
    private DistributionCompanyData distributionData;
    // 分布列表
    private List<LaborCompanyListData> distributionList;

    private XRecyclerView rv_thisMonth;
    private RvAdapter<MonthlyTopFiveData> thisMonthAdapter;
    /**
     * Lets anonymous listeners and requesters reach this activity. It is set in onCreate before
     * any request starts.
     */
    private IrregularCompanyActivity ctx;
    /**
     * Created on the first selectTime call and reused after that.
     */
    Dialog dialog;
    /**
     * Value sent as the distribution request's "date" parameter. It holds today's date, a date one
     * month back, or an empty string for all records.
     */
    private String currentDate;
    /**
     * Label shown as the pie chart description. Each dialog choice keeps it in step with
     * currentDate.
     */
    private String desc;
    // Sequence number of the latest distribution request.
    private int distributionSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_irregularcompany_new);
        ctx = this;

        initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the violation-record entry is handled here; other clicks are left to the parent
        // class. The bundle tells ProjectRandomSelectActivity which page type opened it.
        if (v.getId() == R.id.tb_RecordOfViolation) {
            Bundle bundle = new Bundle();
            bundle.putInt("CONSTANT_TYPE", PageEnum.IRREGULAR_COMPANY.value());
            startToActivity(ProjectRandomSelectActivity.class, bundle);
        }
    }


    /**
     * Makes one bar per list entry, with the bar index as x and the violation count as y. The
     * month label is stored as the entry's data so the axis formatter can show it. The reply must
     * carry a non-null list.
     */
    private void initAddingRecord(AddingRecordData addingRecordData) {
        int xPoint = 0;
        int xScale = 1;
        int xcolor = Color.parseColor("#D9D9D9");

        String title = "各项目月均新增记录";

        // Starts at 10 and rises to the largest count. If no count exceeds 10, rightMaxNum(10) is
        // applied below. Example: counts 3, 7, 5 keep it at 10 and the max is set; counts 3, 12
        // raise it to 12 and no max is set.
        float defaultMaxNum = 10;
        final ArrayList<BarEntry> dlist = new ArrayList<BarEntry>();
        for (int i = 0; i < addingRecordData.getList().size(); i++) {
            ListData listData = addingRecordData.getList().get(i);
            if (listData.getViolationCount() > defaultMaxNum) {
                defaultMaxNum = listData.getViolationCount();
            }
            dlist.add(new BarEntry(i, listData.getViolationCount(), listData.getReportDate() + "月"));
        }

        int color1 = getResources().getColor(R.color.wq_title_bg);
        BarChartView.Builder build = new BarChartView.Builder()
                .Title(title)
                .Desc(addingRecordData.getAverage() + "项")
                .data(dlist)
                .colors(color1)
                .xPoint(xPoint)
                .xScale(xScale)
                .xLableCount(dlist.size())
                .enableYLeft(true)
                .Xcolor(xcolor)
                .enableYRight(false)
                .topTextSize(10)
                .xValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // Positions past the last bar get an empty label instead of an index
                        // error. Other float positions are truncated to an index, so 1.0 shows the
                        // second entry's month label.
                        if (value >= dlist.size()) {
                            return "";
                        }
                        return String.valueOf(dlist.get((int) value).getData());


                    }
                });
        if (defaultMaxNum == 10) {
            build.rightMaxNum(10);
        }
        // The builder's own build() runs before it is handed to setChartData; its return value is
        // not used.
        build.build();
        barChart.setChartData(build);
    }

    private void initView() {
        sharedTitleView.initTopBanner("违规行为");

        rv_thisMonth = (XRecyclerView) findViewById(R.id.rv_ThisMonth);
        tvModifyTime = (TextView) findViewById(R.id.tvModifyTime);
        barChart = (BarChartView) findViewById(R.id.barChart);
        ViewUtils.bindClickListenerOnViews(this, this, R.id.tb_RecordOfViolation);
        // The adapter must exist before the topFiveprojects callback calls setItems on it, so the
        // list is set up before any request is sent.
        initRecyclerView();
        thisMonth();
        // currentDate and desc are set before distribution(), which sends currentDate and later
        // draws the pie with desc.
        currentDate = TimeUtils.getDate();
        desc = "本月";
        distribution();
        topFiveprojects();
    }

    private void topFiveprojects() {
        ServiceParams serviceParams = new ServiceParams(ConstructionRequestType.NEW_MONTHLY_FIVE_COMPANY.order());
        UserService.getDataFromServer(false, serviceParams, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx resultEx) {
                if (resultEx.isSuccess()) {
                    topfiveprojectData = resultEx.getDataObject(TopfiveprojectData.class);
                    // A successful reply with no parsable object leaves the note and the list as
                    // they were. A failed reply is ignored.
                    if (topfiveprojectData == null) {
                        return;
                    }
                    // The modify time is treated as epoch milliseconds when it is wrapped in a
                    // Date.
                    long modifyTime = topfiveprojectData.getModifyTime();
                    String timeHms = TimeUtils.getTimeHms(new Date(modifyTime));
                    tvModifyTime.setText("说明：统计数据每天更新一次，本次更新时间: " + timeHms);

                    thisMonthAdapter.setItems(topfiveprojectData.getMonthlyTopFive());

                }
            }
        });
    }

    private void thisMonth() {
        ServiceParams serviceParams = new ServiceParams(ConstructionRequestType.NEW_MONTHLY_RECORD_COMPANY.order());

        UserService.getDataFromServer(false,
                serviceParams, new ServiceRequester(ctx) {
                    @Override
                    public void onResult(ResultEx resultEx) {
                        if (resultEx.isSuccess()) {
                            addingRecordData = resultEx.getDataObject(AddingRecordData.class);
                            // A missing object skips drawing and leaves the bar chart unfilled.
                            if (addingRecordData == null) {
                                return;
                            }
                            initAddingRecord(addingRecordData);
                        }

                    }
                });
    }

    private void distribution() {
        ServiceParams serviceParams = new ServiceParams(ConstructionRequestType.RECORD_DISTRIBUTION_COMPANY.order());
        serviceParams.put("date", currentDate);
        // Each call increments the shared counter and keeps its own copy. Example: picking 本月
        // sends seq 1, then 上月 sends seq 2. If reply 1 arrives after that, 1 != 2 and it is
        // dropped, so an older period's data never shows under the newer label.
        final int seq = ++distributionSeq;

        UserService.getDataFromServer(false,
                serviceParams, new ServiceRequester(ctx) {
                    @Override
                    public void onResult(ResultEx resultEx) {
                        if (seq != distributionSeq) {
                            return;
                        }
                        if (resultEx.isSuccess()) {
                            distributionList = resultEx.getDataArray(LaborCompanyListData.class);
                            // A null array becomes an empty list because initIrregular calls
                            // distributionList.size().
                            if (distributionList == null) {
                                distributionList = new ArrayList<>();
                            }
                            initIrregular();
                        }

                    }

                    @Override
                    public void onError(Integer errCode) {
                        super.onError(errCode);
                        if (seq != distributionSeq) {
                            return;
                        }
                        // On error the pie is redrawn with no data, so slices from the previous
                        // period are not left under the new label.
                        distributionList = new ArrayList<>();
                        initIrregular();
                    }
                });
    }

    /**
     * 本月新增违规记录前五项目列表
     */
    private void initRecyclerView() {
        // Nested scrolling, pull-to-refresh and load-more are turned off, so the list shows only
        // what setItems supplies.
        rv_thisMonth.setNestedScrollingEnabled(false);
        rv_thisMonth.setLayoutManager(new LinearLayoutManager(ctx));
        rv_thisMonth.setHasFixedSize(true);
        rv_thisMonth.setPullRefreshEnabled(false);
        rv_thisMonth.setLoadingMoreEnabled(false);


        thisMonthAdapter = new RvAdapter<MonthlyTopFiveData>(R.layout.item_notreached_list) {
            @Override
            public void bindingData(RvBaseViewHolder holder, MonthlyTopFiveData item, int position) {
                CommonImageView ivIcon = holder.getView(R.id.iv_attachment_icon);
                // A missing small image URL falls back to a default drawable, so a recycled row
                // never keeps the previous item's picture.
                if (StringUtil.isNotEmptyAndNull(item.getImageUrlSmall())) {
                    ctx.getBitmapUtil().load(ivIcon, item.getImageUrlSmall(), ImageThumbTypeEnums.THUMB_VERY_SMALL.value());
                } else {
                    ivIcon.setImageResource(R.drawable.people);
                }
                holder
                        .setTextIfNullSetGone(R.id.tv_attachment_name, item.getProjectTitle())
                        .setTextIfNullSetGone(R.id.tvPosition, "项目负责人: " + item.getProjectManager())
                        .setTextIfNullSetGone(R.id.tvNotreached, "本月新增" + item.getNum() + "项")
                        .setTextIfNullSetGone(R.id.tvProjectTeam, item.getDepartmentName());
            }

        };
        thisMonthAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                // The project id is passed through ContactApplicationLogic.setgWorkerPjId rather
                // than Intent extras, so it must be set before startActivity. A null item starts
                // nothing.
                MonthlyTopFiveData item = (MonthlyTopFiveData) adapter.getItem(position);
                if (item != null) {
                    Intent intent = new Intent(ctx, IrregularitiesActivity.class);
                    ContactApplicationLogic.setgWorkerPjId(item.getProjectId() + "");
                    startActivity(intent);
                }

            }
        });
        rv_thisMonth.setAdapter(thisMonthAdapter);
    }


    private void initIrregular() {
        // Runs after every handled distribution reply. It rebuilds the whole chart and its header
        // listener from distributionList and desc, asking for one color per list entry.
        PieChartView pc_Irregular = (PieChartView) findViewById(R.id.pc_Irregular);
        PieChartView.Builder builder = new PieChartView.Builder()
                .Title("记录分布")
                .Desc(desc)
                .data(DistributionEnum.getDatas(distributionList))
                .IsUnit(true)
                .Unit("项")
                .colors(DistributionEnum.getColor(ctx, distributionList.size()))
                .HoleRadius(46f)
                .SliceSpace(2f)
                .CenterText("")
                .build();
        pc_Irregular.setOnHeadItemClickListen(new PieChartView.OnHeadItemClickListen() {
            @Override
            public void onHeadClick() {
                selectTime();

            }
        });
        pc_Irregular.setData(builder);
    }

    private void selectTime() {
        // The switch matches on these strings, so the labels here and in the cases must stay
        // identical.
        final String[] items = {"本月", "上月", "全部"};
        try {
            // The dialog and its listener are built only once, and the listener keeps the items
            // array from that first call.
            if (dialog == null) {
                dialog = DialogUtil.initLongClickDialog(ctx, "", items, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The clicked view's tag holds the option's index into items. It must be
                        // an Integer or the cast fails.
                        int index = (Integer) v.getTag();
                        switch (items[index]) {
                            case "本月":
                                dialog.dismiss();
                                currentDate = TimeUtils.getDate();
                                desc = "本月";
                                distribution();
                                break;
                            case "上月":
                                dialog.dismiss();
                                // Sends the date one month before now, in yyyy-MM-dd form, from
                                // getMonthAgo.
                                currentDate = getMonthAgo(new Date(System.currentTimeMillis()));
                                desc = "上月";
                                distribution();
                                break;

                            case "全部":
                                dialog.dismiss();
                                // An empty date is sent for the all-records option.
                                currentDate = "";
                                desc = "全部";
                                distribution();
                                break;
                        }

                    }
                });
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats the date one calendar month earlier as yyyy-MM-dd in the default time zone.
     * Calendar.add clamps the day, so the 31st of a month that follows a 30-day month becomes the
     * 30th.
     */
    public static String getMonthAgo(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, -1);
        String monthAgo = sdf.format(calendar.getTime());
        return monthAgo;
    }

}
