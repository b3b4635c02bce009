package com.sytevio.wq.data.send;

import com.sytevio.wq.data.BaseData;

public class WaitSendData extends BaseData {

	private static final long serialVersionUID = 1L;
}
