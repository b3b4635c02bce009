/*
 * Splash screen that sends a logged-in user whose join status is neither "1" nor "2" to
 * JoinOrganizationActivity. Otherwise it shows the welcome image and, after a 500 ms delay, opens
 * BottomMenuActivity. The delay is a Handler post tracked by toAppPending: onPause cancels it and
 * onResume reposts a fresh 500 ms delay while it is still pending, so the jump does not fire while
 * paused. For a logged-in user, it also resets the last update check time and pushes one local
 * message to refresh the message list, guarded by the key_init_mc flag.
 */
package com.sytevio.wq.modules;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import cn.dorbetec.commonmodule.jurisdiction.JurisdictionUtil;
import cn.dorbetec.remotemsgmodule.ReceiveMsgUtil;

import com.umeng.analytics.MobclickAgent;
import com.sytevio.utils.L;
import com.sytevio.utils.ViewUtils;
import com.sytevio.utils.view.CommonImageView;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.statusbar.StatusBarCompat;
import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.WPf;
import com.sytevio.wq.data.WPfMid;
import com.sytevio.wq.data.enums.LocalPushType;

public class WelcomeActivity extends FragmentActivity {

    private WelcomeActivity ctx;

    private final Handler toAppHandler = new Handler();
    /**
     * True from scheduling until the runnable runs; onResume reads it to decide whether to repost.
     */
    private boolean toAppPending;
    private final Runnable toAppRunnable = new Runnable() {
        public void run() {
            toAppPending = false;
            toAppDo();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ctx = this;

        // With no logged-in user the join check is skipped; the join status is compared as
        // strings.
        if(SytevioApplication.getInstance().getLoginUser() != null) {
            String joinStatus = SytevioApplication.getInstance().getLoginUser().getJoinStatus();
            if (!joinStatus.equals("1") && !joinStatus.equals("2")) {
                Intent intent = new Intent(ctx, JoinOrganizationActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        }

        ViewUtils.setImageRes((CommonImageView) findViewById(R.id.iv_welcome), R.drawable.welcome);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.wq_title_bg));
        this.getPermission();

        JurisdictionUtil.initJurisdictionData(false);
    }

    /**
     * Only forwards to toApp.
     */
    private void getPermission() {
        this.toApp();

    }

    private void toApp() {
        // The flag is set before posting, so onResume, which follows onCreate, cancels this post
        // and starts the 500 ms delay over.
        toAppPending = true;
        toAppHandler.postDelayed(toAppRunnable, 500);

        if (SytevioApplication.getInstance().getLoginUser() == null) {
            L.e("welcome还没有登陆， 不请求业务接口");
        } else {
			// Stored as 0 on each entry with a logged-in user.
			WPf.getInstance().put("last_check_update_time", 0);

            // 首次进入时推送一条本地消息以刷新消息列表
            if (WPfMid.getInstance().get("key_init_mc", Boolean.class, true)) {
                SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
                // The flag is cleared only when the database is available, so with no dbUtil the
                // push is tried again on a later entry.
                if (dbUtil != null) {
                    WPfMid.getInstance().put("key_init_mc", false);
                    ReceiveMsgUtil.pushLocalMsg(this, LocalPushType.LOCAL_LISTVIEW_TOP.order());
                }
            }
        }
    }

    private void toAppDo() {
        Intent intent = new Intent(this, BottomMenuActivity.class);
        startActivity(intent);
        finish();
        // Fade transition into the main menu screen.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        CommonXUtil.debug("WelcomeActivity");
        // Restarts the full delay after resuming, rather than continuing the old one.
        if (toAppPending) {
            toAppHandler.removeCallbacks(toAppRunnable);
            toAppHandler.postDelayed(toAppRunnable, 500);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Cancels the pending jump but leaves toAppPending true, so onResume can reschedule it.
        toAppHandler.removeCallbacks(toAppRunnable);
    }
}
