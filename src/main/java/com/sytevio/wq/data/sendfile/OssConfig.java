/*
 * Holds the OSS upload settings (endpoint, bucket and callback URL) as plain get/set properties on
 * a BaseData subclass.
 */
package com.sytevio.wq.data.sendfile;

import com.sytevio.wq.data.BaseData;

/**
 * @ClassName: OssConfig
 * @Description: OSS 上传配置
 */
public class OssConfig extends BaseData {

	// 上传地址
	private String endPoint;

	// 上传的 bucket
	private String bucket;

	// 回调 url
	private String callBackUrl;

	public String getBucket() {
		return bucket;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public String getCallBackUrl() {
		return callBackUrl;
	}

	public void setCallBackUrl(String callBackUrl) {
		this.callBackUrl = callBackUrl;
	}

	/**
	 * No validation is done, and each getter returns null until its setter is called.
	 */
	public String getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

}
