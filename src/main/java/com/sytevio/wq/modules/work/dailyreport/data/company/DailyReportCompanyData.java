/*
 * Holds one day's company-wide safety figures: project counts and their proportion, attendance
 * rates, video, tower crane and elevator monitoring numbers, dust and noise readings, and
 * free-text safety information. Each field is read and written only through its plain getter and
 * setter, with no checks and no derived values. Any relation between fields, such as a proportion
 * taken from the project counts, must be kept by whoever fills the object. Numeric fields start at
 * 0 and the text field at null until set.
 */
package com.sytevio.wq.modules.work.dailyreport.data.company;

import com.sytevio.wq.data.BaseData;

public class DailyReportCompanyData extends BaseData {

	private int projectAddNum;//在建工程新增数
	private int projectAllNum;//在建工程总数
	/**
	 * Stored as given and never recomputed: with 3 new projects out of 30 in total, proportion
	 * keeps its old value until setProportion is called, so a caller that changes either count
	 * must reset this too.
	 */
	private float proportion;//在建工程比例
	/**
	 * The rates here are floats whose scale, fraction or percentage, this class does not fix, and
	 * the setters accept any value, including negative ones.
	 */
	private float managerRate;// 安全管理人员出勤率
	private float workerRate;// 特种作业人员出勤率
	private int workerNum;// 特种作业总人数
	private int videoOnlineNum;// 视频监控系统在线设备数量
	private float videoRate;// 视频监控系统在线率
	private int videoAlarmNum;// 监控视频报警点数
	/**
	 * Tower and elevator figures are ints here, while TowerMonitorInfo and ElevatorMonitorInfo
	 * keep their similarly named counts as strings, so copying values between them needs parsing.
	 */
	private int towerOnlineNum;// 塔吊视频监控在线设备
	private int towerAlarmNum;// 塔吊视频监控实时报警
	private int towerEarlyAlarmNum;// 塔吊视频监控提前报警
	private int elevatorOnlineNum;// 升降机监控在线设备
	private int elevatorAlarmNum;// 升降机监控实时报警
	private int elevatorEarlyAlarmNum;// 升降机监控提前报警
	private int projectNum;// 本日参建项目数量
	private float dustRate;//PM2.5
	private float noiseRate;//噪音值
	/**
	 * Null until set, and the getter then returns null, not an empty string.
	 */
	private String safetyManagementInfo;//安全管理信息

	public int getProjectAddNum() {
		return projectAddNum;
	}

	public void setProjectAddNum(int projectAddNum) {
		this.projectAddNum = projectAddNum;
	}

	public int getProjectAllNum() {
		return projectAllNum;
	}

	public void setProjectAllNum(int projectAllNum) {
		this.projectAllNum = projectAllNum;
	}

	public float getProportion() {
		return proportion;
	}

	public void setProportion(float proportion) {
		this.proportion = proportion;
	}

	public float getManagerRate() {
		return managerRate;
	}

	public void setManagerRate(float managerRate) {
		this.managerRate = managerRate;
	}

	public float getWorkerRate() {
		return workerRate;
	}

	public void setWorkerRate(float workerRate) {
		this.workerRate = workerRate;
	}

	public int getWorkerNum() {
		return workerNum;
	}

	public void setWorkerNum(int workerNum) {
		this.workerNum = workerNum;
	}

	public int getVideoOnlineNum() {
		return videoOnlineNum;
	}

	public void setVideoOnlineNum(int videoOnlineNum) {
		this.videoOnlineNum = videoOnlineNum;
	}

	public float getVideoRate() {
		return videoRate;
	}

	public void setVideoRate(float videoRate) {
		this.videoRate = videoRate;
	}

	public int getVideoAlarmNum() {
		return videoAlarmNum;
	}

	public void setVideoAlarmNum(int videoAlarmNum) {
		this.videoAlarmNum = videoAlarmNum;
	}

	public int getTowerOnlineNum() {
		return towerOnlineNum;
	}

	public void setTowerOnlineNum(int towerOnlineNum) {
		this.towerOnlineNum = towerOnlineNum;
	}

	public int getTowerAlarmNum() {
		return towerAlarmNum;
	}

	public void setTowerAlarmNum(int towerAlarmNum) {
		this.towerAlarmNum = towerAlarmNum;
	}

	public int getTowerEarlyAlarmNum() {
		return towerEarlyAlarmNum;
	}

	public void setTowerEarlyAlarmNum(int towerEarlyAlarmNum) {
		this.towerEarlyAlarmNum = towerEarlyAlarmNum;
	}

	public int getElevatorOnlineNum() {
		return elevatorOnlineNum;
	}

	public void setElevatorOnlineNum(int elevatorOnlineNum) {
		this.elevatorOnlineNum = elevatorOnlineNum;
	}

	public int getElevatorAlarmNum() {
		return elevatorAlarmNum;
	}

	public void setElevatorAlarmNum(int elevatorAlarmNum) {
		this.elevatorAlarmNum = elevatorAlarmNum;
	}

	public int getElevatorEarlyAlarmNum() {
		return elevatorEarlyAlarmNum;
	}

	public void setElevatorEarlyAlarmNum(int elevatorEarlyAlarmNum) {
		this.elevatorEarlyAlarmNum = elevatorEarlyAlarmNum;
	}

	public int getProjectNum() {
		return projectNum;
	}

	public void setProjectNum(int projectNum) {
		this.projectNum = projectNum;
	}

	public float getDustRate() {
		return dustRate;
	}

	public void setDustRate(float dustRate) {
		this.dustRate = dustRate;
	}

	public float getNoiseRate() {
		return noiseRate;
	}

	public void setNoiseRate(float noiseRate) {
		this.noiseRate = noiseRate;
	}

	public String getSafetyManagementInfo() {
		return safetyManagementInfo;
	}

	public void setSafetyManagementInfo(String safetyManagementInfo) {
		this.safetyManagementInfo = safetyManagementInfo;
	}
	
	
}
