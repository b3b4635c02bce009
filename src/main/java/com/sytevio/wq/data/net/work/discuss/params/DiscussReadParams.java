package com.sytevio.wq.data.net.work.discuss.params;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class DiscussReadParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	public DiscussReadParams() {
	}

	public DiscussReadParams(Integer itype) {
		super(itype);
	}
}
