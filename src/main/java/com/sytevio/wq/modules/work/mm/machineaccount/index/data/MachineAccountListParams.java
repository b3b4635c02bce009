/*
 * Request parameters for the machine account screens. The constructor argument selects the request
 * type, while the type field carries the machine type as a string.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.index.data;

import com.sytevio.wq.modules.work.data.WorkProjectParams;

public class MachineAccountListParams extends WorkProjectParams {

    private String    type; // 机械类型

    public MachineAccountListParams() {
    }

    public MachineAccountListParams(Integer type) {
        super(type);
    }

    /**
     * Delegates to WorkProjectParams unchanged; MachineAccountFt uses it to scope node list and
     * delete requests to one machine.
     */
    @Override
    public void setMachineId(String machineId) {
        super.setMachineId(machineId);
    }

    @Override
    public String getMachineId() {
        return super.getMachineId();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
