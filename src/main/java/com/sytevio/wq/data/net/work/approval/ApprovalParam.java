package com.sytevio.wq.data.net.work.approval;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class ApprovalParam extends ServiceParams {

	private static final long serialVersionUID = 1L;

	public ApprovalParam() {
	}

	public ApprovalParam(Integer itype) {
		super(itype);
	}
}
