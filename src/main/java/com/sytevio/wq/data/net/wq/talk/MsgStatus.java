package com.sytevio.wq.data.net.wq.talk;

import com.sytevio.wq.data.BaseData;

public class MsgStatus extends BaseData {

	private static final long serialVersionUID = 1L;
}
