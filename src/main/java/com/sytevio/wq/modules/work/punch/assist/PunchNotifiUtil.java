package com.sytevio.wq.modules.work.punch.assist;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.receiver.PunchAutoReceiver;
import com.sytevio.wq.data.PunchRule;

/**
 * 打卡提醒与自动打卡的闹钟: 自动打卡开启时在当天上班时间前 10 分钟触发 PunchAutoReceiver;
 * 提醒通知按 星期*10+上下班类型 编号。
 */
public class PunchNotifiUtil {

    private static final int AUTO_PUNCH_REQUEST = 45450;

    private static PunchNotifiUtil instance;

    public static synchronized PunchNotifiUtil getInstance() {
        if (instance == null) {
            instance = new PunchNotifiUtil();
        }
        return instance;
    }

    /** 按是否自动打卡重新安排闹钟 */
    public static void initPunchNotifi(boolean bAuto) {
        getInstance().cancelAutoPunch();
        PunchRule rule = PunchUtil.getInstance().getTodayRule();
        if (!bAuto || rule == null) {
            return;
        }
        long time = TimeUtils.getTimesMorning() + (PunchUtil.getTimeInt(rule.getBtime()) - 10) * 60000L;
        if (time > System.currentTimeMillis()) {
            getAlarmManager().set(AlarmManager.RTC_WAKEUP, time, getAutoIntent());
        }
    }

    /** 取消当天的自动打卡闹钟 */
    public void cancelAutoPunch() {
        getAlarmManager().cancel(getAutoIntent());
    }

    /** 取消星期 dayIdx 的 workType (上/下班) 打卡提醒通知 */
    public void cancelNotifi(int dayIdx, int workType) {
        NotificationManager nm = (NotificationManager) SytevioApplication.ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(dayIdx * 10 + workType);
    }

    private static AlarmManager getAlarmManager() {
        return (AlarmManager) SytevioApplication.ctx.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent getAutoIntent() {
        Intent intent = new Intent(SytevioApplication.ctx, PunchAutoReceiver.class);
        return PendingIntent.getBroadcast(SytevioApplication.ctx, AUTO_PUNCH_REQUEST, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
