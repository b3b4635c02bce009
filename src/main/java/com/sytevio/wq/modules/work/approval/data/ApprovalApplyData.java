package com.sytevio.wq.modules.work.approval.data;

import com.sytevio.wq.data.net.work.approval.ApprovalData;

public class ApprovalApplyData extends ApprovalData {

    private static final long serialVersionUID = 1L;
    private String bussnessApplyId;
    private boolean checked;
    private String billCode;
    private Double applyMoney;
    private Double offsetAlready;
    private Integer useType;
    private Long deadLine;
    private String receiveCompany;
    private String openingBank;
    private String bankAccount;
    private String contractCode;
    private Double contractTotalMoney;
    private String contractPayType;
    private Double alreadyPayMoney;
    private String beforeApplyCode;
    private String thingsExplain;
    private String remark;
    private String specialRemark;
    private String applyDepName;
    private Long applyDate;
    private String applyPeopleName;

    public String getBussnessApplyId() {
        return bussnessApplyId;
    }

    public void setBussnessApplyId(String bussnessApplyId) {
        this.bussnessApplyId = bussnessApplyId;
    }
    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }
    public Double getApplyMoney() {
        return applyMoney;
    }

    public void setApplyMoney(Double applyMoney) {
        this.applyMoney = applyMoney;
    }
    public Double getOffsetAlready() {
        return offsetAlready;
    }

    public void setOffsetAlready(Double offsetAlready) {
        this.offsetAlready = offsetAlready;
    }
    public Integer getUseType() {
        return useType;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }
    public Long getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(Long deadLine) {
        this.deadLine = deadLine;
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
    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }
    public Double getContractTotalMoney() {
        return contractTotalMoney;
    }

    public void setContractTotalMoney(Double contractTotalMoney) {
        this.contractTotalMoney = contractTotalMoney;
    }
    public String getContractPayType() {
        return contractPayType;
    }

    public void setContractPayType(String contractPayType) {
        this.contractPayType = contractPayType;
    }
    public Double getAlreadyPayMoney() {
        return alreadyPayMoney;
    }

    public void setAlreadyPayMoney(Double alreadyPayMoney) {
        this.alreadyPayMoney = alreadyPayMoney;
    }
    public String getBeforeApplyCode() {
        return beforeApplyCode;
    }

    public void setBeforeApplyCode(String beforeApplyCode) {
        this.beforeApplyCode = beforeApplyCode;
    }
    public String getThingsExplain() {
        return thingsExplain;
    }

    public void setThingsExplain(String thingsExplain) {
        this.thingsExplain = thingsExplain;
    }
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getSpecialRemark() {
        return specialRemark;
    }

    public void setSpecialRemark(String specialRemark) {
        this.specialRemark = specialRemark;
    }
    public String getApplyDepName() {
        return applyDepName;
    }

    public void setApplyDepName(String applyDepName) {
        this.applyDepName = applyDepName;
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
    public static enum ApprovalPayType {
        BACKUP(1, "备用金"),
        DEPOSIT(2, "押金"),
        PUBLIC(3, "对公");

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
