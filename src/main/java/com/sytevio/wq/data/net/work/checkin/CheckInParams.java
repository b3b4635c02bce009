package com.sytevio.wq.data.net.work.checkin;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class CheckInParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	public CheckInParams() {
	}

	public CheckInParams(Integer itype) {
		super(itype);
	}
}
