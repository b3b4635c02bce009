/*
 * Request parameters for a message in a complaint conversation: text content, play time, project,
 * urls, the complaint id and the sending and receiving member ids, on top of whatever
 * ServiceParams carries.
 */
package com.sytevio.wq.modules.work.safety.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class ComplaintTalkParams extends ServiceParams{
	
	private String content;

	/**
	 * An Integer, so it can stay null when no play time applies, where a primitive int would
	 * default to 0.
	 */
	private Integer playTime;

	private String projectId;
	
	private String urls;
	
	private String safetyComplaintId;
	
	private String safetyComplaintMsgFromMid;
	
	private String safetyComplaintMsgToMid;

	public String getSafetyComplaintId() {
		return safetyComplaintId;
	}

	public void setSafetyComplaintId(String safetyComplaintId) {
		this.safetyComplaintId = safetyComplaintId;
	}

	public String getSafetyComplaintMsgFromMid() {
		return safetyComplaintMsgFromMid;
	}

	public void setSafetyComplaintMsgFromMid(String safetyComplaintMsgFromMid) {
		this.safetyComplaintMsgFromMid = safetyComplaintMsgFromMid;
	}

	public String getSafetyComplaintMsgToMid() {
		return safetyComplaintMsgToMid;
	}

	public void setSafetyComplaintMsgToMid(String safetyComplaintMsgToMid) {
		this.safetyComplaintMsgToMid = safetyComplaintMsgToMid;
	}

	public String getUrls() {
		return urls;
	}

	public void setUrls(String urls) {
		this.urls = urls;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public ComplaintTalkParams() {
		super();
	}
	
	/**
	 * Passes the type straight to the ServiceParams constructor; the no-argument form calls
	 * super() instead.
	 */
	public ComplaintTalkParams(Integer type) {
		super(type);
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getPlayTime() {
		return playTime;
	}

	public void setPlayTime(Integer playTime) {
		this.playTime = playTime;
	}
}
