package com.sytevio.wq.data.net.work.checkin;

import com.sytevio.wq.data.BaseData;

/**
 * 外勤签到管理设置（是否公开）
 */
public class CheckInAdminData extends BaseData {

	private static final long serialVersionUID = 1L;

	private Integer isPublic;

	public Integer getIsPublic() {
		return isPublic;
	}

	public void setIsPublic(Integer isPublic) {
		this.isPublic = isPublic;
	}
}
