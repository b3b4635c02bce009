package com.sytevio.wq.modules.work.approval.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class ApprovalTravelParams extends ServiceParams {

    public ApprovalTravelParams() {
        super();
    }

    public ApprovalTravelParams(Integer itype) {
        super(itype);
    }
    private String title;
    private String businessApplyIds;
    private String costTypeDictId;
    private String firstCostDepName;
    private String bearExpenseDepId;
    private String bearExpenseDepName;
    private String accompanyingPeople;
    private Double offsetReserveMoney;
    private String thingsExplain;
    private String specialRemark;
    private Double verifiedImbanlance;
    private Double entryDiscrepancy;
    private Double entryPrice;
    private String verifiedRemark;
    private String info;
    private Double sumDetailMoney;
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
    public String getBearExpenseDepId() {
        return bearExpenseDepId;
    }

    public void setBearExpenseDepId(String bearExpenseDepId) {
        this.bearExpenseDepId = bearExpenseDepId;
    }
    public String getBearExpenseDepName() {
        return bearExpenseDepName;
    }

    public void setBearExpenseDepName(String bearExpenseDepName) {
        this.bearExpenseDepName = bearExpenseDepName;
    }
    public String getAccompanyingPeople() {
        return accompanyingPeople;
    }

    public void setAccompanyingPeople(String accompanyingPeople) {
        this.accompanyingPeople = accompanyingPeople;
    }
    public Double getOffsetReserveMoney() {
        return offsetReserveMoney;
    }

    public void setOffsetReserveMoney(Double offsetReserveMoney) {
        this.offsetReserveMoney = offsetReserveMoney;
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
    public Double getVerifiedImbanlance() {
        return verifiedImbanlance;
    }

    public void setVerifiedImbanlance(Double verifiedImbanlance) {
        this.verifiedImbanlance = verifiedImbanlance;
    }
    public Double getEntryDiscrepancy() {
        return entryDiscrepancy;
    }

    public void setEntryDiscrepancy(Double entryDiscrepancy) {
        this.entryDiscrepancy = entryDiscrepancy;
    }
    public Double getEntryPrice() {
        return entryPrice;
    }

    public void setEntryPrice(Double entryPrice) {
        this.entryPrice = entryPrice;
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
    public Double getSumDetailMoney() {
        return sumDetailMoney;
    }

    public void setSumDetailMoney(Double sumDetailMoney) {
        this.sumDetailMoney = sumDetailMoney;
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
