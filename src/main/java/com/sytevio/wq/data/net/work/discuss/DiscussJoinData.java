package com.sytevio.wq.data.net.work.discuss;

import com.sytevio.wq.data.BaseData;

public class DiscussJoinData extends BaseData {

	private static final long serialVersionUID = 1L;
}
