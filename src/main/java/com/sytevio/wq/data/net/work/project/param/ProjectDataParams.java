package com.sytevio.wq.data.net.work.project.param;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class ProjectDataParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	public ProjectDataParams() {
	}

	public ProjectDataParams(Integer itype) {
		super(itype);
	}
}
