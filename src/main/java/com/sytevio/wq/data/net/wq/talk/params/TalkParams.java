package com.sytevio.wq.data.net.wq.talk.params;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class TalkParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	public TalkParams() {
	}

	public TalkParams(Integer itype) {
		super(itype);
	}
}
