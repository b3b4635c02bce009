/*
 * Launch entry point. It starts the phone-listener service, then either finishes when the launch
 * only brought an existing task to the front, or runs the guide and version check and forwards a
 * logged-in user to WelcomeActivity. In that second path, a background thread also fetches a
 * secret value from the server when none is stored in preferences. With no logged-in user, the
 * activity does not finish itself.
 */
package com.sytevio.wq.modules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.dorbetec.commonmodule.PhoneListenerService;

import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.WPfCommon;
import com.sytevio.wq.data.enums.ComponentRequestType;
import com.sytevio.wq.data.global.CoConfig;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 开启监听电话的服务
        Intent musicService = new Intent(MainActivity.this, PhoneListenerService.class);
        L.e("启动监听来电显示的服务！");
        startService(musicService);

        // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was reused, so this instance
        // closes instead of repeating startup.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            L.e("程序退出了");
            finish();
        } else {
            this.initGuide();

            new Thread(new Runnable() {

                @Override
                public void run() {
                    // The fetch runs only when the stored value is empty or missing.
                    String userid = WPfCommon.getInstance().get("defhs+sdfk", String.class);
                    if (StrUtil.isEmptyOrNull(userid)) {
                        // A synchronous network call, which is why this runs on a worker thread;
                        // the result is cast to String.
                        String ddd = (String) UserService.sendSyncPost(new ServiceParams(
                                ComponentRequestType.GET_SECRET.order()));
                        // Null or empty results skip the length check and are not stored.
                        if (StrUtil.notEmptyOrNull(ddd))
                            if (ddd.length() < 129) {
                                L.e("------" + ddd.length());
                                // Only a key that passes the check is stored.
                                WPfCommon.getInstance().put("defhs+sdfk", ddd);
                            }
                    }
                }
            }).start();
        }
    }

    private void initData() {
        // Called before the null check, so any user it sets up is seen by getLoginUser.
        ModuleUtil.getLoginInfo(this);
        if (SytevioApplication.getInstance().getLoginUser() != null) {
            Intent intent = new Intent(MainActivity.this, WelcomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 是否启动引导界面
     */
    private void initGuide() {
        // With the guide disabled, the version bookkeeping is skipped entirely.
        if (!CoConfig.want_guide) {
            this.initData();
        } else {
            int versionCode = WPfCommon.getInstance().get("app_version_code",
                    Integer.class, 0);
            // The stored code defaults to 0, so after a first install any installed code counts as
            // newer. For example, with 5 stored and 6 installed, the list rebuild is flagged and 6
            // is stored; with 0 stored, first install is also marked.
            if (DeviceUtil.getVersionCode(this) != null
                    && DeviceUtil.getVersionCode(this) > versionCode) {
                SytevioApplication.getInstance().setbInitWQList(true);
                if (versionCode == 0) {
                    SytevioApplication.getInstance().setFirstInstall(true);
                }
                // 记录当前的版本号
                WPfCommon.getInstance().put("app_version_code",
                        DeviceUtil.getVersionCode(this));
            }
            this.initData();
        }
    }

}
