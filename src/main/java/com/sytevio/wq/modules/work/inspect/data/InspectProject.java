/*
 * Represents a project an inspection can be filed under, built empty, from a bare project id, or
 * from a contact-module WorkerProject. It carries the project's ids, title, responsible person's
 * name, a member id string and a list of project members, plus an in-memory checked flag.
 */
package com.sytevio.wq.modules.work.inspect.data;

import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.sytevio.utils.annotation.sqlite.Transient;
import com.sytevio.wq.data.BaseData;

import java.util.List;

public class InspectProject extends BaseData {
	
	private String	status;
	
	/**
	 * 项目的名称
	 */
	private String title;
	/**
	 * 项目id
	 */
	private String pjId;

	private String mid;
	
	private String departmentId;
	
	private String coId;
	
	private String mids;
	
	private String prinName;
	
	@Transient
	private Boolean checked = false;
	
	public Boolean getChecked() {
		return checked;
	}

	public void setChecked(Boolean checked) {
		this.checked = checked;
	}

	private List<InspectProjectMan> manList;
	
	public List<InspectProjectMan> getManList() {
		return manList;
	}

	public void setManList(List<InspectProjectMan> manList) {
		this.manList = manList;
	}

	public String getPrinName() {
		return prinName;
	}

	public void setPrinName(String prinName) {
		this.prinName = prinName;
	}

	public InspectProject() {
		
	}
	/**
	 * Sets only pjId; every other field stays null except checked.
	 */
	public InspectProject(String pjId) {
		this.pjId = pjId;
	}
	
	/**
	 * Maps WorkerProject fields under different names: dpId becomes departmentId and tMans becomes
	 * mids. status and manList are left null, and a null workerProject throws
	 * NullPointerException.
	 */
	public InspectProject(WorkerProject workerProject) {
		this.mid = workerProject.getMid();
		this.coId = workerProject.getCoId();
		this.title = workerProject.getTitle();
		this.departmentId = workerProject.getDpId();
		this.prinName = workerProject.getPrinName();
		this.mids = workerProject.gettMans();
		this.pjId = workerProject.getPjId();
	}
	
	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getCoId() {
		return coId;
	}

	public void setCoId(String mCoId) {
		this.coId = mCoId;
	}


	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMids() {
		return mids;
	}

	public void setMids(String mids) {
		this.mids = mids;
	}

	public String getPjId() {
		return pjId;
	}

	public void setPjId(String pjId) {
		this.pjId = pjId;
	}
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}	
}
