package com.sytevio.wq.modules.work.dailyreport.data;

import com.sytevio.wq.data.BaseData;

/**
 * Holds three safety-management counts for a daily report: violations, patrol rectifications and
 * people educated. They are plain int fields with no checks, so an unset count reads as 0.
 */
public class SafetyManageInfo extends BaseData{

    private int violationActionCount;//违章行为数目
    private int patrolRectificationCount;//巡查整改数目
    private int safetyEducatorCount;//教育人数
    public int getViolationActionCount() {
        return violationActionCount;
    }
    public void setViolationActionCount(int violationActionCount) {
        this.violationActionCount = violationActionCount;
    }
    public int getPatrolRectificationCount() {
        return patrolRectificationCount;
    }
    public void setPatrolRectificationCount(int patrolRectificationCount) {
        this.patrolRectificationCount = patrolRectificationCount;
    }
    public int getSafetyEducatorCount() {
        return safetyEducatorCount;
    }
    public void setSafetyEducatorCount(int safetyEducatorCount) {
        this.safetyEducatorCount = safetyEducatorCount;
    }

}
