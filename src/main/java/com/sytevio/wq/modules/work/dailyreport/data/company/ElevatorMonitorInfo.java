/*
 * Holds elevator monitoring figures (online, over-limit and overload) as strings, with plain
 * getters and setters and no parsing or checks, so a non-numeric or null value is stored and
 * returned as is.
 */
package com.sytevio.wq.modules.work.dailyreport.data.company;

import com.sytevio.wq.data.BaseData;

public class ElevatorMonitorInfo extends BaseData {
	
	private String onlineNum;// 升降机在线
	private String alarmcount;// 升降机超限
	private String earlyalarmcount;// 升降机超载

	public String getOnlineNum() {
		return onlineNum;
	}

	public void setOnlineNum(String onlineNum) {
		this.onlineNum = onlineNum;
	}

	public String getAlarmcount() {
		return alarmcount;
	}

	public void setAlarmcount(String alarmcount) {
		this.alarmcount = alarmcount;
	}

	public String getEarlyalarmcount() {
		return earlyalarmcount;
	}

	public void setEarlyalarmcount(String earlyalarmcount) {
		this.earlyalarmcount = earlyalarmcount;
	}

}
