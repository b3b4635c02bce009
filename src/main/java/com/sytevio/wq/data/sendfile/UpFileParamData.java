package com.sytevio.wq.data.sendfile;

import com.sytevio.wq.data.BaseData;

/**
 * 上传文件返回的文件地址
 */
public class UpFileParamData extends BaseData {

	private static final long serialVersionUID = 1L;

	private String url;
	private String type;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
