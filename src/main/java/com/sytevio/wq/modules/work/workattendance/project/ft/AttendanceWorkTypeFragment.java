/*
 * Shows per-profession attendance rates for the worker project in a single list. initRecyclerView,
 * called from initView, creates worktypeAdapter, and initData sends the job-type rate request
 * whose callback copies the returned rows into datas and hands them to that adapter. So the
 * adapter must exist before the reply arrives. Pull-to-refresh and load-more are wired up but only
 * end their indicators, so rows change only when initData runs again.
 */
package com.sytevio.wq.modules.work.workattendance.project.ft;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.roster.BaseFragment;
import com.sytevio.wq.modules.work.workattendance.project.data.LabourTypeworkData;

import java.util.ArrayList;
import java.util.List;

public class AttendanceWorkTypeFragment extends BaseFragment {
    private XRecyclerView rv_worktype;
    private RvAdapter<LabourTypeworkData> worktypeAdapter;
    List<LabourTypeworkData> datas = new ArrayList<>();
    private SharedDetailTitleActivity ctx;
    private TextView tvTitle;


    @Override
    protected void viewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        // The cast makes a SharedDetailTitleActivity host a precondition; ctx is reused for the
        // request callback and the layout manager.
        ctx = (SharedDetailTitleActivity) getActivity();
        return R.layout.fragment_worktype;
    }

    @Override
    protected void initView(View rootView) {
        rv_worktype = (XRecyclerView) rootView.findViewById(R.id.rv_worktype);
        tvTitle = (TextView) rootView.findViewById(R.id.tvtitle_a);
        tvTitle.setText("出勤率(%)");
        ViewUtils.hideViews(rootView, new int[]{R.id.ivArrow});

        initRecyclerView();
    }

    @Override
    protected void initData() {


        ServiceParams serviceParams = new ServiceParams(ConstructionRequestType.LABORSERVICEWORKERS_JOBTYPE_ATTENDANCERATE.order());
        serviceParams.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(false, serviceParams, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                // A failed result or a null array leaves datas and the adapter untouched, so any
                // rows already shown stay on screen.
                if (result.isSuccess()) {
                    List<LabourTypeworkData> dataArray = result.getDataArray(LabourTypeworkData.class);
                    if (dataArray != null) {
                        // Clearing before addAll replaces rather than appends, so a repeated
                        // initData does not duplicate rows; the same datas list is then passed to
                        // setItems.
                        datas.clear();
                        datas.addAll(dataArray);
                        worktypeAdapter.setItems(datas);
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        rv_worktype.setLayoutManager(new LinearLayoutManager(ctx));
        rv_worktype.setHasFixedSize(true);

        rv_worktype.setRefreshProgressStyle(0);
        rv_worktype.setLoadingMoreProgressStyle(0);
        worktypeAdapter = new RvAdapter<LabourTypeworkData>(R.layout.ft_worktype) {
            @Override
            public void bindingData(RvBaseViewHolder viewHolder, LabourTypeworkData model, int position) {
                // The percentage string is shown as received; no rounding or percent sign is added
                // here, which matches the unit already given in the header title.
                String percentage = model.getAttendancePercent();
                viewHolder.setTextIfNullSetGone(R.id.tv_statisticsTitle, model.getProfessionName())
                        .setTextIfNullSetGone(R.id.tv_statisticsNum, percentage);

            }
        };

        rv_worktype.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Both callbacks just finish their indicators without asking for data, so a pull
                // neither reloads nor pages the list.
                rv_worktype.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                rv_worktype.loadMoreComplete();
            }
        });

        rv_worktype.setAdapter(worktypeAdapter);
    }

}
