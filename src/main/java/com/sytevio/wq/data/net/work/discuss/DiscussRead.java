package com.sytevio.wq.data.net.work.discuss;

import com.sytevio.wq.data.BaseData;

/**
 * 讨论组消息的已读记录
 */
public class DiscussRead extends BaseData {

	private static final long serialVersionUID = 1L;

	private Integer readId;
	private String rpId;

	public Integer getReadId() {
		return readId;
	}

	public void setReadId(Integer readId) {
		this.readId = readId;
	}

	public String getRpId() {
		return rpId;
	}

	public void setRpId(String rpId) {
		this.rpId = rpId;
	}
}
