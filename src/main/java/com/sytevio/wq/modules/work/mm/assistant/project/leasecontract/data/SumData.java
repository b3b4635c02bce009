package com.sytevio.wq.modules.work.mm.assistant.project.leasecontract.data;

import com.sytevio.wq.data.BaseData;

public class SumData extends BaseData {

    private static final long serialVersionUID = 1L;
    private Float money;
    private String type;

    public SumData() {
    }

    public SumData(String type, Float money) {
        this.type = type;
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Float getMoney() {
        return money;
    }

    public void setMoney(Float money) {
        this.money = money;
    }
}
