package com.sytevio.wq.modules.work.workattendance.company.data;

import com.sytevio.wq.data.BaseData;

public class LowAttendanceDada extends BaseData {

    private static final long serialVersionUID = 1L;
    private Integer highNum;
    private Integer middleHighNum;
    private Integer middleNum;
    private Integer lowNum;

    public Integer getHighNum() {
        return highNum;
    }

    public void setHighNum(Integer highNum) {
        this.highNum = highNum;
    }
    public Integer getMiddleHighNum() {
        return middleHighNum;
    }

    public void setMiddleHighNum(Integer middleHighNum) {
        this.middleHighNum = middleHighNum;
    }
    public Integer getMiddleNum() {
        return middleNum;
    }

    public void setMiddleNum(Integer middleNum) {
        this.middleNum = middleNum;
    }
    public Integer getLowNum() {
        return lowNum;
    }

    public void setLowNum(Integer lowNum) {
        this.lowNum = lowNum;
    }
}
