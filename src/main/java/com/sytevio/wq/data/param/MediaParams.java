package com.sytevio.wq.data.param;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class MediaParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	public MediaParams() {
	}

	public MediaParams(Integer itype) {
		super(itype);
	}
}
