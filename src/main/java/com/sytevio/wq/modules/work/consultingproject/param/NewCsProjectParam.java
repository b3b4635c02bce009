package com.sytevio.wq.modules.work.consultingproject.param;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class NewCsProjectParam extends ServiceParams {

    public NewCsProjectParam() {
        super();
    }

    public NewCsProjectParam(Integer itype, String mCoId) {
        super(itype);
        setmCoId(mCoId);
    }

    public NewCsProjectParam(Integer itype) {
        super(itype);
    }
    private String investmentType;
    private String consultScope;
    private String clientItems;
    private String implementDifficulty;
    private Long eDate;
    private String title;
    private String memberId;
    private String units;
    private Integer classifyId;
    private String mans;
    private String isProjectReported;
    private String contractIds;
    private String cono;

    public String getInvestmentType() {
        return investmentType;
    }

    public void setInvestmentType(String investmentType) {
        this.investmentType = investmentType;
    }
    public String getConsultScope() {
        return consultScope;
    }

    public void setConsultScope(String consultScope) {
        this.consultScope = consultScope;
    }
    public String getClientItems() {
        return clientItems;
    }

    public void setClientItems(String clientItems) {
        this.clientItems = clientItems;
    }
    public String getImplementDifficulty() {
        return implementDifficulty;
    }

    public void setImplementDifficulty(String implementDifficulty) {
        this.implementDifficulty = implementDifficulty;
    }
    public Long geteDate() {
        return eDate;
    }

    public void seteDate(Long eDate) {
        this.eDate = eDate;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }
    public Integer getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(Integer classifyId) {
        this.classifyId = classifyId;
    }
    public String getMans() {
        return mans;
    }

    public void setMans(String mans) {
        this.mans = mans;
    }
    public String getIsProjectReported() {
        return isProjectReported;
    }

    public void setIsProjectReported(String isProjectReported) {
        this.isProjectReported = isProjectReported;
    }
    public String getContractIds() {
        return contractIds;
    }

    public void setContractIds(String contractIds) {
        this.contractIds = contractIds;
    }
    public String getCono() {
        return cono;
    }

    public void setCono(String cono) {
        this.cono = cono;
    }
    private String projectNo;
    private String address;
    private String cityName;
    private Integer cityId;
    private String investmentUnit;
    private String projectInvestment;
    private String floorage;
    private String floorageUnit;
    private Integer isMarket;
    private String market;

    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getInvestmentUnit() {
        return investmentUnit;
    }

    public void setInvestmentUnit(String investmentUnit) {
        this.investmentUnit = investmentUnit;
    }

    public String getProjectInvestment() {
        return projectInvestment;
    }

    public void setProjectInvestment(String projectInvestment) {
        this.projectInvestment = projectInvestment;
    }

    public String getFloorage() {
        return floorage;
    }

    public void setFloorage(String floorage) {
        this.floorage = floorage;
    }

    public String getFloorageUnit() {
        return floorageUnit;
    }

    public void setFloorageUnit(String floorageUnit) {
        this.floorageUnit = floorageUnit;
    }

    public Integer getIsMarket() {
        return isMarket;
    }

    public void setIsMarket(Integer isMarket) {
        this.isMarket = isMarket;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }
}
