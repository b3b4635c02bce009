package com.sytevio.wq.modules.work.approval.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class ApprovalApplyParams extends ServiceParams {

    public ApprovalApplyParams() {
        super();
    }

    public ApprovalApplyParams(Integer itype) {
        super(itype);
    }
    private String title;
    private Integer useType;
    private Double applyMoney;
    private Long deadline;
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
    private String lNMans;
    private String lMans;
    private String urls;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public Integer getUseType() {
        return useType;
    }

    public void setUseType(Integer useType) {
        this.useType = useType;
    }
    public Double getApplyMoney() {
        return applyMoney;
    }

    public void setApplyMoney(Double applyMoney) {
        this.applyMoney = applyMoney;
    }
    public Long getDeadline() {
        return deadline;
    }

    public void setDeadline(Long deadline) {
        this.deadline = deadline;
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
    public String getlNMans() {
        return lNMans;
    }

    public void setlNMans(String lNMans) {
        this.lNMans = lNMans;
    }
    public String getlMans() {
        return lMans;
    }

    public void setlMans(String lMans) {
        this.lMans = lMans;
    }
    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }
}
