/*
 * Shows one person's inspection summary: a header with a rank percentage and two pie charts, above
 * a list with one row per month. initCustomView builds the header and the adapter and starts the
 * list request. The header request runs from onResume through getSumPerDate, where the isChange
 * flag lets it fire once and then not again until a caller passes true. Both requests go through
 * UserService with callbacks. The header callback stores personData, which initPieView then reads
 * to build the completion pie and the danger-level pie. mYear and mMonth carry the chosen period
 * between these calls.
 */
package com.sytevio.wq.modules.work.inspect.ft;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.inspect.data.InspectPersonData;
import com.sytevio.wq.modules.work.inspect.data.InspectSumPersonData;
import com.sytevio.wq.modules.work.inspect.view.pieview.SupportPieView;
import com.sytevio.wq.modules.work.inspect.view.pieview.data.SupportPieData;
import com.sytevio.wq.modules.work.inspect.view.pieview.data.SupportPieDescData;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class InspectSumPersonFt extends RvFt<InspectPersonData> {

    public RvAdapter<InspectPersonData> adapter;

    private SharedDetailTitleActivity ctx;

    private TextView tvPerNum;

    private SupportPieView pieView1, pieView2;
    /**
     * Period sent with the header request; it starts as the current year and month and is
     * overwritten by every getSumPerDate call.
     */
    private Integer mYear = TimeUtils.getCurYear();
    private Integer mMonth = TimeUtils.getCurMonth();
    /**
     * Backing list for the adapter; the list request appends to it and hands this same list back
     * to the adapter.
     */
    private List<InspectPersonData> items = new ArrayList<InspectPersonData>();
    /**
     * Starts true so the first onResume loads the header; getSumPerDate clears it after each
     * fetch, so later resumes keep the data already shown.
     */
    private boolean isChange = true;

    /**
     * Latest header summary from the server, read by initPieView; it stays null until the first
     * successful header response.
     */
    private InspectSumPersonData personData;

    @Override
    public void initCustomView() {
        // The host activity must be a SharedDetailTitleActivity, or this cast throws
        // ClassCastException; ctx is used later for inflation and for resource colours.
        ctx = (SharedDetailTitleActivity) getActivity();
        // 添加统计图表的头视图
        View mView = LayoutInflater.from(ctx).inflate(R.layout.inspect_sumperson_head,
                null);
        if (mView != null) {
            tvPerNum = (TextView) mView.findViewById(R.id.tvPerNum);
            LinearLayout llPie1 = (LinearLayout) mView
                    .findViewById(R.id.perllPie1);
            LinearLayout llPie2 = (LinearLayout) mView
                    .findViewById(R.id.perllPie2);
            pieView1 = new SupportPieView(ctx);
            pieView2 = new SupportPieView(ctx);
            llPie1.addView(pieView1);
            llPie2.addView(pieView2);
            mView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // The chart header is attached to the recycler, so it scrolls together with the month
            // rows.
            mRecyclerView.addHeaderView(mView);
        }

        // The month list arrives in a single request, so paging and pull-to-refresh are both
        // switched off.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        adapter = new RvAdapter<InspectPersonData>(
                R.layout.inspect_sumperson_item) {
            @Override
            public void bindingData(RvBaseViewHolder holder,
                                    InspectPersonData item, int position) {
                if (item != null) {
                    // normalCount fills the unfinished column, the same value that the first pie
                    // labels as unfinished.
                    holder.setTextIfNullSetGone(R.id.tv_per_month,
                            item.getYearMonth())
                            .setTextIfNullSetGone(R.id.tv_per_add, item.getCount())
                            .setTextIfNullSetGone(R.id.tv_per_finish,
                                    item.getFinishCount())
                            .setTextIfNullSetGone(R.id.tv_per_nofinish,
                                    item.getNormalCount());
                }

            }
        };
        setAdapter(adapter);
        // Only the list is requested here; the header request waits for onResume.
        getSumPerListData();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored fields are passed back in, so a resume triggers a fetch only while isChange
        // is still true.
        getSumPerDate(mYear,mMonth,isChange);
    }

    @Override
    public ServiceParams getParams() {
        return null;
    }

    /**
     * 得到个人完成情况头部信息
     */
    public void getSumPerData(Integer mYear, Integer mMonth) {
        // Year and month are each added only when they are non-null, so passing null for both
        // sends no period at all.
        ServiceParams params = new ServiceParams(
                ConstructionRequestType.INSPECT_SUM.order());

        if (mYear != null) {
            params.put("year", String.valueOf(mYear));
        }
        if (mMonth != null) {
            params.put("month", String.valueOf(mMonth));
        }

        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {

                    personData = new InspectSumPersonData();
                    // initPieView reads this field, so it has to be assigned before that call.
                    personData = result.getDataObject(InspectSumPersonData.class);
                    initPieView();

                    // A missing rank shows as 0%; otherwise the value gets a percent sign
                    // appended, so 85 becomes 85%.
                    if (personData.getRankPercent() != null) {
                        tvPerNum.setText(personData.getRankPercent() + "%");
                    } else {
                        tvPerNum.setText("0%");
                    }

                }
            }

        });
    }

    /**
     * 个人完成情况列表访问后台数据方法
     */
    public void getSumPerListData() {

        ServiceParams sumPersonParams = new ServiceParams(
                ConstructionRequestType.INSPECT_SUM_PERSON.order());

        UserService.getDataFromServer(sumPersonParams, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    // Results are appended to items, so a second call adds to the rows already
                    // there. An empty or null array leaves items unchanged, but the adapter is
                    // still given the list.
                    List<InspectPersonData> listData = result
                            .getDataArray(InspectPersonData.class);
                    if (StrUtil.listNotNull(listData)) {

                        items.addAll(listData);
                    }
                    adapter.setItems(items);
                }
            }

        });
    }

    /**
     * 加载图形的数据
     */
    private void initPieView() {
        SupportPieDescData pieDescData;

        // 完成情况的图像
        int totalFinish = 0;
        // The total is unfinished plus finished. For example, 3 finished and 1 unfinished give 4,
        // and accuracy(3, 4, 0) puts 75% in the centre; a total of 0 shows 0%.
        totalFinish = personData.getNormalCount() + personData.getFinishCount();
        pieDescData = new SupportPieDescData.Builder()
                .title("完成率")
                .centerText(""
                        + accuracy(personData.getFinishCount(), totalFinish, 0))
                .centerTextColor(ctx.getResources().getColor(R.color.dark_blue))
                .build();

        // Slices go in the order unfinished, then finished, each with its own colour and round
        // icon.
        SupportPieData supportPieData1 = new SupportPieData.Builder()
                .label("未完成")
                .color(ctx.getResources().getColor(R.color.light_blue))
                .roundImgRes(R.drawable.inspect_round1)
                .value(personData.getNormalCount()).build();
        SupportPieData supportPieData2 = new SupportPieData.Builder()
                .label("已完成")
                .color(ctx.getResources().getColor(R.color.dark_blue))
                .roundImgRes(R.drawable.inspect_round2)
                .value(personData.getFinishCount()).build();
        ArrayList<SupportPieData> supportPieDatas = new ArrayList<SupportPieData>();
        supportPieDatas.add(supportPieData1);
        supportPieDatas.add(supportPieData2);

        pieView1.getData(pieDescData, supportPieDatas);

        // 危险等级分布的图形
        int totalClasses = 0;
        // The centre shows the plain sum of the three danger levels, not a percentage; for
        // example, 2 + 5 + 1 shows 8.
        totalClasses = personData.getFirstDanger() + personData.getSecondDanger() + personData.getThreeDanger();
        pieDescData = new SupportPieDescData.Builder()
                .title("危险等级分布(项)")
                .centerText("" + totalClasses)
                .centerTextColor(
                        ctx.getResources().getColor(R.color.txt_orange)).build();
        SupportPieData supportPieDataLevel1 = new SupportPieData.Builder()
                .label("Ⅰ级")
                .color(ctx.getResources().getColor(R.color.light_red))
                .roundImgRes(R.drawable.inspect_round3).value(personData.getFirstDanger()).build();
        SupportPieData supportPieDataLevel2 = new SupportPieData.Builder()
                .label("Ⅱ级")
                .color(ctx.getResources().getColor(R.color.light_orange))
                .roundImgRes(R.drawable.inspect_round4).value(personData.getSecondDanger()).build();
        SupportPieData supportPieDataLevel3 = new SupportPieData.Builder()
                .label("Ⅲ级")
                .color(ctx.getResources().getColor(R.color.light_yellow))
                .roundImgRes(R.drawable.inspect_round5).value(personData.getThreeDanger()).build();
        ArrayList<SupportPieData> supportPieDataLevels = new ArrayList<SupportPieData>();
        supportPieDataLevels.add(supportPieDataLevel1);
        supportPieDataLevels.add(supportPieDataLevel2);
        supportPieDataLevels.add(supportPieDataLevel3);
        pieView2.getData(pieDescData, supportPieDataLevels);
    }

    @Override
    public Class<InspectPersonData> getTClass() {
        return InspectPersonData.class;
    }

    /**
     * 获取百分比
     *
     * @param num   分子
     * @param total 分母
     * @param scale 精确的位数
     */
    public static String accuracy(double num, double total, int scale) {
        // The formatter comes from the default locale, so the decimal separator and digit grouping
        // follow the device settings. scale caps the number of fraction digits, and HALF_UP rounds
        // ties away from zero.
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
        // 可以设置精确几位小数
        df.setMaximumFractionDigits(scale);
        // 模式 例如四舍五入
        df.setRoundingMode(RoundingMode.HALF_UP);
        double accuracy_num;
        String s;
        // A zero total returns 0% without dividing. Otherwise, num 2 and total 3 give 66.666…,
        // which formats as 67% with scale 0 or 66.7% with scale 1.
        if (total == 0) {
            s = "0%";
        } else {
            accuracy_num = num / total * 100;
            s = df.format(accuracy_num) + "%";
        }
        return s;
    }

    /**
     * Stores the period and the flag in the fields. With isChange true, it starts the header
     * request at once and then clears the flag, so the next onResume does not request again. With
     * false, it only records the period and nothing is fetched.
     */
    public void getSumPerDate(Integer mYear, Integer mMonth, boolean isChange) {
        this.mYear = mYear;
        this.mMonth = mMonth;
        this.isChange = isChange;
        if (this.isChange == true) {
            getSumPerData(this.mYear, this.mMonth);
            this.isChange = !this.isChange;
        }
    }

}
