package com.sytevio.wq.modules.work.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class ConstructionUpAttachParams extends ServiceParams {

    public ConstructionUpAttachParams() {
        super();
    }

    public ConstructionUpAttachParams(Integer itype) {
        super(itype);
    }

}
