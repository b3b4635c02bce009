package com.sytevio.wq.data.net.wq.talk.params;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class HbParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	public HbParams() {
	}

	public HbParams(Integer itype) {
		super(itype);
	}
}
