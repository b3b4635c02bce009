/*
 * Holds a patrol point's demand list as one String. No conversion into separate items happens in
 * this class.
 */
package com.sytevio.wq.modules.work.devicepatrol.data;

import com.sytevio.wq.data.BaseData;

public class PatrolPointData extends BaseData {
    private String pointDemandList;

    public String getPointDemandList() {
        return pointDemandList;
    }

    public void setPointDemandList(String pointDemandList) {
        this.pointDemandList = pointDemandList;
    }
}
