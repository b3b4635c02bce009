package com.sytevio.wq.modules.work.devicepatrol.data;

import com.sytevio.wq.data.BaseData;

public class DpCompanyQuestionData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String itemName;
    private String typeQuestionPercent;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
    public String getTypeQuestionPercent() {
        return typeQuestionPercent;
    }

    public void setTypeQuestionPercent(String typeQuestionPercent) {
        this.typeQuestionPercent = typeQuestionPercent;
    }
}
