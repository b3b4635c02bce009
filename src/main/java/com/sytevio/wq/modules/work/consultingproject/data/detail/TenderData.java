package com.sytevio.wq.modules.work.consultingproject.data.detail;

import com.sytevio.wq.data.BaseData;

public class TenderData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String tagValue;
    private int tagId;

    public TenderData() {
    }

    public TenderData(int tagId, String tagValue) {
        this.tagId = tagId;
        this.tagValue = tagValue;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagValue() {
        return tagValue;
    }

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }
}
