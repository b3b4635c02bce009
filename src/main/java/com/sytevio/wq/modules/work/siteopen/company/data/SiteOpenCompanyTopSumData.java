/*
 * Carries the company-wide summary counters behind the statistics panels. These are implemented
 * and unimplemented project counts with a percentage, opened and not-opened counts, and visited
 * and not-visited counts. All fields are nullable Integers with plain accessors.
 */
package com.sytevio.wq.modules.work.siteopen.company.data;

import com.sytevio.wq.data.BaseData;

public class SiteOpenCompanyTopSumData extends BaseData {

    /**
     * No code here ties these fields to one another. For example, implementedPercent is not
     * derived from implementedCount and unimplementedCount, so it holds only what a caller sets.
     */
    private Integer implementedCount;
    private Integer unimplementedCount;
    /**
     * The percentage is kept as an Integer, so any fractional part must be dropped before it is
     * stored.
     */
    private Integer implementedPercent;
    private Integer hasOpenCount;
    private Integer notOpenCount;
    private Integer hasVisitCount;
    private Integer notVisitCount;

    public Integer getImplementedCount() {
        return implementedCount;
    }

    public void setImplementedCount(Integer implementedCount) {
        this.implementedCount = implementedCount;
    }

    public Integer getUnimplementedCount() {
        return unimplementedCount;
    }

    public void setUnimplementedCount(Integer unimplementedCount) {
        this.unimplementedCount = unimplementedCount;
    }

    public Integer getImplementedPercent() {
        return implementedPercent;
    }

    public void setImplementedPercent(Integer implementedPercent) {
        this.implementedPercent = implementedPercent;
    }

    public Integer getHasOpenCount() {
        return hasOpenCount;
    }

    public void setHasOpenCount(Integer hasOpenCount) {
        this.hasOpenCount = hasOpenCount;
    }

    public Integer getNotOpenCount() {
        return notOpenCount;
    }

    public void setNotOpenCount(Integer notOpenCount) {
        this.notOpenCount = notOpenCount;
    }

    public Integer getHasVisitCount() {
        return hasVisitCount;
    }

    public void setHasVisitCount(Integer hasVisitCount) {
        this.hasVisitCount = hasVisitCount;
    }

    public Integer getNotVisitCount() {
        return notVisitCount;
    }

    public void setNotVisitCount(Integer notVisitCount) {
        this.notVisitCount = notVisitCount;
    }
}
