package com.sytevio.wq.data.net.wc;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class WcParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	public WcParams() {
	}

	public WcParams(Integer itype) {
		super(itype);
	}
}
