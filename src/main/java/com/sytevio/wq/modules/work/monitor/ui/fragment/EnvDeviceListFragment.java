/*
 * Lists the project's environment monitoring equipment. It overrides three BaseFragment methods:
 * getLayoutId supplies the layout, initView sets up the list with a divider, and initData requests
 * the equipment list from the server. The server callback passes the parsed list to the adapter.
 */
package com.sytevio.wq.modules.work.monitor.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.dorbetec.bgymodule.util.RecyclerViewUtil;

import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.adapter.EnvDeviceAdapter;
import com.sytevio.wq.modules.work.monitor.data.EquipmentData;
import com.sytevio.wq.modules.work.roster.BaseFragment;

import java.util.List;

/**
 * @类名 监测 设备fragment
 */
public class EnvDeviceListFragment extends BaseFragment {

    RecyclerView mRecyclerView;
    EnvDeviceAdapter mAdapter;

    /**
     * Takes no arguments and sets no bundle; the equipment request identifies the project through
     * PjIdBaseParam.
     */
    public static EnvDeviceListFragment getInstance() {
        EnvDeviceListFragment deviceListFragment = new EnvDeviceListFragment();
        return deviceListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.monitor_env_device_moitor_list_fragment;
    }

    @Override
    protected void initView(View viewRoot) {
        mRecyclerView = (RecyclerView) findView(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the application context rather than the hosting activity.
        mAdapter = new EnvDeviceAdapter(R.layout.moitor_evn_device_item, getActivity().getApplicationContext());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(RecyclerViewUtil.getItemDecoration(getActivity()));
    }

    @Override
    protected void initData() {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_ENVIRONMENT_EQUIPMENT_LIST.order());
        // Uses the getDataFromServer overload without the leading boolean that EnvProjectActivity
        // passes.
        UserService.getDataFromServer(params, new ServiceRequester(getActivity()) {

            @Override
            public void onResult(ResultEx result) {
                List<EquipmentData> listData = result.getDataArray(EquipmentData.class);
                // A null result leaves the adapter's current items in place, while an empty list
                // replaces them with nothing.
                if (listData != null) {
                    mAdapter.setItems(listData);
                }
            }
        });
    }
}
