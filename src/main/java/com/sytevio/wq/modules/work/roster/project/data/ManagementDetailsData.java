/*
 * Groups ConstructionBean entries into three separate lists named construction, partA and
 * supervision.
 */
package com.sytevio.wq.modules.work.roster.project.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

public class ManagementDetailsData extends BaseData {

    private List<ConstructionBean> construction;
    private List<ConstructionBean> partA;
    private List<ConstructionBean> supervision;

    public ManagementDetailsData() {
    }

    /**
     * Stores the three list references as passed, without copying. Later changes to the caller's
     * lists show through, and null lists stay null.
     */
    public ManagementDetailsData(List<ConstructionBean> construction, List<ConstructionBean> partA, List<ConstructionBean> supervision) {
        this.construction = construction;
        this.partA = partA;
        this.supervision = supervision;
    }

    /**
     * Each getter returns the stored list itself, so callers can change it in place, and it may be
     * null.
     */
    public List<ConstructionBean> getConstruction() {
        return construction;
    }

    public void setConstruction(List<ConstructionBean> construction) {
        this.construction = construction;
    }

    public List<ConstructionBean> getPartA() {
        return partA;
    }

    public void setPartA(List<ConstructionBean> partA) {
        this.partA = partA;
    }

    public List<ConstructionBean> getSupervision() {
        return supervision;
    }

    public void setSupervision(List<ConstructionBean> supervision) {
        this.supervision = supervision;
    }

}
