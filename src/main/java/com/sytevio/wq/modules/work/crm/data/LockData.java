/*
 * Describes one licence lock item: its status and codes, who holds it and who supplied it, its
 * licence window and amounts, and who last changed it. Two nested enums turn stored integer codes
 * into named constants, one for the licence stage and one for stock status. Each falls back to a
 * default constant for unknown codes. Dates and the modification time are kept as Strings, so
 * their format depends on whoever sets them.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

public class LockData extends BaseData 
{

	private static final long serialVersionUID = 1L;

	/**
	 * 状态类型
	 */
	private Integer encryptDogStatus;
	/**
	 * 锁id
	 */
	private String detailId;
	/**
	 * 领用人名称
	 */
	private String recipientName;
	/**
	 * 供应商名称
	 */
	private String supplierName;
	/**
	 * 加密狗编码
	 */
	private String encryptDogCode;
	/**
	 * 机制码
	 */
	private String lockdogCode;
	/**
	 * 回收金额
	 */
	private Double moneyBack;
	/**
	 * 修改时间
	 */
	private String gmtModify;
	/**
	 * 修改人
	 */
	private String modifyName;
	/**
	 * 授权类型1 加密狗 2 机制码 3 AT
	 */
	private Integer authorizeType;
	/**
	 * 授权开始时间
	 */
	private String startDate;
	/**
	 * 授权到期时间
	 */
	private String endDate;
	/**
	 * 客户名称
	 */
	private String authorizeName;
	/**
	 * lockdogCodeReal
	 */
	private String lockdogCodeReal;
	/**
	 * moneyAmount
	 */
	private Double moneyAmount;

	public String getRecipientName() {
		return recipientName;
	}
	public void setRecipientName(String recipientName) {
		this.recipientName = recipientName;
	}
	public String getDetailId() {
		return detailId;
	}
	public void setDetailId(String detailId) {
		this.detailId = detailId;
	}
	/**
	 * Boxed and possibly null; passing a null Integer to statusType.valueOf(int) unboxes it and
	 * throws NullPointerException.
	 */
	public Integer getEncryptDogStatus() {
		return encryptDogStatus;
	}
	public void setEncryptDogStatus(Integer encryptDogStatus) {
		this.encryptDogStatus = encryptDogStatus;
	}
	/**
	 * moneyBack and moneyAmount are separate Doubles; nothing here derives one from the other.
	 */
	public Double getMoneyBack() {
		return moneyBack;
	}
	public void setMoneyBack(Double moneyBack) {
		this.moneyBack = moneyBack;
	}
	public String getLockdogCode() {
		return lockdogCode;
	}
	public void setLockdogCode(String lockdogCode) {
		this.lockdogCode = lockdogCode;
	}
	public String getEncryptDogCode() {
		return encryptDogCode;
	}
	public void setEncryptDogCode(String encryptDogCode) {
		this.encryptDogCode = encryptDogCode;
	}
	public String getSupplierName() {
		return supplierName;
	}
	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}
	public String getGmtModify() {
		return gmtModify;
	}
	public void setGmtModify(String gmtModify) {
		this.gmtModify = gmtModify;
	}
	public String getModifyName() {
		return modifyName;
	}
	public void setModifyName(String modifyName) {
		this.modifyName = modifyName;
	}
	/**
	 * authorizeTypeInfo is its own code set of 1 to 4, and no code in this class ties it to this
	 * field.
	 */
	public Integer getAuthorizeType() {
		return authorizeType;
	}
	public void setAuthorizeType(Integer authorizeType) {
		this.authorizeType = authorizeType;
	}
	/**
	 * Start and end dates are plain Strings, so comparing them orders by text, not by time, unless
	 * the stored format happens to sort that way.
	 */
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getAuthorizeName() {
		return authorizeName;
	}
	public void setAuthorizeName(String authorizeName) {
		this.authorizeName = authorizeName;
	}
	/**
	 * lockdogCode and lockdogCodeReal are stored side by side with no conversion between them
	 * here.
	 */
	public String getLockdogCodeReal() {
		return lockdogCodeReal;
	}
	public void setLockdogCodeReal(String lockdogCodeReal) {
		this.lockdogCodeReal = lockdogCodeReal;
	}
	public Double getMoneyAmount() {
		return moneyAmount;
	}
	public void setMoneyAmount(Double moneyAmount) {
		this.moneyAmount = moneyAmount;
	}
	public enum authorizeTypeInfo{
		
		NOT_AUTHORIZE(1, "未授权"),
		PRE_AUTHORIZE(2, "预授权"),
		SOLD_AUTHORIZE(3, "销售预授权"),
		OFFICIAL_AUTHORIZE(4, "正式授权");
		
		private int value;
		private String strName;
		private authorizeTypeInfo(int value,String strName) {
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
		 * Linear scan; any code outside 1 to 4 returns NOT_AUTHORIZE.
		 */
		public static authorizeTypeInfo valueOf(int value){
			for (authorizeTypeInfo qt : authorizeTypeInfo.values()) {
				if(qt.value==value)return qt;
			}
			return NOT_AUTHORIZE;
		}	
	}
	public enum statusType{
		
		IN_LIB(1, "在库"),
		IN_USE(2, "领用"),
		SOLD(3, "已售"),
		IN_BORROW(4, "外借"), 
		RETURNED(5, "换回"),
		/**
		 * Codes jump from 5 to 10, so 6 to 9 match no constant.
		 */
		LOGOUT(10, "注销");
		
		private int value;
		private String strName;
		private statusType(int value,String strName) {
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
		 * Matches the code against each constant; an unlisted code such as 6 or 0 returns IN_LIB
		 * rather than failing.
		 */
		public static statusType valueOf(int value){
			for (statusType qt : statusType.values()) {
				if(qt.value==value)return qt;
			}
			return IN_LIB;
		}
	}
	
	
	
}
