/*
 * Carries one hospitality-expense approval record as a plain bean that adds its own fields to
 * those inherited from ApprovalData. It has no logic beyond paired getters and setters, so every
 * value is stored and returned exactly as set, and anything never set stays null. Counts and
 * amounts are kept as String here, while ApprovalEntertainParams holds the same items as Integer
 * and Double, so moving values between the two needs an explicit parse or format step.
 */
package com.sytevio.wq.modules.work.approval.data;

import com.sytevio.wq.data.net.work.approval.ApprovalData;

/**
 * Every field is private and reached only through the accessors below. No constructor is declared,
 * so the implicit no-arg one leaves all of these fields null.
 */
public class ApprovalEntertainData extends ApprovalData {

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
     * 业务区域
     */
    private String businessDivisionName;

    /**
     * 接待单位
     */
    private String serveUnit;

    /**
     * 接待时间
     */
    private Long serveDate;

    /**
     * 接待人数
     */
    private String servePeopleCount;

    /**
     * 预算金额
     */
    private String budgetMoney;

    /**
     * 接待人员
     */
    private String receptionPeople;

    /**
     * 接待理由
     */
    private String receptionReason;

    /**
     * 备注
     */
    private String remark;

    /**
     * 招待申请得到的单号
     */
    private String serveApplyId;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getServeApplyId() {
        return serveApplyId;
    }

    public void setServeApplyId(String serveApplyId) {
        this.serveApplyId = serveApplyId;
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
     * Boxed Long, so a record without an apply date yields null, and unboxing it into a primitive
     * long throws NullPointerException.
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

    public String getServeUnit() {
        return serveUnit;
    }

    public void setServeUnit(String serveUnit) {
        this.serveUnit = serveUnit;
    }

    /**
     * The serve date uses the same Long form as the apply date and has the same null case.
     */
    public Long getServeDate() {
        return serveDate;
    }

    public void setServeDate(Long serveDate) {
        this.serveDate = serveDate;
    }

    /**
     * Returned as text, so a caller that needs a number parses it and must itself handle empty or
     * non-numeric content.
     */
    public String getServePeopleCount() {
        return servePeopleCount;
    }

    public void setServePeopleCount(String servePeopleCount) {
        this.servePeopleCount = servePeopleCount;
    }

    /**
     * Also text, with no rounding or currency format applied here.
     */
    public String getBudgetMoney() {
        return budgetMoney;
    }

    public void setBudgetMoney(String budgetMoney) {
        this.budgetMoney = budgetMoney;
    }

    public String getReceptionPeople() {
        return receptionPeople;
    }

    public void setReceptionPeople(String receptionPeople) {
        this.receptionPeople = receptionPeople;
    }

    public String getReceptionReason() {
        return receptionReason;
    }

    public void setReceptionReason(String receptionReason) {
        this.receptionReason = receptionReason;
    }
}
