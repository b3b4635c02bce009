package com.sytevio.wq.data.net.wq.talk;

import com.sytevio.wq.data.BaseData;

/**
 * 红包消息内容
 */
public class RedPacketData extends BaseData {

	private static final long serialVersionUID = 1L;

	private String envId;
	private String envMsg;
	private String envName;

	public RedPacketData() {
	}

	public RedPacketData(String envId, String envMsg, String envName) {
		this.envId = envId;
		this.envMsg = envMsg;
		this.envName = envName;
	}

	public String getEnvId() {
		return envId;
	}

	public void setEnvId(String envId) {
		this.envId = envId;
	}

	public String getEnvMsg() {
		return envMsg;
	}

	public void setEnvMsg(String envMsg) {
		this.envMsg = envMsg;
	}

	public String getEnvName() {
		return envName;
	}

	public void setEnvName(String envName) {
		this.envName = envName;
	}
}
