package com.sytevio.wq.modules.work.workattendance.project.data;

import com.sytevio.wq.data.BaseData;

/** 管理人员考勤汇总 */
public class ManageAttendanceInfoData extends BaseData {

    private static final long serialVersionUID = 1L;
    /** 累计出勤天数 */
    private Integer total;
    /** 平均工时 */
    private String averageTime;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public String getAverageTime() {
        return averageTime;
    }

    public void setAverageTime(String averageTime) {
        this.averageTime = averageTime;
    }
}
