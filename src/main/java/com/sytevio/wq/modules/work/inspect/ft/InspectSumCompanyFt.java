/*
 * Shows an inspection summary for one year and month: a header with two pie charts (completion,
 * and danger levels) sits above a list of inspection items, each with a count and a percentage
 * bar. Loading starts with a project-member check on the server. Members get a project header, a
 * chosen project (the first manageable one if none is set on the host activity) and a summary
 * filtered by pjId. Non-members who pass the super-admin check get a totals header and an
 * unfiltered summary; anyone else gets the empty page. The isInProject flag decides which header
 * views exist and are filled, and sumCompanyData holds the last result for the chart click.
 */
package com.sytevio.wq.modules.work.inspect.ft;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.construction.data.OpData;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseFt;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvFt;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.inspect.InspectChangeProjectActivity;
import com.sytevio.wq.modules.work.inspect.InspectNewDetailsActivity;
import com.sytevio.wq.modules.work.inspect.InspectStatusActivity;
import com.sytevio.wq.modules.work.inspect.InspectSumActivity;
import com.sytevio.wq.modules.work.inspect.data.InspectItemData;
import com.sytevio.wq.modules.work.inspect.data.InspectSumCompanyData;
import com.sytevio.wq.modules.work.inspect.data.InspectSumProject;
import com.sytevio.wq.modules.work.inspect.view.pieview.SupportPieView;
import com.sytevio.wq.modules.work.inspect.view.pieview.data.SupportPieData;
import com.sytevio.wq.modules.work.inspect.view.pieview.data.SupportPieDescData;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds no paging: the list is filled only from the summary response, through adapter.setItems.
 */
public class InspectSumCompanyFt extends RvFt<InspectItemData> {

    private View mView;
    private View mViewHead;
    private SupportPieView pieView1;
    private SupportPieView pieView2;
    private FrameLayout frameLay;
    private LinearLayout llHead;

    private TextView tvProject;
    private TextView tvChangeProject;
    private TextView tvSum;    //总数
    private TextView tvFinish;   //完成
    private TextView tvRank;  //排名

    /**
     * Last successful summary. It stays null until the first result arrives, so the chart click
     * does nothing before then.
     */
    private InspectSumCompanyData sumCompanyData;
    /**
     * Completion text passed as the center text of the first pie.
     */
    private String finishPercen;

    /**
     * Host activity, cast in initCustomView. Its sumProject and tvSumBottom are read and written
     * here.
     */
    private InspectSumActivity ctx;
    /**
     * Set from the member check. True means the project header, the pjId filter, finish and rank
     * text, and no navigation on item clicks.
     */
    private boolean isInProject = false;

    public RvAdapter<InspectItemData> adapter;
    /**
     * Copied from the host activity's sumProject in initSubTitle. It is sent only in project mode.
     */
    public String pjId;
    /**
     * Default period is the current year and month. getSumCompanyDate replaces it, and it is
     * copied onto items and the summary before opening other screens.
     */
    private Integer mYear = TimeUtils.getCurYear();
    private Integer mMonth = TimeUtils.getCurMonth();
    /**
     * Starts true so the first resume runs the full load. getSumCompanyDate clears it after use.
     */
    private boolean isChange = true;


    @Override
    public void onResume() {
        super.onResume();
        // Passes the stored fields back in. After the first load isChange is false, so later
        // resumes reload nothing unless a caller passed true in between.
        getSumCompanyDate(mYear, mMonth, isChange);
    }

    @Override
    public void initCustomView() {
        ctx = (InspectSumActivity) getActivity();
        // Inflated with no parent, which is why layout params are set by hand before the view is
        // added as the list header.
        mView = LayoutInflater.from(ctx).inflate(R.layout.inspect_sumcompany_head, null);
        if (mView != null) {
            frameLay = mView.findViewById(R.id.frameLay);
            llHead = mView.findViewById(R.id.llHead);
            LinearLayout llPie1 = mView.findViewById(R.id.llPie1);
            LinearLayout llPie2 = mView.findViewById(R.id.llPie2);
            // Pie views are built in code and placed into the two placeholder layouts of the
            // header.
            pieView1 = new SupportPieView(ctx);
            pieView2 = new SupportPieView(ctx);
            llPie1.addView(pieView1);
            llPie2.addView(pieView2);
            mView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mRecyclerView.addHeaderView(mView);
        }

        // The list is filled only by getSumCompanyData, so load-more and pull-to-refresh stay off.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);

        adapter = new RvAdapter<InspectItemData>(R.layout.inspect_sumcompany_item) {
            @Override
            public void bindingData(RvBaseViewHolder holder, InspectItemData item, int position) {
                if (item != null) {
                    // The percent was computed in getSumCompanyData before setItems.
                    holder.setTextIfNullSetGone(R.id.tvSumCount, String.valueOf(item.getCount()))
                            .setTextIfNullSetGone(R.id.tvName, item.getName())
                            .setProgressBarProgress(R.id.mProgressBar, item.getPercent());
                }
            }
        };
        setAdapter(adapter);
        setOnItemClickListener(new RvBaseFt.OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                InspectItemData inspectItemData = (InspectItemData) item;
                // Items open the details screen only outside project mode. The current period is
                // written onto the item so the details use the same month.
                if (inspectItemData != null && !isInProject) {
                    Intent intent = new Intent(ctx, InspectNewDetailsActivity.class);
                    inspectItemData.setYear(mYear);
                    inspectItemData.setMonth(mMonth);
                    intent.putExtra("InspectItemData", inspectItemData);
                    ctx.startActivity(intent);
                }
            }
        });

        setOnItemClickLongListener(new RvBaseFt.OnItemClickLongListener() {
            @Override
            public boolean onItemLongClick(Object item) {
                InspectItemData inspectItemData = (InspectItemData) item;
                // Long clicks return true and do nothing else.
                return  true;
            }
        });

        initOnclick();
    }

    /**
     * Stores the period. When flag is true it restarts the whole chain from the member check, then
     * clears the flag so the next onResume does not repeat it.
     */
    public void getSumCompanyDate(Integer year, Integer month, boolean flag) {
        this.mYear = year;
        this.mMonth = month;
        this.isChange = flag;
        if (isChange) {
            getIsPjMember();
            isChange = !isChange;
        }
    }

    /**
     * 获取公司数据
     */
    public void getSumCompanyData(Integer year, Integer month) {
        // Request type comes from the enum's order value. Year and month are sent only when
        // non-null.
        ServiceParams params = new ServiceParams(Integer.valueOf(ConstructionRequestType.INSPECT_SUM_COMPANY.order()));
        if (year != null) {
            params.put("year", String.valueOf(year));
        }
        if (month != null) {
            params.put("month", String.valueOf(month));
        }

        // The project filter is added only in project mode and only when pjId is non-empty.
        if (StrUtil.notEmptyOrNull(pjId) && isInProject) {
            params.put("pjId", pjId);
        }
        UserService.getDataFromServer(params, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    sumCompanyData = result.getDataObject(InspectSumCompanyData.class);
                    // Charts are drawn before the list. initPieView reads sumCompanyData, so this
                    // relies on a non-null data object on success.
                    initPieView();

                    if (StrUtil.notEmptyOrNull(sumCompanyData.getInspectItemsList())) {
                        List<InspectItemData> list = JSON.parseArray(sumCompanyData.getInspectItemsList(), InspectItemData.class);
                        // Each percent is count*100/sum in float, then truncated. For example,
                        // count 3 and sum 12 give 25. When sum is 0 or absent, the float division
                        // gives infinity, which the int cast turns into Integer.MAX_VALUE; a count
                        // of 0 gives NaN, which becomes 0.
                        int sum = 0;
                        if (sumCompanyData.getSum() != null) {
                            sum = sumCompanyData.getSum();
                        }
                        for (InspectItemData inspectItemData : list) {
                            inspectItemData.setPercent((int) (inspectItemData.getCount() * 100.f / sum));
                        }
                        adapter.setItems(list);
                    } else {
                        // An empty or missing item string clears the list.
                        adapter.setItems(null);
                    }

                    // Finish and rank views exist only after the project header is inflated, and
                    // tvSum only after the totals header. Each branch touches only its own mode's
                    // views.
                    if (isInProject) {
                        if (sumCompanyData.getFinishCount() != null) {
                            tvFinish.setVisibility(View.VISIBLE);
                            tvFinish.setText(String.valueOf(sumCompanyData.getFinishCount()));
                        } else {
                            tvFinish.setVisibility(View.GONE);
                        }

                        if (sumCompanyData.getRank() != null) {
                            tvRank.setVisibility(View.VISIBLE);
                            tvRank.setText(String.valueOf(sumCompanyData.getRank()));
                        } else {
                            tvRank.setVisibility(View.GONE);
                        }

                    } else {
                        if (sumCompanyData.getCount() != null) {
                            tvSum.setVisibility(View.VISIBLE);
                            tvSum.setText(String.valueOf(sumCompanyData.getCount()));
                        } else {
                            tvSum.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(Integer errCode) {
                // Only this error code shows the empty page. Other errors leave the screen as it
                // was.
                if (errCode == -320002) {
                    nullPage();
                }
            }
        });

    }


    /**
     * Shows the chosen project's title, or hides it when the title is empty. It then copies pjId
     * and loads the filtered summary. It does nothing while no project is chosen.
     */
    public void initSubTitle() {
        if (ctx.sumProject != null) {
            if (StrUtil.notEmptyOrNull(ctx.sumProject.getProjectTitle())) {
                tvProject.setVisibility(View.VISIBLE);
                tvProject.setText(ctx.sumProject.getProjectTitle());
            } else {
                tvProject.setVisibility(View.GONE);
            }

            pjId = ctx.sumProject.getPjId();
            getSumCompanyData(mYear, mMonth);
        }
    }

    /**
     * 获取可管理的项目，未选择时默认取第一个
     */
    public void getSumCompanyMangeProjectData() {
        // Reuses a project already stored on the activity. Otherwise it fetches the manageable
        // projects, stores the first one on the activity so later calls skip the request, and
        // shows the empty page when the list is empty. A failed request changes nothing.
        if (ctx.sumProject != null) {
            initSubTitle();
        } else {
            ServiceParams params = new ServiceParams(Integer.valueOf(ConstructionRequestType.INSPECT_SUM_COMPANY_MANAGE_PROJECT.order()));
            UserService.getDataFromServer(params, new ServiceRequester() {

                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess()) {
                        List<InspectSumProject> list = result.getDataArray(InspectSumProject.class);
                        if (StrUtil.listNotNull(list)) {
                            ctx.sumProject = list.get(0);
                            initSubTitle();
                        } else {
                            nullPage();
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the base class's empty view and hides both the header and the activity's bottom
     * summary. List items are left as they are.
     */
    private void nullPage() {
        mEmptyView.setVisibility(View.VISIBLE);
        mView.setVisibility(View.GONE);
        ctx.tvSumBottom.setVisibility(View.GONE);
    }


    /**
     * 初始化饼状图
     */
    private void initPieView() {
        //完成率（x完成数/y总数）
        int finishCount = sumCompanyData.getFinishCount() != null ? sumCompanyData.getFinishCount() : 0;
        // The total is unfinished plus finished. For example, normal 6 and finish 2 give 8, and
        // accuracy(2, 8, 0) supplies the center text.
        int totalFinish = sumCompanyData.getNormalCount() + finishCount;
        finishPercen = "" + InspectSumPersonFt.accuracy(finishCount, totalFinish, 0);
        SupportPieDescData pieDescData1 = (new SupportPieDescData.Builder())
                .title("完成率")
                .centerText(finishPercen)
                .centerTextColor(ctx.getResources().getColor(R.color.dark_blue))
                .build();

        // Slice order is unfinished first, then finished. Each slice gets its own color and legend
        // image.
        SupportPieData supportPieData1 = (new SupportPieData.Builder())
                .label("未完成")
                .color(ctx.getResources().getColor(R.color.light_blue))
                .roundImgRes(R.drawable.inspect_round1)
                .value(sumCompanyData.getNormalCount())
                .build();
        SupportPieData supportPieData2 = (new SupportPieData.Builder())
                .label("已完成")
                .color(ctx.getResources().getColor(R.color.dark_blue))
                .roundImgRes(R.drawable.inspect_round2)
                .value(finishCount)
                .build();

        ArrayList<SupportPieData> datas1 = new ArrayList<SupportPieData>();
        datas1.add(supportPieData1);
        datas1.add(supportPieData2);
        pieView1.getData(pieDescData1, datas1);

        //危险等级分布
        int totalClasses = sumCompanyData.getFirstDanger() + sumCompanyData.getSecondDanger() + sumCompanyData.getThreeDanger();
        SupportPieDescData pieDescData2 = (new SupportPieDescData.Builder())
                .title("危险等级分布(项)")
                .centerText("" + totalClasses)
                .centerTextColor(ctx.getResources().getColor(R.color.txt_orange))
                .build();

        SupportPieData supportPieDataLevel1 = (new SupportPieData.Builder())
                .label("Ⅰ级")
                .color(ctx.getResources().getColor(R.color.light_red))
                .roundImgRes(R.drawable.inspect_round3)
                .value(sumCompanyData.getFirstDanger())
                .build();

        SupportPieData supportPieDataLevel2 = (new SupportPieData.Builder())
                .label("Ⅱ级")
                .color(ctx.getResources().getColor(R.color.light_orange))
                .roundImgRes(R.drawable.inspect_round4)
                .value(sumCompanyData.getSecondDanger())
                .build();

        SupportPieData supportPieDataLevel3 = (new SupportPieData.Builder())
                .label("Ⅲ级")
                .color(ctx.getResources().getColor(R.color.light_yellow))
                .roundImgRes(R.drawable.inspect_round5)
                .value(sumCompanyData.getThreeDanger())
                .build();

        // Slices are added in level order I, II, III.
        ArrayList<SupportPieData> datas2 = new ArrayList<SupportPieData>();
        datas2.add(supportPieDataLevel1);
        datas2.add(supportPieDataLevel2);
        datas2.add(supportPieDataLevel3);
        pieView2.getData(pieDescData2, datas2);


    }

    /**
     * 设置点击事件
     */
    private void initOnclick() {

        // The chart area opens the status screen only once a summary has loaded. It passes the
        // period, the mode, pjId and the project title, which is empty when none is set.
        frameLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String proName = "";
                if (sumCompanyData != null) {
                    if (ctx.sumProject != null && StrUtil.notEmptyOrNull(ctx.sumProject.getProjectTitle())) {
                        proName = ctx.sumProject.getProjectTitle();
                    }
                    sumCompanyData.setYear(mYear);
                    sumCompanyData.setMonth(mMonth);
                    if (sumCompanyData != null) {
                        Intent intent = new Intent(ctx, InspectStatusActivity.class);
                        intent.putExtra("InspectSumCompanyData", sumCompanyData);
                        intent.putExtra("isInProject", isInProject);
                        intent.putExtra("pjid", pjId);
                        intent.putExtra("proname", proName);
                        ctx.startActivity(intent);
                    }
                }
            }
        });
    }


    @Override
    public ServiceParams getParams() {
        // No params are given to the base list loader. Data arrives through getSumCompanyData
        // instead.
        return null;
    }

    @Override
    public Class<InspectItemData> getTClass() {
        // Element class the base fragment uses for list items.
        return InspectItemData.class;
    }

    /**
     * Asks the server whether the user is a project member and builds the matching header. A
     * failed request or a null data object leaves the header unchanged.
     */
    public void getIsPjMember() {
        ServiceParams params = new ServiceParams(Integer.valueOf(ConstructionRequestType.IS_PROJECT_MEMBER.order()));
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    OpData opData = result.getDataObject(OpData.class);
                    if (opData != null) {
                        isInProject = opData.isFlag();
                        if (isInProject) {
                            // The project header replaces whatever llHead held and the chart area
                            // is set to 200dp. The four text views are looked up here, so they
                            // exist only in project mode.
                            mViewHead = LayoutInflater.from(ctx).inflate(R.layout.inspect_sumcompany_head_project, null);
                            llHead.removeAllViews();
                            llHead.addView(mViewHead);
                            frameLay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonXUtil.dip2px(200f)));
                            tvProject = mViewHead.findViewById(R.id.tvProject);
                            tvChangeProject = mViewHead.findViewById(R.id.tvChangeProject);
                            tvFinish = mViewHead.findViewById(R.id.tvFinish);
                            tvRank = mViewHead.findViewById(R.id.tvRank);
                            tvChangeProject.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(ctx, InspectChangeProjectActivity.class);
                                    // Opens the project picker on the host activity with request
                                    // code 100.
                                    ctx.startActivityForResult(intent, 100);
                                }
                            });
                            // Resolves the project (stored or first manageable), then loads the
                            // summary through initSubTitle.
                            getSumCompanyMangeProjectData();
                        } else {
                            // Non-members need the super-admin check for the current company id.
                            // Otherwise they see the empty page.
                            if (!ContactDataUtil.judgeSuperAdmin(SytevioApplication.getgMCoId())) {
                                nullPage();
                            } else {

                                // The totals header with a 120dp chart area, then an unfiltered
                                // load, since pjId is sent only in project mode.
                                mViewHead = LayoutInflater.from(ctx).inflate(R.layout.inspect_sumcompany_head_sum, null);
                                frameLay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonXUtil.dip2px(120f)));
                                llHead.removeAllViews();
                                llHead.addView(mViewHead);
                                tvSum = mViewHead.findViewById(R.id.tvSum);
                                getSumCompanyData(mYear, mMonth);
                            }
                        }
                    }
                }
            }
        });
    }
}
