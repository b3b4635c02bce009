package com.sytevio.wq.data.net.work.discuss.params;

import com.sytevio.wq.data.param.MediaParams;

/**
 * 讨论组发言的参数
 */
public class DiscussProgressParams extends MediaParams {

	private static final long serialVersionUID = 1L;

	private Integer msgType;
	private String universal;
	private String locusContent;
	private String fiUrls;
	private String progress;
	private String dId;
	private Integer playTime;

	public DiscussProgressParams() {
	}

	public DiscussProgressParams(Integer itype) {
		super(itype);
	}

	public Integer getMsgType() {
		return msgType;
	}

	public void setMsgType(Integer msgType) {
		this.msgType = msgType;
	}

	public String getUniversal() {
		return universal;
	}

	public void setUniversal(String universal) {
		this.universal = universal;
	}

	public String getLocusContent() {
		return locusContent;
	}

	public void setLocusContent(String locusContent) {
		this.locusContent = locusContent;
	}

	public String getFiUrls() {
		return fiUrls;
	}

	public void setFiUrls(String fiUrls) {
		this.fiUrls = fiUrls;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getdId() {
		return dId;
	}

	public void setdId(String dId) {
		this.dId = dId;
	}

	public Integer getPlayTime() {
		return playTime;
	}

	public void setPlayTime(Integer playTime) {
		this.playTime = playTime;
	}
}
