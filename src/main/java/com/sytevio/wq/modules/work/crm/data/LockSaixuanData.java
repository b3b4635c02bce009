/*
 * Holds search criteria for lock records: encrypted dog status, authorization type, modifier id
 * and name, lock dog code, and two Long ranges. One range covers start/end dates and the other
 * covers modification time. It extends BData, declares no constructor and does no checking, so
 * every criterion a caller leaves unset stays null.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BData;

public class LockSaixuanData extends BData
{
	
	private String encryptDogStatus;

	/**
	 * 授权类型（未授权、正式授权、预授权）
	 */
	private String authorizeType;

	/**
	 * 修改人Id
	 */
	private String modifyId;

	private String lockdogCode;

	/**
	 * startDate and endDate form one range. startGmtModify and endGmtModify form a second,
	 * independent range. Nothing here checks that a start is not after its end.
	 */
	private Long startDate;

	private Long endDate;

	private Long startGmtModify;

	private Long endGmtModify;
	
	private String modifyName;

	public Long getStartDate()
	{
		return startDate;
	}

	public void setStartDate(Long startDate)
	{
		this.startDate = startDate;
	}

	public Long getEndDate()
	{
		return endDate;
	}

	public void setEndDate(Long endDate)
	{
		this.endDate = endDate;
	}

	public String getAuthorizeType()
	{
		return authorizeType;
	}

	public void setAuthorizeType(String authorizeType)
	{
		this.authorizeType = authorizeType;
	}

	public String getEncryptDogStatus()
	{
		return encryptDogStatus;
	}

	public void setEncryptDogStatus(String encryptDogStatus)
	{
		this.encryptDogStatus = encryptDogStatus;
	}

	public String getModifyId()
	{
		return modifyId;
	}

	public void setModifyId(String modifyId)
	{
		this.modifyId = modifyId;
	}

	public Long getStartGmtModify()
	{
		return startGmtModify;
	}

	public void setStartGmtModify(Long startGmtModify)
	{
		this.startGmtModify = startGmtModify;
	}

	public Long getEndGmtModify()
	{
		return endGmtModify;
	}

	public void setEndGmtModify(Long endGmtModify)
	{
		this.endGmtModify = endGmtModify;
	}

	public String getLockdogCode()
	{
		return lockdogCode;
	}

	public void setLockdogCode(String lockdogCode)
	{
		this.lockdogCode = lockdogCode;
	}

	public String getModifyName()
	{
		return modifyName;
	}

	public void setModifyName(String modifyName)
	{
		this.modifyName = modifyName;
	}
}
