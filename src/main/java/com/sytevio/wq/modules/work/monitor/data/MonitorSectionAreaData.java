package com.sytevio.wq.modules.work.monitor.data;

import java.util.List;
import com.sytevio.wq.data.BaseData;

public class MonitorSectionAreaData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String sectionId;
    private List regionList;

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }
    public List getRegionList() {
        return regionList;
    }

    public void setRegionList(List regionList) {
        this.regionList = regionList;
    }

    public static class RegionListBean extends BaseData {

        private static final long serialVersionUID = 1L;
    }
}
