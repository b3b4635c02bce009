package com.sytevio.wq.modules.work.workattendance.company.data;

import com.sytevio.wq.data.BaseData;

public class RegionSelectionData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String id;
    private boolean selection;
    private String areaName;
    private Integer areaNum;

    public RegionSelectionData() {
    }

    public RegionSelectionData(String id, boolean selection, String areaName, Integer areaNum) {
        this.id = id;
        this.selection = selection;
        this.areaName = areaName;
        this.areaNum = areaNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public boolean getSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
    public Integer getAreaNum() {
        return areaNum;
    }

    public void setAreaNum(Integer areaNum) {
        this.areaNum = areaNum;
    }
}
