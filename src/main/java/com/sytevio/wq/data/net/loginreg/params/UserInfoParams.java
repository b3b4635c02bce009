package com.sytevio.wq.data.net.loginreg.params;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class UserInfoParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	public UserInfoParams() {
	}

	public UserInfoParams(Integer itype) {
		super(itype);
	}
}
