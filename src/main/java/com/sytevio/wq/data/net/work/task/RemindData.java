package com.sytevio.wq.data.net.work.task;

import com.sytevio.wq.data.BaseData;

/**
 * 任务提醒设置
 */
public class RemindData extends BaseData {

	private static final long serialVersionUID = 1L;

	private Long rmDate;
	private Integer rmType;
	private String tkId;
	private String taskTitle;
	private String mid;

	public Long getRmDate() {
		return rmDate;
	}

	public void setRmDate(Long rmDate) {
		this.rmDate = rmDate;
	}

	public Integer getRmType() {
		return rmType;
	}

	public void setRmType(Integer rmType) {
		this.rmType = rmType;
	}

	public String getTkId() {
		return tkId;
	}

	public void setTkId(String tkId) {
		this.tkId = tkId;
	}

	public String getTaskTitle() {
		return taskTitle;
	}

	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}
}
