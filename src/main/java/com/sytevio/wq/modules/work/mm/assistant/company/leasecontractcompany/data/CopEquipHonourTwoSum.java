/*
 * Holds one machine's name with its cost and dismantling cost as a plain BaseData bean, read and
 * written only through its getters and setters.
 */
package com.sytevio.wq.modules.work.mm.assistant.company.leasecontractcompany.data;

import com.sytevio.wq.data.BaseData;

public class CopEquipHonourTwoSum extends BaseData {

	private float cost;
	/**
	 * Kept as a whole number, unlike the float cost, so a fractional dismantling amount cannot be
	 * stored here.
	 */
	private int dismantlingCost;
	private String machineName;

	public float getCost() {
		return cost;
	}

	public void setCost(float cost) {
		this.cost = cost;
	}

	public int getDismantlingCost() {
		return dismantlingCost;
	}

	public void setDismantlingCost(int dismantlingCost) {
		this.dismantlingCost = dismantlingCost;
	}

	public String getMachineName() {
		return machineName;
	}

	public void setMachineName(String machineName) {
		this.machineName = machineName;
	}

}
