/*
 * Carries a project's descriptive details and a member id, each with a getter and setter that only
 * read or write the field. It has no table annotation. Dates are boxed Long values, and amounts
 * and areas are text with separate unit strings.
 */
package com.sytevio.wq.modules.work.consultingproject.data;

import com.sytevio.wq.data.BaseData;

public class CsProjectData extends BaseData {

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	/**
	 * Declared after its accessors, which changes nothing, since Java field order does not affect
	 * access.
	 */
	private String memberId;

	private String title;// 项目主题名称

	/**
	 * Boxed Long, so an unset start time is null, and unboxing it into a long would throw.
	 */
	private Long bDate;// 开始时间

	private Long eDate;// 结束时间

	/**
	 * Boxed Integer, null until set.
	 */
	private Integer classifyId;// 类型

	/**
	 * Investment and area are kept as Strings beside separate unit Strings, so this class does no
	 * numeric check or conversion.
	 */
	private String projectInvestment;// 项目投资

	private String investmentUnit;// 投资单位

	private String floor;// 项目面积

	private String floorageUnit;// 项目面积单位

	private String addr;// 项目地点

	private String consultScope;// 咨询要求

	private String clientItems;// 业主情况

	private String implementDifficulty;// 实施难点

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public Integer getClassifyId() {
		return classifyId;
	}

	public void setClassifyId(Integer classifyId) {
		this.classifyId = classifyId;
	}

	public String getProjectInvestment() {
		return projectInvestment;
	}

	public void setProjectInvestment(String projectInvestment) {
		this.projectInvestment = projectInvestment;
	}

	public String getInvestmentUnit() {
		return investmentUnit;
	}

	public void setInvestmentUnit(String investmentUnit) {
		this.investmentUnit = investmentUnit;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public String getFloorageUnit() {
		return floorageUnit;
	}

	public void setFloorageUnit(String floorageUnit) {
		this.floorageUnit = floorageUnit;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getConsultScope() {
		return consultScope;
	}

	public void setConsultScope(String consultScope) {
		this.consultScope = consultScope;
	}

	public String getClientItems() {
		return clientItems;
	}

	public void setClientItems(String clientItems) {
		this.clientItems = clientItems;
	}

	public String getImplementDifficulty() {
		return implementDifficulty;
	}

	public void setImplementDifficulty(String implementDifficulty) {
		this.implementDifficulty = implementDifficulty;
	}

}
