/*
 * Loads the project's managers and shows them as a two-level expandable list with one column. Each
 * non-empty group from the response (partA, construction, supervision, in that order) becomes a
 * level-0 header item holding its members as level-1 items. Every successful response rebuilds
 * mlist and builds a new adapter, then expands the first header. Tapping a member row opens the
 * personnel detail screen with that bean. initData clears and refetches, and two RefreshEvent
 * types call it again while the fragment is subscribed.
 */
package com.sytevio.wq.modules.work.roster.project.ft;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.dorbetec.bgymodule.util.RecyclerViewUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.roster.BaseFragment;
import com.sytevio.wq.modules.work.roster.project.PersonnelDataActivity;
import com.sytevio.wq.modules.work.roster.project.adapter.ManagementAdapter;
import com.sytevio.wq.modules.work.roster.project.data.ConstructionBean;
import com.sytevio.wq.modules.work.roster.project.data.ManagementDetailsData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManageFragment extends BaseFragment {

    RecyclerView mRecyclerView;
    /**
     * A new instance replaces this one on each successful load, in setAdapter.
     */
    ManagementAdapter adapter;
    //分类数据
    ArrayList<MultiItemEntity> mlist;
    private ManagementDetailsData managementDetailsData;
    private SharedDetailTitleActivity ctx;
    ImageView mEmpty;
    @Override
    protected void viewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        // The activity is captured here because the request in managersList and the adapter in
        // setAdapter both use ctx.
        ctx = (SharedDetailTitleActivity) getActivity();
        return R.layout.fragment_manage;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        // Either of the two handled event types causes a full reload; other types are ignored.
        if (10083 == event.type) {
            initData();
        } else if (10084 == event.type) {
            initData();
        }
    }

    @Override
    protected void initView(View rootView) {
        EventBus.getDefault().register(this);
        mRecyclerView = (RecyclerView) rootView
                .findViewById(R.id.recyclerview);
        mEmpty = (ImageView) rootView.findViewById(R.id.ivEmpty);
        // The divider is added once here; the adapter and layout manager are attached later in
        // setAdapter.
        mRecyclerView.addItemDecoration(RecyclerViewUtil.getItemDecoration(getActivity()));
    }

    /**
     * Requests the manager groups for the current project; on success it rebuilds mlist and
     * attaches a fresh adapter.
     */
    private void managersList() {
        ServiceParams params = new ServiceParams(ConstructionRequestType.LIST_OF_MANAGERS.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());

        UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {

            @SuppressWarnings("unchecked")
            @Override
            public void onResult(ResultEx result) {

                if (result.isSuccess()) {

                    managementDetailsData = result.getDataObject(ManagementDetailsData.class);
                    // A null data object leaves the list and the empty image as they were.
                    if (managementDetailsData != null) {
                        mlist.clear();
                        // Groups are added only when non-empty, which getData needs because it
                        // reads the first member.
                        if (managementDetailsData.getPartA().size() > 0) {
                            mlist.add(getData(managementDetailsData.getPartA()));
                        }
                        if (managementDetailsData.getConstruction().size() > 0) {
                            mlist.add(getData(managementDetailsData.getConstruction()));
                        }
                        if (managementDetailsData.getSupervision().size() > 0) {
                            mlist.add(getData(managementDetailsData.getSupervision()));
                        }
                        // The empty image shows only when all three groups are empty.
                        mEmpty.setVisibility(mlist.size() > 0 ? View.GONE : View.VISIBLE);
                        setAdapter();
                    }
                }
            }
        });
    }

    private void setAdapter() {
        // A span count of 1, with every item spanning 1, gives a single column.
        GridLayoutManager manager = new GridLayoutManager(getActivity(),1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        adapter = new ManagementAdapter(ctx,mlist,2);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(manager);
        adapter.setOnItemClickListener(onItemClickListener);
        // Expands whichever header comes first. For example, if partA is empty and construction is
        // not, the construction group opens.
        if(mlist.size()>0){
            adapter.expand(0,true);
        }
    }

    @Override
    public void initData() {
        // The first call creates the list; later calls empty it and refresh any existing adapter,
        // so old rows vanish while the new request is pending.
        if(mlist == null){
            mlist = new ArrayList<>();
        }else{
            mlist.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        managersList();
    }
    /**
     * Only member rows (item type 1) open the detail screen; taps on headers do nothing. The bean
     * goes into a Bundle under ATTENDANCEDETAILS, and that bundle is passed as the BUNDLE extra.
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            ConstructionBean item = (ConstructionBean) baseQuickAdapter.getItem(position);
            if (item.getItemType() == 1){
                Intent intent = new Intent(getActivity(), PersonnelDataActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ATTENDANCEDETAILS", item);
                intent.putExtra("BUNDLE",bundle);
                startActivity(intent);
            }
        }
    };

    // Wraps a group of managers in a level-0 header item with the members as its sub items
    public ConstructionBean getData(List<ConstructionBean> data){
        new ArrayList<>();
        ConstructionBean deptBean = new ConstructionBean();
        deptBean.setItemType(0);
        deptBean.setLevel(0);
        // The header records the member count (for example 3 for a three-person group) and takes
        // its source from the first member.
        deptBean.setNum(data.size());
        deptBean.setSource(data.get(0).getSource());
        for(int j = 0;j<data.size();j++){
            ConstructionBean contribareanBean = data.get(j);
            // The caller's beans are changed in place into level-1 items before being attached
            // under the header.
            contribareanBean.setItemType(1);
            contribareanBean.setLevel(1);
            deptBean.addSubItem(contribareanBean);
        }
        return deptBean;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the subscription opened in initView.
        EventBus.getDefault().unregister(this);
    }
}
