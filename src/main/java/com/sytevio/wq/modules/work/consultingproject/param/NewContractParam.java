package com.sytevio.wq.modules.work.consultingproject.param;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class NewContractParam extends ServiceParams {

    public NewContractParam() {
        super();
    }

    public NewContractParam(Integer itype) {
        super(itype);
    }
    private String contractId;
    private String contractName;
    private String contractTypeId;
    private String investmentType;
    private String contractDepartmentId;
    private String contractNo;
    private String contractCost;
    private String contractReceivable;
    private String contractUnitName;
    private String linkPhone;
    private String linkAddress;
    private String importantTerms;
    private String contractLinkMan;
    private String signingDate;
    private String contractEndDate;

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }
    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }
    public String getContractTypeId() {
        return contractTypeId;
    }

    public void setContractTypeId(String contractTypeId) {
        this.contractTypeId = contractTypeId;
    }
    public String getInvestmentType() {
        return investmentType;
    }

    public void setInvestmentType(String investmentType) {
        this.investmentType = investmentType;
    }
    public String getContractDepartmentId() {
        return contractDepartmentId;
    }

    public void setContractDepartmentId(String contractDepartmentId) {
        this.contractDepartmentId = contractDepartmentId;
    }
    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }
    public String getContractCost() {
        return contractCost;
    }

    public void setContractCost(String contractCost) {
        this.contractCost = contractCost;
    }
    public String getContractReceivable() {
        return contractReceivable;
    }

    public void setContractReceivable(String contractReceivable) {
        this.contractReceivable = contractReceivable;
    }
    public String getContractUnitName() {
        return contractUnitName;
    }

    public void setContractUnitName(String contractUnitName) {
        this.contractUnitName = contractUnitName;
    }
    public String getLinkPhone() {
        return linkPhone;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }
    public String getLinkAddress() {
        return linkAddress;
    }

    public void setLinkAddress(String linkAddress) {
        this.linkAddress = linkAddress;
    }
    public String getImportantTerms() {
        return importantTerms;
    }

    public void setImportantTerms(String importantTerms) {
        this.importantTerms = importantTerms;
    }
    public String getContractLinkMan() {
        return contractLinkMan;
    }

    public void setContractLinkMan(String contractLinkMan) {
        this.contractLinkMan = contractLinkMan;
    }
    public String getSigningDate() {
        return signingDate;
    }

    public void setSigningDate(String signingDate) {
        this.signingDate = signingDate;
    }
    public String getContractEndDate() {
        return contractEndDate;
    }

    public void setContractEndDate(String contractEndDate) {
        this.contractEndDate = contractEndDate;
    }
}
