/*
 * Period selector for statistics: 1 for the current month and 2 for the current year.
 */
package com.sytevio.wq.modules.work.monitor.data.enums;

public enum MonitorYearOrMonthEnum {
	
	MONTH(1, "本月"), YEAR(2,"本年");
	
	private int value;
	
	private String strName;
	
	private MonitorYearOrMonthEnum(int value, String str) {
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
	 * Scans values() for a matching code; anything other than 1 or 2 returns null, with no default
	 * period.
	 */
	public static MonitorYearOrMonthEnum getVauleOf(int value) {
		MonitorYearOrMonthEnum myome = null;
		for(MonitorYearOrMonthEnum m : MonitorYearOrMonthEnum.values()) {
			if(m.value() == value) {
				myome = m;
				break;
			}
		}
		return myome;
	}
}
