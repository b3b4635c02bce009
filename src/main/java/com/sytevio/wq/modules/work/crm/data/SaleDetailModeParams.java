/*
 * Holds one module's authorization parameters within a sale detail: type, status, price, deadline,
 * account manager id, relation id, detail module id, start date, status code, cloud company id,
 * node count and combo id. gCoId and lockId carry both the Java transient keyword and the sqlite
 * Transient annotation, so Java serialization skips them. The other fields are plain values with
 * no checks between them.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.utils.annotation.sqlite.Transient;
import com.sytevio.wq.data.BaseData;

public class SaleDetailModeParams extends BaseData
{
	private Integer authorizeType;

	private String authorizeStatus;

	private Double modePrice;

	private Integer authorizeDeadline;

	// 客户经理Id
	private String memberId;

	private String relationId;

	private String detailModeId;

	private String startDate;

	/**
	 * The overriding getgCoId and setgCoId send every access, even through a BaseData reference,
	 * to this field rather than the base implementation. It starts as null.
	 */
	@Transient
	transient private String gCoId = null;

	@Transient
	transient private String lockId;

	/**
	 * status starts at 0 rather than null, so a newly built object reads 0 until a setter changes
	 * it.
	 */
	private Integer status = 0;

	private String cloudCompanyId;

	/**
	 * numNodes is a String here, while LockModuleData and Module keep it as an Integer, so moving
	 * a value between them needs a conversion.
	 */
	private String numNodes;

	private String comboId;

	public String getNumNodes() {
		return numNodes;
	}

	public void setNumNodes(String numNodes) {
		this.numNodes = numNodes;
	}

	@Override
	public String getgCoId()
	{
		return gCoId;
	}

	@Override
	public void setgCoId(String gCoId)
	{
		this.gCoId = gCoId;
	}

	public String getStartDate()
	{
		return startDate;
	}

	public void setStartDate(String startDate)
	{
		this.startDate = startDate;
	}

	public String getLockId()
	{
		return lockId;
	}

	public void setLockId(String lockId)
	{
		this.lockId = lockId;
	}

	public Integer getStatus()
	{
		return status;
	}

	public void setStatus(Integer status)
	{
		this.status = status;
	}

	public String getDetailModeId()
	{
		return detailModeId;
	}

	public void setDetailModeId(String detailModeId)
	{
		this.detailModeId = detailModeId;
	}

	public Integer getAuthorizeDeadline()
	{
		return authorizeDeadline;
	}

	public void setAuthorizeDeadline(Integer authorizeDeadline)
	{
		this.authorizeDeadline = authorizeDeadline;
	}

	public Double getModePrice()
	{
		return modePrice;
	}

	public void setModePrice(Double modePrice)
	{
		this.modePrice = modePrice;
	}

	public String getRelationId()
	{
		return relationId;
	}

	public void setRelationId(String relationId)
	{
		this.relationId = relationId;
	}

	public Integer getAuthorizeType()
	{
		return authorizeType;
	}

	public void setAuthorizeType(Integer authorizeType)
	{
		this.authorizeType = authorizeType;
	}

	public String getAuthorizeStatus()
	{
		return authorizeStatus;
	}

	public void setAuthorizeStatus(String authorizeStatus)
	{
		this.authorizeStatus = authorizeStatus;
	}

	public String getMemberId()
	{
		return memberId;
	}

	public void setMemberId(String memberId)
	{
		this.memberId = memberId;
	}

	public String getCloudCompanyId()
	{
		return cloudCompanyId;
	}

	public void setCloudCompanyId(String cloudCompanyId)
	{
		this.cloudCompanyId = cloudCompanyId;
	}

	public String getComboId() {
		return comboId;
	}

	public void setComboId(String comboId) {
		this.comboId = comboId;
	}
}
