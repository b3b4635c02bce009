package com.sytevio.wq.modules.work.inspect.data;

import com.sytevio.wq.data.param.MediaParams;

public class OpinionReplyParams extends MediaParams {

    public OpinionReplyParams() {
        super();
    }

    public OpinionReplyParams(Integer itype) {
        super(itype);
    }
    private String machineId;
    private String sourceId;
    private String type;
    private String viewId;
    private String upId;

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }
    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }
    public String getUpId() {
        return upId;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }
}
