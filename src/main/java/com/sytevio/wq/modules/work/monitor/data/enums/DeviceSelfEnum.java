/*
 * Whether a device is self-owned, coded 0 for no and 1 for yes.
 */
package com.sytevio.wq.modules.work.monitor.data.enums;

public enum DeviceSelfEnum {
	
	NO(0, "非自有"),YES(1, "自有");
	
	private int value;
	
	private String strName;
	
	private DeviceSelfEnum(int value, String str) {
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
	 * Any code other than 0 or 1 finds no constant, and the method returns null.
	 */
	public static DeviceSelfEnum getVauleOf(int value) {
		DeviceSelfEnum dse = null;
		for(DeviceSelfEnum d : DeviceSelfEnum.values()) {
			if(d.value() == value) {
				dse = d;
				break;
			}
		}
		return dse;
	}

}
