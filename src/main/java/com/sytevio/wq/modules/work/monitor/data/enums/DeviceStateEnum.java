/*
 * Device states coded 0 to 3, running from offline through alarm.
 */
package com.sytevio.wq.modules.work.monitor.data.enums;

public enum DeviceStateEnum {
	
	OFFLINE(0, "离线"), ONLINE(1,"在线"), WARN(2,"预警"), ALARM(3,"报警");
	
	private int value;
	
	private String strName;
	
	private DeviceStateEnum(int value, String str) {
		this.value = value;
		this.strName = str;
	}
	
	public String strName() {
		return strName;
	}
	
	public int value() {
		return value;
	}
	
	public static DeviceStateEnum getVauleOf(int value) {
		DeviceStateEnum dse = null;
		for(DeviceStateEnum d : DeviceStateEnum.values()) {
			if(d.value() == value) {
				dse = d;
				break;
			}
		}
		
		// An unknown code, such as 9 or -1, is treated as ONLINE instead of null, so callers never
		// need a null check here.
		if(null==dse){
			dse=DeviceStateEnum.ONLINE;
		}
		return dse;
	}
}
