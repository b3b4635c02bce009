package com.sytevio.wq.data.net.wq.pk.params;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class PkParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	public PkParams() {
	}

	public PkParams(Integer itype) {
		super(itype);
	}
}
