/*
 * Holds three lists of the same element type, PartAData, under construction, partA and
 * supervision; all start null, and each setter keeps the caller's list reference rather than a
 * copy.
 */
package com.sytevio.wq.modules.work.workattendance.project.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

public class ManagementListData extends BaseData {
    /**
     * A null list and an empty list stay distinct here, because nothing replaces null with an
     * empty list, so callers iterating these must handle null.
     */
    private List<PartAData> construction;
    private List<PartAData> partA;
    private List<PartAData> supervision;

    public List<PartAData> getConstruction() {
        return construction;
    }

    public void setConstruction(List<PartAData> construction) {
        this.construction = construction;
    }

    public List<PartAData> getPartA() {
        return partA;
    }

    public void setPartA(List<PartAData> partA) {
        this.partA = partA;
    }

    public List<PartAData> getSupervision() {
        return supervision;
    }

    public void setSupervision(List<PartAData> supervision) {
        this.supervision = supervision;
    }
}
