/*
 * Holds the server reply for machine staff types: allCount is the total shown in the list header,
 * and manTypes is a JSON array string that becomes the list rows.
 */
package com.sytevio.wq.modules.work.mm.personmanage.data;

import com.sytevio.wq.data.BaseData;

public class MachineManSumData extends BaseData {
    private Integer allCount;
    private String manTypes ;

    public Integer getAllCount() {
        return allCount;
    }

    public void setAllCount(Integer allCount) {
        this.allCount = allCount;
    }

    public String getManTypes() {
        return manTypes;
    }

    public void setManTypes(String manTypes) {
        this.manTypes = manTypes;
    }
}
