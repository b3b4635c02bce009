package com.sytevio.wq.modules.work.consultingproject.data.contract;

import com.sytevio.wq.data.BaseData;

/** 合同类型 (筛选项) */
public class CsContractTypeData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String typeId;
    private String typeName;

    public CsContractTypeData() {
    }

    public CsContractTypeData(String typeId, String typeName) {
        this.typeId = typeId;
        this.typeName = typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
