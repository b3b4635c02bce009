package com.sytevio.wq.data.worker;

import com.sytevio.wq.data.param.MediaParams;

/**
 * 客户拜访的参数
 */
public class VisitParams extends MediaParams {

	private static final long serialVersionUID = 1L;

	private String customer;
	private Integer customerId;
	private Long recordDate;
	private Integer type;
	private Integer busiStatus;
	private Integer linkManId;
	private Integer visitType;
	private String fileList;
	private Integer draftId;

	public VisitParams() {
	}

	public VisitParams(Integer itype) {
		super(itype);
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public Integer getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	public Long getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Long recordDate) {
		this.recordDate = recordDate;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getBusiStatus() {
		return busiStatus;
	}

	public void setBusiStatus(Integer busiStatus) {
		this.busiStatus = busiStatus;
	}

	public Integer getLinkManId() {
		return linkManId;
	}

	public void setLinkManId(Integer linkManId) {
		this.linkManId = linkManId;
	}

	public Integer getVisitType() {
		return visitType;
	}

	public void setVisitType(Integer visitType) {
		this.visitType = visitType;
	}

	public String getFileList() {
		return fileList;
	}

	public void setFileList(String fileList) {
		this.fileList = fileList;
	}

	public Integer getDraftId() {
		return draftId;
	}

	public void setDraftId(Integer draftId) {
		this.draftId = draftId;
	}
}
