package com.sytevio.wq.data.net.wq.webo.params;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class WeboCommentParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	public WeboCommentParams() {
	}

	public WeboCommentParams(Integer itype) {
		super(itype);
	}
}
