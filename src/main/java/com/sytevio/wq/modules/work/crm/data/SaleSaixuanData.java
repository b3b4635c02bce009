/*
 * Holds the filter criteria for a sales list, read and written only through plain getters and
 * setters: text fields for area, dealer, statuses and lock code, start and end pairs for three
 * date ranges, and a customer id. Every field is a reference type, so a criterion that was never
 * set stays null rather than zero or empty, and a caller can tell "not filtered" from a real
 * value.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BData;

public class SaleSaixuanData extends BData{
	
	private String  area;  				//区域
	private String  saler;  			//经销商
	private String  salerId;  			//经销商ID
	/**
	 * Each date range is two separate Long fields, and nothing here checks that the start comes
	 * before the end or that both halves are set, so callers must handle a range with only one
	 * bound.
	 */
	private Long  salesDateStart;  		//开始销售时间
	private Long  salesDateEnd;  		//结束销售时间
	private String authorizeStatus;		//授权状态
	private Long authorizeDateStart;	//开始时间
	private Long authorizeDateEnd;		//结束时间
	private String ticketStatus;		//票状态
	private String payStatus;			//付款状态
	private String status;				//认领状态
	private Long collectionDateStart;	//应收开始时间
	private Long collectionDateEnd;		//应收结束时间
	/**
	 * Integer rather than int, so getCustomerId returns null when no customer is chosen, and
	 * unboxing that into an int would throw NullPointerException.
	 */
	private Integer customerId;			//客户ID
	private String lockdogCode;			//加密锁Code
	
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getSaler() {
		return saler;
	}
	public void setSaler(String saler) {
		this.saler = saler;
	}
	public String getSalerId() {
		return salerId;
	}
	public void setSalerId(String salerId) {
		this.salerId = salerId;
	}
	public Long getSalesDateStart() {
		return salesDateStart;
	}
	public void setSalesDateStart(Long salesDateStart) {
		this.salesDateStart = salesDateStart;
	}
	public Long getSalesDateEnd() {
		return salesDateEnd;
	}
	public void setSalesDateEnd(Long salesDateEnd) {
		this.salesDateEnd = salesDateEnd;
	}
	public String getAuthorizeStatus() {
		return authorizeStatus;
	}
	public void setAuthorizeStatus(String authorizeStatus) {
		this.authorizeStatus = authorizeStatus;
	}
	public Long getAuthorizeDateStart() {
		return authorizeDateStart;
	}
	public void setAuthorizeDateStart(Long authorizeDateStart) {
		this.authorizeDateStart = authorizeDateStart;
	}
	public Long getAuthorizeDateEnd() {
		return authorizeDateEnd;
	}
	public void setAuthorizeDateEnd(Long authorizeDateEnd) {
		this.authorizeDateEnd = authorizeDateEnd;
	}
	public String getTicketStatus() {
		return ticketStatus;
	}
	public void setTicketStatus(String ticketStatus) {
		this.ticketStatus = ticketStatus;
	}
	public String getPayStatus() {
		return payStatus;
	}
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public Long getCollectionDateStart() {
		return collectionDateStart;
	}
	public void setCollectionDateStart(Long collectionDateStart) {
		this.collectionDateStart = collectionDateStart;
	}
	public Long getCollectionDateEnd() {
		return collectionDateEnd;
	}
	public void setCollectionDateEnd(Long collectionDateEnd) {
		this.collectionDateEnd = collectionDateEnd;
	}
	public Integer getCustomerId() {
		return customerId;
	}
	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}
	public String getLockdogCode() {
		return lockdogCode;
	}
	public void setLockdogCode(String lockdogCode) {
		this.lockdogCode = lockdogCode;
	}

	
}
