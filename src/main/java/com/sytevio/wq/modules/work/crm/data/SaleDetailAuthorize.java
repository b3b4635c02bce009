/*
 * Pairs a soft id with an authorization deadline, both held as Strings, on top of BaseData.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

public class SaleDetailAuthorize extends BaseData
{

	private static final long serialVersionUID = 1L;

	/**
	 * Here the deadline is a String, while ProductModeData and SaleDetailModeParams keep
	 * authorizeDeadline as an Integer.
	 */
	private String authorizeDeadline; // 授权时间

	private String softId;

	public String getSoftId()
	{
		return softId;
	}

	public void setSoftId(String softId)
	{
		this.softId = softId;
	}

	public String getAuthorizeDeadline()
	{
		return authorizeDeadline;
	}

	public void setAuthorizeDeadline(String authorizeDeadline)
	{
		this.authorizeDeadline = authorizeDeadline;
	}
}
