package com.sytevio.wq.modules.work.approval.data;

import com.sytevio.wq.data.BaseData;

public class ApprovalCostData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String aType;
    private String aId;
    private Integer payType;
    private String thingsExplain;
    private String specialRemark;
    private String offsetReserveMoney;
    private String receiveCompany;
    private String openingBank;
    private String bankAccount;
    private String shouldPayMoney;
    private String alreadyPayMoney;
    private String thisTimePay;
    private String detailBills;
    private String expressBills;
    private String sumDetailMoney;
    private String detailBillCount;
    private String verifiedImBanlance;
    private String verifiedRemark;
    private String invoiceExpenseId;
    private String actualGiveMoney;
    private String billCode;
    private String expenseDepName;
    private Long applyDate;
    private String applyPeopleName;
    private String aStatus;
    private String cId;
    private String financialVerifiedAmount;
    private String files;
    private String dStatus;

    public String getaType() {
        return aType;
    }

    public void setaType(String aType) {
        this.aType = aType;
    }
    public String getaId() {
        return aId;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }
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
    public String getOffsetReserveMoney() {
        return offsetReserveMoney;
    }

    public void setOffsetReserveMoney(String offsetReserveMoney) {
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
    public String getShouldPayMoney() {
        return shouldPayMoney;
    }

    public void setShouldPayMoney(String shouldPayMoney) {
        this.shouldPayMoney = shouldPayMoney;
    }
    public String getAlreadyPayMoney() {
        return alreadyPayMoney;
    }

    public void setAlreadyPayMoney(String alreadyPayMoney) {
        this.alreadyPayMoney = alreadyPayMoney;
    }
    public String getThisTimePay() {
        return thisTimePay;
    }

    public void setThisTimePay(String thisTimePay) {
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
    public String getSumDetailMoney() {
        return sumDetailMoney;
    }

    public void setSumDetailMoney(String sumDetailMoney) {
        this.sumDetailMoney = sumDetailMoney;
    }
    public String getDetailBillCount() {
        return detailBillCount;
    }

    public void setDetailBillCount(String detailBillCount) {
        this.detailBillCount = detailBillCount;
    }
    public String getVerifiedImBanlance() {
        return verifiedImBanlance;
    }

    public void setVerifiedImBanlance(String verifiedImBanlance) {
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
    public String getActualGiveMoney() {
        return actualGiveMoney;
    }

    public void setActualGiveMoney(String actualGiveMoney) {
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
    public String getaStatus() {
        return aStatus;
    }

    public void setaStatus(String aStatus) {
        this.aStatus = aStatus;
    }
    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }
    public String getFinancialVerifiedAmount() {
        return financialVerifiedAmount;
    }

    public void setFinancialVerifiedAmount(String financialVerifiedAmount) {
        this.financialVerifiedAmount = financialVerifiedAmount;
    }
    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }
    public String getdStatus() {
        return dStatus;
    }

    public void setdStatus(String dStatus) {
        this.dStatus = dStatus;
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
