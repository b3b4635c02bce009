package com.sytevio.wq.modules.work.monitor.data;

import java.util.List;
import com.sytevio.wq.data.BaseData;

public class MonitorSectionAreaData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String sectionId;
    private List<RegionListBean> regionList;

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }
    public List<RegionListBean> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<RegionListBean> regionList) {
        this.regionList = regionList;
    }

    public static class RegionListBean extends BaseData {

        private static final long serialVersionUID = 1L;
        private String regionName;
        private String unitUuid;

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getUnitUuid() {
            return unitUuid;
        }

        public void setUnitUuid(String unitUuid) {
            this.unitUuid = unitUuid;
        }
    }
}
