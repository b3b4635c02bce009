/*
 * Shows one tower crane's details: a header with live sensor states and current alarms, and below
 * it a paged list of run records. onCreate first reads the device id and type from the intent
 * extras and builds the views. It then sends two independent requests. The detail response fills
 * and recolours the header. The list response fills the recycler one page at a time. The field
 * mType is first set from the intent, then replaced by the server status before setStatus reads
 * it. Header clicks use the view tags that the detail response sets to open the driver's file or
 * the device query screen.
 */
package com.sytevio.wq.modules.work.monitor.ui.towercrane;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.bgymodule.widge.ZRecyclerView;
import cn.dorbetec.commonmodule.widge.CircleTextView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.adapter.TowerCraneDeviceDetailAdapter;
import com.sytevio.wq.modules.work.monitor.data.TCMonitorData;
import com.sytevio.wq.modules.work.monitor.data.TcMonitorDetailData;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceEnum;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceStateEnum;
import com.sytevio.wq.modules.work.monitor.ui.lift.DeviceQueryActivity;
import com.sytevio.wq.modules.work.monitor.util.DateUtil;
import com.sytevio.wq.modules.work.roster.project.WorkerFilesActivity;

import java.util.ArrayList;
import java.util.List;

public class TCDeviceDetailActivity extends SharedDetailSecondTitleActivity {

    ZRecyclerView mRecyclerView;
    ConstraintLayout clEmpty;
    List<TCMonitorData> mList;
    TowerCraneDeviceDetailAdapter mAdapter;

    protected ConstraintLayout clHead;
    protected TextView tvDeviceName, tvSearchDevice, tvName, tvSearchUser;
    protected ImageView ivIcon;
    protected CircleTextView tvWeight, tvCrash, tvLocation, tvLimit, tvSpeed, tvTilt;
    protected LinearLayout llContainer;

    DeviceStateEnum mType;
    String mReferId;

    /**
     * Both arrays are indexed the same way by status: 0 online/normal, 1 warn, 2 alarm, 3 offline.
     * initData and setStatus rely on this order, so the two arrays must stay aligned.
     */
    final int[] colorArr = {R.color.color_a5cb5c, R.color.color_f5853d, R.color.color_e60d15, R.color.color_cccccc};
    final int[] themeArr = {R.drawable.top_bar_online, R.drawable.top_bar_warm, R.drawable.top_bar_alerm,
            R.drawable.top_bar_offline};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_tc_device_detail);
        sharedTitleView.initTopBanner("塔吊详情");
        // initView must run first, because both request callbacks write to header views, mList and
        // mAdapter, which are created there, and both requests read mReferId.
        initView();
        initData();
        getListData();
    }

    private void initView() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing type defaults to 0; either way mType is overwritten once the detail
            // response arrives. If there are no extras at all, mReferId stays null and both
            // requests are sent with a null referId.
            mType = DeviceStateEnum.getVauleOf(bundle.getInt("CONSTANT_TYPE", 0));
            mReferId = bundle.getString("CONSTANT_ID");
        }

        // The content view is passed only so the header gets proper layout params; attachToRoot is
        // false because the recycler adds the header itself through addHeaderView.
        View head = getLayoutInflater().inflate(R.layout.monitor_tc_device_detail_head, (ViewGroup) findViewById(android.R.id.content), false);
        ivIcon = head.findViewById(R.id.ivIcon);
        tvDeviceName = head.findViewById(R.id.tvDeviceName);
        tvSearchDevice = head.findViewById(R.id.tvSearchDevice);
        tvName = head.findViewById(R.id.tvName);
        tvSearchUser = head.findViewById(R.id.tvSearchUser);
        clHead = head.findViewById(R.id.clHead);
        tvWeight = head.findViewById(R.id.tvWeight);
        tvCrash = head.findViewById(R.id.tvCrash);
        tvLocation = head.findViewById(R.id.tvLocation);
        tvLimit = head.findViewById(R.id.tvLimit);
        tvSpeed = head.findViewById(R.id.tvSpeed);
        tvTilt = head.findViewById(R.id.tvTilt);
        llContainer = head.findViewById(R.id.llContainer);

        mRecyclerView = findViewById(R.id.recyclerview);
        clEmpty = findViewById(R.id.clEmpty);

        mList = new ArrayList<>();
        mRecyclerView.setPullRefreshEnabled(false);
        mAdapter = new TowerCraneDeviceDetailAdapter(R.layout.monitor_tc_device_detail_item, getApplicationContext
                ());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addHeaderView(head);

        mRecyclerView.setLoadingListener(loadingListener);

        // The name text and the search-user icon share one click branch, as do the device name and
        // the search-device icon.
        ViewUtils.bindClickListenerOnViews(head, onClickListener, R.id.tvName, R.id.tvSearchUser, R.id.tvDeviceName,
                R
                .id.tvSearchDevice);
    }

    private void initData() {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_TC_MONITOR_DETAIL.order());
        params.put("referId", mReferId);
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx resultEx) {
                TcMonitorDetailData data = resultEx.getDataObject(TcMonitorDetailData.class);
                // Missing parts of the response are replaced with empty objects so the code below
                // can dereference them without null checks; an empty alarm list later produces the
                // placeholder row.
                if (data == null) {
                    data = new TcMonitorDetailData();
                }
                if (data.getLiveData() == null) {
                    data.setLiveData(new TcMonitorDetailData.LiveDataBean());
                }
                if (StrUtil.listIsNull(data.getAlarmDetailData())) {
                    data.setAlarmDetailData(new ArrayList<>());
                }

                mType = DeviceStateEnum.getVauleOf(data.getLiveData().getStatus());

                // index stays 0 for any status outside the four known values, so an unknown status
                // gets the online colours.
                int index = 0;
                if (mType == DeviceStateEnum.ONLINE) {
                    index = 0;
                } else if (mType == DeviceStateEnum.WARN) {
                    index = 1;
                } else if (mType == DeviceStateEnum.ALARM) {
                    index = 2;
                } else if (mType == DeviceStateEnum.OFFLINE) {
                    index = 3;
                }
                clHead.setBackgroundColor(getResources().getColor(colorArr[index]));
                sharedTitleView.getRlBanner().setBackgroundColor(getResources().getColor(colorArr[index]));
                sharedTitleView.getButtonLeft().setBackground(getResources().getDrawable(themeArr[index]));

                TcMonitorDetailData.LiveDataBean bean = data.getLiveData();
                tvDeviceName.setText(bean.getDeviceName());
                // The device id is kept as a tag for the click handler; until this response
                // arrives the tag is null and tapping the device name does nothing.
                tvDeviceName.setTag(data.getDeviceId());

                // The worker tag is set only when a worker id exists; otherwise it stays null and
                // a tap shows the "no driver" toast instead of opening a file.
                if (StringUtil.isNotEmpty(bean.getWorkerId())) {
                    tvName.setText(bean.getWorkName());
                    tvName.setTag(bean.getWorkerId());
                } else {
                    tvName.setText("--");
                }

                // setStatus reads mType, so it must be called after mType is assigned from the
                // live status above.
                setStatus(bean.getLoadStatus(), tvWeight);
                setStatus(bean.getLimitlocationStatus(), tvLocation);
                setStatus(bean.getKnockStatus(), tvCrash);
                setStatus(bean.getLimitareaStatus(), tvLimit);
                setStatus(bean.getWindspeedStatus(), tvSpeed);
                setStatus(bean.getAngleStatus(), tvTilt);

                // Each alarm becomes one row in llContainer, titled "belong:value" with its start
                // time formatted as HH:mm:ss. The container is never cleared, which holds because
                // initData runs only once, from onCreate.
                for (TcMonitorDetailData.AlarmDetailDataBean item : data.getAlarmDetailData()) {
                    View view = getLayoutInflater().inflate(R.layout.monitor_lift_device_detail_head_item, null);
                    ((TextView) view.findViewById(R.id.tvTitle)).setText(String.format("%s:%s", item.getBelong(),
                            item.getAlarmValue()));
                    ((TextView) view.findViewById(R.id.tvDate)).setText(String.format("开始时间:%s",
                            DateUtil.stampToString(item.getStartTime(), "HH:mm:ss")));
                    llContainer.addView(view);
                }

                // Checked after the loop so that exactly one placeholder row appears when there
                // are no alarms: "offline" if the device is offline, otherwise "running normally".
                if (StrUtil.listIsNull(data.getAlarmDetailData())) {

                    String title;
                    if (mType == DeviceStateEnum.OFFLINE) {
                        title = "当前设备已离线";
                    } else {
                        title = "当前设备正常运行";
                    }

                    String desc;
                    // An open time above zero is treated as a timestamp; zero or a negative value
                    // means the crane has not been switched on.
                    if (bean.getOpentime() > 0) {
                        desc = String.format("开机时间:%s", DateUtil.stampToString(bean.getOpentime(), "HH:mm:ss"));
                    } else {
                        desc = "未开机";
                    }

                    View view = getLayoutInflater().inflate(R.layout.monitor_lift_device_detail_head_item, null);
                    ((TextView) view.findViewById(R.id.tvTitle)).setText(title);
                    ((TextView) view.findViewById(R.id.tvDate)).setText(desc);
                    llContainer.addView(view);
                }
            }
        });
    }

    private void getListData() {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_TC_CAGERUNDATA.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        params.put("referId", mReferId);
        // pageIndex belongs to the base class and is set by loadingListener before each call.
        params.put("page", pageIndex);
        UserService.getDataFromServer(params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx resultEx) {
                List<TCMonitorData> list = resultEx.getDataArray(TCMonitorData.class);
                // Only the first page clears the accumulated rows and decides whether the empty
                // view shows; later pages just append.
                if (pageIndex == 1) {
                    mList.clear();
                    mRecyclerView.refreshComplete();

                    clEmpty.setVisibility(StrUtil.listIsNull(list) ? View.VISIBLE : View.GONE);
                }

                // A null or empty result is replaced with an empty list so the size check and
                // addAll below work.
                if (StrUtil.listIsNull(list)) {
                    list = new ArrayList<>();
                }
                // A full page of 15 means more data may follow
                if (list.size() == 15) {
                    mRecyclerView.setNoMore(false);
                    mRecyclerView.setLoadingMoreEnabled(true);
                } else {
                    // A short page, for example 7 rows, turns paging off. A last page of exactly
                    // 15 rows leaves paging on, and the next request returns fewer rows and then
                    // turns it off.
                    mRecyclerView.setNoMore(true);
                    mRecyclerView.setLoadingMoreEnabled(false);
                    mRecyclerView.loadMoreComplete();
                }
                mList.addAll(list);
                // The whole accumulated list is passed each time, not just the new page.
                mAdapter.setItems(mList);

            }
        });
    }

    private void setStatus(int state, TextView tv) {
        int colorID = 0;
        // When the device is offline every sensor shows grey, whatever its own state.
        if (mType == DeviceStateEnum.OFFLINE) {
            colorID = colorArr[3];
            tv.setBackgroundColor(getResources().getColor(colorID));
        } else {
            TcMonitorDetailData.TCDeviceStateEnum stateEnum = TcMonitorDetailData.TCDeviceStateEnum.getVauleOf(state);
            if (stateEnum == TcMonitorDetailData.TCDeviceStateEnum.NORMAL) {
                colorID = colorArr[0];
            } else if (stateEnum == TcMonitorDetailData.TCDeviceStateEnum.WARN) {
                colorID = colorArr[1];
            } else if (stateEnum == TcMonitorDetailData.TCDeviceStateEnum.ALARM) {
                colorID = colorArr[2];
            }
            tv.setBackgroundColor(getResources().getColor(colorID));
        }
    }

    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // The page number is changed before the request because getListData reads pageIndex
            // when it builds its parameters.
            pageIndex = 1;
            getListData();
        }

        @Override
        public void onLoadMore() {
            pageIndex++;
            getListData();
        }
    };

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.tvName || v.getId() == R.id.tvSearchUser) {

                // String.valueOf turns a null tag into "null", so the tag itself is also checked
                // for null below.
                String driverID = String.valueOf(tvName.getTag());

                if (tvName.getTag() != null && StringUtil.isNotEmpty(driverID)) {
                    Bundle bundlle = new Bundle();
                    bundlle.putString("WORKERSFILES_WKID", driverID);
                    startToActivity(WorkerFilesActivity.class, bundlle);
                } else {
                    DialogUtil.toastShort(TCDeviceDetailActivity.this, "无法获取塔吊司机",
                            "可能由于监控未安装司机模块或由于监控故障未上传司机信息");
                }

            } else if (v.getId() == R.id.tvDeviceName || v.getId() == R.id.tvSearchDevice) {

                if (tvDeviceName.getTag() != null) {
                    String deviceID = String.valueOf(tvDeviceName.getTag());

                    Bundle bundle = new Bundle();
                    bundle.putString("CONSTANT_ID", deviceID);
                    // The device kind is passed together with the id so the query screen knows
                    // that this device is a tower crane.
                    bundle.putInt("CONSTANT_TYPE", DeviceEnum.TOWERCRANE.value());

                    startToActivity(DeviceQueryActivity.class, bundle);
                }
            }

        }
    };
}
