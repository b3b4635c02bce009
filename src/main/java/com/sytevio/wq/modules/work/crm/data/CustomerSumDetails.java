/*
 * Holds one row of per-member sales statistics: a customer, the team member it belongs to and a
 * counted figure, all carried as plain bean properties.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

/**销售部统计（每个成员的统计情况）
 * 
 *
 */

public class CustomerSumDetails extends BaseData {

	private static final long serialVersionUID = 1L;
	
	
	
	/**
	 * Customer ids are Integer here while member ids are String, so the two are not
	 * interchangeable.
	 */
	private Integer customerId; //客户ID
	private String customerName; //客户名称
	private String memberId; //成员ID
	private String memberName; //成员名称
	/**
	 * The count is stored as a String, so callers parse it before doing arithmetic; parsing a null
	 * or non-numeric value fails.
	 */
	private String sum; //数量 统计的数量
	private String customerParam;
	
	
	public String getCustomerName() {
		return customerName;
	}
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	public String getCustomerParam() {
		return customerParam; 
	}
	public void setCustomerParam(String customerParam) {
		this.customerParam = customerParam;
	}
	
	public Integer getCustomerId() {
		return customerId;
	}
	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getSum() {
		return sum;
	}
	public void setSum(String sum) {
		this.sum = sum;
	}
	
}
