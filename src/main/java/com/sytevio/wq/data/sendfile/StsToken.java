package com.sytevio.wq.data.sendfile;

import com.sytevio.wq.data.BaseData;

/**
 * OSS 临时凭证
 */
public class StsToken extends BaseData {

	private static final long serialVersionUID = 1L;

	private String accessKeyId;
	private String accessKeySecret;
	private String securityToken;
	private String expire;

	public String getAccessKeyId() {
		return accessKeyId;
	}

	public void setAccessKeyId(String accessKeyId) {
		this.accessKeyId = accessKeyId;
	}

	public String getAccessKeySecret() {
		return accessKeySecret;
	}

	public void setAccessKeySecret(String accessKeySecret) {
		this.accessKeySecret = accessKeySecret;
	}

	public String getSecurityToken() {
		return securityToken;
	}

	public void setSecurityToken(String securityToken) {
		this.securityToken = securityToken;
	}

	public String getExpire() {
		return expire;
	}

	public void setExpire(String expire) {
		this.expire = expire;
	}
}
