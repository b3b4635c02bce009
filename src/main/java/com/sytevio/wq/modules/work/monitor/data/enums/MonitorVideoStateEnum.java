/*
 * Video monitoring event kinds coded 101 to 107: missing helmet, open fire, smoke, intrusion,
 * crowding, moved objects and camera offline.
 */
package com.sytevio.wq.modules.work.monitor.data.enums;

public enum MonitorVideoStateEnum {
	
	NOHAT(101, "未带安全帽"),FIRE(102, "明火"),SMOKE(103, "烟雾"),BREAKIN(104, "非法闯入"),
	GATHER(105, "人员聚集"),MOVEING(106, "物品移动"),OFFLINE(107, "探头离线");
	
	private int value;
	
	private String strName;
	
	private MonitorVideoStateEnum(int value, String str) {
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
	 * Codes outside 101 to 107, including small ones such as 1, return null.
	 */
	public static MonitorVideoStateEnum getVauleOf(int value) {
		MonitorVideoStateEnum mvse = null;
		for(MonitorVideoStateEnum m : MonitorVideoStateEnum.values()) {
			if(m.value() == value) {
				mvse = m;
				break;
			}
		}
		return mvse;
	}
}
