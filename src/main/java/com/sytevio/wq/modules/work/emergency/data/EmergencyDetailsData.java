/*
 * Reply of the emergency detail request: a boolean flag and measuresVoList kept as a raw string,
 * which EmergencyMsgActivity stores for its fragment.
 */
package com.sytevio.wq.modules.work.emergency.data;

import com.sytevio.wq.data.BaseData;

public class EmergencyDetailsData extends BaseData {

    private boolean flag;
    private String measuresVoList;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getMeasuresVoList() {
        return measuresVoList;
    }

    public void setMeasuresVoList(String measuresVoList) {
        this.measuresVoList = measuresVoList;
    }
}
