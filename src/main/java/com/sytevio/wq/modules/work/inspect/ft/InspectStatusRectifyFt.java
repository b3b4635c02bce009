/*
 * Shows a rectification summary header above a list of per-row completion figures, for either one
 * project or the whole company. initCustomView reads the intent extras into fields, inflates the
 * header and attaches it to the recycler, asks the server for detail rows, then fills the header
 * texts in initView and builds the adapter in initRecycle. The isInProject flag, read once from
 * the extras, selects the header labels and the row layout. Server rows are appended to the shared
 * items list, which is then handed to the adapter.
 */
package com.sytevio.wq.modules.work.inspect.ft;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;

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
import com.sytevio.wq.modules.work.inspect.data.InspectSatusData;
import com.sytevio.wq.modules.work.inspect.data.InspectSumCompanyData;

import java.util.ArrayList;
import java.util.List;

public class InspectStatusRectifyFt extends RvFt<InspectSatusData> {

    private TextView tvRectifyName1;
    private TextView tvRectifyName2;
    private TextView tvRectifyName3;
    private TextView tvRectifyTitle;
    private TextView tvRectifyValue1;
    private TextView tvRectifyNalue2;
    private TextView tvRectifyNalue3;
    private TextView tvRectifyGone;
    private TextView tvRectify;
    private TextView tvDanger1;
    private TextView tvDanger2;
    private TextView tvDanger3;
    private SharedDetailTitleActivity ctx;
    /**
     * Start as the current year and month, and are replaced by the period carried in the summary
     * data when that is present.
     */
    private Integer mYear;
    private Integer mMonth;
    private List<InspectSatusData> items = new ArrayList<>();
    public RvAdapter<InspectSatusData> adapter;
    private boolean isInProject = false;
    private String pjId = "";
    private String proName = "";
    private String mRank;
    /**
     * Stay null when the summary lacks a rank or finish count, which makes the header fall back to
     * "0".
     */
    private String mFinish;
    private InspectSumCompanyData sumCompanyData;
    private LinearLayout llRectifyLast;

    @Override
    public void initCustomView() {
        ctx = (SharedDetailTitleActivity) getActivity();
        mYear = TimeUtils.getCurYear();
        mMonth = TimeUtils.getCurMonth();
        if (ctx.getIntent().getExtras() != null) {
            // All extras are optional; without an extras bundle the defaults above remain,
            // including an empty project id.
            sumCompanyData = (InspectSumCompanyData) ctx.getIntent().getExtras().getSerializable("InspectSumCompanyData");
            isInProject = ctx.getIntent().getExtras().getBoolean("isInProject");
            // getString yields null when the key is absent, which is why getDeatilsData checks
            // pjId for null.
            pjId = ctx.getIntent().getExtras().getString("pjid");
            proName = ctx.getIntent().getExtras().getString("proname");
            if (sumCompanyData != null) {
                mYear = sumCompanyData.getYear();
                mMonth = sumCompanyData.getMonth();
                if (sumCompanyData.getRank() != null) {
                    // Appending an empty string turns the number into its decimal text, for
                    // example 5 becomes "5".
                    mRank = sumCompanyData.getRank() + "";
                }
                if (sumCompanyData.getFinishCount() != null) {
                    mFinish = sumCompanyData.getFinishCount() + "";
                }
            }
        }
        View mView = LayoutInflater.from(ctx).inflate(R.layout.inspect_status_rectify, null);
        if (mView != null) {
            tvRectifyTitle = mView.findViewById(R.id.tv_rectify_title);
            tvRectifyName1 = mView.findViewById(R.id.tv_rectify_name1);
            tvRectifyName2 = mView.findViewById(R.id.tv_rectify_name2);
            tvRectifyName3 = mView.findViewById(R.id.tv_rectify_name3);
            tvRectifyValue1 = mView.findViewById(R.id.tv_rectify_value1);
            tvRectifyNalue2 = mView.findViewById(R.id.tv_rectify_value2);
            tvRectifyNalue3 = mView.findViewById(R.id.tv_rectify_value3);
            tvDanger1 = mView.findViewById(R.id.tv_danger1);
            tvDanger2 = mView.findViewById(R.id.tv_danger2);
            tvDanger3 = mView.findViewById(R.id.tv_danger3);
            llRectifyLast = mView.findViewById(R.id.ll_rectify_last);
            tvRectify = mView.findViewById(R.id.tv_rectify);
            // Looks up the same id as tvDanger2, so toggling this field's visibility shows or
            // hides that column heading.
            tvRectifyGone = mView.findViewById(R.id.tv_danger2);
            mView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // As a header view the summary scrolls with the list instead of staying fixed above
            // it.
            mRecyclerView.addHeaderView(mView);
        }
        getDeatilsData(mYear, mMonth);
        initView();
        initRecycle();
    }

    private void initView() {
        tvDanger1.setText("完成整改");
        tvDanger2.setText("未完成整改");
        tvDanger3.setText("完成率(%)");
        // Project mode shows the project name, the finish count and the company rank, and hides
        // the third header group.
        if (isInProject) {
            if (StrUtil.notEmptyOrNull(proName)) tvRectifyTitle.setText(proName);
            llRectifyLast.setVisibility(View.GONE);
            tvRectifyGone.setVisibility(View.VISIBLE);
            tvRectifyName1.setText("完成整改(项)");
            tvRectifyName2.setText("公司排名(名)");
            tvRectify.setText("整改人");
            if (StrUtil.notEmptyOrNull(mFinish)) tvRectifyValue1.setText(mFinish);
            else tvRectifyValue1.setText("0");
            if (StrUtil.notEmptyOrNull(mRank)) tvRectifyNalue2.setText(mRank);
            else tvRectifyNalue2.setText("0");
        } else {
            // Company mode shows finished, unfinished and a rate computed from the summary.
            tvRectifyTitle.setText(CompanyInfoData.getCurrentCoName());
            llRectifyLast.setVisibility(View.VISIBLE);
            tvRectifyGone.setVisibility(View.GONE);
            tvRectifyName1.setText("完成(项)");
            tvRectifyName2.setText("未完成(项)");
            tvRectifyName3.setText("完成率");
            tvRectify.setText("项目");
            // The rate takes the finished count and the total of unfinished plus finished, so 3
            // finished and 1 unfinished pass 3 and 4.
            if (sumCompanyData != null && sumCompanyData.getFinishCount() != null) {
                tvRectifyValue1.setText(sumCompanyData.getFinishCount() + "");
                tvRectifyNalue2.setText(sumCompanyData.getNormalCount() + "");
                tvRectifyNalue3.setText(InspectSumPersonFt.accuracy(sumCompanyData.getFinishCount(), sumCompanyData.getNormalCount() + sumCompanyData.getFinishCount(), 0) + "");
            } else {
                tvRectifyValue1.setText("0");
                // Without a finish count the unfinished count is still shown when summary data
                // exists, and the rate falls back to "0%".
                tvRectifyNalue2.setText(sumCompanyData != null ? sumCompanyData.getNormalCount() + "" : "0");
                tvRectifyNalue3.setText("0%");
            }
        }
    }

    private void initRecycle() {
        // Pull-to-refresh and paging are off, so the list is filled only by getDeatilsData.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        adapter = new RvAdapter<InspectSatusData>(R.layout.inspect_status_item) {
            @Override
            public void bindingData(RvBaseViewHolder holder, InspectSatusData item, int position) {
                if (item != null) {
                    // The row layout depends on the mode: project rows show a name plus finished,
                    // unfinished and rate. Company rows show the project title and finished count,
                    // pass an empty string for the unfinished column, and show the rate.
                    if (isInProject) {
                        holder.setText(R.id.tv_status_itemname, item.getmName())
                                .setTextIfNullSetGone(R.id.tv_status_itemfinish, item.getFinishCount())
                                .setTextIfNullSetGone(R.id.tv_status_itemnofinish, item.getNormalCount())
                                .setTextIfNullSetGone(R.id.tv_status_itemfinishrate, item.getFinishPercen());
                    } else {
                        holder.setTextIfNullSetGone(R.id.tv_status_itemname, item.getpTitle())
                                .setTextIfNullSetGone(R.id.tv_status_itemfinish, item.getFinishCount())
                                .setTextIfNullSetGone(R.id.tv_status_itemnofinish, "")
                                .setTextIfNullSetGone(R.id.tv_status_itemfinishrate, item.getFinishPercen());
                    }
                }
            }
        };
        setAdapter(adapter);
    }

    /**
     * Year and month are sent only when non-null. The project id is sent whenever it is not null,
     * and the request type is always "1".
     */
    public void getDeatilsData(Integer year, Integer month) {
        ServiceParams params = new ServiceParams(ConstructionRequestType.INSPECT_COMPANY_DETAILS.order());
        if (year != null) {
            params.put("year", String.valueOf(year));
        }
        if (month != null) {
            params.put("month", String.valueOf(month));
        }
        if (pjId != null) {
            params.put("pjId", pjId);
        }
        params.put("type", "1");
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                // A failed result is ignored, so the list keeps whatever it already held.
                if (result.isSuccess()) {
                    List<InspectSatusData> listData = result.getDataArray(InspectSatusData.class);
                    if (StrUtil.listNotNull(listData)) {
                        // New rows are appended without clearing, so a second call adds to the
                        // earlier results before the whole list is handed to the adapter.
                        items.addAll(listData);
                    }
                    adapter.setItems(items);
                }
            }
        });
    }

    @Override
    public ServiceParams getParams() {
        // Returns null; this fragment builds its own request in getDeatilsData.
        return null;
    }

    @Override
    public Class<InspectSatusData> getTClass() {
        // Tells the base class which element type the list holds.
        return InspectSatusData.class;
    }
}
