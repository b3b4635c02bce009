/*
 * Records one request to join a project, stored in the inspect_join_project table: who asked,
 * which project, the reason given, and the outcome in status, with a refusal reason when declined.
 * It is a plain holder with accessors and no logic.
 */
package com.sytevio.wq.modules.work.inspect.data;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.wq.data.BaseData;

@Table(name = "inspect_join_project")
public class InspectJoinProject extends BaseData {

	private String createId;
	/**
	 * 存入数据库的  存在的项目
	 */
	@Id
	private Integer gId;
	/**
	 * isManager is kept as a string rather than a boolean, so callers compare its text value.
	 */
	private String isManager;
	private String mid;
	private String name;
	private String joinReason;// 申请加入理由
	private String joinId;// 申请加入记录id
	private String projectTitle;// 项目部名称
	private String pjId;
	private Integer status;// 申请加入后的状态
	private String mLogo;// 管理人员的头像
	private String refuseReason;// 申请加入后拒绝的理由

	public String getmLogo() {
		return mLogo;
	}

	public void setmLogo(String mLogo) {
		this.mLogo = mLogo;
	}

	public String getJoinReason() {
		return joinReason;
	}

	public void setJoinReason(String joinReason) {
		this.joinReason = joinReason;
	}

	public String getJoinId() {
		return joinId;
	}

	public void setJoinId(String joinId) {
		this.joinId = joinId;
	}

	public String getPjId() {
		return pjId;
	}

	public void setPjId(String pjId) {
		this.pjId = pjId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsManager() {
		return isManager;
	}

	public void setIsManager(String isManager) {
		this.isManager = isManager;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getCreateId() {
		return createId;
	}

	public void setCreateId(String createId) {
		this.createId = createId;
	}

	public String getProjectTitle() {
		return projectTitle;
	}

	public void setProjectTitle(String projectTitle) {
		this.projectTitle = projectTitle;
	}

	/**
	 * 1:审核中 2:已加入 3:拒绝
	 */
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	/**
	 * gId is the table key and an Integer, unlike the String ids in this record, so an unset key
	 * reads as null rather than zero.
	 */
	public Integer getgId() {
		return gId;
	}

	public void setgId(Integer gId) {
		this.gId = gId;
	}

	public String getRefuseReason() {
		return refuseReason;
	}

	public void setRefuseReason(String refuseReason) {
		this.refuseReason = refuseReason;
	}

}
