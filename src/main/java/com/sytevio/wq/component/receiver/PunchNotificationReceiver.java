/*
 * Handles punch reminder broadcasts. The boot-completed, user-present and package-restarted system
 * actions and the custom restart action are only logged. ACT_AM and ACT_PM post a punch
 * notification titled with an app string resource, carrying a start-of-work or end-of-work message
 * and the punch_notice sound. ACT_AM_NOON, ACT_PM_NOON and any other action get no branch, so
 * nothing happens for them.
 */
package com.sytevio.wq.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sytevio.utils.L;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.ModuleNotificationHelper;

/**
 * 功能模块:打卡提醒广播，处理上班、下班打卡的通知，以及开机等系统事件的日志。
 */

public class PunchNotificationReceiver extends BroadcastReceiver {
    public final static String ACT_AM = "com.sytevio.wq.action_am";
    public final static String ACT_AM_NOON = "com.sytevio.wq.action_am_noon";
    public final static String ACT_PM = "com.sytevio.wq.action_pm";
    public final static String ACT_PM_NOON = "com.sytevio.wq.action_pm_noon";
    public static final String ACT_RESTART = "com.sytevio.wq.action_restart";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) { // 开机启动
            L.e("手机开机了....");
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            L.e("用户变化了？");
        } else if (Intent.ACTION_PACKAGE_RESTARTED.equalsIgnoreCase(action)) {
            L.e("包改变了");
        } else if (ACT_RESTART.equalsIgnoreCase(action)) {
            L.e("服务重启了，要更");
        } else {
            // Only ACT_AM and ACT_PM lead to a notification; the comparison ignores case, as in
            // the branches above.
            if (intent.getAction().equalsIgnoreCase(ACT_AM)
                    || intent.getAction().equalsIgnoreCase(ACT_PM)) {
                String contentString = "";
                if (intent.getAction().equalsIgnoreCase(ACT_AM))
                    contentString = "上班啦，快去打卡哦！";
                else if (intent.getAction().equalsIgnoreCase(ACT_PM))
                    contentString = "下班啦，记得打卡哦！";

                String msgTitle = SytevioApplication.getInstance().getString(R.string.sytevio_str);
                String msgContent = contentString;
                // The sound is addressed as an android.resource URI built from this package's name
                // and the raw resource id of punch_notice.
                ModuleNotificationHelper.moduleNotify(SytevioApplication.ctx, null, null,
                        ModuleNotificationHelper.PendingIntentEnum.PUNCH, msgTitle, msgContent, null, true,
                        45451, true, "android.resource://" + context.getPackageName() + "/" + R.raw.punch_notice);
            }
        }
    }

}
