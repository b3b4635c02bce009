package com.sytevio.wq.modules.work.approval.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class ApprovalCostParams extends ServiceParams {

    public ApprovalCostParams() {
        super();
    }

    public ApprovalCostParams(Integer itype) {
        super(itype);
    }
    private String title;
    private String businessApplyIds;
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
    private Double sumDetailMoney;
    private Integer detailBillCount;
    private Double verifiedImbanlance;
    private String verifiedRemark;
    private String info;
    private String expressDetails;
    private String lNMans;
    private String lMans;
    private String aId;
    private String urls;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getBusinessApplyIds() {
        return businessApplyIds;
    }

    public void setBusinessApplyIds(String businessApplyIds) {
        this.businessApplyIds = businessApplyIds;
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
    public Double getSumDetailMoney() {
        return sumDetailMoney;
    }

    public void setSumDetailMoney(Double sumDetailMoney) {
        this.sumDetailMoney = sumDetailMoney;
    }
    public Integer getDetailBillCount() {
        return detailBillCount;
    }

    public void setDetailBillCount(Integer detailBillCount) {
        this.detailBillCount = detailBillCount;
    }
    public Double getVerifiedImbanlance() {
        return verifiedImbanlance;
    }

    public void setVerifiedImbanlance(Double verifiedImbanlance) {
        this.verifiedImbanlance = verifiedImbanlance;
    }
    public String getVerifiedRemark() {
        return verifiedRemark;
    }

    public void setVerifiedRemark(String verifiedRemark) {
        this.verifiedRemark = verifiedRemark;
    }
    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
    public String getExpressDetails() {
        return expressDetails;
    }

    public void setExpressDetails(String expressDetails) {
        this.expressDetails = expressDetails;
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
    public String getaId() {
        return aId;
    }

    public void setaId(String aId) {
        this.aId = aId;
    }
    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }
}
