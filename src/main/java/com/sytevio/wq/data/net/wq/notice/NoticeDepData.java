package com.sytevio.wq.data.net.wq.notice;

import com.sytevio.wq.data.BaseData;

/**
 * 公告发布范围中的部门
 */
public class NoticeDepData extends BaseData {

	private static final long serialVersionUID = 1L;

	private String dpId;

	public String getDpId() {
		return dpId;
	}

	public void setDpId(String dpId) {
		this.dpId = dpId;
	}
}
