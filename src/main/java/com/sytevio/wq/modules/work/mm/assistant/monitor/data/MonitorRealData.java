/*
 * Holds a snapshot of real-time monitoring totals as supplied by its caller. Five Integer counts
 * give single totals. The list fields come in pairs, one for construction and one for tower,
 * across the online, offline, warn, illegal and police states, plus an aWeek string. Every field
 * is kept as set: the getters and setters do no parsing, trimming or defaulting, and the lists
 * stay plain strings.
 */
package com.sytevio.wq.modules.work.mm.assistant.monitor.data;

import com.sytevio.wq.data.BaseData;

/**
 * 实时监控总数信息
 */
public class MonitorRealData extends BaseData {

    /**
     * 工地状态,在线车辆
     */
    private String constructionOnlineList;

    /**
     * 工地状态,离线车辆表
     */
    private String constructionOfflineMachineList;

    /**
     * 工地预警车辆表
     */
    private String constructionWarnList;

    /**
     * 工地违章的车辆表
     */
    private String constructionIllegalList;

    /**
     * 在线数量
     */
    private Integer onLines;

    /**
     * 提醒信息数量
     */
    private Integer warn;

    /**
     * 报警数量
     */
    private Integer police;

    /**
     * 违章数目
     */
    private Integer illegals;

    /**
     * 离线的机器数量
     */
    private Integer offLines;

    /**
     * 塔机监控在线的车辆表
     */
    private String towerOnlineList;

    /**
     * 塔机监控离线的车辆列表
     */
    private String towerOfflineMachineList;

    /**
     * 塔机预警列表
     */
    private String towerWarnList;

    /**
     * 塔机违规列表
     */
    private String towerIllegalList;

    /**
     * 工地报警列表
     */
    private String constructionPoliceList;

    /**
     * 塔机监控警告列表
     */
    private String towerPoliceList;

    /**
     * 一周时间
     */
    private String aWeek;

    /**
     * Each accessor reads or replaces exactly one field, with no cross-checks between a count and
     * its matching lists.
     */
    public String getConstructionPoliceList() {
        return constructionPoliceList;
    }

    public void setConstructionPoliceList(String constructionPoliceList) {
        this.constructionPoliceList = constructionPoliceList;
    }

    public String getConstructionIllegalList() {
        return constructionIllegalList;
    }

    public void setConstructionIllegalList(String constructionIllegalList) {
        this.constructionIllegalList = constructionIllegalList;
    }

    public String getConstructionOnlineList() {
        return constructionOnlineList;
    }

    public void setConstructionOnlineList(String constructionOnlineList) {
        this.constructionOnlineList = constructionOnlineList;
    }

    public String getConstructionOfflineMachineList() {
        return constructionOfflineMachineList;
    }

    public void setConstructionOfflineMachineList(String constructionOfflineMachineList) {
        this.constructionOfflineMachineList = constructionOfflineMachineList;
    }

    public String getTowerPoliceList() {
        return towerPoliceList;
    }

    public void setTowerPoliceList(String towerPoliceList) {
        this.towerPoliceList = towerPoliceList;
    }

    public String getTowerIllegalList() {
        return towerIllegalList;
    }

    public void setTowerIllegalList(String towerIllegalList) {
        this.towerIllegalList = towerIllegalList;
    }

    public String getTowerOnlineList() {
        return towerOnlineList;
    }

    public void setTowerOnlineList(String towerOnlineList) {
        this.towerOnlineList = towerOnlineList;
    }

    public String getTowerOfflineMachineList() {
        return towerOfflineMachineList;
    }

    public void setTowerOfflineMachineList(String towerOfflineMachineList) {
        this.towerOfflineMachineList = towerOfflineMachineList;
    }

    /**
     * Counts are boxed Integers that stay null until set. Unboxing one into an int, for example in
     * arithmetic or a comparison with a primitive, throws NullPointerException when the value was
     * never supplied.
     */
    public Integer getOffLines() {
        return offLines;
    }

    /**
     * A count and its lists are independent fields. Nothing here keeps offLines equal to the
     * number of entries in the two offline lists.
     */
    public void setOffLines(Integer offLines) {
        this.offLines = offLines;
    }

    public Integer getPolice() {
        return police;
    }

    public void setPolice(Integer police) {
        this.police = police;
    }

    public Integer getIllegals() {
        return illegals;
    }

    public void setIllegals(Integer illegals) {
        this.illegals = illegals;
    }

    public Integer getOnLines() {
        return onLines;
    }

    public void setOnLines(Integer onLines) {
        this.onLines = onLines;
    }

    public Integer getWarn() {
        return warn;
    }

    public void setWarn(Integer warn) {
        this.warn = warn;
    }

    public String getConstructionWarnList() {
        return constructionWarnList;
    }

    public void setConstructionWarnList(String constructionWarnList) {
        this.constructionWarnList = constructionWarnList;
    }

    public String getTowerWarnList() {
        return towerWarnList;
    }

    public void setTowerWarnList(String towerWarnList) {
        this.towerWarnList = towerWarnList;
    }

    /**
     * aWeek is returned as stored. Its accessor names keep the lower-case a after get and set, so
     * callers must use getaWeek and setaWeek exactly.
     */
    public String getaWeek() {
        return aWeek;
    }

    public void setaWeek(String aWeek) {
        this.aWeek = aWeek;
    }
}
