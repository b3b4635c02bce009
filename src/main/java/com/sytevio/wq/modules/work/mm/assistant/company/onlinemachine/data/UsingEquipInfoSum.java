/*
 * Describes one equipment entry within a project: its machine and project ids, its names, type and
 * total, and its machine lists. It is a BaseData bean read and written only through getters and
 * setters.
 */
package com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.data;

import com.sytevio.wq.data.BaseData;

/**
 * 项目详情(项目)
 */
public class UsingEquipInfoSum extends BaseData {
	/**
	 * The ids, the type and the total are boxed Integers, so unset values are null and unboxing
	 * them without a check throws.
	 */
	private Integer machineId;
	private Integer pjId;
	/**
	 * Both lists are kept as plain Strings, so any parsing into separate ids happens outside this
	 * class.
	 */
	private String machineList;
	private String projectName;
	private Integer type;
	private String machineProjectList;
	private String machineName;
	private Integer sum;

	public Integer getMachineId() {
		return machineId;
	}

	public void setMachineId(Integer machineId) {
		this.machineId = machineId;
	}

	public Integer getPjId() {
		return pjId;
	}

	public void setPjId(Integer pjId) {
		this.pjId = pjId;
	}

	public String getMachineList() {
		return machineList;
	}

	public void setMachineList(String machineList) {
		this.machineList = machineList;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getMachineProjectList() {
		return machineProjectList;
	}

	public void setMachineProjectList(String machineProjectList) {
		this.machineProjectList = machineProjectList;
	}

	public String getMachineName() {
		return machineName;
	}

	public void setMachineName(String machineName) {
		this.machineName = machineName;
	}

	public Integer getSum() {
		return sum;
	}

	public void setSum(Integer sum) {
		this.sum = sum;
	}

}
