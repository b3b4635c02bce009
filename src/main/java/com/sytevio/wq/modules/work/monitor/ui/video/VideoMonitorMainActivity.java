/*
 * Shows the video-monitoring overview: two pie charts for project coverage rate and online camera
 * count, plus a two-column grid of cameras with a footer link to project selection. onCreate calls
 * initView and then initData, and that order matters because initData fills mList and mAdapter,
 * which initView creates. initData requests the summary, turns each camera into a grid entity in
 * mList and passes the result to setData for the charts. Tapping a camera runs preview,
 * initAccount and initLogin in turn, each starting the next from its server callback, and ends on
 * a detail activity chosen by the platform type the server reports.
 */
package com.sytevio.wq.modules.work.monitor.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorbetec.bgymodule.data.enums.PageEnum;
import cn.dorbetec.bgymodule.project.BgyProjectGroupActivityNew;
import cn.dorbetec.bgymodule.project.ProjectRandomSelectActivity;
import cn.dorbetec.bgymodule.project.data.BgyIntentParam;
import cn.dorbetec.commonmodule.widge.ChartUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.hikvision.sdk.VMSNetSDK;
import com.hikvision.sdk.net.bean.LoginData;
import com.hikvision.sdk.net.business.OnVMSNetSDKBusiness;
import com.hikvision.sdk.utils.SDKUtil;
import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.data.ConstructionRequestType;
import com.sytevio.wq.modules.work.data.PjIdBaseParam;
import com.sytevio.wq.modules.work.monitor.adapter.VideoMonitorMainAdapter;
import com.sytevio.wq.modules.work.monitor.data.MonitorUserAccountData;
import com.sytevio.wq.modules.work.monitor.data.MonitorVideoData;
import com.sytevio.wq.modules.work.monitor.data.VideoDeviceOnLineEnum;
import com.sytevio.wq.modules.work.monitor.data.VideoMonitorMainData;
import com.sytevio.wq.modules.work.monitor.data.VideoMonitorMainEntity;
import com.sytevio.wq.modules.work.monitor.data.enums.PlatformEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频总览
 */
public class VideoMonitorMainActivity extends SharedDetailTitleActivity {

    /**
     * Filled by initData and handed to the adapter through setNewData; the span-size lookup reads
     * the same list.
     */
    List<VideoMonitorMainEntity> mList;
    VideoMonitorMainAdapter mAdapter;

    RecyclerView mRecyclerView;
    ImageView mEmpty;
    PieChart pieChart1, pieChart2;

    /**
     * A single click handler for the header card (opens the project-group page), the footer row
     * (opens project selection) and the refresh button (reloads the data).
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Builds one parameter for each of NONE, LOW and INFERIOR, in that order, and passes
            // the list to the next screen as its toString text under "titleArr".
            if (view.getId() == R.id.rlHead) {
                List<BgyIntentParam> bgyIntentParamList = new ArrayList<>();
                buildParamSingle(bgyIntentParamList, VideoDeviceOnLineEnum.NONE);
                buildParamSingle(bgyIntentParamList, VideoDeviceOnLineEnum.LOW);
                buildParamSingle(bgyIntentParamList, VideoDeviceOnLineEnum.INFERIOR);
                Intent intent = new Intent(VideoMonitorMainActivity.this, BgyProjectGroupActivityNew.class);
                intent.putExtra("title", "视频监控情况");
                intent.putExtra("param_coid", getCoIdParam());
                intent.putExtra("titleArr", bgyIntentParamList.toString());
                startActivity(intent);
            } else if (view.getId() == R.id.container) {
                Bundle bundle = new Bundle();
                bundle.putInt("CONSTANT_TYPE", PageEnum.PAGE_VIDEO.value());
                startToActivity(ProjectRandomSelectActivity.class, bundle);
            }  else if (view.getId() == R.id.tvRefresh) {
                initData();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.monitor_video_main);
        sharedTitleView.initTopBanner("视频监控");

        initView();
        initData();
    }


    /**
     * Wires the grid, the header with the two charts and the footer; it must run before initData.
     */
    private void initView() {
        mRecyclerView = this.findViewById(R.id.recyclerview);
        mEmpty = this.findViewById(R.id.ivEmpty);
        mList = new ArrayList<>();
        mAdapter = new VideoMonitorMainAdapter(new ArrayList<VideoMonitorMainEntity>());

        // Two columns, so a span size of 2 fills a row and 1 fills half a row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(mAdapter);

        View head = getLayoutInflater().inflate(R.layout.monitor_video_head, null);

        pieChart1 = head.findViewById(R.id.pieChart1);
        pieChart2 = head.findViewById(R.id.pieChart2);
        ViewUtils.bindClickListenerOnViews(head, onClickListener, R.id.rlHead, R.id.tvRefresh);

        // Inflated with no parent, so the view has no layout params until addFooterView places it
        // in the adapter's footer container.
        View bottom = getLayoutInflater().inflate(R.layout.common_detail_item, null);
        mAdapter.addFooterView(bottom);
        //设置默认文本为项目
        TextView tvDesc = bottom.findViewById(R.id.tvDesc);
        tvDesc.setText("查看具体项目");
        //修改layout_marginBottom
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottom.getLayoutParams();
        params.setMargins(0, 0, 0, CommonXUtil.dip2px(12));

        ViewUtils.bindClickListenerOnViews(bottom, onClickListener, R.id.container);


        mAdapter.addHeaderView(head);
        mAdapter.setOnItemClickListener(itemClickListener);
        // The value read here is what initData set: 2 for the first camera and 1 for each of the
        // others.
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return mList.get(position).getSpanSize();
            }
        });

        ChartUtil.initPieChart(pieChart1);
        ChartUtil.initPieChart(pieChart2);
    }

    /**
     * Also runs when refresh is tapped, so it empties the list and notifies the adapter first,
     * leaving the grid blank until the reply arrives.
     */
    private void initData() {

        mList.clear();
        mAdapter.notifyDataSetChanged();
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.VIDEO_DEVICE_MAIN.order());
        UserService.getDataFromServer(true, params, new ServiceRequester(this) {
            @Override
            public void onResult(ResultEx result) {
                VideoMonitorMainData res = result.getDataObject(VideoMonitorMainData.class);
                // A null reply or a missing camera list becomes an empty object or list, so the
                // charts still draw and the grid stays empty.
                if (res == null) {
                    res = new VideoMonitorMainData();
                }

                if (StrUtil.listIsNull(res.getDeviceVideoVOS())) {
                    res.setDeviceVideoVOS(new ArrayList<VideoMonitorMainData.DeviceVideoVOSBean>());
                }
                //第一项占满一行，其余各占半行
                int i = 0;
                for (VideoMonitorMainData.DeviceVideoVOSBean item : res.getDeviceVideoVOS()) {
                    String desc = item.getProjectName();
                    int spanSize = 1;
                    // With three cameras the spans are 2, 1, 1: the first gets a full row and the
                    // other two share the next one.
                    if(i == 0) {
                        spanSize = 2;
                    }
                    // The first entity argument is 4 when the camera has no picture URL and 2 when
                    // it has one; the adapter receives that number with each item.
                    if (StringUtil.isEmpty(item.getPicUrl())) {
                        mList.add(new VideoMonitorMainEntity(4, spanSize, item, desc));
                    } else {
                        mList.add(new VideoMonitorMainEntity(2, spanSize, item, desc));
                    }
                    i++;
                }

                // Hands over mList itself rather than a copy, so the next initData call clearing
                // mList also empties the adapter's data.
                mAdapter.setNewData(mList);

                setData(res);
            }
        });
    }

    /**
     * Both charts are two-slice donuts. In the first, a project monitor rate of 75 gives slices of
     * 75 and 25, and the center shows the rate as formatted by CommonXUtil.accuracy. In the
     * second, 30 online out of 40 devices gives slices of 30 and 10, and the center reads "30个".
     */
    private void setData(final VideoMonitorMainData res) {
        //设置饼图数据
        ArrayList<PieEntry> pData = new ArrayList<>();
        List<String> strList = new ArrayList<>();
        pData.add(new PieEntry((float) res.getProjectMonitorRate(), ""));
        pData.add(new PieEntry((float) (100 - res.getProjectMonitorRate()), ""));
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.color_33cadb));
        colors.add(getResources().getColor(R.color.color_c8eef3));
        String accuracy = CommonXUtil.accuracy(res.getProjectMonitorRate(), 100, 0);
        setPieCharData(pieChart1, pData, colors, accuracy);
        //第二个饼图数据
        ArrayList<PieEntry> pData1 = new ArrayList<>();
        pData1.add(new PieEntry(res.getOnlineDeviceVideoNum(), ""));
        pData1.add(new PieEntry(res.getDeviceVideoNum() - res.getOnlineDeviceVideoNum(), ""));
        ArrayList<Integer> colors1 = new ArrayList<>();
        colors1.add(getResources().getColor(R.color.color_01e0a9));
        colors1.add(getResources().getColor(R.color.color_b8fed9));
        setPieCharData(pieChart2, pData1, colors1, String.format("%s个", res.getOnlineDeviceVideoNum()));
    }

    /**
     * Applies one style to both charts: center text size 18 and hole radius 70, with the given
     * data and colors.
     */
    private void setPieCharData(PieChart pieChart, ArrayList<PieEntry> data, ArrayList<Integer> colors, String centerText) {
        //饼图
        ChartUtil.PieBuilder build = new ChartUtil.PieBuilder()
                .CenterText(centerText)
                .data(data)
                .CenterSize(18f)
                .HoleRadius(70f)
                .colors(colors);
        ChartUtil.setPieData(pieChart, build);
    }

    /**
     * 封装Param进组装在一个派发数组中
     * @param bgyIntentParamList
     * @param deviceOnLineEnum
     */
    private void buildParamSingle(List<BgyIntentParam> bgyIntentParamList, VideoDeviceOnLineEnum deviceOnLineEnum) {
        // Each parameter asks for the VIDEO_DEVICE_STATISTICAL request filtered by onlineRate set
        // to the enum's value, and tells the target page to read "value" for its top line and
        // "onlineRate" for its bottom line.
        String ptitle = deviceOnLineEnum.getName();
        BgyIntentParam param = new BgyIntentParam(ConstructionRequestType.VIDEO_DEVICE_STATISTICAL.order(), "onlineRate", deviceOnLineEnum.getValue() + "");
        param.setName(ptitle);
        param.setTitleTop("-");
        param.setTitleTopColor(R.color.color_f79511);
        param.setTitleBottom("在线率：");
        param.setTopKey("value");
        param.setBottomKey("onlineRate");
        param.setPageEnum(PageEnum.PAGE_VIDEO.value());
        bgyIntentParamList.add(param);
    }

    BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            VideoMonitorMainEntity item = (VideoMonitorMainEntity) adapter.getItem(position);
            preview(item);
        }
    };

    //预览
    private void preview(final VideoMonitorMainEntity item) {
        PjIdBaseParam params = new PjIdBaseParam(ConstructionRequestType.MONITOR_VIDEO_DEVICE_INFO.order());
        params.put("deviceVideoUuid", item.getMonitorVideoData().getCameraUuid());
        params.put("pjId", item.getMonitorVideoData().getProjectId());
        UserService.getDataFromServer(true, params, new ServiceRequester(pctx) {
            @Override
            public void onResult(ResultEx result) {
                try {
                    MonitorVideoData res = result.getDataObject(MonitorVideoData.class);
                    // A null reply shows a toast and stops before any navigation.
                    if (res == null) {
                        L.toastShort("获取设备信息失败");
                        return;
                    }
                    VideoMonitorMainData.DeviceVideoVOSBean monitorVideoData = item.getMonitorVideoData();
                    res.setCameraType(monitorVideoData.getCameraType());
                    res.setCameraUuid(monitorVideoData.getCameraUuid());
                    res.setDeviceVideoUuid(monitorVideoData.getDeviceVideoUuid());
                    //判断平台是中心平台还是大平台,根据不同的平台进行初始化
                    if (PlatformEnum.PLATFORM_8700.getType().equals(res.getPlatformType())) {
                        initAccount(item);
                    } else if (PlatformEnum.PLATFORM_ISC.getType().equals(res.getPlatformType())) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("getRootNode", true);
                        bundle.putSerializable("CONSTANT_DATA", res);
                        bundle.putString("CONSTANT_ID", monitorVideoData.getProjectId());
                        startToActivity(VideoIscDetailActivity.class, bundle);
                    }
                } catch (Exception e) {}

            }
        });
    }

    /**
     * Asks the server for this project's platform account; login is attempted only when host, user
     * name and password are all non-empty, otherwise a configuration-error toast is shown.
     */
    private void initAccount(final VideoMonitorMainEntity item) {
        ServiceParams params = new ServiceParams(ConstructionRequestType.MONITOR_VIDEO_ACCOUNT.order());
        params.put("pjId", item.getMonitorVideoData().getProjectId());
        UserService.getDataFromServer(true, params, new ServiceRequester(pctx) {
            @Override
            public void onResult(ResultEx result) {
                MonitorUserAccountData monitorUserAccountData = result.getDataObject(MonitorUserAccountData.class);
                if (monitorUserAccountData == null) {
                    monitorUserAccountData = new MonitorUserAccountData();
                }
                if (StrUtil.notEmptyOrNull(monitorUserAccountData.getHost()) && StrUtil.notEmptyOrNull(monitorUserAccountData.getUserName())
                        && StrUtil.notEmptyOrNull(monitorUserAccountData.getPassword())) {
                    initLogin(item, monitorUserAccountData.getHost(), monitorUserAccountData.getUserName(), monitorUserAccountData.getPassword());
                } else {
                    L.toastShort("中心平台账号配置错误");
                }
            }
        });
    }

    private void initLogin(final VideoMonitorMainEntity item, String ip, String account, String passWord) {
        //如果有http://前缀
        if (ip.startsWith("http://")) {
            ip = ip.replace("http", "https");
            int indexOf = ip.lastIndexOf(":");
            if (indexOf > 8) {
                ip = ip.substring(0, ip.lastIndexOf(":"));
            }
        }
        String loginAddress = ip;
        String userName = account;
        String password = passWord;
        String macAddress = getMacAddress();
        // The SDK reports through this callback, so navigation happens only in onSuccess, and only
        // when the result is a LoginData.
        VMSNetSDK.getInstance().Login(loginAddress, userName, password, macAddress, new OnVMSNetSDKBusiness() {
            @Override
            public void onFailure() {
                L.toastShort("授权登录失败");
            }

            @Override
            public void onSuccess(Object obj) {
                if (obj instanceof LoginData) {
                    LoginData data = (LoginData) obj;
                    String appVersion = data.getVersion();
                    // Passes the server version from the login reply to SDKUtil before the preview
                    // screen opens.
                    SDKUtil.analystVersionInfo(appVersion);

                    //登录成功后进入预览
                    MonitorVideoData testData = new MonitorVideoData();
                    testData.setCameraUuid(item.getMonitorVideoData().getCameraUuid());
                    testData.setCameraName(item.getMonitorVideoData().getCameraName());
                    testData.setCameraType(item.getMonitorVideoData().getCameraType());
                    testData.setDeviceVideoUuid(item.getMonitorVideoData().getDeviceVideoUuid());
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("getRootNode", true);
                    bundle.putSerializable("CONSTANT_DATA", testData);
                    bundle.putString("CONSTANT_ID", item.getMonitorVideoData().getProjectId());
                    startToActivity(VideoDetailActivity.class, bundle);
                }
            }
        });
    }

    /**
     * 返回固定的mac地址
     *
     * @return
     */
    public String getMacAddress() {
        // Always returns the same fixed string; initLogin passes it to the SDK login as the device
        // MAC.
        return "02:00:00:00:00:00";
    }
}
