/*
 * Holds the online and offline project counts for the real-name module plus a modification time.
 * AttendanceEnterpriseEnum turns the two counts into a two-slice pie and an online percentage.
 */
package com.sytevio.wq.modules.work.workattendance.company.data;

import com.sytevio.wq.data.BaseData;

/**
 * @类描述： 实名制
 */

public class RealNameData extends BaseData {

    private int onLineNum;
    private int outLineNum;
    /**
     * Kept as a long; this class fixes no unit for it.
     */
    private long modifyTime;

    /**
     * 在线数量
     * @return
     */
    public int getOnLineNum() {
        return onLineNum;
    }

    /**
     * 在线数量
     * @param onLineNum
     */
    public void setOnLineNum(int onLineNum) {
        this.onLineNum = onLineNum;
    }

    /**
     * 离线数量
     * @return
     */
    public int getOutLineNum() {
        return outLineNum;
    }

    public void setOutLineNum(int outLineNum) {
        this.outLineNum = outLineNum;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }


}
