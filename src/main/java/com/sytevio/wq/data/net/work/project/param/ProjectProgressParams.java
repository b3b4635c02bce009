/*
 * Bean of project, uploader and record ids layered on the media fields of MediaParams. fastjson
 * writes projectId under the key pjId. prId carries the sqlite @Transient marker, so the table
 * mapping leaves it out.
 */
package com.sytevio.wq.data.net.work.project.param;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.annotation.sqlite.Transient;
import com.sytevio.wq.data.param.MediaParams;

/**
 * 项目进程参数
 * 
 * 
 */
public class ProjectProgressParams extends MediaParams {

	@JSONField(name = "pjId")
	private String projectId;
	private String upId;
	private String upMid;
	@Transient
	private String prId;

	/**
	 * Hands itype straight to the MediaParams constructor.
	 */
	public ProjectProgressParams(Integer itype) {
		super(itype);
	}

	public ProjectProgressParams() {
		super();
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getUpId() {
		return upId;
	}

	public void setUpId(String upId) {
		this.upId = upId;
	}

	public String getUpMid() {
		return upMid;
	}

	public void setUpMid(String upMid) {
		this.upMid = upMid;
	}

	public String getPrId() {
		return prId;
	}

	public void setPrId(String prId) {
		this.prId = prId;
	}

}
