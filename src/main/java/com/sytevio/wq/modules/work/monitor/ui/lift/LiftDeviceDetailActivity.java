/*
 * Shows the monitoring detail of one lift, taken from the state and device id in the intent
 * extras. The state picks a colour and top-bar drawable for the header. The screen holds two cage
 * fragments, left and right, in a tabbed ViewPager. A server request then fills `data`. `setData`
 * writes the left cage's device name and driver, builds the status rows and tints the four
 * indicator circles. Swiping pages swaps the device name and driver between the two cages. The
 * driver id kept in `tvName`'s tag drives the worker-files click, and the device clicks open the
 * device query screen.
 */
package com.sytevio.wq.modules.work.monitor.ui.lift;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.commonmodule.widge.CircleTextView;
import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.adapter.ViewPagerTabLayoutAdapter;
import com.sytevio.wq.modules.work.monitor.data.LiftMonitorDetailData;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceEnum;
import com.sytevio.wq.modules.work.monitor.data.enums.DeviceStateEnum;
import com.sytevio.wq.modules.work.monitor.ui.fragment.LiftDeviceDetailFragment;
import com.sytevio.wq.modules.work.monitor.util.ConvertUtil;
import com.sytevio.wq.modules.work.monitor.util.DateUtil;
import com.sytevio.wq.modules.work.roster.project.WorkerFilesActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 升降机-监控详情
 */
public class LiftDeviceDetailActivity extends SharedDetailSecondTitleActivity {

    /**
     * Cage selectors passed to `LiftDeviceDetailFragment.newInstance`, one fragment per cage.
     */
    public static final int LIFT_LEFT = 1;
    public static final int LIFT_RIGHT = 2;

    /**
     * Stays null until the server answers, so page changes before then are ignored; after
     * `onResult` its left, right and status parts are never null.
     */
    LiftMonitorDetailData data;
    /**
     * Stays null when the intent has no extras, and then the screen is styled as online.
     */
    DeviceStateEnum mType;

    protected ConstraintLayout clHead;
    protected ImageView ivIcon;
    protected TextView tvDeviceName;
    protected TextView tvSearchDevice;
    protected TextView tvName;
    protected TextView tvSearchUser;
    protected CircleTextView tvWeight;
    protected CircleTextView tvNumber;
    protected CircleTextView tvLocation;
    protected CircleTextView tvTilt;
    protected TabLayout mTabLayout;
	protected ViewPager mViewPager;
    protected LinearLayout llContainer;

    /**
     * Tab titles in the same order as `mList`: left cage first, right cage second.
     */
    String[] titles = {"左笼", "右笼"};
    List<Fragment> mList;
    ViewPagerTabLayoutAdapter mAdapter;
    String mDeviceID;

    /**
     * Indexed by state: 0 online, 1 warning, 2 alarm, 3 offline; `setData` reuses entries 1, 2 and
     * 3 for the indicator circles.
     */
    final int[] colorArr = new int[]{R.color.color_a5cb5c,R.color.color_f5853d,
                                     R.color.color_e60d15,R.color.color_cccccc};
    final int[] themeArr = new int[]{R.drawable.top_bar_online,R.drawable.top_bar_warm,
                                     R.drawable.top_bar_alerm,R.drawable.top_bar_offline};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.monitor_lift_device_detail);
        sharedTitleView.initTopBanner("升降机详情");

        initView();
        initData();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extra falls back to 0 before lookup, and `mDeviceID` may stay null.
            mType = DeviceStateEnum.getVauleOf(bundle.getInt("CONSTANT_TYPE", 0));
            mDeviceID = bundle.getString("CONSTANT_ID");
        }

        ivIcon = findViewById(R.id.ivIcon);
        tvDeviceName = findViewById(R.id.tvDeviceName);
        tvSearchDevice = findViewById(R.id.tvSearchDevice);
        tvName = findViewById(R.id.tvName);
        tvSearchUser = findViewById(R.id.tvSearchUser);
        clHead = findViewById(R.id.clHead);
        tvWeight = findViewById(R.id.tvWeight);
        tvNumber = findViewById(R.id.tvNumber);
        tvLocation = findViewById(R.id.tvLocation);
        tvTilt = findViewById(R.id.tvTilt);
        llContainer = findViewById(R.id.llContainer);
        mTabLayout = findViewById(R.id.tablayout);
        mViewPager = findViewById(R.id.viewpager);

        sharedTitleView.getLineView().setVisibility(View.GONE);
        // The default 0 also covers a null or unmatched `mType`, which gives the online colours.
        int index = 0;
        if (mType == DeviceStateEnum.ONLINE) {
            index = 0;
        } else if(mType == DeviceStateEnum.WARN){
            index = 1;
        } else if(mType == DeviceStateEnum.ALARM){
            index = 2;
        } else if(mType == DeviceStateEnum.OFFLINE){
            index = 3;
        }
        // The same index keeps the header, the title banner and the back-button drawable in one
        // state colour.
        clHead.setBackgroundColor(getResources().getColor(colorArr[index]));
        sharedTitleView.getRlBanner().setBackgroundColor(getResources().getColor(colorArr[index]));
        sharedTitleView.getButtonLeft().setBackground(getResources().getDrawable(themeArr[index]));

        mList = new ArrayList<>();
        mList.add(LiftDeviceDetailFragment.newInstance(mDeviceID, LIFT_LEFT));
        mList.add(LiftDeviceDetailFragment.newInstance(mDeviceID, LIFT_RIGHT));

        mAdapter = new ViewPagerTabLayoutAdapter(getSupportFragmentManager(), mList, titles);

        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        mTabLayout.setupWithViewPager(mViewPager);

        // There are only two pages, so a limit of 2 keeps both cage fragments alive while swiping.
        mViewPager.setOffscreenPageLimit(2);

        // All four views share one listener, which branches on the clicked view's id.
        ViewUtils.bindClickListenerOnViews(this, onClickListener, R.id.tvName, R.id.tvSearchDevice, R.id.tvSearchUser, R.id.tvDeviceName);
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Position 0 is the left cage and any other position is the right one, matching the
            // order of `mList`.
            if (data != null) {
                LiftMonitorDetailData.BaseDataBean dataBean;
                if (position == 0) {
                    dataBean = data.getLeftBaseData();
                } else {
                    dataBean = data.getRightBaseData();
                }
                tvDeviceName.setText(dataBean.getDeviceName());
                tvDeviceName.setTag(dataBean.getDeviceId());

                // The tag holds the driver id for the click handler; a null tag makes that click
                // show a toast instead.
                if (StringUtil.isNotEmpty(dataBean.getDriverId())) {
                    tvName.setText(dataBean.getDriverName());
                    tvName.setTag(dataBean.getDriverId());
                } else {
                    tvName.setText("--");
                    tvName.setTag(null);
                }

            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void initData() {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_LIFT_MONITOR_DETAIL.order());
        params.put("pjId", ContactApplicationLogic.gWorkerPjId());
        params.put("deviceId", mDeviceID);
        // Online and offline devices request alarm type 0; warning, alarm or a null state request
        // 1.
        if (mType == DeviceStateEnum.OFFLINE || mType == DeviceStateEnum.ONLINE) {
            params.put("alarmType", 0);
        } else {
            params.put("alarmType", 1);
        }
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {

            @Override
            public void onResult(ResultEx result) {
                // A missing body or missing parts are replaced with empty objects, so `setData`
                // and `onPageSelected` can dereference them without null checks.
                data = result.getDataObject(LiftMonitorDetailData.class);
                if (data == null) {
                    data = new LiftMonitorDetailData();
                }
                if (data.getLeftBaseData() == null) {
                    data.setLeftBaseData(new LiftMonitorDetailData.BaseDataBean());
                }
                if (data.getRightBaseData() == null) {
                    data.setRightBaseData(new LiftMonitorDetailData.BaseDataBean());
                }
                if (StrUtil.listIsNull(data.getStatusData())) {
                    data.setStatusData(new ArrayList<>());
                }

                setData();
            }
        });
    }

    /**
     * Shows the left cage's header values first, matching the ViewPager's first page.
     */
    private void setData() {
        tvDeviceName.setText(data.getLeftBaseData().getDeviceName());
        tvDeviceName.setTag(data.getLeftBaseData().getDeviceId());

        if (StringUtil.isNotEmpty(data.getLeftBaseData().getDriverId())) {
            tvName.setText(data.getLeftBaseData().getDriverName());
            tvName.setTag(data.getLeftBaseData().getDriverId());
        } else {
            tvName.setText("--");
            tvName.setTag(null);
        }

        // Clears rows from any earlier fill before adding new ones.
        llContainer.removeAllViews();
        // Declared outside the loop, so an item whose alarm level is neither "0" nor "1" keeps the
        // previous item's colour and tag. The first such item gets 0 and "".
        int color = 0;
        String tag = "";
        for (LiftMonitorDetailData.StatusDataBean item : data.getStatusData()) {

            View view = getLayoutInflater().inflate(R.layout.monitor_lift_device_detail_head_item, null);

            // The cage prefix is "左笼" for "left", "右笼" for any other non-empty value, and empty
            // when no cage is given.
            String title = "";
            if (StringUtil.isNotEmpty(item.getCage())) {
                if (item.getCage().equals("left")) {
                    title = "左笼";
                } else {
                    title = "右笼";
                }
            }

            // A warning gets an empty tag, so a later alarm may still recolour the circle; an
            // alarm gets "alarm", which locks the circle's colour.
            if (CommonXUtil.isEqual(item.getAlarmlevel(), "0")) {//预警的
                color = getResources().getColor(colorArr[1]);
                tag = "";
            } else if (CommonXUtil.isEqual(item.getAlarmlevel(), "1")) {//报警的
                color = getResources().getColor(colorArr[2]);
                tag = "alarm";
            }

            // An item with no alarm key adds one row and the `break` skips all remaining items.
            // With a start time the row reads "当前设备正常运行" and the start time as HH:mm:ss; without
            // one it reads offline and "未开机".
            if (StringUtil.isEmpty(item.getAlarmKeyInt())) {
                String desc;
                if (StringUtil.isNotEmpty(item.getStartTime())) {
                    title = "当前设备正常运行";
                    desc = String.format("开机时间:%s", DateUtil.stampToString(ConvertUtil.toLong(item.getStartTime()), "HH:mm:ss"));
                } else {
                    title = "当前设备已离线";
                    desc = "未开机";
                }

                ((TextView)view.findViewById(R.id.tvTitle)).setText(title);
                ((TextView)view.findViewById(R.id.tvDate)).setText(desc);
                llContainer.addView(view);
                break;
            }

            // Codes 1, 2, 32, 128 and 256 append a reading and tint one circle. Codes 128 and 256
            // both use the limit value and the location circle. Example: cage "right", key "1",
            // level "1", load 2.5 gives "右笼载重(t) 2.5", and tvWeight becomes the alarm colour with
            // tag "alarm". Codes -1, 4, 8, 16, 64 and unlisted codes keep only the cage prefix and
            // tint nothing.
            switch (item.getAlarmKeyInt()) {
                case "-1":
                    break;
                case "1":
                    title = String.format("%s载重(t) %s", title, item.getLoad());
                    setBackColor(tvWeight, color, tag);
                    break;
                case "2":
                    title = String.format("%s载人(人) %s", title, item.getPeople());
                    setBackColor(tvNumber, color, tag);
                    break;
                case "4":
                    break;
                case "8":
                    break;
                case "16":
                    break;
                case "32":
                    title = String.format("%s倾斜 %s", title, item.getAngle());
                    setBackColor(tvTilt, color, tag);
                    break;
                case "64":
                    break;
                case "128":
                    title = String.format("%s限位 %s", title, item.getLimit());
                    setBackColor(tvLocation, color, tag);
                    break;
                case "256":
                    title = String.format("%s限位 %s", title, item.getLimit());
                    setBackColor(tvLocation, color, tag);
                    break;
            }

            ((TextView)view.findViewById(R.id.tvTitle)).setText(title);
            ((TextView)view.findViewById(R.id.tvDate)).setText(String.format("开始时间:%s", DateUtil.stampToString(ConvertUtil.toLong(item.getStartTime()), "HH:mm:ss")));
            // Each alarm row shows its start time formatted as HH:mm:ss under the built title.
            llContainer.addView(view);
        }

        // 设备离线时，各项指标全部为离线样式
        if (mType == DeviceStateEnum.OFFLINE) {
            // Runs after the loop, so an offline device's four circles end up grey whatever the
            // rows set. Their tags are left as they were.
            int bgColor = getResources().getColor(colorArr[3]);
            tvWeight.setBackgroundColor(bgColor);
            tvNumber.setBackgroundColor(bgColor);
            tvTilt.setBackgroundColor(bgColor);
            tvLocation.setBackgroundColor(bgColor);
        }
    }

    // 已标为报警的指标不再被预警颜色覆盖
    private void setBackColor(TextView tv, int color, String tag){
        // A tag that is null or "" means the circle holds no alarm colour yet. Example: warning
        // then alarm on weight ends in the alarm colour, while alarm then warning keeps the alarm
        // colour.
        if (tv.getTag() == null || tv.getTag().equals("")) {
            tv.setBackgroundColor(color);
            tv.setTag(tag);
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tvName || v.getId() == R.id.tvSearchUser) {
                // The tag is set only by `setData` and `onPageSelected`, so before the response
                // arrives it is null and the toast is shown.
                if (tvName.getTag() != null && StringUtil.isNotEmpty(tvName.getTag().toString())) {
                    // The driver id of the cage currently shown is handed to the worker files
                    // screen under the key it reads.
                    String driverID = String.valueOf(tvName.getTag());
                    Bundle bundlle = new Bundle();
                    bundlle.putString("WORKERSFILES_WKID", driverID);
                    startToActivity(WorkerFilesActivity.class, bundlle);
                } else {
                    DialogUtil.toastShort(LiftDeviceDetailActivity.this, "无法获取升降机司机", "可能由于监控未安装司机模块或由于监控故障未上传司机信息");
                }
            } else if (v.getId() == R.id.tvDeviceName || v.getId() == R.id.tvSearchDevice) {
                // Passes the device id from the intent, not the per-cage device id stored in
                // `tvDeviceName`'s tag.
                Bundle bundle = new Bundle();
                bundle.putString("CONSTANT_ID", mDeviceID);
                // Tells the query screen the device kind is a lift.
                bundle.putInt("CONSTANT_TYPE", DeviceEnum.LIFT.value());
                startToActivity(DeviceQueryActivity.class, bundle);
            }
        }
    };

}
