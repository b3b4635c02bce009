package com.sytevio.wq.modules.work.approval.data;

import com.sytevio.wq.data.BaseData;

public class ApprovalPunchData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String reason;
    private String duration;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
