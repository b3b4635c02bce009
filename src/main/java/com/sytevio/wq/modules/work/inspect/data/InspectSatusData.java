/*
 * Holds one row of chart statistics for acceptance checks: a project id and title, a person's
 * name, finished and normal counts, a completion percentage and hazard counts at three levels.
 * Every value, including the counts and the percentage, is stored as a String. Callers must
 * therefore parse a value before doing arithmetic and must handle null, since the class has no
 * defaults. The fields are plain data with matching getters and setters and no logic.
 */
package com.sytevio.wq.modules.work.inspect.data;

import com.sytevio.wq.data.BaseData;

/**
 * 图表统计实体
 */
public class InspectSatusData extends BaseData{
    private String sId;//项目id
    private String pTitle;//项目名称
    private String finishCount;//完成数量
    private String finishPercen;//完成百分比
    private String normalCount;//正常数量
    private String mName;//人名
    private String firstDanger;//一级隐患数量
    private String secondDanger;//二级隐患数量
    private String threeDanger;//三级隐患数量

    /**
     * The lower-case letter after get/set in getsId, getpTitle and getmName follows the field
     * names exactly. Keep it when renaming so the property names stay the same.
     */
    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getpTitle() {
        return pTitle;
    }

    public void setpTitle(String pTitle) {
        this.pTitle = pTitle;
    }

    public String getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(String finishCount) {
        this.finishCount = finishCount;
    }

    public String getFinishPercen() {
        return finishPercen;
    }

    public void setFinishPercen(String finishPercen) {
        this.finishPercen = finishPercen;
    }

    public String getNormalCount() {
        return normalCount;
    }

    public void setNormalCount(String normalCount) {
        this.normalCount = normalCount;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getFirstDanger() {
        return firstDanger;
    }

    public void setFirstDanger(String firstDanger) {
        this.firstDanger = firstDanger;
    }

    public String getSecondDanger() {
        return secondDanger;
    }

    public void setSecondDanger(String secondDanger) {
        this.secondDanger = secondDanger;
    }

    public String getThreeDanger() {
        return threeDanger;
    }

    public void setThreeDanger(String threeDanger) {
        this.threeDanger = threeDanger;
    }
}
