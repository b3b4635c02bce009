/*
 * Shows a project's labour-service attendance as a two-level expandable list: company rows first,
 * then each company's teams, with every row giving attendance over total. initData calls
 * teamCompany, which fetches the companies, rebuilds mlist through getCompanyData and only then
 * creates the adapter in companyAdapter. Team rows are loaded lazily the first time a company row
 * is tapped: the click handler stores that company's cooperatorId in the field, and teamList sends
 * it as "cId". Tapping a team row opens WorkDetailsActivity for that group.
 */
package com.sytevio.wq.modules.work.workattendance.project.ft;

import android.content.Intent;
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
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.roster.BaseFragment;
import com.sytevio.wq.modules.work.workattendance.project.WorkDetailsActivity;
import com.sytevio.wq.modules.work.workattendance.project.adapter.partialRefreshAdapter;
import com.sytevio.wq.modules.work.workattendance.project.data.LaborServiceTeamData;

import java.util.ArrayList;
import java.util.List;

public class TeamFragment extends BaseFragment {
    /**
     * These views are bound in initView, so they are usable once the layout has been inflated.
     */
    RecyclerView mRecyclerView;
    ImageView mEmpty;
    /**
     * Flat list of company rows given to the adapter; getCompanyData refills it after each
     * successful company fetch.
     */
    ArrayList<MultiItemEntity> mlist;
    private partialRefreshAdapter adapter;
    private SharedDetailTitleActivity ctx;
    List<LaborServiceTeamData> companyList = new ArrayList<>();
    /**
     * Holds only the teams of the company most recently fetched; it is cleared before each refill.
     */
    List<LaborServiceTeamData> currentTeamList = new ArrayList<>();
    private TextView tvTitle;
    /**
     * Set by the click handler just before teamList runs, and read there as the "cId" request
     * parameter.
     */
    private String cooperatorId;

    @Override
    protected void viewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        // The host activity is captured here because companyAdapter later passes ctx to the
        // adapter.
        ctx = (SharedDetailTitleActivity) getActivity();
        return R.layout.fragment_team;
    }

    @Override
    protected void initView(View rootView) {
        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        mEmpty = rootView.findViewById(R.id.ivEmpty);
        tvTitle = rootView.findViewById(R.id.tvtitle_a);
        // The header of this screen hides the arrow icon.
        ViewUtils.hideViews(rootView,new int[]{R.id.imArrow});
        tvTitle.setText("进场人数/在册人数");

    }

    @Override
    protected void initData() {
        mlist = new ArrayList<>();
        // The adapter is created only after a successful company response, so until then the list
        // has no adapter.
        teamCompany();
    }

    private void companyAdapter() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        // With a span count of 1, every row spans one full-width column.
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



    /**
     * Item type 0 marks company rows built by getCompanyData and type 1 marks team rows built by
     * getTeamData.
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            L.e("条目"+position);
            ExpandData item = (ExpandData)adapter.getItem(position);
            if (item.getItemType() == 0) {
                if (item.isExpanded()) {
                    adapter.collapse(position);
                } else {
                    // Null sub-items means this company's teams have never been loaded, so they
                    // are fetched; afterwards the cached sub-items are simply expanded.
                    if (item.getSubItems() == null) {
                        cooperatorId = item.getCooperatorId();
                        teamList(item);
                    } else {
                        adapter.expand(position);
                    }
                }
            } else if (item.getItemType() == 1) {
                // For a team row, the group id is passed under the "PROFESSIONID" key, and the
                // "ATTENDANCEDETAILS" extra tells the detail screen these are team details.
                Intent i_group = new Intent(getActivity(), WorkDetailsActivity.class)
                        .putExtra("WORKTITLE", item.getTitle() + "组")
                        .putExtra("PROFESSIONID", String.valueOf(item.getGroupId()))
                        .putExtra("ATTENDANCEDETAILS", "ATTENDANCEDETAILS_TEAM");
                startActivity(i_group);
            }
        }
    };


    /**
     * Only a successful, non-null response replaces the data; on failure or null the previous rows
     * and adapter stay as they were.
     */
    private void teamCompany() {
        PjIdBaseParam pjIdBaseParam = new PjIdBaseParam(ConstructionRequestType.LABORSERVICEWORKERS_COMPANY.order());
        pjIdBaseParam.put("pjId", ContactApplicationLogic.gWorkerPjId());
        UserService.getDataFromServer(false, pjIdBaseParam, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    List<LaborServiceTeamData> list = result.getDataArray(LaborServiceTeamData.class);
                    if (list != null) {
                        companyList.clear();
                        companyList.addAll(list);
                        getCompanyData();
                        companyAdapter();
                    }

                }
            }
        });
    }

    private void teamList(final ExpandData expandData) {
        // Nothing is requested for a row whose isRefresh flag is set.
        if (!expandData.isRefresh()) {

            PjIdBaseParam pjIdBaseParam = new PjIdBaseParam(ConstructionRequestType.LABORSERVICEWORKERS_TEAM.order());
            pjIdBaseParam.put("pjId", ContactApplicationLogic.gWorkerPjId());
            pjIdBaseParam.put("cId", cooperatorId);
            UserService.getDataFromServer(false, pjIdBaseParam, new ServiceRequester() {
                @Override
                public void onResult(ResultEx result) {
                    if (result.isSuccess()) {
                        List list = result.getDataArray(LaborServiceTeamData.class);
                        // Sub-items are checked again because two taps can send two requests
                        // before either returns; without this check the second reply would add
                        // every team a second time.
                        if (list != null && expandData.getSubItems() == null) {
                            currentTeamList.clear();
                            currentTeamList.addAll(list);
                            getTeamData(expandData);
                            adapter.notifyDataSetChanged();
                            // The row's current index in mlist is looked up here because the
                            // tapped position may be out of date by the time the response arrives.
                            adapter.expand(mlist.indexOf(expandData));
                        }

                    }
                }
            });
        }
    }

    /**
     * Appends one level-1 row per team to the given company row; for example, a team with 12
     * attendances out of 30 shows "12/30". It appends rather than replaces, so it is only called
     * while the sub-items are still null.
     */
    public void getTeamData(ExpandData expandData) {

        for (int j = 0; j < currentTeamList.size(); j++) {
            LaborServiceTeamData teamData = currentTeamList.get(j);
            ExpandData lv1 = new ExpandData();
            lv1.setItemType(1);
            lv1.setLevel(1);
            lv1.setGroupId(teamData.getGroupId());
            lv1.setDesc(teamData.getAttendances() + "/" + teamData.getTotal());
            lv1.setTitle(teamData.getGroupName());
            expandData.addSubItem(lv1);
        }

    }

    public void getCompanyData() {

        // Cleared first so a repeated fetch does not duplicate companies.
        mlist.clear();
        for (int i = 0; i < companyList.size(); i++) {
            LaborServiceTeamData laborServiceTeamData = companyList.get(i);
            ExpandData lv0 = new ExpandData();
            lv0.setTitle(laborServiceTeamData.getUnitName());
            lv0.setDesc(laborServiceTeamData.getAttendances() + "/" + laborServiceTeamData.getTotal());
            // The numeric cooperator id is stored as a string, for example 57 becomes "57", which
            // is the form the "cId" parameter is sent in.
            lv0.setCooperatorId(String.valueOf(laborServiceTeamData.getCooperatorId()));
            lv0.setItemType(0);
            lv0.setLevel(0);
            mlist.add(lv0);
        }

    }

}
