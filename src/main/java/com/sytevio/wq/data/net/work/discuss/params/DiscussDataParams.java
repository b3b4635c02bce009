package com.sytevio.wq.data.net.work.discuss.params;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class DiscussDataParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	public DiscussDataParams() {
	}

	public DiscussDataParams(Integer itype) {
		super(itype);
	}
}
