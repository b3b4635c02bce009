/*
 * Holds a project's device monitoring totals: an overall alarm count, separate elevator and tower
 * alarm counts, an online count and a summed weight. Each setter stores its value alone, so
 * alarmCount is not kept equal to alarmCountElevator plus alarmCountTower: after setting those to
 * 2 and 3, it stays 0 until setAlarmCount is called.
 */
package com.sytevio.wq.modules.work.dailyreport.data.project;

import com.sytevio.wq.data.BaseData;

public class DeviceMonitorInfo extends BaseData {
	
	private int alarmCount;// 报警数
	private int alarmCountElevator;// 升降机报警数
	private float sumWeight;// 总重量
	private int onlineNum;// 在线数
	private int alarmCountTower;// 塔吊报警数

	public int getAlarmCount() {
		return alarmCount;
	}

	public void setAlarmCount(int alarmCount) {
		this.alarmCount = alarmCount;
	}

	public int getAlarmCountElevator() {
		return alarmCountElevator;
	}

	public void setAlarmCountElevator(int alarmCountElevator) {
		this.alarmCountElevator = alarmCountElevator;
	}

	public float getSumWeight() {
		return sumWeight;
	}

	public void setSumWeight(float sumWeight) {
		this.sumWeight = sumWeight;
	}

	public int getOnlineNum() {
		return onlineNum;
	}

	public void setOnlineNum(int onlineNum) {
		this.onlineNum = onlineNum;
	}

	public int getAlarmCountTower() {
		return alarmCountTower;
	}

	public void setAlarmCountTower(int alarmCountTower) {
		this.alarmCountTower = alarmCountTower;
	}

}
