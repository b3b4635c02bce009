/*
 * Holds attendance for one trade: its name, attended and total headcounts, and a rate kept as
 * text. Unlike the other report classes it does not extend BaseData. The rate is never computed
 * from the counts: setting 8 attended out of 10 leaves attendanceRate null until it is set.
 */
package com.sytevio.wq.modules.work.dailyreport.data.project;

public class ProfessionInfo {

	private String professionName;// 工种
	private int attendancesNum;// 出勤人数
	private int totalNum;// 总人数
	private String attendanceRate;// 出勤率

	public String getProfessionName() {
		return professionName;
	}

	public void setProfessionName(String professionName) {
		this.professionName = professionName;
	}

	public int getAttendancesNum() {
		return attendancesNum;
	}

	public void setAttendancesNum(int attendancesNum) {
		this.attendancesNum = attendancesNum;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public String getAttendanceRate() {
		return attendanceRate;
	}

	public void setAttendanceRate(String attendanceRate) {
		this.attendanceRate = attendanceRate;
	}

}
