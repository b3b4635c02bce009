/*
 * Shows the monitoring platform passed in through the extras. If a platform ID is present, the
 * content stub is inflated and filled with the platform's name and ID; otherwise the empty stub is
 * inflated. The monitor-area row opens VideoMonitorAreaActivity with the unit uuid and platform
 * ID, and the confirm button opens VideoCenterSettingActivity. An OK result from either one closes
 * this screen with OK as well, passing the change back to whatever opened it.
 */
package com.sytevio.wq.modules.work.monitor.ui.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.jrmf360.tools.utils.StringUtil;
import com.sytevio.utils.ViewUtils;
import com.sytevio.wq.component.activity.SharedDetailTitleActivity;
import com.sytevio.wq.modules.work.R;

public class VideoCenterActivity extends SharedDetailTitleActivity {
    ViewStub stubContent, stubEmpty;
    TextView tvNmae, tvCode;
    String mPlatformName;
    String mPlatformID;
    String mUnitUuid;
    /**
     * One request code serves both child screens, so onActivityResult treats them the same way.
     */
    private final int REQUEST_REFRESH = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monitor_video_center);
        sharedTitleView.initTopBanner("监控中心平台");
        initView();
        initData();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mPlatformID = bundle.getString("CONSTANT_ID");
            mPlatformName = bundle.getString("CONSTANT_DATA");
            mUnitUuid = bundle.getString("UUID");
        }
        stubContent = (ViewStub) findViewById(R.id.stubContent);
        stubEmpty = (ViewStub) findViewById(R.id.stubEmpty);
        // A null or empty ID selects the empty stub, and only one of the two stubs is ever
        // inflated.
        if (!StringUtil.isEmpty(mPlatformID)) {
            stubContent.inflate();
            // The name and code views exist only once the stub has been inflated, so they are
            // looked up after inflate().
            tvNmae = (TextView) findViewById(R.id.tvName);
            tvCode = (TextView) findViewById(R.id.tvCode);
            tvNmae.setText(mPlatformName);
            tvCode.setText(mPlatformID);
        } else
            stubEmpty.inflate();
        ViewUtils.bindClickListenerOnViews(this, onClickListener, R.id.rlMonitor, R.id.rlMonitorArea, R.id.tvSure);
    }

    private void initData() {
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rlMonitorArea) {
                Bundle bundle = new Bundle();
                bundle.putString("CONSTANT_ID", mUnitUuid);
                bundle.putString("CONSTANT_DATA", mPlatformID);
                startToActivity(VideoMonitorAreaActivity.class, bundle, REQUEST_REFRESH);
            } else if (v.getId() == R.id.tvSure) {
                startToActivity(VideoCenterSettingActivity.class, null, REQUEST_REFRESH);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled child screen, leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_REFRESH) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
