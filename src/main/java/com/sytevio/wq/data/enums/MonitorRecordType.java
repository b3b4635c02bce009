package com.sytevio.wq.data.enums;

/**
 * 监控记录统计类型
 */
public enum MonitorRecordType {

	MONITOR_DAY(1, "day"),MONITOR_WEEK(2, "week"),MONITOR_MONTH(3, "month"),MONITOR_YEAR(4, "year") ,MONITOR_MINUTE(5, "minute");
	
	private int value;
	private String strName;

	private MonitorRecordType(int value, String strName) {
		this.value = value;
		this.strName = strName;
	}

	public String strName() {
		return strName;
	}

	public int value() {
		return value;
	}
	
	/**
	 * Any value other than 1, 2, 3 or 5 yields MONITOR_YEAR. It never returns null, so unknown codes
	 * are not reported.
	 */
	public static MonitorRecordType getVauleOf(int value){
		return value == MONITOR_DAY.value ? MONITOR_DAY 
				: value == MONITOR_WEEK.value ? MONITOR_WEEK 
				: value == MONITOR_MONTH.value ? MONITOR_MONTH 
				: value == MONITOR_MINUTE.value ? MONITOR_MINUTE 
				: MONITOR_YEAR;
	}


}
