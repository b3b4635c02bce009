/*
 * Holds the values for one pre-licensing request: status, customer, seller, contact, lock dog code
 * and its encrypted form, a Long start/end range, creator and company ids, mobile and phone, a
 * type string, modification time, a module string and a pre-authorize number. It extends
 * ServiceParams, and both constructors only forward to the matching super constructor. The nested
 * enum maps the integer codes 1 to 4 to four authorization kinds, each with a display name, and
 * resolves a code back to its constant.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class LockPreLicense extends ServiceParams
{
	private String statusId;

	private String customerName;

	private String salerName;

	private String linkmanName;

	private String lockdogCode;

	/**
	 * startDate, endDate and gmtModify are boxed Longs, so null means unset, and no ordering
	 * between start and end is enforced here.
	 */
	private Long startDate;

	private Long endDate;

	private String createId;

	private String companyId;

	private String encryptDogCode;

	private String mobile;

	private String phone;

	private String autType;

	private Long gmtModify;

	private String moduleStr;

	private String preAuthorizeNum;

	public LockPreLicense()
	{
		super();
	}

	public LockPreLicense(Integer iType)
	{
		super(iType);
	}

	/**
	 * Each constant pairs a fixed int code with a display label. The codes run 1 through 4 in
	 * declaration order, and value() and strName() expose them.
	 */
	public enum authorizeTypeInfo
	{
		NOT_AUTHORIZE(1, "未授权"), PRE_AUTHORIZE(2, "预授权"), SOLD_AUTHORIZE(3, "销售预授权"), OFFICIAL_AUTHORIZE(4, "正式授权");

		private int value;

		private String strName;

		private authorizeTypeInfo(int value, String strName)
		{
			this.value = value;
			this.strName = strName;
		}

		/**
		 * Scans the constants in turn and returns the first whose code matches. An unknown code
		 * does not throw but falls back to NOT_AUTHORIZE, so valueOf(9) and valueOf(1) both return
		 * NOT_AUTHORIZE. This int overload sits beside the built-in valueOf(String), which still
		 * throws on an unknown name.
		 */
		public static authorizeTypeInfo valueOf(int value)
		{
			// values() builds a new array on every call, so each lookup allocates. With four
			// constants the scan makes at most four comparisons.
			authorizeTypeInfo infos[] = authorizeTypeInfo.values();
			for (authorizeTypeInfo info : infos)
			{
				if (info.value == value)
				{
					return info;
				}
			}
			return NOT_AUTHORIZE;
		}

		public String strName()
		{
			return this.strName;
		}

		public int value()
		{
			return this.value;
		}
	}

	public String getStatusId()
	{
		return statusId;
	}

	public void setStatusId(String statusId)
	{
		this.statusId = statusId;
	}

	public String getCustomerName()
	{
		return customerName;
	}

	public void setCustomerName(String customerName)
	{
		this.customerName = customerName;
	}

	public String getSalerName()
	{
		return salerName;
	}

	public void setSalerName(String salerName)
	{
		this.salerName = salerName;
	}

	public String getLinkmanName()
	{
		return linkmanName;
	}

	public void setLinkmanName(String linkmanName)
	{
		this.linkmanName = linkmanName;
	}

	public String getLockdogCode()
	{
		return lockdogCode;
	}

	public void setLockdogCode(String lockdogCode)
	{
		this.lockdogCode = lockdogCode;
	}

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

	public String getCreateId()
	{
		return createId;
	}

	public void setCreateId(String createId)
	{
		this.createId = createId;
	}

	public String getCompanyId()
	{
		return companyId;
	}

	public void setCompanyId(String companyId)
	{
		this.companyId = companyId;
	}

	public String getEncryptDogCode()
	{
		return encryptDogCode;
	}

	public void setEncryptDogCode(String encryptDogCode)
	{
		this.encryptDogCode = encryptDogCode;
	}

	public String getMobile()
	{
		return mobile;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getAutType()
	{
		return autType;
	}

	public void setAutType(String autType)
	{
		this.autType = autType;
	}

	public Long getGmtModify()
	{
		return gmtModify;
	}

	public void setGmtModify(Long gmtModify)
	{
		this.gmtModify = gmtModify;
	}

	public String getModuleStr()
	{
		return moduleStr;
	}

	public void setModuleStr(String moduleStr)
	{
		this.moduleStr = moduleStr;
	}

	public String getPreAuthorizeNum() {
		return preAuthorizeNum;
	}

	public void setPreAuthorizeNum(String preAuthorizeNum) {
		this.preAuthorizeNum = preAuthorizeNum;
	}
}
