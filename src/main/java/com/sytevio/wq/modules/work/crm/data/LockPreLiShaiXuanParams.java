/*
 * Holds filter and paging values for a lock query: contact mobile and phone, customer, contact
 * person, seller, authorization status, lock dog code, two Long time ranges, page and page size,
 * and a min/max bound on authorization count. Every field starts as null and is set one at a time
 * through its setter. Nothing here checks the values or combines them. Both constructors only
 * forward to ServiceParams, and the second passes its iType through unchanged.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class LockPreLiShaiXuanParams extends ServiceParams
{

	private String linkMobile;
	private String linkPhone;
	private String customerName;
	private String linkMan;
	private String salerName;
	private String authorizeStatus;
	private String lockdogCode;
	/**
	 * authorizeDateStart with authorizeDateEnd form one range, and authorizeEndStart with
	 * authorizeEnd form another. They are boxed Longs, so null means no bound, and nothing here
	 * checks that a start is not after its end.
	 */
	private Long authorizeDateStart;
	private Long authorizeDateEnd;
	private Long authorizeEndStart;
	private Long authorizeEnd;

	/**
	 * page and pageSize are kept as Strings, so they are not parsed or range-checked here.
	 */
	private String page;
	private String pageSize;

	/**
	 * The count bounds are Strings as well. Any numeric comparison needs parsing outside this
	 * class, and the accessors keep the MAx spelling, which callers must match.
	 */
	private String authorizeTimesMin;
	private String authorizeTimesMAx;


	public LockPreLiShaiXuanParams()
	{
		super();
	}

	public LockPreLiShaiXuanParams(Integer iType)
	{
		super(iType);
	}

	public String getLinkMobile()
	{
		return linkMobile;
	}

	public void setLinkMobile(String linkMobile)
	{
		this.linkMobile = linkMobile;
	}

	public String getLinkPhone()
	{
		return linkPhone;
	}

	public void setLinkPhone(String linkPhone)
	{
		this.linkPhone = linkPhone;
	}

	public String getCustomerName()
	{
		return customerName;
	}

	public void setCustomerName(String customerName)
	{
		this.customerName = customerName;
	}

	public String getLinkMan()
	{
		return linkMan;
	}

	public void setLinkMan(String linkMan)
	{
		this.linkMan = linkMan;
	}

	public String getSalerName()
	{
		return salerName;
	}

	public void setSalerName(String salerName)
	{
		this.salerName = salerName;
	}

	public String getAuthorizeStatus()
	{
		return authorizeStatus;
	}

	public void setAuthorizeStatus(String authorizeStatus)
	{
		this.authorizeStatus = authorizeStatus;
	}

	public String getLockdogCode()
	{
		return lockdogCode;
	}

	public void setLockdogCode(String lockdogCode)
	{
		this.lockdogCode = lockdogCode;
	}

	public Long getAuthorizeDateStart()
	{
		return authorizeDateStart;
	}

	public void setAuthorizeDateStart(Long authorizeDateStart)
	{
		this.authorizeDateStart = authorizeDateStart;
	}

	public Long getAuthorizeDateEnd()
	{
		return authorizeDateEnd;
	}

	public void setAuthorizeDateEnd(Long authorizeDateEnd)
	{
		this.authorizeDateEnd = authorizeDateEnd;
	}

	public Long getAuthorizeEndStart()
	{
		return authorizeEndStart;
	}

	public void setAuthorizeEndStart(Long authorizeEndStart)
	{
		this.authorizeEndStart = authorizeEndStart;
	}

	public Long getAuthorizeEnd()
	{
		return authorizeEnd;
	}

	public void setAuthorizeEnd(Long authorizeEnd)
	{
		this.authorizeEnd = authorizeEnd;
	}

	/**
	 * Because these override ServiceParams, a caller holding the base type also reads and writes
	 * this class's own page field rather than the base implementation.
	 */
	@Override
	public String getPage()
	{
		return page;
	}

	@Override
	public void setPage(String page)
	{
		this.page = page;
	}

	public String getPageSize()
	{
		return pageSize;
	}

	public void setPageSize(String pageSize)
	{
		this.pageSize = pageSize;
	}

	public String getAuthorizeTimesMin()
	{
		return authorizeTimesMin;
	}

	public void setAuthorizeTimesMin(String authorizeTimesMin)
	{
		this.authorizeTimesMin = authorizeTimesMin;
	}

	public String getAuthorizeTimesMAx()
	{
		return authorizeTimesMAx;
	}

	public void setAuthorizeTimesMAx(String authorizeTimesMAx)
	{
		this.authorizeTimesMAx = authorizeTimesMAx;
	}
}
