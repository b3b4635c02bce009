package com.sytevio.wq.data.net.work.approval;

import com.sytevio.wq.data.BaseData;

/**
 * 审批人的审批状态与意见
 */
public class ApprovalManData extends BaseData {

	private static final long serialVersionUID = 1L;

	private String mid;
	private Integer dStatus;
	private String content;
	private Long date;
	private String aId;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public Integer getdStatus() {
		return dStatus;
	}

	public void setdStatus(Integer dStatus) {
		this.dStatus = dStatus;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Long getDate() {
		return date;
	}

	public void setDate(Long date) {
		this.date = date;
	}

	public String getaId() {
		return aId;
	}

	public void setaId(String aId) {
		this.aId = aId;
	}
}
