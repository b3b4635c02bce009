package com.sytevio.wq.data.net.work.discuss;

import com.sytevio.wq.data.BaseData;

/**
 * 讨论组加入申请
 */
public class DiscussJoinData extends BaseData {

	private static final long serialVersionUID = 1L;

	private String jId;
	private String dId;
	private String mid;
	private String title;

	public String getjId() {
		return jId;
	}

	public void setjId(String jId) {
		this.jId = jId;
	}

	public String getdId() {
		return dId;
	}

	public void setdId(String dId) {
		this.dId = dId;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
