package com.sytevio.wq.modules.work.approval.data;

import com.sytevio.wq.data.net.work.approval.ApprovalData;

public class ApprovalTravelData extends ApprovalData {

    private static final long serialVersionUID = 1L;
    private String costTypeDictId;
    private String firstCostDepName;
    private String bearExpenseDepName;
    private String bearExpenseDepId;
    private String accompanyingPeople;
    private String offsetReserveMoney;
    private String thingsExplain;
    private String verifiedImBanlance;
    private String entryDiscrepancy;
    private String entryPrice;
    private String verifiedRemark;
    private String detailBills;
    private String sumDetailMoney;
    private String travelExpenseId;
    private String actualGiveMoney;
    private String expenseDepName;
    private String billCode;
    private Long applyDate;
    private String applyPeopleName;
    private String cId;
    private String financialVerifiedAmount;
    private String specialRemark;
    private String expressBills;
    public String getCostTypeDictId() {
        return costTypeDictId;
    }

    public void setCostTypeDictId(String costTypeDictId) {
        this.costTypeDictId = costTypeDictId;
    }
    public String getFirstCostDepName() {
        return firstCostDepName;
    }

    public void setFirstCostDepName(String firstCostDepName) {
        this.firstCostDepName = firstCostDepName;
    }
    public String getBearExpenseDepName() {
        return bearExpenseDepName;
    }

    public void setBearExpenseDepName(String bearExpenseDepName) {
        this.bearExpenseDepName = bearExpenseDepName;
    }
    public String getBearExpenseDepId() {
        return bearExpenseDepId;
    }

    public void setBearExpenseDepId(String bearExpenseDepId) {
        this.bearExpenseDepId = bearExpenseDepId;
    }
    public String getAccompanyingPeople() {
        return accompanyingPeople;
    }

    public void setAccompanyingPeople(String accompanyingPeople) {
        this.accompanyingPeople = accompanyingPeople;
    }
    public String getOffsetReserveMoney() {
        return offsetReserveMoney;
    }

    public void setOffsetReserveMoney(String offsetReserveMoney) {
        this.offsetReserveMoney = offsetReserveMoney;
    }
    public String getThingsExplain() {
        return thingsExplain;
    }

    public void setThingsExplain(String thingsExplain) {
        this.thingsExplain = thingsExplain;
    }
    public String getVerifiedImBanlance() {
        return verifiedImBanlance;
    }

    public void setVerifiedImBanlance(String verifiedImBanlance) {
        this.verifiedImBanlance = verifiedImBanlance;
    }
    public String getEntryDiscrepancy() {
        return entryDiscrepancy;
    }

    public void setEntryDiscrepancy(String entryDiscrepancy) {
        this.entryDiscrepancy = entryDiscrepancy;
    }
    public String getEntryPrice() {
        return entryPrice;
    }

    public void setEntryPrice(String entryPrice) {
        this.entryPrice = entryPrice;
    }
    public String getVerifiedRemark() {
        return verifiedRemark;
    }

    public void setVerifiedRemark(String verifiedRemark) {
        this.verifiedRemark = verifiedRemark;
    }
    public String getDetailBills() {
        return detailBills;
    }

    public void setDetailBills(String detailBills) {
        this.detailBills = detailBills;
    }
    public String getSumDetailMoney() {
        return sumDetailMoney;
    }

    public void setSumDetailMoney(String sumDetailMoney) {
        this.sumDetailMoney = sumDetailMoney;
    }
    public String getTravelExpenseId() {
        return travelExpenseId;
    }

    public void setTravelExpenseId(String travelExpenseId) {
        this.travelExpenseId = travelExpenseId;
    }
    public String getActualGiveMoney() {
        return actualGiveMoney;
    }

    public void setActualGiveMoney(String actualGiveMoney) {
        this.actualGiveMoney = actualGiveMoney;
    }
    public String getExpenseDepName() {
        return expenseDepName;
    }

    public void setExpenseDepName(String expenseDepName) {
        this.expenseDepName = expenseDepName;
    }
    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }
    public Long getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(Long applyDate) {
        this.applyDate = applyDate;
    }
    public String getApplyPeopleName() {
        return applyPeopleName;
    }

    public void setApplyPeopleName(String applyPeopleName) {
        this.applyPeopleName = applyPeopleName;
    }
    public String getFinancialVerifiedAmount() {
        return financialVerifiedAmount;
    }

    public void setFinancialVerifiedAmount(String financialVerifiedAmount) {
        this.financialVerifiedAmount = financialVerifiedAmount;
    }
    public String getSpecialRemark() {
        return specialRemark;
    }

    public void setSpecialRemark(String specialRemark) {
        this.specialRemark = specialRemark;
    }
    public String getExpressBills() {
        return expressBills;
    }

    public void setExpressBills(String expressBills) {
        this.expressBills = expressBills;
    }
}
