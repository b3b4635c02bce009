package com.sytevio.wq.component.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.net.work.task.RemindData;
import com.sytevio.wq.data.net.work.task.TaskRemindData;

import java.util.List;

/**
 * 排任务提醒：从本地库的任务提醒中找出最早的一个未到时的，定好闹钟，到时由
 * RemindBroadcastReciever 显示（extra "task_alarm"），它再调这里排下一个。
 */
public class RemindServiceBroadcastReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (dbUtil == null) {
            return;
        }
        long now = System.currentTimeMillis();
        RemindData next = null;
        List<TaskRemindData> reminds = dbUtil.findAll(TaskRemindData.class);
        for (TaskRemindData tmp : reminds) {
            RemindData remind = BaseData.fromString(RemindData.class, tmp.getRemind());
            if (remind != null && remind.getRmDate() != null && remind.getRmDate() > now
                    && (next == null || remind.getRmDate() < next.getRmDate())) {
                next = remind;
            }
        }
        Intent alarm = new Intent(context, RemindBroadcastReciever.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, alarm,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
        if (next != null) {
            alarm.putExtra("task_alarm", next);
            pi = PendingIntent.getBroadcast(context, 0, alarm,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            am.set(AlarmManager.RTC_WAKEUP, next.getRmDate(), pi);
        }
    }
}
