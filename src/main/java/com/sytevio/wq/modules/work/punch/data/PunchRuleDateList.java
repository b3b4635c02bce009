package com.sytevio.wq.modules.work.punch.data;

import com.sytevio.wq.data.BaseData;

/**
 * 考勤规则在节假日前后的一天: date 为当天零点, work 为是否上班
 */
public class PunchRuleDateList extends BaseData {

    private static final long serialVersionUID = 1L;
    private Long date;
    private boolean work;

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public boolean isWork() {
        return work;
    }

    public void setWork(boolean work) {
        this.work = work;
    }
}
