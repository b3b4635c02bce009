/*
 * Holds one real-name record for a lock dog: its id, status, plain and encrypted dog codes,
 * company name, creation and modification times as Long values, and the creator and modifier ids
 * plus the modifier's name. It extends BaseData and declares no constructor, so only the implicit
 * no-argument one exists. Every field stays null until its setter runs.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

public class LockRealName extends BaseData
{
	
	private String realnameId;

	private String status;

	private String lockdogCode;

	private String encryptDogCode;

	private String companyName;

	/**
	 * gmtCreate and gmtModify are boxed Longs with no unit or ordering check here, so a modify
	 * time earlier than the create time is accepted.
	 */
	private Long gmtCreate;

	private Long gmtModify;

	/**
	 * Creator and modifier are kept in separate fields, and only the modifier has a stored name
	 * next to the id.
	 */
	private String createId;

	private String modifyId;

	private String modifyName;

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getLockdogCode()
	{
		return lockdogCode;
	}

	public void setLockdogCode(String lockdogCode)
	{
		this.lockdogCode = lockdogCode;
	}

	public String getCompanyName()
	{
		return companyName;
	}

	public void setCompanyName(String companyName)
	{
		this.companyName = companyName;
	}

	public String getEncryptDogCode()
	{
		return encryptDogCode;
	}

	public void setEncryptDogCode(String encryptDogCode)
	{
		this.encryptDogCode = encryptDogCode;
	}

	public String getRealnameId()
	{
		return realnameId;
	}

	public void setRealnameId(String realnameId)
	{
		this.realnameId = realnameId;
	}

	public String getCreateId()
	{
		return createId;
	}

	public void setCreateId(String createId)
	{
		this.createId = createId;
	}

	public Long getGmtModify()
	{
		return gmtModify;
	}

	public void setGmtModify(Long gmtModify)
	{
		this.gmtModify = gmtModify;
	}

	public Long getGmtCreate()
	{
		return gmtCreate;
	}

	public void setGmtCreate(Long gmtCreate)
	{
		this.gmtCreate = gmtCreate;
	}

	public String getModifyId()
	{
		return modifyId;
	}

	public void setModifyId(String modifyId)
	{
		this.modifyId = modifyId;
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
