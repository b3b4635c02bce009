/*
 * Lists alarm reminders for lift, tower crane or environment devices, grouped under day headers
 * and loaded from the server page by page. initView reads the device kind and builds the adapter.
 * initData then fetches the page held in pageIndex. The load-more listener increments pageIndex
 * and calls initData again, which appends instead of replacing. Tapping a message sends a read
 * request and at once opens the record screen for that device kind.
 */
package com.sytevio.wq.modules.work.monitor.ui.lift;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.dorbetec.bgymodule.util.RecyclerViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.adapter.DeviceMonitorMessageAdapter;
import com.sytevio.wq.modules.work.monitor.data.DeviceMessageData;
import com.sytevio.wq.modules.work.monitor.data.DeviceMonitorMessageSectionEntity;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceEnum;
import com.sytevio.wq.modules.work.monitor.ui.environment.EnvRecorderActivity;
import com.sytevio.wq.modules.work.monitor.ui.towercrane.TCRecordActivity;

import java.util.ArrayList;
import java.util.List;

public class DeviceMessageActivity extends SharedDetailTitleActivity {

    /**
     * Used when the activity starts without extras; otherwise initView replaces it.
     */
    DeviceEnum mDeviceEnum = DeviceEnum.TOWERCRANE;

    RecyclerView mRecyclerView;
    ImageView mEmpty;
    DeviceMonitorMessageAdapter mAdapter;
    /**
     * Day labels that already have a header row; the list is kept across pages, so a day that
     * continues onto the next page gets no second header.
     */
    List<String> mDateList;

    BaseQuickAdapter.RequestLoadMoreListener onLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // pageIndex comes from the base activity; incrementing it before initData makes the
            // request fetch the following page.
            pageIndex++;
            initData();
        }
    };

    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            final DeviceMonitorMessageSectionEntity item = (DeviceMonitorMessageSectionEntity) adapter.getItem(position);
            // date headers carry no message
            if (item == null || item.t == null) {
                return;
            }
            final DeviceMessageData entity = item.t;

            // The read request runs in the background, and the row is marked read and redrawn only
            // when the server answers, while the navigation below starts straight away.
            PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_DEVICE_MESSAGE_READ.order());
            params.put("dataId", entity.getDataId());
            UserService.getDataFromServer(params, new ServiceRequester() {

                @Override
                public void onResult(ResultEx result) {
                    entity.setIsRead(1);
                    mAdapter.setData(position, item);
                }
            });

            Bundle bundle = new Bundle();
            bundle.putString("CONSTANT_ID", entity.getReferId());
            bundle.putString("CONSTANT_DATA", entity.getDeviceName());

            // Lift and tower crane screens receive CONSTANT_TYPE 1, and the environment screen
            // receives only the id and device name; any other kind opens nothing, though the read
            // request has already been sent.
            if (mDeviceEnum == DeviceEnum.LIFT) {
                bundle.putInt("CONSTANT_TYPE", 1);
                startToActivity(LiftRecordActivity.class, bundle);
            } else if (mDeviceEnum == DeviceEnum.TOWERCRANE) {
                bundle.putInt("CONSTANT_TYPE", 1);
                startToActivity(TCRecordActivity.class, bundle);
            } else if (mDeviceEnum == DeviceEnum.ENV) {
                startToActivity(EnvRecorderActivity.class, bundle);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_device_message);
        initView();
        initData();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mEmpty = (ImageView) findViewById(R.id.ivEmpty);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when the key is missing, and that 0 goes to getVauleOf unchanged.
            mDeviceEnum = DeviceEnum.getVauleOf(bundle.getInt("CONSTANT_TYPE"));
        }

        String title = "";
        if (mDeviceEnum == DeviceEnum.LIFT) {
            title = "升降机监控";
        } else if (mDeviceEnum == DeviceEnum.TOWERCRANE) {
            title = "塔吊监控";
        } else if (mDeviceEnum == DeviceEnum.ENV) {
            title = "环境监测";
        }
        // The title is the device-kind label followed by a fixed suffix; an unmatched kind leaves
        // the label empty.
        sharedTitleView.initTopBanner(String.format("%s提醒", title));

        mDateList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The two layouts are for message rows and day header rows; the data list starts empty.
        mAdapter = new DeviceMonitorMessageAdapter(R.layout.monitor_device_message_item, R.layout.monitor_time_head, new ArrayList<>(), mDeviceEnum);
        mAdapter.setOnLoadMoreListener(onLoadMoreListener, mRecyclerView);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(RecyclerViewUtil.getItemDecoration(getApplicationContext()));
    }

    private void initData() {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_DEVICE_ALARM_PUSH.order());
        params.put("page", pageIndex);
        params.put("deviceType", mDeviceEnum.value());
        UserService.getDataFromServer(true, params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx resultEx) {
                List<DeviceMessageData> list = resultEx.getDataArray(DeviceMessageData.class);
                // A null or empty reply becomes an empty list, so the loop is skipped and the size
                // check below still ends loading.
                if (StrUtil.listIsNull(list)) {
                    list = new ArrayList<>();
                }

                String time;
                List<DeviceMonitorMessageSectionEntity> dlist = new ArrayList<>();
                for (DeviceMessageData item : list) {
                    // Each message's device time is reduced to a month-day label, and a label not
                    // seen before adds a header row ahead of the message. Two messages on the same
                    // day share one header, and if page 2 starts on that day, its messages follow
                    // the page 1 header.
                    time = TimeUtils.getDateMDChineseFromLong(item.getDeviceTime());
                    if (!mDateList.contains(time)) {
                        mDateList.add(time);
                        dlist.add(new DeviceMonitorMessageSectionEntity(true, time));
                    }
                    dlist.add(new DeviceMonitorMessageSectionEntity(item));
                }

                // Page 1 replaces all rows; later pages append to them.
                if (pageIndex == 1) {
                    mAdapter.setNewData(dlist);
                } else {
                    mAdapter.addData(dlist);
                }
                // The count excludes header rows, so only the messages on this page are compared
                // with pageCount.
                if (list.size() < pageCount) {
                    // A page shorter than pageCount means no further pages, so load-more stops; a
                    // full page leaves load-more armed for the next scroll.
                    mAdapter.loadMoreEnd(false);
                } else {
                    mAdapter.loadMoreComplete();
                }
            }
        });
    }
}
