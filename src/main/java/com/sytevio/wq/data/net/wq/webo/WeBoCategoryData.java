package com.sytevio.wq.data.net.wq.webo;

import com.sytevio.wq.data.BaseData;

public class WeBoCategoryData extends BaseData {

	private static final long serialVersionUID = 1L;
}
