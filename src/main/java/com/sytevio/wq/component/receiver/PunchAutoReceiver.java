/*
 * Runs an automatic start-of-work punch when its broadcast arrives. onReceive takes a wake lock
 * and starts a chain of callbacks: the punch setting is loaded, the auto flag and device status
 * are checked, today's punch detail is fetched, and today's record, rule and clock are checked.
 * Location is then polled, with retries spaced by distance, until the device is inside the punch
 * range, after which server time is fetched and PunchUtil.punchAuto is called. Failures go through
 * autoPunchFailed, which cancels scheduled auto punches as the reason requires, stops location and
 * releases the wake lock. The context, location client and last address live in fields shared by
 * these callbacks.
 */
package com.sytevio.wq.component.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;

import com.baidu.mapapi.map.MyLocationData;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.PunchRule;
import com.sytevio.wq.data.enums.ComponentRequestType;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.modules.locate.GetMyLocation;
import com.sytevio.wq.modules.work.punch.assist.PunchNotifiUtil;
import com.sytevio.wq.modules.work.punch.assist.PunchUtil;
import com.sytevio.wq.modules.work.punch.data.PunchAutoSetting;
import com.sytevio.wq.modules.work.punch.data.PunchRecord;
import com.sytevio.wq.modules.work.punch.data.PunchReqMapData;

import java.util.Calendar;

public class PunchAutoReceiver extends BroadcastReceiver {

    /**
     * Context of the current broadcast; later used as the ServiceRequester context for the
     * server-time request.
     */
    private Context ctx;

    /**
     * Active location client; updateLocStatus sets it to null when a retry is scheduled, so every
     * stop call checks for null first.
     */
    private GetMyLocation myLocation;
    /**
     * Last fix that had a non-empty address; getLocateTimeSuccess passes it to wantReason and
     * punchAuto.
     */
    private MyLocData transferData;

    /**
     * Static so the lock taken in one broadcast can be released later by autoPunchFailed or any
     * caller of releaseWakeLock; null means no lock is held.
     */
    private static PowerManager.WakeLock wakeLock = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        ctx = context;
        // The lock is taken before the asynchronous chain starts so the CPU keeps running through
        // the network and location callbacks.
        acquireWakeLock();
        loadData(requester);
    }

    @SuppressWarnings("deprecation")
    public static void acquireWakeLock() {
        // A lock is only created and acquired when none is held, so repeated broadcasts do not
        // stack locks; releaseWakeLock resets the field so the next run can acquire again.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) SytevioApplication.ctx.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    "PostLocationService");
            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }

    public static void releaseWakeLock() {
        if (null != wakeLock) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Handler on the creating thread's looper; used to re-run initMapData after the delay chosen
     * in updateLocStatus.
     */
    private Handler autoHandler = new Handler();

    /**
     * Last of the pre-checks, run once today's punch detail has loaded: location starts only when
     * there is a record and a rule for today, no start punch yet, and the clock is within 120
     * units of the rule's start either way.
     */
    final ServiceRequester requester = new ServiceRequester() {

        @Override
        public void onResult(ResultEx result) {
            PunchRecord todayRecord = PunchUtil.getInstance().getTodayRecord();

            if (todayRecord == null) {
                autoPunchFailed(WorkEnum.PunchReasonEnum.EXT_TODAY_DONOT.value());
            } else if (PunchUtil.getInstance().isNoRule()) {
                autoPunchFailed(WorkEnum.PunchReasonEnum.EXT_NO_RULE.value());
            } else {
                PunchRule todayRule = PunchUtil.getInstance().getTodayRule();
                if (todayRule == null) {
                    autoPunchFailed(WorkEnum.PunchReasonEnum.EXT_TODAY_DONOT.value());
                } else {
                    if (todayRecord.getGmtOn() != null) {
                        autoPunchFailed(WorkEnum.PunchReasonEnum.EXT_WORK_PUNKED.value());
                    } else {
                        // 对时间预判断，允许误差在2小时内
                        int between = PunchUtil.getTimeInt(todayRule.getBtime())
                                - (PunchUtil.getTimeInt(TimeUtils.getTimeHS()));
                        if (between > 120) {
                            autoPunchFailed(WorkEnum.PunchReasonEnum.EXT_EARLY_TIME.value());
                            // 当前时间大于上班打卡开始时间两个小时
                        } else if (between < -120) {
                            autoPunchFailed(WorkEnum.PunchReasonEnum.EXT_ERROR_TIME.value());
                            // 正常
                        } else {
                            initMapData();
                        }
                    }
                }
            }
        }

        @Override
        public void onError(Integer errCode) {
            super.onError(errCode);
            autoPunchFailed(errCode);
        }

    };

    @SuppressWarnings("WeakerAccess")
    private void loadData(final ServiceRequester requester) {
        PunchUtil.getInstance().getPunchSetting(false, new ServiceRequester() {

            @Override
            public void onResult(ResultEx result) {
                PunchAutoSetting ds = result.getDataObject(PunchAutoSetting.class);
                judgeSetting(requester, ds);
            }

            @Override
            public void onError(Integer errCode) {
                super.onError(errCode);
                autoPunchFailed(errCode);
            }

        });
    }

    /**
     * Ends a run that will not punch. EXT_WORK_PUNKED also cancels today's start-of-work reminder;
     * every reason except OUTSIDE cancels scheduled auto punches, including a code that maps to no
     * enum value; OUTSIDE leaves them scheduled.
     */
    private void autoPunchFailed(int errCode) {
        WorkEnum.PunchReasonEnum reasonEnum = WorkEnum.PunchReasonEnum.valueOf(errCode);
        if (reasonEnum == null) {
            L.e("---" + reasonEnum);
        }
        if (reasonEnum == WorkEnum.PunchReasonEnum.EXT_WORK_PUNKED) {
            // Day index from 0 for Sunday to 6 for Saturday, since DAY_OF_WEEK runs 1 to 7
            // starting on Sunday; e.g. Wednesday gives 4 - 1 = 3.
            int idx = Calendar.getInstance(TimeUtils.getDefaultTimeZone(), TimeUtils.getDefaultLocale()).get(
                    Calendar.DAY_OF_WEEK) - 1;
            PunchNotifiUtil.getInstance().cancelNotifi(idx, WorkEnum.PunchWorkEnum.WORK_START.value());
            PunchNotifiUtil.getInstance().cancelAutoPunch();
        } else if (reasonEnum != WorkEnum.PunchReasonEnum.OUTSIDE) {
            PunchNotifiUtil.getInstance().cancelAutoPunch();
        }
        if (myLocation != null)
            myLocation.locationClientStop();
        releaseWakeLock();
    }

    /**
     * Re-enters initMapData once the delay posted by updateLocStatus has passed.
     */
    Runnable mapRunnable = new Runnable() {

        @Override
        public void run() {
            initMapData();
        }
    };

    private void initMapData() {
        // A fresh location client for each attempt; updateLocStatus stops and drops the previous
        // one before a retry.
        myLocation = new GetMyLocation();
        // Clears any pending retry so at most one delayed initMapData stays queued.
        autoHandler.removeCallbacks(mapRunnable);

        int initSec = 0;
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();

        if (dbUtil != null) {
            // Reads the record updateLocStatus saved under today's day-start key; its locSec is
            // passed to initLocate, so a retry uses the interval chosen from the last distance,
            // and 0 is passed when no record exists.
            PunchReqMapData tmpData = dbUtil.findById("" + TimeUtils.getDayStart(), PunchReqMapData.class);
            if (tmpData != null) {
                initSec = tmpData.getLocSec();
            }
        }

        GetMyLocation.MyLocationCallBack locationCallBack = new GetMyLocation.MyLocationCallBack() {

            @Override
            public void MyLocationCallBackDo(MyLocationData mylocData, MyLocData locData) {
                // 有地址时才进行处理
                if (locData != null && StrUtil.notEmptyOrNull(locData.getAddrStr())) {
                    transferData = locData;
                    PunchRule todayRule = PunchUtil.getInstance().getTodayRule();
                    if (todayRule != null) {
                        // 与考勤点的最近距离
                        int distans = PunchUtil.getNearDistance(todayRule, transferData);
                        // 考勤范围内
                        int locTime = 0;

                        // Inside range, locating stops and the server-time check follows. Outside
                        // range, a distance above 5000 fails with OUTSIDE, 1001 to 5000 retries
                        // after 3 minutes, and up to 1000 retries after 1 minute; e.g. 2500 posts
                        // a retry after 180000 ms.
                        if (!PunchUtil.isOutside(todayRule, distans)) {
                            if (myLocation != null) {
                                myLocation.locationClientStop();
                            }
                            getLocateSuccess();
                        } else {
                            if (distans > 5000) {
                                if (myLocation != null) {
                                    myLocation.locationClientStop();
                                }
                                autoPunchFailed(WorkEnum.PunchReasonEnum.OUTSIDE.value());
                            } else if (distans > 1000) {
                                locTime = 3 * 60 * 1000;
                                updateLocStatus(distans, locTime);
                            } else {
                                locTime = 60 * 1000;
                                updateLocStatus(distans, locTime);
                            }
                        }
                    }
                }
            }
        };
        myLocation.initLocate(SytevioApplication.ctx, locationCallBack, null, initSec);

        myLocation.getMyAddr();
    }

    /**
     * Goes on only when the auto flag equals PunchAutoEnum.YES; a null setting, a null flag or any
     * other value ends with EXT_NO_AUTO. Device info is then loaded, a new device ends with
     * EXT_NEW_DEVICE, and otherwise today's punch detail is fetched with requester receiving the
     * result.
     */
    private void judgeSetting(final ServiceRequester requester, PunchAutoSetting ruleSetting) {
        if (ruleSetting == null || ruleSetting.getAuto() == null) {
            autoPunchFailed(WorkEnum.PunchReasonEnum.EXT_NO_AUTO.value());
        } else {
            if (ruleSetting.getAuto() == WorkEnum.PunchAutoEnum.YES.value()) {
                // 这里必须得判断新设备！
                ServiceRequester devRequester = new ServiceRequester() {
                    @Override
                    public void onResult(ResultEx resultEx) {
                        int newDevice = PunchUtil.getInstance().getNewDevice();
                        if (newDevice == WorkEnum.DeviceNewEnum.YES.value()) {
                            autoPunchFailed(WorkEnum.PunchReasonEnum.EXT_NEW_DEVICE.value());
                        } else {
                            PunchUtil.getInstance().getPunchDetail(TimeUtils.getTimesMorning(), true, requester, false);
                        }
                    }

                    @Override
                    public void onError(Integer errCode) {
                        super.onError(errCode);
                        autoPunchFailed(errCode);
                    }

                };
                PunchUtil.getInstance().getDeviceInfo(devRequester);
            } else {
                autoPunchFailed(WorkEnum.PunchReasonEnum.EXT_NO_AUTO.value());
            }
        }
    }

    /**
     * 在打卡范围内
     */
    private void getLocateSuccess() {
        // The punch is judged on server time; an unsuccessful result and an error both end with
        // NO_SERVER_TIME.
        ServiceParams params = new ServiceParams(ComponentRequestType.GET_SYSTIME.order());
        UserService.getDataFromServer(params, new ServiceRequester(ctx) {

            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    getLocateTimeSuccess(result);
                } else {
                    autoPunchFailed(WorkEnum.PunchReasonEnum.NO_SERVER_TIME.value());
                }
            }

            @Override
            public void onError(Integer errCode) {
                autoPunchFailed(WorkEnum.PunchReasonEnum.NO_SERVER_TIME.value());
            }
        });

    }

    /**
     * Saves the distance, the delay and the current time under today's day-start key so the next
     * initMapData can read the delay, then stops and drops the client before posting mapRunnable.
     */
    private void updateLocStatus(int distans, int locSec) {
        PunchReqMapData pmData = new PunchReqMapData("" + TimeUtils.getDayStart(), locSec, distans,
                System.currentTimeMillis());
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (null != dbUtil)
            dbUtil.save(pmData, true);
        if (myLocation != null) {
            myLocation.locationClientStop();
            myLocation = null;
        }
        PunchNotifiUtil.getInstance().cancelAutoPunch();
        // locSec--->毫秒
        autoHandler.postDelayed(mapRunnable, locSec);
    }

    /**
     * The server time arrives as a decimal string, and a non-numeric value ends with
     * NO_SERVER_TIME. wantReason gives the start-of-work state: COMMON or ON leads to punchAuto,
     * with the flag set only for ON, and any other state becomes the failure reason.
     */
    private void getLocateTimeSuccess(ResultEx result) {
        String object = result.getObject();
        try {
            Long sysTime = Long.parseLong(object);
            int resonState = PunchUtil.getInstance().wantReason(WorkEnum.PunchWorkEnum.WORK_START.value(),
                    transferData, false, sysTime, TimeUtils.getTimesMorning());// 上班

            if (resonState == WorkEnum.PunchReasonEnum.COMMON.value()
                    || resonState == WorkEnum.PunchReasonEnum.ON.value()) {
                PunchUtil.getInstance().punchAuto(sysTime, ctx, transferData, resonState == WorkEnum.PunchReasonEnum.ON.value());

            } else {
                autoPunchFailed(resonState);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            autoPunchFailed(WorkEnum.PunchReasonEnum.NO_SERVER_TIME.value());
        }
    }
}
