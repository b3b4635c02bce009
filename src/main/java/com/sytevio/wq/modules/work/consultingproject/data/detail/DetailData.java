package com.sytevio.wq.modules.work.consultingproject.data.detail;

import java.util.List;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.net.work.project.ProjectMan;
import com.sytevio.wq.modules.work.consultingproject.data.EntrustCompanyData;

public class DetailData extends BaseData {

    private static final long serialVersionUID = 1L;
    private Integer status;
    private String classifyName;
    private String classifyCode;
    private String title;
    private String contractIds;
    private String investmentType;
    private String projectInvestment;
    private Integer investmentUnit;
    private String floorage;
    private Integer floorageUnit;
    private String address;
    private String cityName;
    private String cono;
    private String projectNo;
    private List<EntrustCompanyData> units;
    private String prinId;
    private Long eDate;
    private String consultScope;
    private String clientItems;
    private String implementDifficulty;
    private List<ProjectMan> mans;
    private String client;
    private String market;
    private Integer isMarket;
    private TenderData bidScope;
    private TenderData qualifyCheck;
    private TenderData bidType;
    private Integer cityId;
    private String pjId;
    private String coId;
    private String consultDifficulty;
    private String cId;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }
    public String getClassifyCode() {
        return classifyCode;
    }

    public void setClassifyCode(String classifyCode) {
        this.classifyCode = classifyCode;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getContractIds() {
        return contractIds;
    }

    public void setContractIds(String contractIds) {
        this.contractIds = contractIds;
    }
    public String getInvestmentType() {
        return investmentType;
    }

    public void setInvestmentType(String investmentType) {
        this.investmentType = investmentType;
    }
    public String getProjectInvestment() {
        return projectInvestment;
    }

    public void setProjectInvestment(String projectInvestment) {
        this.projectInvestment = projectInvestment;
    }
    public Integer getInvestmentUnit() {
        return investmentUnit;
    }

    public void setInvestmentUnit(Integer investmentUnit) {
        this.investmentUnit = investmentUnit;
    }
    public String getFloorage() {
        return floorage;
    }

    public void setFloorage(String floorage) {
        this.floorage = floorage;
    }
    public Integer getFloorageUnit() {
        return floorageUnit;
    }

    public void setFloorageUnit(Integer floorageUnit) {
        this.floorageUnit = floorageUnit;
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
    public String getCono() {
        return cono;
    }

    public void setCono(String cono) {
        this.cono = cono;
    }
    public String getProjectNo() {
        return projectNo;
    }

    public void setProjectNo(String projectNo) {
        this.projectNo = projectNo;
    }
    public List<EntrustCompanyData> getUnits() {
        return units;
    }

    public void setUnits(List<EntrustCompanyData> units) {
        this.units = units;
    }
    public String getPrinId() {
        return prinId;
    }

    public void setPrinId(String prinId) {
        this.prinId = prinId;
    }
    public Long geteDate() {
        return eDate;
    }

    public void seteDate(Long eDate) {
        this.eDate = eDate;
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
    public List<ProjectMan> getMans() {
        return mans;
    }

    public void setMans(List<ProjectMan> mans) {
        this.mans = mans;
    }
    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }
    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }
    public Integer getIsMarket() {
        return isMarket;
    }

    public void setIsMarket(Integer isMarket) {
        this.isMarket = isMarket;
    }
    public TenderData getBidScope() {
        return bidScope;
    }

    public void setBidScope(TenderData bidScope) {
        this.bidScope = bidScope;
    }
    public TenderData getQualifyCheck() {
        return qualifyCheck;
    }

    public void setQualifyCheck(TenderData qualifyCheck) {
        this.qualifyCheck = qualifyCheck;
    }
    public TenderData getBidType() {
        return bidType;
    }

    public void setBidType(TenderData bidType) {
        this.bidType = bidType;
    }
    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }
    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }
    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }
    public String getConsultDifficulty() {
        return consultDifficulty;
    }

    public void setConsultDifficulty(String consultDifficulty) {
        this.consultDifficulty = consultDifficulty;
    }
    public void setEDate(Long eDate) {
        this.eDate = eDate;
    }
    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }
}
