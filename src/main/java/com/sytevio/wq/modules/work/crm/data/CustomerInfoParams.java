package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class CustomerInfoParams extends ServiceParams {

    public CustomerInfoParams() {
        super();
    }

    public CustomerInfoParams(Integer itype) {
        super(itype);
    }

}
