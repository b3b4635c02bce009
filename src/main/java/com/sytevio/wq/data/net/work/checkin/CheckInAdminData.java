package com.sytevio.wq.data.net.work.checkin;

import com.sytevio.wq.data.BaseData;

public class CheckInAdminData extends BaseData {

	private static final long serialVersionUID = 1L;
}
