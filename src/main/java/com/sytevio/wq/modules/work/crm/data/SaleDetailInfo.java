/*
 * Holds one order detail line: detail id, area id and name, rebate and paid amounts, plain and
 * encrypted lock dog codes, and three String fields for authorization parameters, sold products
 * and a display form of the modes. It extends BaseData and only stores values, and nothing here
 * derives one field from another.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

public class SaleDetailInfo extends BaseData
{
	private static final long serialVersionUID = 1L;

	private String detailId;// 订单明细的ID

	private String areaId;

	private String area;

	/**
	 * moneyBack and moneyAmount are boxed Doubles, so they are null when unset and hold binary
	 * floating-point values. Adding them can show rounding, as 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	private Double moneyBack;// 返点

	private Double moneyAmount;// 实付金额

	private String lockdogCode;// 加密锁编码

	private String encryptDogCode;// 内部加密

	/**
	 * saleModeDetailList and softProductFrontList are single Strings despite the List suffix. Any
	 * list structure lives inside the text and is not parsed here.
	 */
	private String saleModeDetailList;// 授权参数

	private String softProductFrontList; // 销售产品

	private String saleModeShow;

	public String getAreaId()
	{
		return areaId;
	}

	public void setAreaId(String areaId)
	{
		this.areaId = areaId;
	}

	public String getArea()
	{
		return area;
	}

	public void setArea(String area)
	{
		this.area = area;
	}

	public String getDetailId()
	{
		return detailId;
	}

	public void setDetailId(String detailId)
	{
		this.detailId = detailId;
	}

	public String getSaleModeDetailList()
	{
		return saleModeDetailList;
	}

	public void setSaleModeDetailList(String saleModeDetailList)
	{
		this.saleModeDetailList = saleModeDetailList;
	}

	public String getEncryptDogCode()
	{
		return encryptDogCode;
	}

	public void setEncryptDogCode(String encryptDogCode)
	{
		this.encryptDogCode = encryptDogCode;
	}

	public String getLockdogCode()
	{
		return lockdogCode;
	}

	public void setLockdogCode(String lockdogCode)
	{
		this.lockdogCode = lockdogCode;
	}

	public Double getMoneyAmount()
	{
		return moneyAmount;
	}

	public void setMoneyAmount(Double moneyAmount)
	{
		this.moneyAmount = moneyAmount;
	}

	public Double getMoneyBack()
	{
		return moneyBack;
	}

	public void setMoneyBack(Double moneyBack)
	{
		this.moneyBack = moneyBack;
	}

	public String getSoftProductFrontList()
	{
		return softProductFrontList;
	}

	public void setSoftProductFrontList(String softProductFrontList)
	{
		this.softProductFrontList = softProductFrontList;
	}

	public String getSaleModeShow()
	{
		return saleModeShow;
	}

	public void setSaleModeShow(String saleModeShow)
	{
		this.saleModeShow = saleModeShow;
	}

}
