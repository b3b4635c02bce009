/*
 * Holds one address's tower crane and construction lifter counts plus its machine id list, as a
 * BaseData bean with getters and setters.
 */
package com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.data;

import com.sytevio.wq.data.BaseData;

/**
 * 分布数据 
 */
public class UsingEquipDistriSum extends BaseData {
	/*
	 * 机械Id列表
	 */
	private String machineList;
	/*
	 * 塔吊数量
	 */
	private Integer towerCraneSum;
	/*
	 * 施工升降机数量
	 */
	private Integer constructionLifterSum;
	/*
	 * 地址
	 */
	private String address;

	public String getMachineList() {
		return machineList;
	}

	public void setMachineList(String machineList) {
		this.machineList = machineList;
	}

	public Integer getConstructionLifterSum() {
		return constructionLifterSum;
	}

	public void setConstructionLifterSum(Integer constructionLifterSum) {
		this.constructionLifterSum = constructionLifterSum;
	}

	public Integer getTowerCraneSum() {
		return towerCraneSum;
	}

	public void setTowerCraneSum(Integer towerCraneSum) {
		this.towerCraneSum = towerCraneSum;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
