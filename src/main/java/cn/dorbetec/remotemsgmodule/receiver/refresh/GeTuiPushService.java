package cn.dorbetec.remotemsgmodule.receiver.refresh;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推在应用进程中运行的推送服务（PushManager.initialize 登记），常驻以便接收推送
 */
public class GeTuiPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
