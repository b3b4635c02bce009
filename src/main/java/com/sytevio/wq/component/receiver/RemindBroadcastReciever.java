/*
 * Shows a task reminder notification when its alarm fires. onReceive first calls
 * XUtil.callScheduleService, then reads the RemindData from the "task_alarm" extra and notifies
 * only when a user is logged in and the alarm's mid is non-empty and equal to that user's mid.
 * notifyShow takes its title from the alarm's task title, else from the first matching locally
 * stored TaskData with a reminder prefix, else a default text, and uses the task id parsed as an
 * int as the notification id.
 */
package com.sytevio.wq.component.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.ModuleNotificationHelper;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.XUtil;
import com.sytevio.wq.data.LoginUserData;
import com.sytevio.wq.data.net.work.task.RemindData;
import com.sytevio.wq.data.net.work.task.TaskData;

import java.util.List;

public class RemindBroadcastReciever extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {

        // Called before any check, so the schedule service call happens even when no notification
        // is shown.
        XUtil.callScheduleService(context);
        Bundle bundle = intent.getExtras();// 所有的数据都被包含在bundle中
        RemindData alarm = (RemindData) bundle.getSerializable("task_alarm");

        LoginUserData loginUser = SytevioApplication.getInstance().getLoginUser();

        if (null != loginUser && null != alarm) {
            if (StrUtil.notEmptyOrNull(alarm.getMid()) && alarm.getMid().equals(loginUser.getMid())) {
                this.notifyShow(context, alarm);
            }
        }
    }

    private void notifyShow(Context ctx, RemindData remindData) {

        SytevioDbUtil util = SytevioApplication.getInstance().getDbUtil();

        // 转义单引号，避免拼接的查询条件被篡改
        List<TaskData> list = util.findAllByWhere(
                TaskData.class,
                "tkId= '" + String.valueOf(remindData.getTkId()).replace("'", "''") + "' and gCoId= '"
                        + String.valueOf(remindData.getgCoId()).replace("'", "''") + "'");

        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        String name = "";

        if (null != remindData)
            name = remindData.getTaskTitle();

        if (StrUtil.isEmptyOrNull(name) && StrUtil.listNotNull(list))
            name = "任务提醒：" + list.get(0).getTitle();

        if (StrUtil.isEmptyOrNull(name))
            name = "任务提醒";

        ModuleNotificationHelper.alarmNotification(ctx, nm, "桩桩", name,
                Integer.parseInt(remindData.getTkId()), remindData);
    }
}
