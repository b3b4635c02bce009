/*
 * Holds the full record of one contract, mostly as strings: numbers, names, cost, parties,
 * contacts, dates, members and files. The @Table mark ties it to contract_data, with contractId as
 * the @Id field. The two flags newDynamic and modifyPj carry @Transient marks and start false.
 * Apart from setContractCost, which stores null for any input StrUtil.isEmptyOrNull flags, every
 * accessor reads or writes its field unchanged.
 */
package com.sytevio.wq.data.contract;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.annotation.sqlite.Transient;
import com.sytevio.wq.data.BaseData;

@Table(name = "contract_data")
public class CsContractData extends BaseData {

	@Id
	private String contractId;
	private String contractNo;
	private String contractName;
	private String contractTypeId;
	/**
	 * Starts null and, through setContractCost, becomes null again for any input
	 * StrUtil.isEmptyOrNull flags, so readers see null rather than that input.
	 */
	private String contractCost = null;
	private String contractDepartmentId;
	private String contractUnitName;
	private String contractLinkMan;
	private String linkPhone;
	private String contractReceivable;
	/**
	 * eDate and cDate are boxed Longs and stay null until set, while signingDate and
	 * contractEndDate are kept as strings.
	 */
	private Long eDate;
	
	private String companyId;
	private String departmentCode;
	private String memberId;
	private String mans;
	private String partMans;
	private String files;
	private String linkAddress;
	private String importantTerms;
	private String investmentType;
	private String departmentId;
	private String contractType;
	private String linkMan;
	private String cId;
	private String investmenTypeName;
	private String coId;// 创建组织
	private String signingDate;
	private String contractEndDate;
	/**
	 * status is a primitive int defaulting to 0, whereas CsContractListData uses an Integer
	 * defaulting to 1. Copying that Integer into this int unboxes it, which throws if it is null.
	 */
	private int status;
	@Transient
	private boolean newDynamic = false;
	@Transient
	private boolean modifyPj = false;
	private Long cDate;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getDepartmentCode() {
		return departmentCode;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getPartMans() {
		return partMans;
	}

	public void setPartMans(String partMans) {
		this.partMans = partMans;
	}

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

	public String getContractNo() {
		return contractNo;
	}

	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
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

	public String getContractCost() {
		return contractCost;
	}

	/**
	 * Any input that StrUtil.isEmptyOrNull flags is stored as null; anything else, for example
	 * "1200", is stored as given. Because of this, a value that check flags is not kept through
	 * this setter.
	 */
	public void setContractCost(String contractCost) {
		if (StrUtil.isEmptyOrNull(contractCost)) {
			this.contractCost = null;
		} else {
			this.contractCost = contractCost;
		}
	}

	public String getContractDepartmentId() {
		return contractDepartmentId;
	}

	public void setContractDepartmentId(String contractDepartmentId) {
		this.contractDepartmentId = contractDepartmentId;
	}

	public String getContractUnitName() {
		return contractUnitName;
	}

	public void setContractUnitName(String contractUnitName) {
		this.contractUnitName = contractUnitName;
	}

	public String getContractLinkMan() {
		return contractLinkMan;
	}

	public void setContractLinkMan(String contractLinkMan) {
		this.contractLinkMan = contractLinkMan;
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

	public String getInvestmentType() {
		return investmentType;
	}

	public void setInvestmentType(String investmentType) {
		this.investmentType = investmentType;
	}

	public String getContractReceivable() {
		return contractReceivable;
	}

	public void setContractReceivable(String contractReceivable) {
		this.contractReceivable = contractReceivable;
	}

	public String getFiles() {
		return files;
	}

	public void setFiles(String files) {
		this.files = files;
	}

	public String getMans() {
		return mans;
	}

	public void setMans(String mans) {
		this.mans = mans;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	/**
	 * The accessor names keep the field's lowercase second letter (getcId, geteDate, getcDate),
	 * matching the field spelling exactly.
	 */
	public String getcId() {
		return cId;
	}

	public void setcId(String cId) {
		this.cId = cId;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public Long geteDate() {
		return eDate;
	}

	public void seteDate(Long eDate) {
		this.eDate = eDate;
	}

	public String getContractType() {
		return contractType;
	}

	public void setContractType(String contractType) {
		this.contractType = contractType;
	}

	public String getInvestmenTypeName() {
		return investmenTypeName;
	}

	public void setInvestmenTypeName(String investmenTypeName) {
		this.investmenTypeName = investmenTypeName;
	}

	public Long getcDate() {
		return cDate;
	}

	public void setcDate(Long cDate) {
		this.cDate = cDate;
	}

	/**
	 * newDynamic and modifyPj change only through these setters within this class.
	 */
	public boolean isNewDynamic() {
		return newDynamic;
	}

	public void setNewDynamic(boolean newDynamic) {
		this.newDynamic = newDynamic;
	}

	public boolean isModifyPj() {
		return modifyPj;
	}

	public void setModifyPj(boolean modifyPj) {
		this.modifyPj = modifyPj;
	}

	public String getCoId() {
		return coId;
	}

	public void setCoId(String coId) {
		this.coId = coId;
	}
}
