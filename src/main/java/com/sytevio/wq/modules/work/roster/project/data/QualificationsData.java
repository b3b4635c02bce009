/*
 * Plain holder for one qualification entry, with a name, a picture URL string and a start and end
 * date stored as raw longs.
 */
package com.sytevio.wq.modules.work.roster.project.data;

public class QualificationsData {

    /**
     * The dates are primitive longs, so unset ones read 0. No unit conversion or start-before-end
     * check happens here.
     */
    private long end_date;
    private String qualification_name;
    private long start_date;
    private String positive_url;

    public long getEnd_date() {
        return end_date;
    }

    public void setEnd_date(long end_date) {
        this.end_date = end_date;
    }

    public String getPositive_url() {
        return positive_url;
    }

    public void setPositive_url(String positive_url) {
        this.positive_url = positive_url;
    }

    public String getQualification_name() {
        return qualification_name;
    }

    public void setQualification_name(String qualification_name) {
        this.qualification_name = qualification_name;
    }

    public long getStart_date() {
        return start_date;
    }

    public void setStart_date(long start_date) {
        this.start_date = start_date;
    }
}
