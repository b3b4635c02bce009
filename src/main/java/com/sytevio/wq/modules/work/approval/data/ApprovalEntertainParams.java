/*
 * Gathers the inputs of a hospitality-expense application in a bean extending ApprovalParam,
 * filled through setters and holding no logic of its own. Unlike ApprovalEntertainData, the head
 * count is an Integer and the budget a Double, and all attachments travel in one String, urls.
 */
package com.sytevio.wq.modules.work.approval.data;

import com.sytevio.wq.data.net.work.approval.ApprovalParam;

public class ApprovalEntertainParams extends ApprovalParam {

    /**
     * 备注
     */
    private String remark;

    /**
     * 接待单位
     */
    private String serveUnit;

    /**
     * 接待人数
     */
    private Integer servePeopleCount;

    /**
     * 业务区域
     */
    private String businessDivisionName;

    /**
     * 接待时间
     */
    private Long serveDate;

    /**
     * 接待人员
     */
    private String receptionPeople;

    /**
     * 预算金额
     */
    private Double budgetMoney;

    /**
     * 接待理由
     */
    private String receptionReason;
    /**
     * 附件
     */
    private String urls;

    /**
     * Calls only the ApprovalParam no-arg constructor and passes it no type value.
     */
    public ApprovalEntertainParams() {
    }

    /**
     * Forwards itype unchanged to ApprovalParam, with no range check made here.
     */
    public ApprovalEntertainParams(int itype) {
        super(itype);
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getServeUnit() {
        return serveUnit;
    }

    public void setServeUnit(String serveUnit) {
        this.serveUnit = serveUnit;
    }

    /**
     * Boxed, so null stands for an unset count rather than zero.
     */
    public Integer getServePeopleCount() {
        return servePeopleCount;
    }

    public void setServePeopleCount(Integer servePeopleCount) {
        this.servePeopleCount = servePeopleCount;
    }

    public String getBusinessDivisionName() {
        return businessDivisionName;
    }

    public void setBusinessDivisionName(String businessDivisionName) {
        this.businessDivisionName = businessDivisionName;
    }

    public Long getServeDate() {
        return serveDate;
    }

    public void setServeDate(Long serveDate) {
        this.serveDate = serveDate;
    }

    public String getReceptionPeople() {
        return receptionPeople;
    }

    public void setReceptionPeople(String receptionPeople) {
        this.receptionPeople = receptionPeople;
    }

    /**
     * The Double holds the amount in binary floating point, so a value such as 0.1 is not stored
     * exactly. Null means no budget was given.
     */
    public Double getBudgetMoney() {
        return budgetMoney;
    }

    public void setBudgetMoney(Double budgetMoney) {
        this.budgetMoney = budgetMoney;
    }

    public String getReceptionReason() {
        return receptionReason;
    }

    public void setReceptionReason(String receptionReason) {
        this.receptionReason = receptionReason;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }
}
