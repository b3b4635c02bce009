package com.sytevio.wq.modules.work.siteopen.visitormanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sytevio.wq.aop.aspectj.Permission;
import com.sytevio.wq.component.activity.SharedDetailSecondTitleActivity;
import com.sytevio.wq.data.eventbus.RefreshEvent;
import com.sytevio.wq.modules.work.R;
import com.sytevio.wq.modules.work.siteopen.visitormanage.ft.VisitorListFt;
import com.sytevio.wq.modules.work.siteopen.visitormanage.verification.VerificationActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:访客管理
 */
public class VisitorListActivity extends SharedDetailSecondTitleActivity {

    /**
     * Stays at its layout visibility until showViews runs.
     */
    private ImageView ivVerification;// 核验

    private VisitorListFt visitorListFt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.siteopen_visitorlist);

        sharedTitleView.initTopBanner("访客管理");

        visitorListFt = new VisitorListFt();

        Bundle bundle = new Bundle();
        // The list fragment is told it is not in detail mode.
        bundle.putBoolean("isDetials", false);
        visitorListFt.setArguments(bundle);

        ivVerification = (ImageView) findViewById(R.id.ivVerification);

        if (savedInstanceState != null) {
            visitorListFt = (VisitorListFt) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.container, visitorListFt).commit();
        }

        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        ivVerification.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VisitorListActivity.this, VerificationActivity.class);
                startActivity(intent);
            }
        });

        // Body runs under the @Permission check for the confirmation function code and reveals the
        // verification entry.
        showViews();
    }

    @Permission(funType = 2, functionCode = "p_VisitorManage_confirmation")
    public void showViews() {
        ivVerification.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list each time the screen returns, for example after the info screen
        // finishes a successful action.
        if (visitorListFt != null) {
            visitorListFt.onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent (RefreshEvent event) {
    }
}
