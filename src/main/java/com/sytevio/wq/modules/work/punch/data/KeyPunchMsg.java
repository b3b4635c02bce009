/*
 * Plain data holder for the result of a key-position punch: a validity flag kept as a string, a
 * reason, and a long value for the time since the last punch. It has only getters and setters.
 */
package com.sytevio.wq.modules.work.punch.data;

import com.sytevio.wq.data.BaseData;

/**
 * @Description:关键位置签到信息
 */
public class KeyPunchMsg extends BaseData {

    private String isEffective; // 是否有效
    private String reason; // 原因
    private long recordTime; // 距离上次签到的时间

    public String getIsEffective() {
        return isEffective;
    }

    public void setIsEffective(String isEffective) {
        this.isEffective = isEffective;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

}
