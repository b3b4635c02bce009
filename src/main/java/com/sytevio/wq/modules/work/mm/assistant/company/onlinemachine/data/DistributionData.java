/*
 * Carries one address with its counts of construction lifters and tower cranes, as a BaseData bean
 * with getters and setters.
 */
package com.sytevio.wq.modules.work.mm.assistant.company.onlinemachine.data;

import com.sytevio.wq.data.BaseData;

/**
 * 在用设备分布
 */
public class DistributionData extends BaseData {

	private String address;

	/**
	 * Both counts are boxed Integers, so an absent value stays null rather than 0, and callers
	 * must check before unboxing.
	 */
	private Integer constructionLifterSum;

	private Integer towerCraneSum;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

}
