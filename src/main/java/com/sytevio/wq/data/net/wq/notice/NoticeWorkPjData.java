package com.sytevio.wq.data.net.wq.notice;

import com.sytevio.wq.data.BaseData;

/**
 * 公告发布范围中的项目与班组
 */
public class NoticeWorkPjData extends BaseData {

	private static final long serialVersionUID = 1L;

	private String groupId;
	private String groupName;
	private String projectId;
	private String projectName;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
}
