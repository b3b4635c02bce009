package com.sytevio.wq.modules.work.mm.assistant.project.sum;

import com.sytevio.wq.data.BaseData;

/**
 * 设备监控中可选的设备(type 1 为塔式起重机), loadList 为其载重记录的 JSON 数组
 */
public class EquipMachSelctSum extends BaseData {

    private Integer type;

    private String number;

    private Object loadList;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Object getLoadList() {
        return loadList;
    }

    public void setLoadList(Object loadList) {
        this.loadList = loadList;
    }
}
