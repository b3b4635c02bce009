/*
 * Holds a shorter contract record tied by @Table to contract_list_data, with contractId as the @Id
 * field. It repeats a subset of CsContractData's fields plus a bChecked flag. It shares the rule
 * that setContractCost stores null for any cost StrUtil.isEmptyOrNull flags.
 */
package com.sytevio.wq.data.contract;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.wq.data.BaseData;

@Table(name = "contract_list_data")
public class CsContractListData extends BaseData {

	@Id
	private String contractId;
	private String contractName;
	private String contractCost = null;
	private String investmentType;
	private String contractTypeId;
	private String contractReceivable;
	private String contractNo;
	private Long eDate;
	private String contractUnitName;
	private String contractLinkMan;
	private String linkPhone;
	/**
	 * status is a boxed Integer that starts at 1, unlike the int status in CsContractData that
	 * starts at 0. setStatus(null) is accepted, so code that unboxes it must check for null.
	 */
	private Integer status = 1;
	private String coId;// 创建组织
	private String memberId;
	private boolean bChecked = false;
	
	private String mans;
	
	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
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

	public String getContractCost() {
		return contractCost;
	}

	/**
	 * Uses the same rule as in CsContractData: a flagged input becomes null, and any other string
	 * is kept unchanged.
	 */
	public void setContractCost(String contractCost) {
		if (StrUtil.isEmptyOrNull(contractCost)) {
			this.contractCost = null;
		} else {
			this.contractCost = contractCost;
		}
	}

	public String getInvestmentType() {
		return investmentType;
	}

	public void setInvestmentType(String investmentType) {
		this.investmentType = investmentType;
	}

	public String getContractTypeId() {
		return contractTypeId;
	}

	public void setContractTypeId(String contractTypeId) {
		this.contractTypeId = contractTypeId;
	}

	public String getContractReceivable() {
		return contractReceivable;
	}

	public void setContractReceivable(String contractReceivable) {
		this.contractReceivable = contractReceivable;
	}

	public String getContractNo() {
		return contractNo;
	}

	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}

	/**
	 * The accessor names follow the field spelling with a lowercase b, as isbChecked and
	 * setbChecked.
	 */
	public boolean isbChecked() {
		return bChecked;
	}

	public void setbChecked(boolean bChecked) {
		this.bChecked = bChecked;
	}

	public Long geteDate() {
		return eDate;
	}

	public void seteDate(Long eDate) {
		this.eDate = eDate;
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

	public String getCoId() {
		return coId;
	}

	public void setCoId(String coId) {
		this.coId = coId;
	}

	public String getMans() {
		return mans;
	}

	public void setMans(String mans) {
		this.mans = mans;
	}
}
