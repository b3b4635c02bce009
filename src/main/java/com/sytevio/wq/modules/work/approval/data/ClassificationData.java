package com.sytevio.wq.modules.work.approval.data;

import com.sytevio.wq.data.BaseData;

/**
 * 字典项(一级部门, 费用类型等)
 */
public class ClassificationData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String dictId;
    private String dictValue;

    public String getDictId() {
        return dictId;
    }

    public void setDictId(String dictId) {
        this.dictId = dictId;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
