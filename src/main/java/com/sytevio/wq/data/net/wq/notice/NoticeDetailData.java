package com.sytevio.wq.data.net.wq.notice;

import com.sytevio.wq.data.BaseData;

public class NoticeDetailData extends BaseData {

	private static final long serialVersionUID = 1L;
}
