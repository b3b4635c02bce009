/*
 * Shows attendance rates as a two-level expandable list, with companies at level 0 and their teams
 * at level 1. initData creates mlist and requests company rates; the reply fills companyList,
 * getCompanyData turns each row into a level-0 ExpandData in mlist, and companyAdapter builds an
 * adapter over mlist. Tapping a collapsed company that has no children requests its teams,
 * attaches them as sub-items and then expands the row; later taps only collapse or expand it.
 * cooperatorId and currentTeamList are shared scratch state that hold only the latest team
 * request.
 */
package com.sytevio.wq.modules.work.workattendance.project.ft;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorbetec.bgymodule.project.data.ExpandData;
import cn.dorbetec.bgymodule.util.RecyclerViewUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sytevio.utils.L;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.roster.BaseFragment;
import com.sytevio.wq.modules.work.workattendance.project.adapter.partialRefreshAdapter;
import com.sytevio.wq.modules.work.workattendance.project.data.LaborServiceTeamData;

import java.util.ArrayList;
import java.util.List;

public class AttendanceTeamFragment extends BaseFragment {

    RecyclerView mRecyclerView;
    ImageView mEmpty;
    private partialRefreshAdapter adapter;
    /**
     * companyList mirrors the last company reply, and mlist is rebuilt from it and is what the
     * adapter shows, so the two are refreshed together.
     */
    List<LaborServiceTeamData> companyList = new ArrayList<>();
    ArrayList<MultiItemEntity> mlist;
    private SharedDetailTitleActivity ctx;
    private String cooperatorId;
    List<LaborServiceTeamData> currentTeamList = new ArrayList<>();
    private TextView tvTitle;

    @Override
    protected void viewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        // The host activity is cast here, so this fragment needs a SharedDetailTitleActivity host;
        // ctx is later handed to each ServiceRequester and the adapter.
        ctx = (SharedDetailTitleActivity) getActivity();
        return R.layout.fragment_team;
    }

    @Override
    protected void initView(View rootView) {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        mEmpty = (ImageView) rootView.findViewById(R.id.ivEmpty);
        tvTitle = (TextView) rootView.findViewById(R.id.tvtitle_a);
        ViewUtils.hideViews(rootView, new int[]{R.id.imArrow});
        tvTitle.setText("出勤率(%)");
    }

    @Override
    protected void initData() {
        // mlist must exist before the request goes out, because getCompanyData calls mlist.clear()
        // in the callback and would throw on null.
        mlist = new ArrayList<>();
        teamCompany();
    }

    private void teamCompany() {
        ServiceParams params = new ServiceParams(ConstructionRequestType.LABORSERVICEWORKERS_COMPANY_ATTENDANCERATE.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                // Only a success with a non-null array changes anything; any other reply leaves
                // the current list and adapter as they were.
                if (result.isSuccess()) {
                    List<LaborServiceTeamData> dataArray = result.getDataArray(LaborServiceTeamData.class);
                    if (dataArray != null) {
                        companyList.clear();
                        companyList.addAll(dataArray);
                        // mlist is filled before companyAdapter runs so the new adapter starts
                        // with the company rows already in place.
                        getCompanyData();
                        companyAdapter();
                    }
                }
            }
        });
    }

    public void getCompanyData() {
        mlist.clear();
        for (int i = 0; i < companyList.size(); i++) {
            LaborServiceTeamData laborServiceTeamData = companyList.get(i);
            ExpandData lv0 = new ExpandData();
            lv0.setTitle(laborServiceTeamData.getUnitName());
            String percentage = laborServiceTeamData.getAttendancePercent();
            lv0.setDesc(percentage);
            lv0.setCooperatorId(String.valueOf(laborServiceTeamData.getCooperatorId()));
            // Type 0 at level 0 marks a company row; the click listener acts only on type 0, so
            // team rows, which are type 1, ignore taps.
            lv0.setItemType(0);
            lv0.setLevel(0);
            mlist.add(lv0);
        }
    }

    private void companyAdapter() {
        // One column with every span size 1 lays the grid out as a plain single-column list.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        adapter = new partialRefreshAdapter(ctx, mlist, 2);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(RecyclerViewUtil.getItemDecoration(getActivity()));
        adapter.setOnItemClickListener(onItemClickListener);
    }

    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            L.e("条目" + position);
            // position counts visible rows, including any team rows already expanded, so it is not
            // an index into companyList.
            ExpandData item = (ExpandData) adapter.getItem(position);
            if (item.getItemType() == 0) {
                if (item.isExpanded()) {
                    adapter.collapse(position);
                } else {
                    // teams not loaded yet: fetch them, otherwise just expand
                    if (item.getSubItems() == null) {
                        // The id goes into the field rather than being passed along, so teamList
                        // sends the cId of the most recent tap.
                        cooperatorId = item.getCooperatorId();
                        teamList(item);
                    } else {
                        adapter.expand(position);
                    }
                }
            }
        }
    };

    public void getTeamData(ExpandData item) {
        // Appends every row of currentTeamList to item via addSubItem without clearing first, so
        // it must run once per company; teamList guards this with its getSubItems() == null check.
        for (int i = 0; i < currentTeamList.size(); i++) {
            LaborServiceTeamData data = currentTeamList.get(i);
            ExpandData lv1 = new ExpandData();
            lv1.setItemType(1);
            lv1.setLevel(1);
            lv1.setGroupId(data.getGroupId());
            String percentage = data.getAttendancePercent();
            lv1.setDesc(percentage);
            lv1.setTitle(data.getGroupName());
            item.addSubItem(lv1);
        }
    }

    private void teamList(final ExpandData item) {
        // Items flagged isRefresh skip the request, so a tap on such a collapsed, childless
        // company does nothing.
        if (!item.isRefresh()) {
            PjIdBaseParam pjIdBaseParam = new PjIdBaseParam(ConstructionRequestType.LABORSERVICEWORKERS_TEAM_ATTENDANCERATE.order());
            pjIdBaseParam.put("pjId", ContactApplicationLogic.gWorkerPjId());
            pjIdBaseParam.put("cId", cooperatorId);
            UserService.getDataFromServer(false, pjIdBaseParam, new ServiceRequester(ctx) {
                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess()) {
                        List<LaborServiceTeamData> dataArray = result.getDataArray(LaborServiceTeamData.class);
                        // Re-checking getSubItems() == null inside the callback drops a second
                        // reply for the same company, for example after a double tap before the
                        // first reply, so its teams are attached only once.
                        if (dataArray != null && item.getSubItems() == null) {
                            // Cleared on each reply so currentTeamList holds only this company's
                            // teams when getTeamData copies them.
                            currentTeamList.clear();
                            currentTeamList.addAll(dataArray);
                            getTeamData(item);
                            // Children must be attached before expand, which inserts them below
                            // this item's current row.
                            adapter.notifyDataSetChanged();
                            // The row is looked up again in mlist when the reply arrives, not
                            // taken from the tapped position, which rows expanded or collapsed in
                            // the meantime may have shifted.
                            adapter.expand(mlist.indexOf(item));
                        }
                    }
                }
            });
        }
    }
}
