/*
 * Request body for adding an installation contract: on top of the WorkProjectParams fields it
 * carries the assembly and dismantling cost and the contract sign date, both as plain strings with
 * no parsing.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.contract.data;

import com.sytevio.wq.modules.work.data.WorkProjectParams;

public class ContractInstallationAddParams extends WorkProjectParams {

    private String dismantlingCost;  // 组建、拆卸安装费
    private String signDate;             // 合同签订时间

    public ContractInstallationAddParams() {
	}
    
    /**
     * iType is passed unchanged to the WorkProjectParams constructor; the no-argument form calls
     * the parent's no-argument constructor instead.
     */
    public ContractInstallationAddParams(Integer iType) {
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
