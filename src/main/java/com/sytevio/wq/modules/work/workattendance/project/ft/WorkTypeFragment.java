/*
 * Loads per-profession attendance counts for the current worker project and shows them as a flat
 * list, each row giving the profession name and attendance over total. initView hides the arrow
 * and builds the list and its adapter, and initData then sends the request. The response callback
 * writes into worktypeAdapter, so the adapter must already exist when the reply comes back.
 * Tapping a row opens WorkDetailsActivity for that profession.
 */
package com.sytevio.wq.modules.work.workattendance.project.ft;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseAdapter;
import com.sytevio.wq.modules.assist.rvadapterhelper.RvBaseViewHolder;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.roster.BaseFragment;
import com.sytevio.wq.modules.work.workattendance.project.WorkDetailsActivity;
import com.sytevio.wq.modules.work.workattendance.project.data.LabourTypeworkData;

import java.util.ArrayList;
import java.util.List;

public class WorkTypeFragment extends BaseFragment {
    private RvAdapter worktypeAdapter;
    private XRecyclerView rv_worktype;
    /**
     * Mirrors the latest successful response and is handed to the adapter as its items.
     */
    List<LabourTypeworkData> datas = new ArrayList<>();
    private ImageView ivArrow;

    @Override
    protected void viewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_worktype;
    }

    @Override
    protected void initView(View rootView) {
        rv_worktype = rootView.findViewById(R.id.rv_worktype);
        ivArrow = rootView.findViewById(R.id.ivArrow);
        // The arrow is hidden because rows here only open a detail screen and never expand.
        ivArrow.setVisibility(View.GONE);
        initRecyclerView();
    }

    @Override
    protected void initData() {
        // The request type selects the job-type statistics, scoped to the project by "pjId".
        PjIdBaseParam pjidBaseParam = new PjIdBaseParam(ConstructionRequestType.LABORSERVICEWORKERS_JOBTYPE.order());
        pjidBaseParam.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(pjidBaseParam, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    List<LabourTypeworkData> datas1 = result.getDataArray(LabourTypeworkData.class);
                    // A failed or null response leaves the current rows in place.
                    if (datas1 != null) {

                        // Cleared before adding so that repeated loads replace the rows instead of
                        // appending to them.
                        datas.clear();
                        datas.addAll(datas1);
                        worktypeAdapter.setItems(datas);
                    }
                }
            }
        });


    }


    private void initRecyclerView() {
        rv_worktype.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh and load-more are both off, so the empty LoadingListener below is never
        // triggered by the user; the whole list comes from the single request in initData.
        rv_worktype.setPullRefreshEnabled(false);
        rv_worktype.setLoadingMoreEnabled(false);
        rv_worktype.setHasFixedSize(true);
        worktypeAdapter = new RvAdapter<LabourTypeworkData>(R.layout.ft_worktype) {
            @Override
            public void bindingData(RvBaseViewHolder holder, LabourTypeworkData item, int position) {
                // The count text reads attendances over total, for example 8 out of 20 shows as
                // "8/20".
                holder.setTextIfNullSetGone(R.id.tv_statisticsTitle, item.getProfessionName())
                        .setTextIfNullSetGone(R.id.tv_statisticsNum, item.getAttendances() + "/" + item.getTotal());
            }
        };
        worktypeAdapter.setOnItemClickListener(new RvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RvBaseAdapter adapter, View view, int position) {
                LabourTypeworkData labourTypeworkData = (LabourTypeworkData) adapter.getItem(position);
                // The null check skips a tap on a position that has no data item.
                if (labourTypeworkData != null) {
                    // The profession id is sent under "PROFESSIONID", and the "ATTENDANCEDETAILS"
                    // extra marks these as work-type details, so the same detail screen used for
                    // teams shows profession data instead.
                    Intent i_group = new Intent(getActivity(), WorkDetailsActivity.class)
                            .putExtra("WORKTITLE", labourTypeworkData.getProfessionName() + "组")
                            .putExtra("PROFESSIONID", String.valueOf(labourTypeworkData.getProfessionId()))
                            .putExtra("ATTENDANCEDETAILS", "ATTENDANCEDETAILS_WORKTYPE");
                    startActivity(i_group);
                }
            }
        });
        rv_worktype.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
            }
        });
        rv_worktype.setAdapter(worktypeAdapter);
    }

}
