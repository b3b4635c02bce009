/*
 * Holds counts of implemented and unimplemented items with an update time. The counts are Integer,
 * so they are null when unset, and unboxing them without a check throws NullPointerException. The
 * time is kept as a String, so no date parsing happens here.
 */
package com.sytevio.wq.modules.work.devicepatrol.data;

import com.sytevio.wq.data.BaseData;

public class DpCompanyData extends BaseData {
    private Integer implementedCount;
    private Integer unimplementedCount;
    private String updateTime;

    public Integer getImplementedCount() {
        return implementedCount;
    }

    public void setImplementedCount(Integer implementedCount) {
        this.implementedCount = implementedCount;
    }

    public Integer getUnimplementedCount() {
        return unimplementedCount;
    }

    public void setUnimplementedCount(Integer unimplementedCount) {
        this.unimplementedCount = unimplementedCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
