package com.sytevio.wq.modules.work.irregularities.project.data;

import java.util.List;
import com.sytevio.wq.data.BaseData;

public class RegionalLocationData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String sectionName;
    private String sectionId;
    private List<BuildindListData> buildindList;

    public RegionalLocationData() {
    }

    public RegionalLocationData(String sectionId, String sectionName) {
        this.sectionId = sectionId;
        this.sectionName = sectionName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }
    public List<BuildindListData> getBuildindList() {
        return buildindList;
    }

    public void setBuildindList(List<BuildindListData> buildindList) {
        this.buildindList = buildindList;
    }
}
