/*
 * Shows the current project's lift or tower crane devices as one list with an on-site section and
 * a departed section. Tapping a device, or the title bar's add button with an empty id, opens
 * DeviceQueryActivity. initView reads the device kind from the CONSTANT_TYPE extra. It must run
 * before initData, because both the adapter and the request read mType. initData rebuilds every
 * row from the server reply, and runs again when a RefreshEvent of type 10077 arrives on the main
 * thread through EventBus.
 */
package com.sytevio.wq.modules.work.monitor.ui.lift;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.dorbetec.bgymodule.util.RecyclerViewUtil;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.aop.aspectj.Permission;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.adapter.DeviceManageListAdapter;
import com.sytevio.wq.modules.work.monitor.data.DeviceManagerData;
import com.sytevio.wq.modules.work.monitor.data.TCDeviceEntity;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceEnum;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceLineEnum;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceManageListActivity extends SharedDetailSecondTitleActivity {

    /**
     * Device kind taken from the intent extras; it stays null when the activity starts without
     * extras.
     */
    DeviceEnum mType;

    RecyclerView mRecyclerView;
    ImageView ivEmpty;
    DeviceManageListAdapter mAdapter;


    /**
     * Rows of item type 1 are the section headers built in initData, so taps on them are ignored;
     * any other row passes its device id and the current type to DeviceQueryActivity.
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
            TCDeviceEntity item = (TCDeviceEntity) adapter.getItem(position);
            if (item != null && item.getItemType() != 1) {
                Bundle bundle = new Bundle();
                bundle.putString("CONSTANT_ID", item.getId());
                bundle.putInt("CONSTANT_TYPE", mType.value());
                startToActivity(DeviceQueryActivity.class, bundle);
            }
        }
    };

    /**
     * Only the title bar's right button is bound to this listener; it opens the same query screen
     * as a row tap, but with an empty id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.topbanner_button_right) {
                Bundle bundle = new Bundle();
                bundle.putString("CONSTANT_ID", "");
                bundle.putInt("CONSTANT_TYPE", mType.value());
                startToActivity(DeviceQueryActivity.class, bundle);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_tc_device_list);
        initView();
        initData();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing CONSTANT_TYPE falls back to 1 before the enum lookup; any kind other than
            // LIFT gets the tower crane title and the tower crane permission method.
            mType = DeviceEnum.getVauleOf(bundle.getInt("CONSTANT_TYPE", 1));
            if (mType == DeviceEnum.LIFT) {
                // The add button starts hidden and becomes visible only through the annotated
                // method below, which is called only in project mode.
                sharedTitleView.initTopBanner("升降机管理", R.drawable.title_btn_add);
                sharedTitleView.getButtonRight().setVisibility(View.GONE);
                sharedTitleView.getButtonRight().setVisibility(View.GONE);
                if (ContactApplicationLogic.isProjectMode()) {
                    showLIftMenuAuth();
                }
            } else {
                sharedTitleView.initTopBanner("塔吊管理", R.drawable.title_btn_add);
                sharedTitleView.getButtonRight().setVisibility(View.GONE);
                sharedTitleView.getButtonRight().setVisibility(View.GONE);
                if (ContactApplicationLogic.isProjectMode()) {
                    showTCMenuAuth();
                }
            }
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        ivEmpty = (ImageView) findViewById(R.id.ivEmpty);

        // The adapter starts empty and is filled by setNewData when the server answers; mType is
        // handed over so rows can depend on the device kind.
        mAdapter = new DeviceManageListAdapter(new ArrayList<TCDeviceEntity>(), getApplicationContext(), mType);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.addItemDecoration(RecyclerViewUtil.getItemDecoration(getApplicationContext()));
        mRecyclerView.setAdapter(mAdapter);

        ViewUtils.bindClickListenerOnViews(this, onClickListener, R.id.topbanner_button_right);

        // Paired with unregister in onDestroy, so refresh events reach onMessageEvent for as long
        // as the screen exists.
        EventBus.getDefault().register(this);
    }

    /**
     * Called only from initView in project mode; the annotation names the lift maintenance
     * function code.
     */
    @Permission(funType = 2, functionCode = "p_LiftMonitor_maintain")
    public void showLIftMenuAuth() {
        sharedTitleView.getButtonRight().setVisibility(View.VISIBLE);
    }

    @Permission(funType = 2, functionCode = "p_tcMonitor_maintain")
    public void showTCMenuAuth() {
        sharedTitleView.getButtonRight().setVisibility(View.VISIBLE);
    }

    private void initData() {
        // The list request is filtered by deviceType, so mType must already be set.
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_DEVICE_MANAGER_LIST.order());
        params.put("deviceType", mType.value());
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx resultEx) {
                List<DeviceManagerData> result = resultEx.getDataArray(DeviceManagerData.class);

                List<TCDeviceEntity> list = new ArrayList<>();
                List<TCDeviceEntity> oList = new ArrayList<>();     //在线的设备
                List<TCDeviceEntity> fList = new ArrayList<>();     //已出场的设备

                if (!StrUtil.listIsNull(result)) {
                    for (DeviceManagerData item : result) {
                        // Rows are split by status: online devices become type 2 rows, offline
                        // devices become type 3 rows with a date range, and any other status is
                        // dropped.
                        if (item.getStatus() == DeviceLineEnum.ONLINE.value()) {
                            oList.add(new TCDeviceEntity(2, item.getId(), item.getDeviceName(), ""));
                        } else if (item.getStatus() == DeviceLineEnum.OFFLINE.value()) {
                            String date = "";
                            // The date text is filled only when both timestamps are positive; with
                            // an exit time of 0 the row shows no dates.
                            if (item.getEnterTime() > 0 && item.getExitTime() > 0) {
                                date = String.format("在场时间：%s - %s", TimeUtils.getTimeYMD(String.valueOf(item.getEnterTime())), TimeUtils.getTimeYMD(String.valueOf(item.getExitTime())));
                            }
                            fList.add(new TCDeviceEntity(3, item.getId(), item.getDeviceName(), date));
                        }
                    }
                }
                // Both headers are always added, even for empty sections. For example, one online
                // and two offline devices give header, 1 row, header, 2 rows, and an empty reply
                // gives just the two headers.
                list.add(new TCDeviceEntity(1, "", "在场设备", ""));
                if (!StrUtil.listIsNull(oList)) {
                    list.addAll(oList);
                }
                list.add(new TCDeviceEntity(1, "", "已离场设备", ""));
                if (!StrUtil.listIsNull(fList)) {
                    list.addAll(fList);
                }

                // Replaces every row, so a refresh never duplicates entries.
                mAdapter.setNewData(list);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        if (event.type == 10077) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
