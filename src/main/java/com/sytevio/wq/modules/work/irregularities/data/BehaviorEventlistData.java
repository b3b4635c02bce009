package com.sytevio.wq.modules.work.irregularities.data;

import com.sytevio.wq.data.BaseData;

public class BehaviorEventlistData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String dictValue;
    private String dictId;

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
    public String getDictId() {
        return dictId;
    }

    public void setDictId(String dictId) {
        this.dictId = dictId;
    }
}
