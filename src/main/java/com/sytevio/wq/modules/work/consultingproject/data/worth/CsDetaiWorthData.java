/*
 * Carries one set of money figures: receivable, expenses, received, invoiced and not invoiced,
 * paid and unpaid, and allotted. Each is kept as the String it was given, with no parsing or
 * arithmetic here.
 */
package com.sytevio.wq.modules.work.consultingproject.data.worth;

import com.sytevio.wq.data.BaseData;

/**
 * Every figure is a String whose default is null, not zero, so callers must check for null and
 * parse before summing or comparing.
 */
public class CsDetaiWorthData extends BaseData {
	
	//应收金额
	private String receivable;
	//费用支出
	private String expend;
	//已收金额
	private String rReceivable;
	//已开票金额
	private String invoice;
	//未开票金额
	private String nInvoice;
	//已付金额
	private String pay;
	//未付金额
	private String nPay;
	//已分配
	private String allot;
	
	
	public String getReceivable() {
		return receivable;
	}
	public void setReceivable(String receivable) {
		this.receivable = receivable;
	}
	public String getExpend() {
		return expend;
	}
	public void setExpend(String expend) {
		this.expend = expend;
	}
	/**
	 * Accessors for rReceivable, nInvoice and nPay keep the field's lowercase first letter after
	 * get or set, so callers must use these exact names.
	 */
	public String getrReceivable() {
		return rReceivable;
	}
	public void setrReceivable(String rReceivable) {
		this.rReceivable = rReceivable;
	}
	public String getInvoice() {
		return invoice;
	}
	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}
	public String getnInvoice() {
		return nInvoice;
	}
	public void setnInvoice(String nInvoice) {
		this.nInvoice = nInvoice;
	}
	public String getPay() {
		return pay;
	}
	public void setPay(String pay) {
		this.pay = pay;
	}
	public String getnPay() {
		return nPay;
	}
	public void setnPay(String nPay) {
		this.nPay = nPay;
	}
	public String getAllot() {
		return allot;
	}
	public void setAllot(String allot) {
		this.allot = allot;
	}
	
}
