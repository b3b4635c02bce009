package com.sytevio.wq.data.net.work.approval;

import com.sytevio.wq.data.BaseData;

/**
 * 审批单的内容字段
 */
public class ApprovalInfoData extends BaseData {

	private static final long serialVersionUID = 1L;

	private String content;
	private String costValue;
	private String money;
	private String happenDate;
	private String paymentMethodValue;
	private String paymentTypeValue;
	private String sourceValue;
	private String oppositeValue;

	/** 审批内容字段类型 */
	public enum ApprovalInfoType {
		REASON_TYPE("1");

		private String value;

		ApprovalInfoType(String value) {
			this.value = value;
		}

		public String value() {
			return value;
		}
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCostValue() {
		return costValue;
	}

	public void setCostValue(String costValue) {
		this.costValue = costValue;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getHappenDate() {
		return happenDate;
	}

	public void setHappenDate(String happenDate) {
		this.happenDate = happenDate;
	}

	public String getPaymentMethodValue() {
		return paymentMethodValue;
	}

	public void setPaymentMethodValue(String paymentMethodValue) {
		this.paymentMethodValue = paymentMethodValue;
	}

	public String getPaymentTypeValue() {
		return paymentTypeValue;
	}

	public void setPaymentTypeValue(String paymentTypeValue) {
		this.paymentTypeValue = paymentTypeValue;
	}

	public String getSourceValue() {
		return sourceValue;
	}

	public void setSourceValue(String sourceValue) {
		this.sourceValue = sourceValue;
	}

	public String getOppositeValue() {
		return oppositeValue;
	}

	public void setOppositeValue(String oppositeValue) {
		this.oppositeValue = oppositeValue;
	}
}
