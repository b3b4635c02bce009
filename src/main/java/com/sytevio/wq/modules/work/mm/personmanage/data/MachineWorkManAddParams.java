package com.sytevio.wq.modules.work.mm.personmanage.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class MachineWorkManAddParams extends ServiceParams {

    public MachineWorkManAddParams() {
        super();
    }

    public MachineWorkManAddParams(Integer itype) {
        super(itype);
    }
    private String typeId;
    private String date;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    private String id;
    private String wkId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWkId() {
        return wkId;
    }

    public void setWkId(String wkId) {
        this.wkId = wkId;
    }
}
