package com.sytevio.wq.data.net.work.discuss;

import com.sytevio.wq.data.BaseData;

public class DiscussRead extends BaseData {

	private static final long serialVersionUID = 1L;
}
