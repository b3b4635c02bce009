package com.sytevio.wq.modules.work.mm.assistant.violation.data;

import com.sytevio.wq.data.BaseData;

public class ViolationReason extends BaseData {

    private static final long serialVersionUID = 1L;
    private String id;
    private String reason;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
