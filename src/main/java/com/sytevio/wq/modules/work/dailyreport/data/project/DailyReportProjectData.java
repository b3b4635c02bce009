/*
 * Holds one project's daily report: staff counts and attendance, video and device monitoring
 * counts, safety-hat and intruder counts, total weight, tower and elevator alarms, safety and
 * inspection text, one image with its title, and temperature, dust and noise readings. Each field
 * has only a plain getter and setter, so the object does no arithmetic and keeps no rule between
 * fields. The environmental readings are strings here, while DailyReportCompanyData keeps dust and
 * noise as floats.
 */
package com.sytevio.wq.modules.work.dailyreport.data.project;

import com.sytevio.wq.data.BaseData;

public class DailyReportProjectData extends BaseData {

	private int managerNum;//项目负责人 
	private int workerNum;//专业工长
    /**
     * A single float with no fixed scale, not computed from managerNum or workerNum, so changing
     * those counts leaves it unchanged.
     */
    private float attendanceRate;//人员出勤率
    /**
     * Per-trade attendance is kept as one string rather than as ProfessionInfo objects, and this
     * class neither builds nor checks its format.
     */
    private String professionAttendanceDto;//专业出勤率
    /**
     * Note the capital L in OnLine: the accessors are getVideoOnLineNum and setVideoOnLineNum,
     * unlike getVideoOnlineRate below, and any JavaBeans property mapping follows these exact
     * spellings.
     */
    private int videoOnLineNum;//视频在线的数量
    private int videoEarlyAlarm;//视频监控提前报警数量
    private float videoOnlineRate;//视频监控在线率
    private int safetyhatCount;//安全帽
    private int intruderCount;//入侵人员
    /**
     * These device counts are independent of towerAlarmNum and elevatorAlarmNum: with 2 tower
     * alarms and 1 elevator alarm set, deviceAlarmNum stays at whatever value was last set,
     * because nothing sums them.
     */
    private int deviceOnlineNum;// 总数
    private int deviceAlarmNum;// 报警数
    private float sumWeight;// 重量
    private int towerAlarmNum;// 塔吊
    private int elevatorAlarmNum;// 升降机
    private String safetyManagementInfo;//安全管理信息
    private String inspectionProblemInfo;//巡检问题处置情况
    /**
     * The image reference and its title are separate strings that both start as null, and setting
     * one does not set the other.
     */
    private String img;//图片
    private String imgTitle;//图片标题
    private String temperature;//温度
    private String dust;//灰尘
    private String noise;//噪音
    
	public int getManagerNum() {
		return managerNum;
	}
	public void setManagerNum(int managerNum) {
		this.managerNum = managerNum;
	}
	public int getWorkerNum() {
		return workerNum;
	}
	public void setWorkerNum(int workerNum) {
		this.workerNum = workerNum;
	}
	public float getAttendanceRate() {
		return attendanceRate;
	}
	public void setAttendanceRate(float attendanceRate) {
		this.attendanceRate = attendanceRate;
	}
	public String getProfessionAttendanceDto() {
		return professionAttendanceDto;
	}
	public void setProfessionAttendanceDto(String professionAttendanceDto) {
		this.professionAttendanceDto = professionAttendanceDto;
	}
	public int getVideoOnLineNum() {
		return videoOnLineNum;
	}
	public void setVideoOnLineNum(int videoOnLineNum) {
		this.videoOnLineNum = videoOnLineNum;
	}
	public int getVideoEarlyAlarm() {
		return videoEarlyAlarm;
	}
	public void setVideoEarlyAlarm(int videoEarlyAlarm) {
		this.videoEarlyAlarm = videoEarlyAlarm;
	}
	public float getVideoOnlineRate() {
		return videoOnlineRate;
	}
	public void setVideoOnlineRate(float videoOnlineRate) {
		this.videoOnlineRate = videoOnlineRate;
	}
	public int getSafetyhatCount() {
		return safetyhatCount;
	}
	public void setSafetyhatCount(int safetyhatCount) {
		this.safetyhatCount = safetyhatCount;
	}
	public int getIntruderCount() {
		return intruderCount;
	}
	public void setIntruderCount(int intruderCount) {
		this.intruderCount = intruderCount;
	}
	public int getDeviceOnlineNum() {
		return deviceOnlineNum;
	}
	public void setDeviceOnlineNum(int deviceOnlineNum) {
		this.deviceOnlineNum = deviceOnlineNum;
	}
	public int getDeviceAlarmNum() {
		return deviceAlarmNum;
	}
	public void setDeviceAlarmNum(int deviceAlarmNum) {
		this.deviceAlarmNum = deviceAlarmNum;
	}
	public float getSumWeight() {
		return sumWeight;
	}
	public void setSumWeight(float sumWeight) {
		this.sumWeight = sumWeight;
	}
	public int getTowerAlarmNum() {
		return towerAlarmNum;
	}
	public void setTowerAlarmNum(int towerAlarmNum) {
		this.towerAlarmNum = towerAlarmNum;
	}
	public int getElevatorAlarmNum() {
		return elevatorAlarmNum;
	}
	public void setElevatorAlarmNum(int elevatorAlarmNum) {
		this.elevatorAlarmNum = elevatorAlarmNum;
	}
	public String getSafetyManagementInfo() {
		return safetyManagementInfo;
	}
	public void setSafetyManagementInfo(String safetyManagementInfo) {
		this.safetyManagementInfo = safetyManagementInfo;
	}
	public String getInspectionProblemInfo() {
		return inspectionProblemInfo;
	}
	public void setInspectionProblemInfo(String inspectionProblemInfo) {
		this.inspectionProblemInfo = inspectionProblemInfo;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getImgTitle() {
		return imgTitle;
	}
	public void setImgTitle(String imgTitle) {
		this.imgTitle = imgTitle;
	}
	public String getTemperature() {
		return temperature;
	}
	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}
	public String getDust() {
		return dust;
	}
	public void setDust(String dust) {
		this.dust = dust;
	}
	public String getNoise() {
		return noise;
	}
	public void setNoise(String noise) {
		this.noise = noise;
	}
	
	
}
