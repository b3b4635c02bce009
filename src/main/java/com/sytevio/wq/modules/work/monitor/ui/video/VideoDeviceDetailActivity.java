/*
 * Shows the details of one monitoring device passed as a parcelable "CONSTANT_DATA" extra: its
 * name, video UUID, type name and last online time. Tapping the record row opens
 * VideoCatchActivity with that device's UUID and name.
 */
package com.sytevio.wq.modules.work.monitor.ui.video;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.monitor.data.VideoDeviceData;
import com.sytevio.wq.modules.work.monitor.util.ConvertUtil;

import java.util.Date;

/**
 * 视频监控设备详情页
 */
public class VideoDeviceDetailActivity extends SharedDetailTitleActivity {

    TextView tvName, tvDeviceID, tvType, tvOnLineDate;
    /**
     * Stays null when the intent has no extras; the click handler checks for this and then opens
     * the record screen with an empty bundle.
     */
    VideoDeviceData.DevicesBean item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_video_device_detail);
        sharedTitleView.initTopBanner("监控探头详情");
        initView();
        initData();
    }

    private void initView() {
        tvName = (TextView) findViewById(R.id.tvName);
        tvDeviceID = (TextView) findViewById(R.id.tvDeviceID);
        tvType = (TextView) findViewById(R.id.tvType);
        tvOnLineDate = (TextView) findViewById(R.id.tvOnLineDate);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            item = (VideoDeviceData.DevicesBean) bundle.getParcelable("CONSTANT_DATA");
            tvName.setText(String.format("视频监控-%s", item.getCameraName()));
            tvDeviceID.setText(item.getDeviceVideoUuid());
            tvType.setText(item.getCameraTypeName());
            // The last online time is a numeric string that ConvertUtil turns into epoch
            // milliseconds for a Date and TimeUtils formats; when it is empty the view keeps its
            // layout text.
            if (StringUtil.isNotEmpty(item.getLastOnlineTime())) {
                tvOnLineDate.setText(TimeUtils.getTime(new Date(ConvertUtil.toLong(item.getLastOnlineTime()))));
            }
        }
        ViewUtils.bindClickListenerOnViews(this, onClickListener, R.id.rlMonitorRecord);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rlMonitorRecord) {
                Bundle bundle = new Bundle();
                if (null != item) {
                    bundle.putString("CONSTANT_ID", item.getDeviceVideoUuid());
                    bundle.putString("CONSTANT_DATA", item.getCameraName());
                }
                startToActivity(VideoCatchActivity.class,bundle);
            }
        }
    };

    private void initData() {

    }
}
