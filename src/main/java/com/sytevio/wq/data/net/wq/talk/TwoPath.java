package com.sytevio.wq.data.net.wq.talk;

import com.sytevio.wq.data.BaseData;

/**
 * 图片的网络地址与本地地址
 */
public class TwoPath extends BaseData {

	private static final long serialVersionUID = 1L;

	private String url;
	private String loaclUrl;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLoaclUrl() {
		return loaclUrl;
	}

	public void setLoaclUrl(String loaclUrl) {
		this.loaclUrl = loaclUrl;
	}
}
