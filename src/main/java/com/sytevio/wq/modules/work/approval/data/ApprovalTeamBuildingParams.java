package com.sytevio.wq.modules.work.approval.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class ApprovalTeamBuildingParams extends ServiceParams {

    public ApprovalTeamBuildingParams() {
        super();
    }

    public ApprovalTeamBuildingParams(Integer itype) {
        super(itype);
    }
    private String title;
    private String businessDivisionName;
    private String leagueDepartmentId;
    private String leagueDepartmentName;
    private Integer peopleCount;
    private Long leagueConstructionDate;
    private Double budgetMoney;
    private String leagueConstructionReason;
    private String remark;
    private String lNMans;
    private String lMans;
    private String urls;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getBusinessDivisionName() {
        return businessDivisionName;
    }

    public void setBusinessDivisionName(String businessDivisionName) {
        this.businessDivisionName = businessDivisionName;
    }
    public String getLeagueDepartmentId() {
        return leagueDepartmentId;
    }

    public void setLeagueDepartmentId(String leagueDepartmentId) {
        this.leagueDepartmentId = leagueDepartmentId;
    }
    public String getLeagueDepartmentName() {
        return leagueDepartmentName;
    }

    public void setLeagueDepartmentName(String leagueDepartmentName) {
        this.leagueDepartmentName = leagueDepartmentName;
    }
    public Integer getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(Integer peopleCount) {
        this.peopleCount = peopleCount;
    }
    public Long getLeagueConstructionDate() {
        return leagueConstructionDate;
    }

    public void setLeagueConstructionDate(Long leagueConstructionDate) {
        this.leagueConstructionDate = leagueConstructionDate;
    }
    public Double getBudgetMoney() {
        return budgetMoney;
    }

    public void setBudgetMoney(Double budgetMoney) {
        this.budgetMoney = budgetMoney;
    }
    public String getLeagueConstructionReason() {
        return leagueConstructionReason;
    }

    public void setLeagueConstructionReason(String leagueConstructionReason) {
        this.leagueConstructionReason = leagueConstructionReason;
    }
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
