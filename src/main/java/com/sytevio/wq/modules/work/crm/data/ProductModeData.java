/*
 * Holds one product module's licensing entry: name and ids, related dog id, combo id, price, a
 * checked flag, authorization type and status, account manager id, deadline, start date, detail
 * module id, cloud company id and a price sign. It extends BaseData and is a mutable bean with no
 * logic beyond its accessors.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

/**
 * 产品授权信息
 */
public class ProductModeData extends BaseData
{
	private static final long serialVersionUID = 1L;

	private String modeName;

	private String modeId;

	// 关联狗Id
	private String relationId;
	
	private String comboId;

	private Double modePrice;

	/**
	 * check is a primitive boolean, so it defaults to false rather than null. Its getter is
	 * isCheck, following bean naming for boolean properties.
	 */
	private boolean check;

	/**
	 * authorizeType is an Integer while authorizeStatus is a String. The two are set independently
	 * and never compared with each other here.
	 */
	private Integer authorizeType;

	private String authorizeStatus;

	// 客户经理Id
	private String memberId;

	private Integer authorizeDeadline;

	/**
	 * startDate is held as a String, not as a Long time value like the dates in the lock beans, so
	 * its format is whatever the caller stores.
	 */
	private String startDate;

	private String detailModeId;// 模块DetailID

	private String cloudCompanyId;
	
	private String priceSign;

	public String getPriceSign()
	{
		return priceSign;
	}

	public void setPriceSign(String priceSign)
	{
		this.priceSign = priceSign;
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

	public String getStartDate()
	{
		return startDate;
	}

	public void setStartDate(String startDate)
	{
		this.startDate = startDate;
	}

	public String getModeName()
	{
		return modeName;
	}

	public void setModeName(String modeName)
	{
		this.modeName = modeName;
	}

	public String getModeId()
	{
		return modeId;
	}

	public void setModeId(String modeId)
	{
		this.modeId = modeId;
	}

	public String getRelationId()
	{
		return relationId;
	}

	public void setRelationId(String relationId)
	{
		this.relationId = relationId;
	}

	public Double getModePrice()
	{
		return modePrice;
	}

	public void setModePrice(Double modePrice)
	{
		this.modePrice = modePrice;
	}

	public boolean isCheck()
	{
		return check;
	}

	public void setCheck(boolean check)
	{
		this.check = check;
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
