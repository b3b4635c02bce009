package com.sytevio.wq.modules.work.consultingproject.data;

import com.sytevio.wq.data.BaseData;

public class CommonSaiXuanData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String name;
    private boolean bCheck;
    private String typeId;

    public CommonSaiXuanData() {
    }

    public CommonSaiXuanData(String name, String typeId, boolean bCheck) {
        this.name = name;
        this.typeId = typeId;
        this.bCheck = bCheck;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public boolean isbCheck() {
        return bCheck;
    }

    public void setbCheck(boolean bCheck) {
        this.bCheck = bCheck;
    }
    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
