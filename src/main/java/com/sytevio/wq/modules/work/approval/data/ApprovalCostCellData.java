package com.sytevio.wq.modules.work.approval.data;

import com.sytevio.wq.data.BaseData;

public class ApprovalCostCellData extends BaseData {

    private static final long serialVersionUID = 1L;
    private Double costMoney;
    private String costTypeDictId;
    private String costRemark;
    private String firstCostDepName;
    private String secondCostDepName;
    private String secondCostDepId;
    private String beforeApplyCode;
    private String entryDiscrepancy;
    private String entryPrice;

    public Double getCostMoney() {
        return costMoney;
    }

    public void setCostMoney(Double costMoney) {
        this.costMoney = costMoney;
    }
    public String getCostTypeDictId() {
        return costTypeDictId;
    }

    public void setCostTypeDictId(String costTypeDictId) {
        this.costTypeDictId = costTypeDictId;
    }
    public String getCostRemark() {
        return costRemark;
    }

    public void setCostRemark(String costRemark) {
        this.costRemark = costRemark;
    }
    public String getFirstCostDepName() {
        return firstCostDepName;
    }

    public void setFirstCostDepName(String firstCostDepName) {
        this.firstCostDepName = firstCostDepName;
    }
    public String getSecondCostDepName() {
        return secondCostDepName;
    }

    public void setSecondCostDepName(String secondCostDepName) {
        this.secondCostDepName = secondCostDepName;
    }
    public String getSecondCostDepId() {
        return secondCostDepId;
    }

    public void setSecondCostDepId(String secondCostDepId) {
        this.secondCostDepId = secondCostDepId;
    }
    public String getBeforeApplyCode() {
        return beforeApplyCode;
    }

    public void setBeforeApplyCode(String beforeApplyCode) {
        this.beforeApplyCode = beforeApplyCode;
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
}
