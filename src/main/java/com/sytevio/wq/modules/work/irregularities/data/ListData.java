/*
 * Pairs a report date string with the number of violations on that date. The date is never parsed,
 * and an unset count reads as 0.
 */
package com.sytevio.wq.modules.work.irregularities.data;

/**
 * 列表
 */

public class ListData {

    private String reportDate;//日期
    private int violationCount;//违规次数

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
