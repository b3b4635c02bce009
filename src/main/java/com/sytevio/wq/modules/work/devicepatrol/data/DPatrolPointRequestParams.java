package com.sytevio.wq.modules.work.devicepatrol.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class DPatrolPointRequestParams extends ServiceParams {

    public DPatrolPointRequestParams() {
        super();
    }

    public DPatrolPointRequestParams(Integer itype) {
        super(itype);
    }
}
