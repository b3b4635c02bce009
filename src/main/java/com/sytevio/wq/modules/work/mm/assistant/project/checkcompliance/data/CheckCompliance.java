/*
 * Serializable settings for one compliance list page, made of two parallel arrays: bottomStr[i]
 * labels bottom tab i, and iTypes[i] is the request type used when that tab is selected.
 */
package com.sytevio.wq.modules.work.mm.assistant.project.checkcompliance.data;

import com.sytevio.wq.data.BaseData;

public class CheckCompliance extends BaseData {

    private String[] bottomStr; //底部显示矩阵内容
    private int[] iTypes;

    public String[] getBottomStr() {
        return bottomStr;
    }

    public void setBottomStr(String[] bottomStr) {
        this.bottomStr = bottomStr;
    }

    public int[] getiTypes() {
        return iTypes;
    }

    public void setiTypes(int[] iTypes) {
        this.iTypes = iTypes;
    }
}
