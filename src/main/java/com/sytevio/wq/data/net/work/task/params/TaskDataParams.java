/*
 * Parameters for creating or editing a task, built on ServiceParams. The fields are plain values
 * with getters and setters, and none of them is checked or derived here. pj is held as a String
 * and tType as an Integer, so callers must pass the matching type.
 */
package com.sytevio.wq.data.net.work.task.params;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class TaskDataParams extends ServiceParams {

	private String title; // 任务标题
	private String content; // 任务内容
	private String pj; // 1.非项目任务；2.项目
	private String pjId;
	private Integer tType;// 任务类型；1 自由 2 绩效 3 考核
	private String prin; // 项目负责人
	/**
	 * bDate and eDate are boxed Longs, so an unset date stays null instead of 0.
	 */
	private Long bDate;
	private Long eDate;
	private String tmans;
	private Integer vb;
	private String prId;
	private String tmanNames; // 多人任务 名称
	private Integer taskClass;

	private Integer isSms;
    private String tkId;
	/**
	 * The no-argument form leaves the request type to whatever the ServiceParams default
	 * constructor sets.
	 */
	public TaskDataParams() {
	}

	/**
	 * Use this form to set the request type that ServiceParams carries.
	 */
	public TaskDataParams(Integer iType) {
		super(iType);
	}

	/**
	 * Accessor names such as gettType, getbDate and geteDate follow the field names directly.
	 * Renaming them may change the property name seen by reflection-based serializers.
	 */
	public Integer gettType() {
		return tType;
	}

	public void settType(Integer tType) {
		this.tType = tType;
	}

	public String getPj() {
		return pj;
	}

	public void setPj(String pj) {
		this.pj = pj;
	}

	public String getPjId() {
		return pjId;
	}

	public void setPjId(String pjId) {
		this.pjId = pjId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Long getbDate() {
		return bDate;
	}

	public void setbDate(Long bDate) {
		this.bDate = bDate;
	}

	public Long geteDate() {
		return eDate;
	}

	public void seteDate(Long eDate) {
		this.eDate = eDate;
	}

	public Integer getVb() {
		return vb;
	}

	public void setVb(Integer vb) {
		this.vb = vb;
	}

	public String getTmans() {
		return tmans;
	}

	public void setTmans(String tmans) {
		this.tmans = tmans;
	}

	public Integer getIsSms() {
		return isSms;
	}

	public void setIsSms(Integer isSms) {
		this.isSms = isSms;
	}

	public String getTmanNames() {
		return tmanNames;
	}

	public void setTmanNames(String tmanNames) {
		this.tmanNames = tmanNames;
	}

	public String getTkId() {
		return tkId;
	}

	public void setTkId(String tkId) {
		this.tkId = tkId;
	}

	public String getPrin() {
		return prin;
	}

	public void setPrin(String prin) {
		this.prin = prin;
	}

	public String getPrId() {
		return prId;
	}

	public void setPrId(String prId) {
		this.prId = prId;
	}

	public Integer getTaskClass() {
		return taskClass;
	}

	public void setTaskClass(Integer taskClass) {
		this.taskClass = taskClass;
	}
	
	
}
