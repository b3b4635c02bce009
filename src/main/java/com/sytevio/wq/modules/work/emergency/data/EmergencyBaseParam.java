/*
 * Request parameters for the emergency calls, adding a project id on top of ServiceParams. The
 * typed constructor passes the request type to the parent.
 */
package com.sytevio.wq.modules.work.emergency.data;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.request.ServiceParams;

public class EmergencyBaseParam extends ServiceParams {

    private String pjId;

    public EmergencyBaseParam(Integer iType) {
        super(iType);
    }

    public EmergencyBaseParam() {
    }

    /**
     * When pjId is null or empty, the worker project id from ContactApplicationLogic is read and
     * cached into the field.
     */
    public String getPjId() {
        if (StrUtil.isEmptyOrNull(pjId)) {
            pjId = ContactApplicationLogic.gWorkerPjId();
        }


        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

}
