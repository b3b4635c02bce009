/*
 * Device kinds with codes 1 to 3 and Chinese labels.
 */
package com.sytevio.wq.modules.work.monitor.data.enums;

public enum DeviceEnum {
	
	LIFT(1, "升降机"),TOWERCRANE(2, "塔吊"), ENV(3, "环境");
	
	private int value;	
	
	private String strName;
	
	private DeviceEnum(int value, String str) {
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
	 * Scans values() for the first matching code; an unmatched code such as 0 or 4 returns null,
	 * so callers must check.
	 */
	public static DeviceEnum getVauleOf(int value) {
		DeviceEnum de = null;
		for(DeviceEnum d : DeviceEnum.values()) {
			if(d.value() == value) {
				de = d;
				break;
			}
		}
		return de;
	}

}
