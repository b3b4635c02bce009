package com.sytevio.wq.data.net.work.project;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.wq.data.BaseData;

/**
 * 协同项目
 */
public class ProjectData extends BaseData {

	private static final long serialVersionUID = 1L;

	@Id
	private String projectId;
	private String projectTitle;
	private Integer status;
	private String prinId;
	private String createId;
	private String tMans;
	private String mdId;
	private String mdDate;
	private boolean modifyPj;
	private Integer btype;
	private Long createDate;
	private Integer visibleType;
	private Long beginDate;
	private Long endDate;
	private String projectTarget;
	private String manCount;
	private String replayCount;
	private String filesCount;
	private String taskCount;

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getProjectTitle() {
		return projectTitle;
	}

	public void setProjectTitle(String projectTitle) {
		this.projectTitle = projectTitle;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getPrinId() {
		return prinId;
	}

	public void setPrinId(String prinId) {
		this.prinId = prinId;
	}

	public String getCreateId() {
		return createId;
	}

	public void setCreateId(String createId) {
		this.createId = createId;
	}

	public String gettMans() {
		return tMans;
	}

	public void settMans(String tMans) {
		this.tMans = tMans;
	}

	public String getMdId() {
		return mdId;
	}

	public void setMdId(String mdId) {
		this.mdId = mdId;
	}

	public String getMdDate() {
		return mdDate;
	}

	public void setMdDate(String mdDate) {
		this.mdDate = mdDate;
	}

	public boolean isModifyPj() {
		return modifyPj;
	}

	public void setModifyPj(boolean modifyPj) {
		this.modifyPj = modifyPj;
	}

	public Integer getBtype() {
		return btype;
	}

	public void setBtype(Integer btype) {
		this.btype = btype;
	}

	public Long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}

	public Integer getVisibleType() {
		return visibleType;
	}

	public void setVisibleType(Integer visibleType) {
		this.visibleType = visibleType;
	}

	public Long getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(Long beginDate) {
		this.beginDate = beginDate;
	}

	public Long getEndDate() {
		return endDate;
	}

	public void setEndDate(Long endDate) {
		this.endDate = endDate;
	}

	public String getProjectTarget() {
		return projectTarget;
	}

	public void setProjectTarget(String projectTarget) {
		this.projectTarget = projectTarget;
	}

	public String getManCount() {
		return manCount;
	}

	public void setManCount(String manCount) {
		this.manCount = manCount;
	}

	public String getReplayCount() {
		return replayCount;
	}

	public void setReplayCount(String replayCount) {
		this.replayCount = replayCount;
	}

	public String getFilesCount() {
		return filesCount;
	}

	public void setFilesCount(String filesCount) {
		this.filesCount = filesCount;
	}

	public String getTaskCount() {
		return taskCount;
	}

	public void setTaskCount(String taskCount) {
		this.taskCount = taskCount;
	}
}
