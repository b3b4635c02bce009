/*
 * Holds the warning, alarm and rule-break counts for one date string, and shortens a full date to
 * month and day when it is read.
 */
package com.sytevio.wq.modules.work.mm.assistant.monitor.data;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.data.BaseData;

public class MonitorWeekData extends BaseData {
    // 时间
    private String dateTime;
    // 预警次数
    private Integer warnCount;
    // 报警次数
    private Integer alarmCount;
    // 违规次数
    private Integer breakRuleCount;

    public MonitorWeekData() {
    }

    public MonitorWeekData(Integer warnCount, Integer alarmCount, Integer breakRuleCount) {
        this.warnCount = warnCount;
        this.alarmCount = alarmCount;
        this.breakRuleCount = breakRuleCount;
    }

    public Integer getWarnCount() {
        return warnCount;
    }

    public void setWarnCount(Integer warnCount) {
        this.warnCount = warnCount;
    }

    public Integer getAlarmCount() {
        return alarmCount;
    }

    public void setAlarmCount(Integer alarmCount) {
        this.alarmCount = alarmCount;
    }

    public Integer getBreakRuleCount() {
        return breakRuleCount;
    }

    public void setBreakRuleCount(Integer breakRuleCount) {
        this.breakRuleCount = breakRuleCount;
    }

    /**
     * The getter trims only when StrUtil.notEmptyOrNull accepts the value and it is 10 characters
     * with a dash, as in yyyy-MM-dd. It keeps the characters from index 5 on, giving MM-dd, and
     * writes that back into the field. A later call then sees 5 characters and returns the value
     * unchanged.
     */
    public String getDateTime() {
        if (StrUtil.notEmptyOrNull(dateTime) && dateTime.contains("-") && dateTime.length() == 10) {
            dateTime = dateTime.substring(5, dateTime.length());
        }
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
