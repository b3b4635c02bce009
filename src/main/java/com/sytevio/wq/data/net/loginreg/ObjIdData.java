package com.sytevio.wq.data.net.loginreg;

import com.sytevio.wq.data.BaseData;

public class ObjIdData extends BaseData {

	private static final long serialVersionUID = 1L;
}
