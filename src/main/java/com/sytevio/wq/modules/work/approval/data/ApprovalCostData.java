package com.sytevio.wq.modules.work.approval.data;

import com.sytevio.wq.data.net.work.approval.ApprovalData;

public class ApprovalCostData extends ApprovalData {

    private static final long serialVersionUID = 1L;
    private Integer payType;
    private String thingsExplain;
    private String specialRemark;
    private Double offsetReserveMoney;
    private String receiveCompany;
    private String openingBank;
    private String bankAccount;
    private Double shouldPayMoney;
    private Double alreadyPayMoney;
    private Double thisTimePay;
    private String detailBills;
    private String expressBills;
    private Double sumDetailMoney;
    private String detailBillCount;
    private Double verifiedImBanlance;
    private String verifiedRemark;
    private String invoiceExpenseId;
    private Double actualGiveMoney;
    private String billCode;
    private String expenseDepName;
    private Long applyDate;
    private String applyPeopleName;
    private String cId;
    private Double financialVerifiedAmount;
    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }
    public String getThingsExplain() {
        return thingsExplain;
    }

    public void setThingsExplain(String thingsExplain) {
        this.thingsExplain = thingsExplain;
    }
    public String getSpecialRemark() {
        return specialRemark;
    }

    public void setSpecialRemark(String specialRemark) {
        this.specialRemark = specialRemark;
    }
    public Double getOffsetReserveMoney() {
        return offsetReserveMoney;
    }

    public void setOffsetReserveMoney(Double offsetReserveMoney) {
        this.offsetReserveMoney = offsetReserveMoney;
    }
    public String getReceiveCompany() {
        return receiveCompany;
    }

    public void setReceiveCompany(String receiveCompany) {
        this.receiveCompany = receiveCompany;
    }
    public String getOpeningBank() {
        return openingBank;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }
    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }
    public Double getShouldPayMoney() {
        return shouldPayMoney;
    }

    public void setShouldPayMoney(Double shouldPayMoney) {
        this.shouldPayMoney = shouldPayMoney;
    }
    public Double getAlreadyPayMoney() {
        return alreadyPayMoney;
    }

    public void setAlreadyPayMoney(Double alreadyPayMoney) {
        this.alreadyPayMoney = alreadyPayMoney;
    }
    public Double getThisTimePay() {
        return thisTimePay;
    }

    public void setThisTimePay(Double thisTimePay) {
        this.thisTimePay = thisTimePay;
    }
    public String getDetailBills() {
        return detailBills;
    }

    public void setDetailBills(String detailBills) {
        this.detailBills = detailBills;
    }
    public String getExpressBills() {
        return expressBills;
    }

    public void setExpressBills(String expressBills) {
        this.expressBills = expressBills;
    }
    public Double getSumDetailMoney() {
        return sumDetailMoney;
    }

    public void setSumDetailMoney(Double sumDetailMoney) {
        this.sumDetailMoney = sumDetailMoney;
    }
    public String getDetailBillCount() {
        return detailBillCount;
    }

    public void setDetailBillCount(String detailBillCount) {
        this.detailBillCount = detailBillCount;
    }
    public Double getVerifiedImBanlance() {
        return verifiedImBanlance;
    }

    public void setVerifiedImBanlance(Double verifiedImBanlance) {
        this.verifiedImBanlance = verifiedImBanlance;
    }
    public String getVerifiedRemark() {
        return verifiedRemark;
    }

    public void setVerifiedRemark(String verifiedRemark) {
        this.verifiedRemark = verifiedRemark;
    }
    public String getInvoiceExpenseId() {
        return invoiceExpenseId;
    }

    public void setInvoiceExpenseId(String invoiceExpenseId) {
        this.invoiceExpenseId = invoiceExpenseId;
    }
    public Double getActualGiveMoney() {
        return actualGiveMoney;
    }

    public void setActualGiveMoney(Double actualGiveMoney) {
        this.actualGiveMoney = actualGiveMoney;
    }
    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }
    public String getExpenseDepName() {
        return expenseDepName;
    }

    public void setExpenseDepName(String expenseDepName) {
        this.expenseDepName = expenseDepName;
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
    public Double getFinancialVerifiedAmount() {
        return financialVerifiedAmount;
    }

    public void setFinancialVerifiedAmount(Double financialVerifiedAmount) {
        this.financialVerifiedAmount = financialVerifiedAmount;
    }
    public static enum ApprovalPayType {
        APPROVAL(1, "审批"),
        PUBLIC(2, "对公"),
        BACKUP(3, "备用金"),
        DEPOSIT(4, "押金");

        private int value;
        private String strName;

        ApprovalPayType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public int value() {
            return value;
        }

        public String strName() {
            return strName;
        }

        public static ApprovalPayType valueOf(int value) {
            for (ApprovalPayType t : values()) {
                if (t.value == value) return t;
            }
            return null;
        }
    }
}
