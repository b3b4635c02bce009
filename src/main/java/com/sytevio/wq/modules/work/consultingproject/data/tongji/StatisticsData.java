/*
 * Holds one statistics row: a department label and an amount, which fastjson reads and writes
 * under the JSON keys "tag" and "amount".
 */
package com.sytevio.wq.modules.work.consultingproject.data.tongji;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.wq.data.BaseData;

public class StatisticsData extends BaseData {

    private String sId;

    @JSONField(name = "tag")
    private String departmetName;		//所属部门

    @JSONField(name = "amount")
    private double money			;		//金额

    public StatisticsData() {};

    /**
     * The amount comes in as an int and is widened to the double field, so an amount with a
     * fraction has to go through setMoney instead.
     */
    public StatisticsData(String departmetName, int money) {
        super();
        this.departmetName = departmetName;
        this.money = money;
    }

    public String getDepartmetName() {
        return departmetName;
    }

    public void setDepartmetName(String departmetName) {
        this.departmetName = departmetName;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }
}
