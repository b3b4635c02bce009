/*
 * Parameters for posting progress on a task, built on MediaParams so a media payload can go with
 * it. The four ids are stored as given, and nothing here checks or links them.
 */
package com.sytevio.wq.data.net.work.task.params;

import com.sytevio.wq.data.param.MediaParams;

public class TaskProgressParams extends MediaParams{

	private String tkId;
	
	private String upId;
	
	private String upMid;
	
	private String projectId;
	/**
	 * Passes the request type up to MediaParams; the no-argument form leaves it at the superclass
	 * default.
	 */
	public TaskProgressParams(Integer iType) {
		super(iType);
	}
	public TaskProgressParams() {
	}
	public String getUpMid() {
		return upMid;
	}
	public void setUpMid(String upMid) {
		this.upMid = upMid;
	}
	public String getTkId() {
		return tkId;
	}
	public void setTkId(String tkId) {
		this.tkId = tkId;
	}
	public String getUpId() {
		return upId;
	}
	public void setUpId(String upId) {
		this.upId = upId;
	}
	public String getProjectId() {
		return projectId;
	}
	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	
}
