package com.sytevio.wq.data.net.wq.talk.params;

import com.sytevio.wq.data.param.MediaParams;

/**
 * 单聊发送参数
 */
public class TalkParams extends MediaParams {

	private static final long serialVersionUID = 1L;

	private String toMan;
	private Integer playTime;

	public TalkParams() {
	}

	public TalkParams(Integer itype) {
		super(itype);
	}

	public String getToMan() {
		return toMan;
	}

	public void setToMan(String toMan) {
		this.toMan = toMan;
	}

	public Integer getPlayTime() {
		return playTime;
	}

	public void setPlayTime(Integer playTime) {
		this.playTime = playTime;
	}
}
