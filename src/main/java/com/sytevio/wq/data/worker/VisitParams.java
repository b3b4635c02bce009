package com.sytevio.wq.data.worker;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class VisitParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	public VisitParams() {
	}

	public VisitParams(Integer itype) {
		super(itype);
	}
}
