/*
 * Holds tower crane monitoring figures as strings, matching ElevatorMonitorInfo field for field;
 * nothing converts or validates them, so an unset field reads as null rather than zero.
 */
package com.sytevio.wq.modules.work.dailyreport.data.company;

import com.sytevio.wq.data.BaseData;

public class TowerMonitorInfo extends BaseData {
	
	private String onlineNum;// 塔机在线
	private String alarmcount;// 塔机超限
	private String earlyalarmcount;// 塔机超载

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
