package com.sytevio.wq.data.net.work.project.param;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class CCProjectProgressParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	public CCProjectProgressParams() {
	}

	public CCProjectProgressParams(Integer itype) {
		super(itype);
	}
}
