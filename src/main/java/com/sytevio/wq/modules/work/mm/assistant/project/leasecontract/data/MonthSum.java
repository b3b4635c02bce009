/*
 * One fee entry, a label and its amount. ThisMonthFt reads a list of these and takes entries 0, 1
 * and 2 as the install, lease and maintenance amounts, each from dismantlingCost.
 */
package com.sytevio.wq.modules.work.mm.assistant.project.leasecontract.data;

import com.sytevio.wq.data.BaseData;

/**
 * 租赁设备单项费用
 */
public class MonthSum extends BaseData {

    private String dismantling;
    private float dismantlingCost; //对应的钱

    public float getDismantlingCost() {
        return dismantlingCost;
    }

    public void setDismantlingCost(float dismantlingCost) {
        this.dismantlingCost = dismantlingCost;
    }

    public String getDismantling() {
        return dismantling;
    }

    public void setDismantling(String dismantling) {
        this.dismantling = dismantling;
    }

}
