/*
 * Holds three nullable counters for a WiFi project summary: a cumulative count, today's count and
 * an answer count. It has only getters and setters, with no logic beyond storing the values.
 */
package com.sytevio.wq.modules.work.wifi.record.data;

import com.sytevio.wq.data.BaseData;

/**
 * Any counter missing from the source data stays null, not zero.
 */
public class WifiProjectSum extends BaseData {

    private Integer cumulativeWifiNumber ;

    private Integer todayWifiNumber ;

    private Integer answerNumber ;

    public Integer getCumulativeWifiNumber() {
        return cumulativeWifiNumber;
    }

    public void setCumulativeWifiNumber(Integer cumulativeWifiNumber) {
        this.cumulativeWifiNumber = cumulativeWifiNumber;
    }

    public Integer getTodayWifiNumber() {
        return todayWifiNumber;
    }

    public void setTodayWifiNumber(Integer todayWifiNumber) {
        this.todayWifiNumber = todayWifiNumber;
    }

    public Integer getAnswerNumber() {
        return answerNumber;
    }

    public void setAnswerNumber(Integer answerNumber) {
        this.answerNumber = answerNumber;
    }
}
