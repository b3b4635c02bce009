/*
 * Holds one company's and project's equipment-in-use total together with its machine and
 * machine-project lists, as a BaseData bean exposed through getters and setters.
 */
package com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.data;

import com.sytevio.wq.data.BaseData;

/**
 * 项目总量 
 */
public class UsingEquipCompaySum extends BaseData {
	private String companyName;
	private String projectName;
	/**
	 * Both lists are single Strings, not collections, so any splitting into entries is left to
	 * whoever reads them.
	 */
	private String machineProjectList;
	private String machineList;
	/**
	 * A boxed Integer, so a missing total is null rather than 0.
	 */
	private Integer sum;

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getMachineProjectList() {
		return machineProjectList;
	}

	public void setMachineProjectList(String machineProjectList) {
		this.machineProjectList = machineProjectList;
	}

	public String getMachineList() {
		return machineList;
	}

	public void setMachineList(String machineList) {
		this.machineList = machineList;
	}

	public Integer getSum() {
		return sum;
	}

	public void setSum(Integer sum) {
		this.sum = sum;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

}
