/*
 * Shows a paged, pull-to-refresh list of cage run records for one device. newInstance stores the
 * device id and a type in the arguments, and initView reads them back and connects the recycler
 * view to an adapter and a loading listener. That listener sets the inherited pageIndex and calls
 * initData, which sends a request for that page. The response resets or adds to mList, switches
 * the empty view and turns load-more on or off, based on whether the page came back full.
 */
package com.sytevio.wq.modules.work.monitor.ui.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.dorbetec.bgymodule.widge.ZRecyclerView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.adapter.LIftDeviceDetailAdapter;
import com.sytevio.wq.modules.work.monitor.data.LiftMonitorDetailCageData;
import com.sytevio.wq.modules.work.roster.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情界面 tab列表
 */
public class LiftDeviceDetailFragment extends BaseFragment {
    /**
     * Sent as bType in each request; it stays 0 when no arguments are given.
     */
    int mType = 0;
    String mDeviceID = "";
    ZRecyclerView mRecyclerView;
    List<LiftMonitorDetailCageData> mList;
    ConstraintLayout clEmpty;
    LIftDeviceDetailAdapter mAdapter;
    /**
     * Refresh goes back to page 1 and load-more moves one page forward; both re-run initData,
     * which reads pageIndex to decide whether to clear the list.
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            pageIndex = 1;
            initData();
        }

        @Override
        public void onLoadMore() {
            pageIndex++;
            initData();
        }
    };

    /**
     * The keys here must match the ones initView reads back.
     */
    public static LiftDeviceDetailFragment newInstance(String deviceID, int type) {
        LiftDeviceDetailFragment fragment = new LiftDeviceDetailFragment();
        Bundle args = new Bundle();
        args.putInt("CONSTANT_TYPE", type);
        args.putString("CONSTANT_ID", deviceID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.monitor_lift_device_detail_ft;
    }

    @Override
    protected void initView(View rootView) {
        if (getArguments() != null) {
            mType = getArguments().getInt("CONSTANT_TYPE");
            mDeviceID = getArguments().getString("CONSTANT_ID");
        }
        mList = new ArrayList<>();
        mRecyclerView = rootView.findViewById(R.id.recyclerview);
        clEmpty = rootView.findViewById(R.id.clEmpty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is given the whole of mList after each page, not just the new rows.
        mAdapter = new LIftDeviceDetailAdapter(R.layout.monitor_lift_device_detail_ft_item, getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(loadingListener);

    }

    @Override
    protected void initData() {
        PjIdBaseParam baseParam = new PjIdBaseParam(ConstructionRequestType.MONITOR_LIFT_CAGERUNDATA.order());
        baseParam.put("pjId", ContactApplicationLogic.gWorkerPjId());
        baseParam.put("deviceId", mDeviceID);
        baseParam.put("bType", mType);  //默认 传 0
        baseParam.put("page", pageIndex);
        UserService.getDataFromServer(baseParam, new ServiceRequester(getActivity()) {
            @Override
            public void onResult(ResultEx result) {
                List<LiftMonitorDetailCageData> tList = result.getDataArray(LiftMonitorDetailCageData.class);
                // Only a first-page response clears the old rows, stops the refresh spinner and
                // shows the empty view when no rows came back.
                if (pageIndex == 1) {
                    mList.clear();
                    mRecyclerView.refreshComplete();
                    clEmpty.setVisibility(StrUtil.listIsNull(tList) ? View.VISIBLE : View.GONE);
                }
                // A null or empty page is turned into an empty list, so the size check and addAll
                // below work.
                if (StrUtil.listIsNull(tList)) {
                    tList = new ArrayList<>();
                }
                // A full page, with exactly pageCount rows, means more may follow, so load-more
                // stays on. A shorter page ends paging and stops the load-more spinner.
                if (tList.size() == pageCount) {
                    mRecyclerView.setNoMore(false);
                    mRecyclerView.setLoadingMoreEnabled(true);
                } else {
                    mRecyclerView.setNoMore(true);
                    mRecyclerView.setLoadingMoreEnabled(false);
                    mRecyclerView.loadMoreComplete();
                }
                // Later pages are added to the rows already loaded, so the list grows page by page
                // until a refresh clears it.
                mList.addAll(tList);
                mAdapter.setItems(mList);
            }
        });
    }
}
