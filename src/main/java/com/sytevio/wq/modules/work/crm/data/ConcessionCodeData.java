/*
 * Holds one discount-code record tied to a sale. It keeps both a money amount and a discount rate,
 * plus an int that picks which of the two applies. The nested discountWay enum maps that int to a
 * constant: 1 gives MONEY and 2 gives DISCOUNT. All fields are read and written only through the
 * plain getters and setters.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

public class ConcessionCodeData extends BaseData {

	private String codeId;		// id
	private Double applicableMoney;	 // 金额
	private Double coupons;	// 折扣
	/**
	 * As a primitive int this is 0 until set, and discountWay.valueOf(0) falls back to MONEY, so
	 * an unset record reads as a money discount.
	 */
	private int preferentialWay;// 优惠方式1：金额  2:折扣
	private String saleCode;	//销售单号
	private String couponCode;	//优惠代码
	private String saleId; //销售id
	private String createId;  //创建人id
	private String createName;
	private Long gmtCreate;  //创建时间 时间戳
	/**
	 * A primitive int, so a newly built record starts at 0 until setStatus runs.
	 */
	private int status;       //0:失效   1:生效
	private Long effectiveDate;	//生效时间
	
	public String getSaleCode() {
		return saleCode;
	}
	public void setSaleCode(String saleCode) {
		this.saleCode = saleCode;
	}
	public String getCreateName() {
		return createName;
	}
	public String getCodeId() {
		return codeId;
	}
	public void setCodeId(String codeId) {
		this.codeId = codeId;
	}
	public void setCreateName(String createName) {
		this.createName = createName;
	}
	public Double getApplicableMoney() {
		return applicableMoney;
	}
	public void setApplicableMoney(Double applicableMoney) {
		this.applicableMoney = applicableMoney;
	}
	public Double getCoupons() {
		return coupons;
	}
	public void setCoupons(Double coupons) {
		this.coupons = coupons;
	}
	public int getPreferentialWay() {
		return preferentialWay;
	}
	public void setPreferentialWay(int preferentialWay) {
		this.preferentialWay = preferentialWay;
	}
	public String getCouponCode() {
		return couponCode;
	}
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
	public String getSaleId() {
		return saleId;
	}
	public void setSaleId(String saleId) {
		this.saleId = saleId;
	}
	public String getCreateId() {
		return createId;
	}
	public void setCreateId(String createId) {
		this.createId = createId;
	}
	public Long getGmtCreate() {
		return gmtCreate;
	}
	public void setGmtCreate(Long gmtCreate) {
		this.gmtCreate = gmtCreate;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public Long getEffectiveDate() {
		return effectiveDate;
	}
	public void setEffectiveDate(Long effectiveDate) {
		this.effectiveDate = effectiveDate;
	}
	public enum   discountWay{
		MONEY(1,"金额"),
		DISCOUNT(2, "折扣");
		
		private int value;
		private String strName;
		private discountWay(int value,String strName) {
			this.value = value;
			this.strName = strName;
		}
		public String strName(){
			return this.strName;
		};
		public int value(){
			return this.value;
		};
		/**
		 * Scans values() for the matching code; any code other than 1 or 2, such as 0 or 3,
		 * returns MONEY rather than null or an exception.
		 */
		public static discountWay valueOf(int value){
			for (discountWay qt : discountWay.values()) {
				if(qt.value==value)return qt;
			}
			return MONEY;
		}	
	}
}
