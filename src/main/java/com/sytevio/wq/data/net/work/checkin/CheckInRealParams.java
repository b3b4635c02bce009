package com.sytevio.wq.data.net.work.checkin;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class CheckInRealParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	public CheckInRealParams() {
	}

	public CheckInRealParams(Integer itype) {
		super(itype);
	}
}
