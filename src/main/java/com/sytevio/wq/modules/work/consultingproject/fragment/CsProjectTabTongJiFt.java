/*
 * Shows consulting-project statistics as a pie chart placed as the header of a pull-to-refresh
 * list, with one tab for output value and one for finance amounts. onCreateView sets the member
 * role from local admin checks, builds the views and starts initData, which asks the server for
 * one page of data with the current tab, page and filters. The reply can override the role,
 * appends or replaces the shared mPieDatas list, and feeds that list to both the chart and the
 * adapter. The bottom tabs and the two filter panels change the shared filter fields (aType,
 * aOrder, inType, prevDate, nextDate), reset page to 1 and reload.
 */
package com.sytevio.wq.modules.work.consultingproject.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.ContactDataUtil;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.pullrefresh.PullToRefreshBase;
import com.sytevio.utils.view.pullrefresh.PullToRefreshListView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.work.consultingproject.ConsultationProjectActivity;
import com.sytevio.wq.modules.work.consultingproject.adaper.statistics.CsStatisticsAdapter;
import com.sytevio.wq.modules.work.consultingproject.data.tongji.StatisticsData;
import com.sytevio.wq.modules.work.consultingproject.data.tongji.StatisticsSafeData;
import com.sytevio.wq.modules.work.consultingproject.view.CsTongJiSaixuanView;

import java.util.ArrayList;
import java.util.List;

public class CsProjectTabTongJiFt extends Fragment implements View.OnClickListener, OnChartValueSelectedListener {
    /**
     * Palette of 12 colours shared by the pie slices and the list rows' colour markers, so slice i
     * and row i get the same colour; item 13 (index 12) wraps to index 12 % 12 = 0.
     */
    public final int[] PIE_CHART_COLOR = {
            ColorTemplate.rgb("#1bd1a4"),
            ColorTemplate.rgb("#ff8762"),
            ColorTemplate.rgb("#00baf1"),
            ColorTemplate.rgb("##fdb128"),
            ColorTemplate.rgb("#9de84c"),
            ColorTemplate.rgb("#8980ff"),

            ColorTemplate.rgb("#ff8662"),
            ColorTemplate.rgb("##62ec7f"),
            ColorTemplate.rgb("#fa598e"),
            ColorTemplate.rgb("#9be750"),
            ColorTemplate.rgb("#fcb02d"),
            ColorTemplate.rgb("##8980fd")};

    /**
     * Animation duration in milliseconds for every animateXY and animateY call on the chart.
     */
    private final int ANIMAL_TIME = 1000;

    /**
     * Header view inflated from piechart_view and added to the list, so the chart scrolls together
     * with the rows.
     */
    private View pieView;
    private ListView lvChart;
    private View mView;
    private View viewBlank;
    /**
     * Tells initData whether to show the title progress bar. initData sets it back to true after
     * reading it, so a caller wanting a silent reload (pull refresh, load more, tab switch) must
     * set it false just before each call.
     */
    private boolean bTopProgress = true;

    private RelativeLayout rlPieChart;

    private ConsultationProjectActivity ctx;

    private PieChart mPieChart;

    private CsStatisticsAdapter mAdapter;

    /**
     * Rows from every page loaded so far. It is cleared when a page 1 reply arrives, and the same
     * list object is passed to the adapter and read by the chart.
     */
    private List<StatisticsData> mPieDatas = new ArrayList<StatisticsData>();

    /**
     * Tab indices held in bottomIndex and sent as outputOrInvoiceType; 1 is the output value tab.
     */
    public final int INDEXT_PRODUCT = 1;
    private final int INDEXT_FINANCE = 2;

    // 加载更多相关
    private int page = 1;
    /**
     * Pull-to-refresh wrapper whose inner ListView carries pieView as its header.
     */
    private PullToRefreshListView plChart;

    /**
     * Empty-state text in the header, always shown and hidden together with rlPieChart.
     */
    private TextView tvNull;
    private TextView tvProduction;
    private TextView tvFinance;

    /**
     * Filter panels, one per tab. Each receives the role at creation and again through setType
     * when the server reports a different role.
     */
    private CsTongJiSaixuanView financeScreenView;
    private CsTongJiSaixuanView productScreenView;

    /**
     * Decoded body of the latest successful reply; replaced on every response.
     */
    private StatisticsSafeData mSafeData;

    /**
     * Currently selected tab, INDEXT_PRODUCT or INDEXT_FINANCE. It decides whether inType is sent
     * and which centre label is shown.
     */
    private int bottomIndex;

    /**
     * Filter values sent only when non-empty. aType "1" or "2" puts the screen in chart mode (see
     * getScreenOfPerson). initScreenParams gives aType a default from the role.
     */
    private String aType;
    private String aOrder;
    private String inType;
    private String prevDate;
    private String nextDate;

    /**
     * Member role. NORMAL hides the statistics, and the two manager levels pick different default
     * aType values.
     */
    public enum MemberType {
        NORMAL, MANAGE, SUPERMANAGE
    }

    /**
     * Stays null until getManageType runs at the start of onCreateView.
     */
    private MemberType type = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_cs_project_tongji, container, false);
        // NORMAL员工没有权限访问
        getManageType();
        // For NORMAL users the list and bottom bar are hidden and the no-permission image is
        // shown. initData still runs, so a role from the server can reveal them through
        // setManTypeFromNet.
        if (type == MemberType.NORMAL) {
            ViewUtils.hideViews(mView, new int[]{R.id.pl_chart, R.id.llBottom});
            ViewUtils.showViews(mView, new int[]{R.id.iv_no_prower});
        }
        initScreenParams();
        initView(mView);
        initData();
        return mView;
    }

    /**
     * The super admin check comes first, so a user passing both checks becomes SUPERMANAGE.
     */
    private void getManageType() {
        if (ContactDataUtil.judgeSuperAdmin(SytevioApplication.getgMCoId())) {
            this.type = MemberType.SUPERMANAGE;
        } else if (ContactDataUtil.judgeMiniAdmin(SytevioApplication.getgMCoId())) {
            this.type = MemberType.MANAGE;
        } else {
            this.type = MemberType.NORMAL;
        }
    }

    /**
     * Returns false only when aType is "1" or "2" (chart mode), and true otherwise, including null
     * or empty. For example, a MANAGE user's default "3" returns true, so the chart stays hidden
     * and only the list shows.
     */
    public boolean getScreenOfPerson() {

        if (StrUtil.notEmptyOrNull(this.aType) && (this.aType.equals("1") || this.aType.equals("2"))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Maps the server role: 1 to NORMAL, 2 to MANAGE, 3 and 4 to SUPERMANAGE; any other value
     * leaves type unchanged. Each branch acts only when the role actually changes, so repeated
     * replies with the same role do not toggle views again. Only the manager branches push the new
     * role into the filter panels.
     */
    public void setManTypeFromNet(int manType) {
        if (manType == 1 && type != MemberType.NORMAL) {
            type = MemberType.NORMAL;
            ViewUtils.hideViews(mView, new int[]{R.id.pl_chart, R.id.llBottom});
            ViewUtils.showViews(mView, new int[]{R.id.iv_no_prower});
        } else if (manType == 2 && type != MemberType.MANAGE) {
            type = MemberType.MANAGE;
            productScreenView.setType(type);
            financeScreenView.setType(type);
            ViewUtils.showViews(mView, new int[]{R.id.pl_chart, R.id.llBottom});
            ViewUtils.hideViews(mView, new int[]{R.id.iv_no_prower});
        } else if (manType == 3 && type != MemberType.SUPERMANAGE) {
            type = MemberType.SUPERMANAGE;
            productScreenView.setType(type);
            financeScreenView.setType(type);
            ViewUtils.showViews(mView, new int[]{R.id.pl_chart, R.id.llBottom});
            ViewUtils.hideViews(mView, new int[]{R.id.iv_no_prower});
        } else if (manType == 4 && type != MemberType.SUPERMANAGE) {
            type = MemberType.SUPERMANAGE;
            productScreenView.setType(type);
            financeScreenView.setType(type);
            ViewUtils.showViews(mView, new int[]{R.id.pl_chart, R.id.llBottom});
            ViewUtils.hideViews(mView, new int[]{R.id.iv_no_prower});
        }

    }

    /**
     * Builds a request of type CS_STATISTICS_PRODUCT for both tabs, carrying the tab index, the
     * page and the non-empty filters. All view updates happen in the callback.
     */
    private void initData() {

        if (bTopProgress) {
            ctx.sharedTitleView.getPbTitle().setVisibility(View.VISIBLE);
        }
        bTopProgress = true;
        ServiceParams params = new ServiceParams(RequestType.CS_STATISTICS_PRODUCT.order());
        params.put("outputOrInvoiceType", bottomIndex);
        params.put("page", page);
        setScreenParams(params);

        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                // Ends the refresh or load-more indicator whether or not the request succeeded.
                CommonXUtil.listRefreshComplete(plChart, ctx, false);
                if (result.isSuccess()) {
                    // A page 1 reply replaces earlier rows; later pages append to them.
                    if (CsProjectTabTongJiFt.this.page == 1) {
                        mSafeData = null;
                        mPieDatas.clear();
                    }
                    // The role is applied before the NORMAL check, so a user the server reports as
                    // role 1 gets no rows or chart even though the request succeeded.
                    mSafeData = result.getDataObject(StatisticsSafeData.class);
                    setManTypeFromNet(mSafeData.getRole());
                    if (type != MemberType.NORMAL) {
                        List<StatisticsData> lists = mSafeData.getList();
                        // An empty page hides the chart and empty text. The adapter is still
                        // refreshed below with mPieDatas, which may keep rows from earlier pages.
                        if (StrUtil.listNotNull(lists)) {
                            mPieDatas.addAll(lists);
                            // The chart is drawn only in chart mode. The centre text is a
                            // tab-dependent label plus the sum of all accumulated rows at two
                            // decimals; for example, rows of 1200.5 and 300 give a total of
                            // 1500.5. The two ternary branches differ only in the label's first
                            // characters.
                            if (!getScreenOfPerson()) {
                                mPieChart.setData(getPieData());
                                mPieChart.setCenterText(
                                        bottomIndex == 1 ? "累积" + getCenterMsg() + "(元)\n" + CommonXUtil
                                                .formatMoney("" + getAllAmount(mPieDatas), 2) : "累计" + getCenterMsg()
                                                + "(元)\n" + CommonXUtil.formatMoney("" + getAllAmount(mPieDatas), 2));
                                mPieChart.animateXY(ANIMAL_TIME, ANIMAL_TIME);
                            } else {
                                mPieChart.setCenterText("");
                                mPieChart.setData(null);
                            }
                            // Header visibility follows the same chart-mode test, so in list-only
                            // mode the header area collapses.
                            if (getScreenOfPerson()) {
                                ViewUtils.hideViews(rlPieChart, tvNull);
                                ViewUtils.hideView(viewBlank);
                            } else {
                                ViewUtils.showViews(rlPieChart, tvNull);
                                ViewUtils.showView(viewBlank);
                            }
                        } else {
                            ViewUtils.hideViews(rlPieChart, tvNull);
                            ViewUtils.hideView(viewBlank);
                        }
                        // Hands the adapter the same accumulated list, then makes the list visible
                        // again after a tab switch hid it.
                        mAdapter.setDataList(mPieDatas);
                        ViewUtils.showView(plChart);
                    }
                }
            }
        });
    }

    /**
     * On the output tab it returns the total output label. On the finance tab, inType "1" gives
     * the invoiced label, "2" the received label and any other non-empty value the not-received
     * label; empty or null falls back to the invoiced label.
     */
    public String getCenterMsg() {

        return bottomIndex == 1 ? "总产值" : StrUtil.notEmptyOrNull(inType) ? inType.equals("1") ? "开票金额" : inType
                .equals("2") ? "到账金额" : "未到账金额" : "开票金额";
    }

    /**
     * Null params are ignored. Empty filters are left out so the server uses its own defaults, and
     * inType is sent only on the finance tab (bottomIndex 2).
     */
    public void setScreenParams(ServiceParams params) {

        if (params != null) {
            if (StrUtil.notEmptyOrNull(aType)) {
                params.put("aType", aType);
            }
            if (StrUtil.notEmptyOrNull(aOrder)) {
                params.put("aOrder", aOrder);
            }

            if (StrUtil.notEmptyOrNull(inType) && bottomIndex == 2) {
                params.put("inType", inType);
            }
            if (StrUtil.notEmptyOrNull(prevDate)) {
                params.put("prevDate", prevDate);
            }
            if (StrUtil.notEmptyOrNull(nextDate)) {
                params.put("nextDate", nextDate);
            }
        }

    }

    /**
     * 计算总的数值
     */
    private double getAllAmount(List<StatisticsData> pieDatas) {
        // Adds up getMoney over all rows; a null or empty list gives 0. For example, 100 and 250.5
        // give 350.5, summed in double precision.
        double allCount = 0.00;
        if (StrUtil.listIsNull(pieDatas)) {
            allCount = 0.00;
        } else {
            for (StatisticsData pieData : pieDatas) {
                allCount += pieData.getMoney();
            }
        }
        return allCount;
    }

    @SuppressLint("InflateParams")
    private void initView(View containerView) {

        // ctx must be set first, because initPieChart inflates the header with it and the filter
        // panels and adapter are built with it.
        ctx = (ConsultationProjectActivity) getActivity();

        initPieChart();
        initBottomView(containerView);
        initScreenView();

        viewBlank = containerView.findViewById(R.id.view_blank);
        plChart = (PullToRefreshListView) containerView.findViewById(R.id.pl_chart);
        lvChart = plChart.getRefreshableView();

        plChart.setmListLoadMore(false);
        // 设置刷新和加载更多事件
        initListener();
        // The adapter needs plChart, so it is created after plChart is looked up. The chart header
        // is then placed above the rows.
        initAdapter();
        lvChart.addHeaderView(pieView);
    }

    /**
     * Pull refresh restarts at page 1. Reaching the last item requests the next page, and the
     * reply appends to mPieDatas. Both reload without the title progress bar.
     */
    private void initListener() {
        plChart.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                bTopProgress = false;
                initData();
            }
        });

        plChart.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                page++;
                bTopProgress = false;
                initData();
            }

            // Left empty, so fast scrolling to the end triggers nothing extra.
            @Override
            public void onLastItemFast() {

            }
        });

    }

    /**
     * Both panels share one confirm logic and differ only in which panel is read. Each value is
     * taken from the panel when non-empty, otherwise reset: aType returns to the role default,
     * inType and aOrder are cleared, and the dates get defaults. Then page is set to 1 and the
     * data reloads.
     */
    private void initScreenView() {

        productScreenView = new CsTongJiSaixuanView(ctx, type, "PRODUCT") {

            @Override
            public void SureButtonClickListener() {
                if (StrUtil.notEmptyOrNull(productScreenView.getBfStyle().toString())) {
                    aType = productScreenView.getBfStyle().toString();
                } else {
                    initScreenParams();
                }
                if (StrUtil.notEmptyOrNull(productScreenView.getBfCash().toString())) {
                    inType = productScreenView.getBfCash().toString();
                } else {
                    inType = "";
                }
                if (StrUtil.notEmptyOrNull(productScreenView.getBfSort().toString())) {
                    aOrder = productScreenView.getBfSort().toString();
                } else {
                    aOrder = "";
                }
                if (StrUtil.notEmptyOrNull(productScreenView.getBeginTime())) {
                    prevDate = productScreenView.getBeginTime();
                } else {
                    // No start date picked, so the default comes from CommonXUtil.getDateOfYear().
                    prevDate = "" + CommonXUtil.getDateOfYear();
                }
                if (StrUtil.notEmptyOrNull(productScreenView.getEndTime())) {
                    nextDate = productScreenView.getEndTime();
                } else {
                    // No end date picked, so the current time in epoch milliseconds is sent as a
                    // string.
                    nextDate = "" + System.currentTimeMillis();
                }
                // Page goes back to 1 so the filtered result replaces the rows instead of being
                // appended.
                page = 1;
                initData();
            }
        };

        // Same steps as the output panel, but reading the finance panel's choices.
        financeScreenView = new CsTongJiSaixuanView(ctx, type, "FINANCE") {

            @Override
            public void SureButtonClickListener() {
                if (StrUtil.notEmptyOrNull(financeScreenView.getBfStyle().toString())) {
                    aType = financeScreenView.getBfStyle().toString();
                } else {
                    initScreenParams();
                }
                if (StrUtil.notEmptyOrNull(financeScreenView.getBfCash().toString())) {
                    inType = financeScreenView.getBfCash().toString();
                } else {
                    inType = "";
                }
                if (StrUtil.notEmptyOrNull(financeScreenView.getBfSort().toString())) {
                    aOrder = financeScreenView.getBfSort().toString();
                } else {
                    aOrder = "";
                }
                if (StrUtil.notEmptyOrNull(financeScreenView.getBeginTime())) {
                    prevDate = financeScreenView.getBeginTime();
                } else {
                    prevDate = "" + CommonXUtil.getDateOfYear();
                }
                if (StrUtil.notEmptyOrNull(financeScreenView.getEndTime())) {
                    nextDate = financeScreenView.getEndTime();
                } else {
                    nextDate = "" + System.currentTimeMillis();
                }
                page = 1;
                initData();
            }
        };

    }

    /**
     * Restores the role default aType and empties the other filters, so setScreenParams omits
     * them. For NORMAL users aType keeps its current value.
     */
    public void clearScreenParam() {
        initScreenParams();
        inType = "";
        aOrder = "";
        prevDate = "";
        nextDate = "";
    }

    private void initAdapter() {
        // Row binding: in chart mode (aType "1" or "2") each row shows a colour marker matching
        // its slice and no section title. Otherwise the marker is hidden and only row 0 shows a
        // title whose unit label follows the current tab. The amount is formatted to two decimals.
        mAdapter = new CsStatisticsAdapter(ctx) {

            @Override
            public void contactCellView(ViewHolder holder, int position) {
                StatisticsData cellData = mAdapter.getItem(position);

                if (cellData != null) {
                    if (StrUtil.notEmptyOrNull(aType) && (aType.equals("2") || aType.equals("1"))) {
                        ViewUtils.hideView(holder.llScreenTitle);
                        ViewUtils.showView(holder.ivColor);
                    } else {
                        ViewUtils.hideView(holder.ivColor);
                        if (position == 0) {
                            ViewUtils.showView(holder.llScreenTitle);
                            if (bottomIndex == 1) {
                                holder.tvTitleExplan.setText("产值(元)");
                            } else {
                                holder.tvTitleExplan.setText(getCenterMsg() + "(元)");
                            }
                        } else {
                            ViewUtils.hideView(holder.llScreenTitle);
                        }

                    }
                    holder.tvCount.setText(CommonXUtil.formatMoney("" + cellData.getMoney(), 2));
                    // 颜色与饼图一致，超出后循环使用
                    holder.ivColor.setBackgroundColor(PIE_CHART_COLOR[position % PIE_CHART_COLOR.length]);
                    holder.tvName.setText(cellData.getDepartmetName());
                }
            }
        };
        plChart.setAdapter(mAdapter);
    }

    /**
     * Starts on the output tab, highlighted to match bottomIndex. onClick skips the reload when
     * the tapped tab is already selected, so these two must agree.
     */
    private void initBottomView(View containView) {

        tvProduction = (TextView) containView.findViewById(R.id.tvProduction);
        tvFinance = (TextView) containView.findViewById(R.id.tvFinance);

        tvProduction.setOnClickListener(this);
        tvFinance.setOnClickListener(this);

        tvProduction.setTextColor(getResources().getColor(R.color.main_color));
        tvFinance.setTextColor(getResources().getColor(R.color.color_434343));

        bottomIndex = INDEXT_PRODUCT;

    }

    /**
     * Sets up the chart once and must run after ctx is assigned. Slices show percentages, the
     * centre has a white hole with text, the chart rotates and highlights on tap, and taps go to
     * this fragment's listener.
     */
    public void initPieChart() {
        // 饼状图
        pieView = LayoutInflater.from(ctx).inflate(R.layout.piechart_view, null);
        rlPieChart = (RelativeLayout) pieView.findViewById(R.id.rl_piechart);
        tvNull = (TextView) pieView.findViewById(R.id.tv_null);
        mPieChart = (PieChart) pieView.findViewById(R.id.pie_chart);
        // Slice values are drawn as shares of the total; for example, 300 and 100 show as 75% and
        // 25% through the PercentFormatter set in getPieData.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(true);
        mPieChart.getDescription().setText("");
        mPieChart.getDescription().setTextColor(Color.BLUE);
        mPieChart.getDescription().setTextSize(10f);

        mPieChart.setExtraOffsets(0, 3, 0, 3);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        // 绘制制饼图中间圆形区域
        mPieChart.setDrawHoleEnabled(true);
        // 设置圆形区域颜色
        mPieChart.setHoleColor(Color.WHITE);
        // 设置圆形半径大小
        mPieChart.setHoleRadius(58f);
        // 绘制中间文字
        mPieChart.setDrawCenterText(true);

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        mPieChart.setTransparentCircleRadius(61f);

        // 设置是否可以对饼图进行旋转
        mPieChart.setRotationEnabled(true);
        // 设置一开始饼图的旋转角度
        mPieChart.setRotationAngle(50);

        mPieChart.setHighlightPerTapEnabled(true);

        mPieChart.setOnChartValueSelectedListener(this);

        mPieChart.invalidate();
        mPieChart.animateY(ANIMAL_TIME, Easing.EasingOption.EaseInOutQuad);

        // 设置是否绘制每一块的文字
        mPieChart.setDrawEntryLabels(false);
        // 设置文字的颜色
        mPieChart.setEntryLabelColor(Color.WHITE);
        // 设置文字的大小
        mPieChart.setEntryLabelTextSize(8f);

        // The legend is disabled; the list rows act as the legend through the shared palette.
        Legend l = mPieChart.getLegend();
        l.setEnabled(false);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(0f);
        l.setYEntrySpace(17f);
        l.setYOffset(0f);
        l.setXOffset(10f);
    }

    /**
     * Rebuilds chart data from mPieDatas as it stands at call time, so it includes every page
     * loaded so far.
     */
    public PieData getPieData() {
        PieData pieData = new PieData(getIPieDataSet(mPieDatas));
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(11f);
        pieData.setValueTextColor(Color.WHITE);
        return pieData;
    }

    private IPieDataSet getIPieDataSet(List<StatisticsData> pieData) {

        List<PieEntry> values = getPieEntryList(pieData);

        // The chart library reuses the 12 colours in order when there are more entries than
        // colours, which matches the modulo used for the row markers.
        PieDataSet set1 = new PieDataSet(values, "PieDataSet 1");
        // 设置饼状图每一块间的间隙
        set1.setSliceSpace(2f);
        // 设置饼状图每一块被选中后变大多长度
        set1.setSelectionShift(10f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : this.PIE_CHART_COLOR) {
            colors.add(c);
        }
        set1.setColors(colors);

        return set1;
    }

    /**
     * Builds one entry per row, using the amount cast to float and the department name as the
     * label; a null or empty list gives null. The float cast keeps only about seven significant
     * digits of large amounts.
     */
    private List<PieEntry> getPieEntryList(List<StatisticsData> pieData) {
        List<PieEntry> values;
        if (StrUtil.listIsNull(pieData)) {
            values = null;
        } else {
            values = new ArrayList<PieEntry>();

            for (StatisticsData pie : pieData) {
                values.add(new PieEntry((float) pie.getMoney(), pie.getDepartmetName()));
            }
        }
        return values;
    }

    /**
     * SUPERMANAGE defaults to "1" (chart mode) and MANAGE to "3" (list only). For NORMAL or a null
     * role, aType is left unchanged.
     */
    public void initScreenParams() {
        if (type == MemberType.SUPERMANAGE) {
            this.aType = "1";
        } else if (type == MemberType.MANAGE) {
            this.aType = "3";
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tvFinance) {
            if (bottomIndex != INDEXT_FINANCE) {
                initScreenParams();
                clearScreenParam();
                bottomIndex = INDEXT_FINANCE;
                page = 1;
                bTopProgress = false;
                initData();
                configBottomViewSelectColor();
            }
        } else if (v == tvProduction) {

            if (bottomIndex != INDEXT_PRODUCT) {
                initScreenParams();
                clearScreenParam();
                bottomIndex = INDEXT_PRODUCT;
                page = 1;
                bTopProgress = false;
                initData();
                configBottomViewSelectColor();
            }
        }
        // Every click passes the current tab to both filter panels, even when the tab did not
        // change.
        if (productScreenView != null) {
            productScreenView.setBottomIndex(bottomIndex);
        }
        if (financeScreenView != null) {
            financeScreenView.setBottomIndex(bottomIndex);
        }
    }

    /**
     * Highlights the selected tab and hides the chart and the list; the data callback shows them
     * again according to the role and chart mode.
     */
    public void configBottomViewSelectColor() {
        if (bottomIndex == INDEXT_PRODUCT) {
            tvProduction.setTextColor(getResources().getColor(R.color.main_color));
            tvFinance.setTextColor(getResources().getColor(R.color.color_434343));
        } else if (bottomIndex == INDEXT_FINANCE) {
            tvFinance.setTextColor(getResources().getColor(R.color.main_color));
            tvProduction.setTextColor(getResources().getColor(R.color.color_434343));
        }
        ViewUtils.hideViews(rlPieChart, plChart);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mPieChart != null && rlPieChart.getVisibility() == View.VISIBLE) {
            mPieChart.animateXY(ANIMAL_TIME, ANIMAL_TIME);
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null) return;
        Log.e("VAL SELECTED",
                "Value: " + e.getY() + ", index: " + h.getX() + ", DataSet index: " + h.getDataSetIndex());
    }

    @Override
    public void onNothingSelected() {
        Log.e("PieChart", "nothing selected");
    }

    /**
     * Role as last set, either from local admin checks or from the server reply.
     */
    public MemberType getType() {
        return type;
    }

    /**
     * Returns the output tab's filter panel.
     */
    public CsTongJiSaixuanView getScreenView() {
        return productScreenView;
    }

    public CsTongJiSaixuanView getFinanceScreenView() {
        return financeScreenView;
    }
    /**
     * Current tab index, 1 for output value and 2 for finance.
     */
    public int getBottomIndex() {
        return bottomIndex;
    }
}
