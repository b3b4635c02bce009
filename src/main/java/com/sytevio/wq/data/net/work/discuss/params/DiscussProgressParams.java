package com.sytevio.wq.data.net.work.discuss.params;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class DiscussProgressParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	public DiscussProgressParams() {
	}

	public DiscussProgressParams(Integer itype) {
		super(itype);
	}
}
