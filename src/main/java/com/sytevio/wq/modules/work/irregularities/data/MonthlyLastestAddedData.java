/*
 * Carries one date string and its violation count for the list held by MonthlyAddProject. The
 * count is an Integer, so an absent value stays null, and unboxing it directly would throw.
 */
package com.sytevio.wq.modules.work.irregularities.data;

/**
 *
 * 月度新增违规次数
 */

public class MonthlyLastestAddedData  {

    private String reportDate;
    private Integer violationCount;

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public Integer getViolationCount() {
        return violationCount;
    }

    public void setViolationCount(Integer violationCount) {
        this.violationCount = violationCount;
    }
}
