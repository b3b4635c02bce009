/*
 * Categories of device monitoring statistics, coded 1 to 4, each with a Chinese label shown to
 * users.
 */
package com.sytevio.wq.modules.work.monitor.data.enums;

public enum DeviceMonitorStatisticsEnum {
	
	NOMINITOR(1, "无监控项目"),MINITOR(2, "监控不在线项目"), ALARM(3, "报警情况"),WORKTIME(4, "工时统计");
	
	private int value;
	
	private String strName;
	
	private DeviceMonitorStatisticsEnum(int value, String str) {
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
	 * Returns the first constant whose code matches by scanning values(); codes outside 1 to 4
	 * yield null rather than a default.
	 */
	public static DeviceMonitorStatisticsEnum getVauleOf(int value) {
		DeviceMonitorStatisticsEnum dmse = null;
		for(DeviceMonitorStatisticsEnum d : DeviceMonitorStatisticsEnum.values()) {
			if(d.value() == value) {
				dmse = d;
				break;
			}
		}
		return dmse;
	}

}
