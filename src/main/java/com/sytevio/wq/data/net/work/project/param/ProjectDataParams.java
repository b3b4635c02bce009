package com.sytevio.wq.data.net.work.project.param;

import com.sytevio.wq.component.utils.request.ServiceParams;

/**
 * 复制协同项目的参数
 */
public class ProjectDataParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	private String projectId;

	public ProjectDataParams() {
	}

	public ProjectDataParams(Integer itype) {
		super(itype);
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
}
