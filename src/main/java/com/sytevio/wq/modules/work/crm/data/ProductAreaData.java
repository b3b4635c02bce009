/*
 * Holds an area's name, its id and an array of deadline strings on top of BaseData.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

public class ProductAreaData extends BaseData
{
	private static final long serialVersionUID = 1L;

	private String area;

	private String AreaId;

	/**
	 * The getter returns the stored array itself and the setter keeps the caller's array, so a
	 * change made on either side shows through.
	 */
	private String[] deadLines;

	public String getArea()
	{
		return area;
	}

	public void setArea(String area)
	{
		this.area = area;
	}

	public String getAreaId()
	{
		return AreaId;
	}

	public void setAreaId(String areaId)
	{
		AreaId = areaId;
	}

	public String[] getDeadLines()
	{
		return deadLines;
	}

	public void setDeadLines(String[] deadLines)
	{
		this.deadLines = deadLines;
	}

}
