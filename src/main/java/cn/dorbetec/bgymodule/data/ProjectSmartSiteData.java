package cn.dorbetec.bgymodule.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

/**
 * Holds two counts, a list of per-department totals, and a schedule field kept as a plain Object.
 */
public class ProjectSmartSiteData extends BaseData {
    private int wiseCnt;

    private int unwiseCnt;

    /**
     * The getter returns this list itself, not a copy, and it stays null until set.
     */
    private List<ConstructionProjectAreaStatsForFrontBean> areaStatsList;

    /**
     * Declared as Object, so a caller must inspect or cast it before use.
     */
    private Object scheduleStatsList;

    public int getWiseCnt() {
        return this.wiseCnt;
    }

    public void setWiseCnt(int wiseCnt) {
        this.wiseCnt = wiseCnt;
    }

    public int getUnwiseCnt() {
        return this.unwiseCnt;
    }

    public void setUnwiseCnt(int unwiseCnt) {
        this.unwiseCnt = unwiseCnt;
    }

    public List<ConstructionProjectAreaStatsForFrontBean> getAreaStatsList() {
        return this.areaStatsList;
    }

    public void setAreaStatsList(List<ConstructionProjectAreaStatsForFrontBean> areaStatsList) {
        this.areaStatsList = areaStatsList;
    }

    public Object getScheduleStatsList() {
        return this.scheduleStatsList;
    }

    public void setScheduleStatsList(Object scheduleStatsList) {
        this.scheduleStatsList = scheduleStatsList;
    }

    /**
     * One entry per department: its name and its totalCnt.
     */
    public static class ConstructionProjectAreaStatsForFrontBean {
        private String departmentName;

        private int totalCnt;


        public String getDepartmentName() {
            return this.departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public int getTotalCnt() {
            return this.totalCnt;
        }

        public void setTotalCnt(int totalCnt) {
            this.totalCnt = totalCnt;
        }

    }

}
