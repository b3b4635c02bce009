package com.sytevio.wq.modules.work.location.rt;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.MyLocationData;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.modules.locate.GetMyLocation;

import java.util.List;

/**
 * 实时定位服务: 每 5 分钟由闹钟唤起定位一次, 位置先存本地 (RTLocationData),
 * 再批量上报 (BATCH_LOCATION_REPORTING), 上报成功后清掉本地记录。
 */
public class RTService extends Service {

    private static final long INTERVAL = 5 * 60 * 1000L;

    private static RTService instance;
    public static AlarmManager alarmManager;
    public static PendingIntent pendingIntent;

    private GetMyLocation myLocation;

    public static RTService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        pendingIntent = PendingIntent.getService(this, 0, new Intent(this, RTService.class), 0);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + INTERVAL,
                INTERVAL, pendingIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locate();
        return START_STICKY;
    }

    private void locate() {
        if (myLocation != null) {
            return;
        }
        myLocation = new GetMyLocation();
        myLocation.initLocate(this, new GetMyLocation.MyLocationCallBack() {
            @Override
            public void MyLocationCallBackDo(MyLocationData mylocData, MyLocData locData) {
                myLocation.locationClientStop();
                myLocation = null;
                if (locData != null) {
                    RTLocationData data = new RTLocationData();
                    data.setTime(System.currentTimeMillis());
                    data.setPx(locData.getLatitude());
                    data.setPy(locData.getLongitude());
                    data.setAddr(locData.getAddrStr());
                    SytevioApplication.getInstance().getDbUtil().save(data);
                    report();
                }
            }
        }, null, 0);
        myLocation.getMyAddr();
    }

    private void report() {
        final List<RTLocationData> datas = SytevioApplication.getInstance().getDbUtil().findAll(RTLocationData.class);
        if (datas == null || datas.isEmpty()) {
            return;
        }
        ServiceParams params = new ServiceParams(RequestType.BATCH_LOCATION_REPORTING.order());
        params.put("locations", JSON.toJSONString(datas));
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    SytevioApplication.getInstance().getDbUtil().clear(RTLocationData.class);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myLocation != null) {
            myLocation.locationClientStop();
        }
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
