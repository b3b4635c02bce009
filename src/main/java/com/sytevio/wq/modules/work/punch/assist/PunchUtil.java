package com.sytevio.wq.modules.work.punch.assist;

import android.content.Context;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.PunchRule;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.WorkEnum;
import com.sytevio.wq.modules.work.punch.data.PunchRecord;

/**
 * 考勤的公共状态与计算: 当天打卡记录与规则 (GET_TODAY_PUNCH_DETAIL, PUNCH_RULE_DETAIL),
 * 是否新设备 (JUDGE_NEW_DEVICE), 考勤设置 (GET_PUNCH_SETTING), 范围与时间判断, 自动打卡 (PUNCH)。
 */
public class PunchUtil {

    private static PunchUtil instance;

    private PunchRecord todayRecord;
    private PunchRule todayRule;
    private boolean noRule;
    private int newDevice = WorkEnum.DeviceNewEnum.NO.value();

    public static synchronized PunchUtil getInstance() {
        if (instance == null) {
            instance = new PunchUtil();
        }
        return instance;
    }

    /** 切换企业或退出登录时清掉缓存的考勤状态 */
    public void reset() {
        todayRecord = null;
        todayRule = null;
        noRule = false;
        newDevice = WorkEnum.DeviceNewEnum.NO.value();
    }

    /** 点通知栏进入打卡页时重新取当天考勤 */
    public void initPunch() {
        getPunchDetail(TimeUtils.getTimesMorning(), true, null, true);
    }

    /**
     * 取 recordTime 当天的打卡记录; wantRuleDetail 时再取其考勤规则。完成后回调 callBack (可为 null)。
     * force 为 false、已有当天记录且无回调时不再请求。
     */
    public void getPunchDetail(long recordTime, final boolean wantRuleDetail, final ServiceRequester callBack,
            boolean force) {
        if (!force && todayRecord != null && callBack == null) {
            return;
        }
        ServiceParams params = new ServiceParams(RequestType.GET_TODAY_PUNCH_DETAIL.order());
        params.put("recordTime", String.valueOf(recordTime));
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (!result.isSuccess()) {
                    if (callBack != null) {
                        callBack.onResult(result);
                    }
                    return;
                }
                todayRecord = result.getDataObject(PunchRecord.class);
                if (todayRecord != null && SytevioApplication.getInstance().getDbUtil() != null) {
                    SytevioApplication.getInstance().getDbUtil().save(todayRecord, true);
                }
                noRule = todayRecord == null || StrUtil.isEmptyOrNull(todayRecord.getRuId());
                if (noRule) {
                    todayRule = null;
                }
                if (wantRuleDetail && !noRule) {
                    getRuleDetail(todayRecord.getRuId(), callBack);
                } else if (callBack != null) {
                    callBack.onResult(result);
                }
            }

            @Override
            public void onError(Integer errCode) {
                if (callBack != null) {
                    callBack.onError(errCode);
                }
            }
        });
    }

    private void getRuleDetail(String ruId, final ServiceRequester callBack) {
        ServiceParams params = new ServiceParams(RequestType.PUNCH_RULE_DETAIL.order());
        params.put("ruleId", ruId);
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    todayRule = result.getDataObject(PunchRule.class);
                }
                if (callBack != null) {
                    callBack.onResult(result);
                }
            }

            @Override
            public void onError(Integer errCode) {
                if (callBack != null) {
                    callBack.onError(errCode);
                }
            }
        });
    }

    /** 取考勤设置 (是否自动打卡等) */
    public void getPunchSetting(boolean showDlg, ServiceRequester requester) {
        UserService.getDataFromServer(showDlg, new ServiceParams(RequestType.GET_PUNCH_SETTING.order()), requester);
    }

    public void getDeviceInfo() {
        getDeviceInfo(null);
    }

    /** 判断本机是否为该账号的新设备, 结果见 getNewDevice */
    public void getDeviceInfo(final ServiceRequester requester) {
        ServiceParams params = new ServiceParams(RequestType.JUDGE_NEW_DEVICE.order());
        params.put("modelMsg", GlobalUtil.getMac(SytevioApplication.ctx, true));
        UserService.getDataFromServer(params, new ServiceRequester() {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess() && StrUtil.notEmptyOrNull(result.getObject())) {
                    newDevice = Integer.parseInt(result.getObject());
                }
                if (requester != null) {
                    requester.onResult(result);
                }
            }

            @Override
            public void onError(Integer errCode) {
                if (requester != null) {
                    requester.onError(errCode);
                }
            }
        });
    }

    public int getNewDevice() {
        return newDevice;
    }

    public PunchRecord getTodayRecord() {
        return todayRecord;
    }

    public PunchRule getTodayRule() {
        return todayRule;
    }

    public boolean isNoRule() {
        return noRule;
    }

    /** "HH:mm" 换算为当天的分钟数 */
    public static int getTimeInt(String time) {
        String[] hm = time.split(":");
        return Integer.parseInt(hm[0].trim()) * 60 + Integer.parseInt(hm[1].trim());
    }

    /** 当前位置到考勤地点的距离 (米) */
    public static int getNearDistance(PunchRule rule, MyLocData locData) {
        double lat1 = Math.toRadians(rule.getLat());
        double lat2 = Math.toRadians(locData.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(locData.getLongitude() - rule.getLon());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** 距离超出规则允许的范围 (米) */
    public static boolean isOutside(PunchRule rule, int distance) {
        return distance > rule.getAllow();
    }

    /**
     * 打卡是否需要说明理由, 返回 PunchReasonEnum 的值: 范围外 OUTSIDE; 上班晚于上班时间 ON;
     * 下班早于下班时间 OFF; 否则 COMMON。无规则时为 EXT_NO_RULE。
     */
    public int wantReason(int workType, MyLocData locData, boolean photo, long sysTime, long dayStart) {
        if (todayRule == null) {
            return WorkEnum.PunchReasonEnum.EXT_NO_RULE.value();
        }
        if (locData != null && isOutside(todayRule, getNearDistance(todayRule, locData))) {
            return WorkEnum.PunchReasonEnum.OUTSIDE.value();
        }
        int minute = (int) ((sysTime - dayStart) / 60000);
        if (workType == WorkEnum.PunchWorkEnum.WORK_START.value()
                && minute > getTimeInt(todayRule.getBtime()) + todayRule.getDelayTime()) {
            return WorkEnum.PunchReasonEnum.ON.value();
        }
        if (workType == WorkEnum.PunchWorkEnum.WORK_END.value()
                && minute < getTimeInt(todayRule.getEtime()) - todayRule.getEarlyTime()) {
            return WorkEnum.PunchReasonEnum.OFF.value();
        }
        return WorkEnum.PunchReasonEnum.COMMON.value();
    }

    /** 自动上班打卡; late 为迟到 */
    public void punchAuto(long sysTime, Context ctx, MyLocData locData, boolean late) {
        ServiceParams params = new ServiceParams(RequestType.PUNCH.order());
        params.put("attendType", WorkEnum.PunchWorkEnum.WORK_START.value());
        params.put("attendTime", String.valueOf(sysTime));
        params.put("auto", WorkEnum.PunchAutoEnum.YES.value());
        params.put("ruleId", todayRule.getRuleId());
        params.put("addr", locData.getAddrStr());
        params.put("px", locData.getLatitude());
        params.put("py", locData.getLongitude());
        if (late) {
            params.put("timeStatus", WorkEnum.PunchReasonEnum.ON.value());
        }
        UserService.getDataFromServer(params, new ServiceRequester(ctx) {
            @Override
            public void onResult(ResultEx result) {
                if (result.isSuccess()) {
                    getPunchDetail(TimeUtils.getTimesMorning(), false, null, true);
                }
            }
        });
    }
}
