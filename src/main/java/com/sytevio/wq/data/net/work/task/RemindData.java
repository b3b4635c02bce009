package com.sytevio.wq.data.net.work.task;

import com.sytevio.wq.data.BaseData;

public class RemindData extends BaseData {

	private static final long serialVersionUID = 1L;
}
