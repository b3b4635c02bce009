package com.sytevio.wq.data.net.work.approval;

import com.sytevio.wq.data.BaseData;

public class ApprovalInfoData extends BaseData {

	private static final long serialVersionUID = 1L;
}
