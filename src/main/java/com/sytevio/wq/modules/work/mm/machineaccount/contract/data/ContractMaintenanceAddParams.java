/*
 * Request body for adding a maintenance contract: on top of the WorkProjectParams fields it
 * carries the maintenance fee and the sign date as plain strings.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.contract.data;

import com.sytevio.wq.modules.work.data.WorkProjectParams;

public class ContractMaintenanceAddParams extends WorkProjectParams {

    /**
     * The fee uses the property name dismantlingCost, the same as ContractInstallationAddParams,
     * while ContractMaintenanceData stores it as dimensionCost.
     */
    private String dismantlingCost;  // 维保费用
    private String signDate;             // 合同签订时间

    public ContractMaintenanceAddParams() {
	}
    
    /**
     * iType is passed unchanged to the WorkProjectParams constructor.
     */
    public ContractMaintenanceAddParams(Integer iType) {
		super(iType);
	}

	public String getDismantlingCost() {
		return dismantlingCost;
	}

	public void setDismantlingCost(String dismantlingCost) {
		this.dismantlingCost = dismantlingCost;
	}

	public String getSignDate() {
		return signDate;
	}

	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}
}
