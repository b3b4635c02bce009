package com.sytevio.wq.modules.work.punch.data;

import com.sytevio.wq.data.BaseData;

public class NoPositionMan extends BaseData {

    private static final long serialVersionUID = 1L;
    private String autoMid;
    private String mid;
    private String createMid;

    public String getAutoMid() {
        return autoMid;
    }

    public void setAutoMid(String autoMid) {
        this.autoMid = autoMid;
    }
    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
    public String getCreateMid() {
        return createMid;
    }

    public void setCreateMid(String createMid) {
        this.createMid = createMid;
    }
}
