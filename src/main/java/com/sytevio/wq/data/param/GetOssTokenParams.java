package com.sytevio.wq.data.param;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class GetOssTokenParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	public GetOssTokenParams() {
	}

	public GetOssTokenParams(Integer itype) {
		super(itype);
	}
}
