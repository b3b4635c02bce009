package com.sytevio.wq.modules.work.irregularities.project.data;

import com.sytevio.wq.data.BaseData;

public class BuildindListData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String mdgName;
    private String id;
    private String sectionId;
    private String buildingId;

    public String getMdgName() {
        return mdgName;
    }

    public void setMdgName(String mdgName) {
        this.mdgName = mdgName;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }
    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }
}
