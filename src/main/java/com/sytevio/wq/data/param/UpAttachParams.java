package com.sytevio.wq.data.param;


public class UpAttachParams extends MediaParams {

	private static final long serialVersionUID = 1L;

	public UpAttachParams() {
	}

	public UpAttachParams(Integer itype) {
		super(itype);
	}
}
