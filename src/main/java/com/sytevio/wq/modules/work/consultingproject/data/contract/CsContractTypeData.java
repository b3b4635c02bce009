package com.sytevio.wq.modules.work.consultingproject.data.contract;

import com.sytevio.wq.data.BaseData;

public class CsContractTypeData extends BaseData {

    private static final long serialVersionUID = 1L;
    private Integer typeId;
    private String typeName;

    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }
    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
