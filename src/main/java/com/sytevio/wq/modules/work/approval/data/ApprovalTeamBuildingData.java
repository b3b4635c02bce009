/*
 * Holds one team-building expense approval record as a bean extending ApprovalData, with
 * applicant, activity place, head count, date, budget and reason fields plus a record id. It has
 * no logic: each getter returns what its setter last stored, or null. Head count and budget are
 * text and dates are boxed Long values, the same handling ApprovalEntertainData uses.
 */
package com.sytevio.wq.modules.work.approval.data;

import com.sytevio.wq.data.net.work.approval.ApprovalData;

/**
 * No constructor is declared, so the implicit one leaves every field null.
 */
public class ApprovalTeamBuildingData extends ApprovalData {

    /**
     * 申请单号
     */
    private String billCode;

    /**
     * 主键ID
     */
    private String approveId;

    /**
     * 申请人ID
     */
    private String applyPeopleId;
    /**
     * 申请人名称
     */
    private String applyPeopleName;
    /**
     * 申请日期
     */
    private Long applyDate;
    /**
     * 业务领域
     */
    private String businessDivisionName;
    /**
     * 活动部门名称/地点
     */
    private String leagueDepartmentName;
    /**
     * 活动人数
     */
    private String peopleCount;
    /**
     * 活动时间
     */
    private Long leagueConstructionDate;
    /**
     * 预算金额
     */
    private String budgetMoney;
    /**
     * 活动理由
     */
    private String leagueConstructionReason;

    /**
     * 备注
     */
    private String remark;

    /**
     * ID
     */
    private String leagueConstructionId;

    /**
     * An identifier beside approveId and billCode; nothing here links the three.
     */
    public String getLeagueConstructionId() {
        return leagueConstructionId;
    }

    public void setLeagueConstructionId(String leagueConstructionId) {
        this.leagueConstructionId = leagueConstructionId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getApproveId() {
        return approveId;
    }

    public void setApproveId(String approveId) {
        this.approveId = approveId;
    }

    public String getApplyPeopleId() {
        return applyPeopleId;
    }

    public void setApplyPeopleId(String applyPeopleId) {
        this.applyPeopleId = applyPeopleId;
    }

    public String getApplyPeopleName() {
        return applyPeopleName;
    }

    public void setApplyPeopleName(String applyPeopleName) {
        this.applyPeopleName = applyPeopleName;
    }

    /**
     * Null when unset, and unboxing it into a primitive long then throws NullPointerException.
     */
    public Long getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(Long applyDate) {
        this.applyDate = applyDate;
    }

    public String getBusinessDivisionName() {
        return businessDivisionName;
    }

    public void setBusinessDivisionName(String businessDivisionName) {
        this.businessDivisionName = businessDivisionName;
    }

    /**
     * One text field covers both the activity department and the place.
     */
    public String getLeagueDepartmentName() {
        return leagueDepartmentName;
    }

    public void setLeagueDepartmentName(String leagueDepartmentName) {
        this.leagueDepartmentName = leagueDepartmentName;
    }

    /**
     * The count is kept as a String, so any numeric use needs parsing and must cope with empty
     * text.
     */
    public String getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(String peopleCount) {
        this.peopleCount = peopleCount;
    }

    /**
     * Activity date, a boxed Long like applyDate with the same null case.
     */
    public Long getLeagueConstructionDate() {
        return leagueConstructionDate;
    }

    public void setLeagueConstructionDate(Long leagueConstructionDate) {
        this.leagueConstructionDate = leagueConstructionDate;
    }

    /**
     * Budget stored as text, with no numeric form or rounding applied.
     */
    public String getBudgetMoney() {
        return budgetMoney;
    }

    public void setBudgetMoney(String budgetMoney) {
        this.budgetMoney = budgetMoney;
    }

    /**
     * Free-text reason, with no length limit set here.
     */
    public String getLeagueConstructionReason() {
        return leagueConstructionReason;
    }

    public void setLeagueConstructionReason(String leagueConstructionReason) {
        this.leagueConstructionReason = leagueConstructionReason;
    }
}
