package com.sytevio.wq.data.net.work.project;

import com.sytevio.wq.data.BaseData;

/**
 * 协同项目成员
 */
public class ProjectMan extends BaseData {

	private static final long serialVersionUID = 1L;

	private String member_id;

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
}
