/*
 * Device connection states coded 1 to 3, each with a Chinese label.
 */
package com.sytevio.wq.modules.work.monitor.data.enums;

public enum DeviceLineEnum {
	
	ONLINE(1, "在线"),OFFLINE(2, "离线"),ADD(3, "新增");
	
	private int value;
	
	private String strName;
	
	private DeviceLineEnum(int value, String str) {
		this.value = value;
		this.strName = str;
	}
	
	public String strName() {
		return strName;
	}
	
	public int value() {
		return value;
	}
	
	/**
	 * Scans values() for a matching code; any code without a match, such as 0 or 5, falls back to
	 * OFFLINE, so the result is never null.
	 */
	public static DeviceLineEnum getVauleOf(int value) {
		DeviceLineEnum dle = null;
		for(DeviceLineEnum d : DeviceLineEnum.values()) {
			if(d.value() == value) {
				dle = d;
				break;
			}
		}
		if(null == dle) return DeviceLineEnum.OFFLINE;
		return dle;
	}

}
