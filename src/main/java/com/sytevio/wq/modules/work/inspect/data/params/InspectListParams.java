/*
 * Carries the query fields for an inspection list request, adding an inspection id and a status
 * string to the media request fields inherited from MediaParams.
 */
package com.sytevio.wq.modules.work.inspect.data.params;

import com.sytevio.wq.data.param.MediaParams;

public class InspectListParams extends MediaParams {

    private String inspectId;

    private String inspectStatus;

    /**
     * Passes iType straight to the MediaParams constructor.
     */
    public InspectListParams(Integer iType) {
        super(iType);
    }

    public InspectListParams() {
    }

    public String getInspectId() {
        return inspectId;
    }

    public void setInspectId(String inspectId) {
        this.inspectId = inspectId;
    }

    public String getInspectStatus() {
        return inspectStatus;
    }

    public void setInspectStatus(String inspectStatus) {
        this.inspectStatus = inspectStatus;
    }

}
