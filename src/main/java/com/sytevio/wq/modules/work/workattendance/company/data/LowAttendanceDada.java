package com.sytevio.wq.modules.work.workattendance.company.data;

import com.sytevio.wq.data.BaseData;

public class LowAttendanceDada extends BaseData {

    private static final long serialVersionUID = 1L;
    private Integer highNum;
    private String middleHighNum;
    private String middleNum;
    private String lowNum;

    public Integer getHighNum() {
        return highNum;
    }

    public void setHighNum(Integer highNum) {
        this.highNum = highNum;
    }
    public String getMiddleHighNum() {
        return middleHighNum;
    }

    public void setMiddleHighNum(String middleHighNum) {
        this.middleHighNum = middleHighNum;
    }
    public String getMiddleNum() {
        return middleNum;
    }

    public void setMiddleNum(String middleNum) {
        this.middleNum = middleNum;
    }
    public String getLowNum() {
        return lowNum;
    }

    public void setLowNum(String lowNum) {
        this.lowNum = lowNum;
    }
}
