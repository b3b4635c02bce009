/*
 * Device filter options coded 1 to 3, each with a label.
 */
package com.sytevio.wq.modules.work.monitor.data.enums;

/**
 * 设备状态下的筛选条件
 */
public enum DeviceSetEnum {

	ONWORK(1, "在用"), UNWORK(2, "退场"), DELETE(3, "预警");
	
	private int value;
	
	private String strName;
	
	private DeviceSetEnum(int value, String str) {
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
	 * Linear search by code with no fallback, unlike DeviceLineEnum and DeviceStateEnum, so a code
	 * such as 4 returns null.
	 */
	public static DeviceSetEnum getVauleOf(int value) {
		DeviceSetEnum dse = null;
		for(DeviceSetEnum d : DeviceSetEnum.values()) {
			if(d.value() == value) {
				dse = d;
				break;
			}
		}
		return dse;
	}

}
