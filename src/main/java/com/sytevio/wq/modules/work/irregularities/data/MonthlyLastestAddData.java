/*
 * Has the same shape as MonthlyLastestAddedData, a date string and a violation count, but the
 * count here is a primitive int. A missing value therefore reads as 0 instead of null.
 */
package com.sytevio.wq.modules.work.irregularities.data;

/**
 *
 *月度新增违规次数（日期，违规次数）
 */

public class MonthlyLastestAddData {

    private String reportDate;
    private int violationCount;

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public int getViolationCount() {
        return violationCount;
    }

    public void setViolationCount(int violationCount) {
        this.violationCount = violationCount;
    }
}
