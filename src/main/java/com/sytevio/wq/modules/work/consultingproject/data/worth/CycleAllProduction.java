package com.sytevio.wq.modules.work.consultingproject.data.worth;

import com.sytevio.wq.data.BaseData;

public class CycleAllProduction extends BaseData {

    private static final long serialVersionUID = 1L;
    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
