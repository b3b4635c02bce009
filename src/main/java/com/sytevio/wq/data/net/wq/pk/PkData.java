package com.sytevio.wq.data.net.wq.pk;

import com.sytevio.wq.data.BaseData;

public class PkData extends BaseData {

	private static final long serialVersionUID = 1L;
}
