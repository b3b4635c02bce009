/*
 * Carries one monitoring summary: an Integer type code, an Integer total, and two list values kept
 * as raw strings, one for construction and one for tower. The nested typeEnum maps the numeric
 * codes 1 to 5 to a short display name. Its valueOf(int) turns a stored code back into a constant.
 */
package com.sytevio.wq.modules.work.mm.assistant.monitor.data;

import com.sytevio.wq.data.BaseData;

/**
 * 监控
 */
public class MonitorData extends BaseData {
    // 监控类型
    private Integer type;
    /**
     * 合计
     */
    private Integer sum;
    /**
     * 监控状态工地的车辆列表
     */
    private String constructionList;
    /**
     * 监控状态塔吊的车辆列表
     */
    private String towerList;

    public MonitorData() {
    }

    public MonitorData(Integer type, Integer sum, String constructionList, String towerList) {
        this.type = type;
        this.sum = sum;
        this.constructionList = constructionList;
        this.towerList = towerList;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getSum() {
        return sum;
    }

    public void setSum(Integer sum) {
        this.sum = sum;
    }

    public String getConstructionList() {
        return constructionList;
    }

    public void setConstructionList(String constructionList) {
        this.constructionList = constructionList;
    }

    public String getTowerList() {
        return towerList;
    }

    public void setTowerList(String towerList) {
        this.towerList = towerList;
    }

    public enum typeEnum {
        ONLINES(1, "在线"),
        OFFLINES(2, "离线"),
        WARN(3, "提醒"),
        POLICE(4, "报警"),
        ILLEGALS(5, "违章");

        private int value;
        private String strName;

        typeEnum(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return this.strName;
        }

        public int value() {
            return this.value;
        }

        /**
         * Scans values() in declaration order and returns the first match. Any code outside 1 to
         * 5, such as 0 or 9, falls back to ONLINES, so a result of ONLINES does not prove the code
         * was 1. This overload sits beside the enum's built-in valueOf(String).
         */
        public static typeEnum valueOf(final int value) {
            for (final typeEnum te : values()) {
                if (te.value == value) {
                    return te;
                }
            }
            return ONLINES;
        }
    }
}
