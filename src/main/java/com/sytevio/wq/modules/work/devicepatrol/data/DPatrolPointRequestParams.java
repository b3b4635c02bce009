package com.sytevio.wq.modules.work.devicepatrol.data;

import com.sytevio.data.UtilData;

/**
 * 巡检日志中一项巡检要求的结果: status 1 为达标, 2 为不达标
 */
public class DPatrolPointRequestParams extends UtilData {

    private String demandId;
    private int status;

    public DPatrolPointRequestParams() {
    }

    public DPatrolPointRequestParams(String demandId, int status) {
        this.demandId = demandId;
        this.status = status;
    }

    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
