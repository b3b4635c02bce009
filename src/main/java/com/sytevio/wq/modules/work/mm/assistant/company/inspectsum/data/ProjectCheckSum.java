/*
 * Holds inspection summary figures for projects: counts of projects rectified, normal, not
 * inspected and inspected, plus a list field. Counts are boxed Integers, so a value the data never
 * set stays null rather than 0.
 */
package com.sytevio.wq.modules.work.mm.assistant.company.inspectsum.data;

import com.sytevio.wq.data.BaseData;

public class ProjectCheckSum extends BaseData {
	/**
	 * Kept as an unparsed string; nothing in this class parses it.
	 */
	private String list;
	private Integer finishCount;// 整改完成项目
	private Integer normalCount;// 正常项目
	private Integer noInspectProject;// 未检查项目
	private Integer hasInspectProject;// 已检查项目

	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}

	public Integer getFinishCount() {
		return finishCount;
	}

	public void setFinishCount(Integer finishCount) {
		this.finishCount = finishCount;
	}

	public Integer getNormalCount() {
		return normalCount;
	}

	public void setNormalCount(Integer normalCount) {
		this.normalCount = normalCount;
	}

	public Integer getNoInspectProject() {
		return noInspectProject;
	}

	public void setNoInspectProject(Integer noInspectProject) {
		this.noInspectProject = noInspectProject;
	}

	public Integer getHasInspectProject() {
		return hasInspectProject;
	}

	public void setHasInspectProject(Integer hasInspectProject) {
		this.hasInspectProject = hasInspectProject;
	}

	
}
