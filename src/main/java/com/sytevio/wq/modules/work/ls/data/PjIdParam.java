/*
 * Request parameters that also carry a project id. When no id was set, getPjId fills it from the
 * current worker project and caches it in the field.
 */
package com.sytevio.wq.modules.work.ls.data;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.request.ServiceParams;

public class PjIdParam extends ServiceParams {
    private String pjId;

    public PjIdParam() {
        super();
    }

    public PjIdParam(Integer itype) {
        super(itype);
    }


    public String getPjId() {
        // Falls back to the current worker project when none was set
        if (StrUtil.isEmptyOrNull(pjId)) {
            // The fallback is stored, so later calls reuse it until setPjId replaces it.
            pjId = ContactApplicationLogic.gWorkerPjId();
        }
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }
}
