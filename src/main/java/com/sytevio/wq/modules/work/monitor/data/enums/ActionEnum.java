/*
 * Camera start and stop actions, each pairing a numeric code (0 or 1) with a Chinese label; the
 * setters change that shared constant for every caller in the process.
 */
package com.sytevio.wq.modules.work.monitor.data.enums;

/**
 * 摄像头动作枚举
 */
public enum ActionEnum {
	
	START(0, "开始"), STOP(1,"停止");

	private Integer type; // [开始：0，停止:1]
	private String strName;

	ActionEnum(Integer type, String str) {
		this.type = type;
		this.strName = str;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getStrName() {
		return strName;
	}

	public void setStrName(String strName) {
		this.strName = strName;
	}


}
