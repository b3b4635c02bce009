package com.sytevio.wq.data.net.work.task.params;

import com.sytevio.wq.component.utils.request.ServiceParams;

/**
 * 设置任务提醒的参数
 */
public class TaskRemindParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	private String tkId;
	private Long remindDate;
	private Integer remindType;

	public TaskRemindParams() {
	}

	public TaskRemindParams(Integer itype) {
		super(itype);
	}

	public String getTkId() {
		return tkId;
	}

	public void setTkId(String tkId) {
		this.tkId = tkId;
	}

	public Long getRemindDate() {
		return remindDate;
	}

	public void setRemindDate(Long remindDate) {
		this.remindDate = remindDate;
	}

	public Integer getRemindType() {
		return remindType;
	}

	public void setRemindType(Integer remindType) {
		this.remindType = remindType;
	}
}
