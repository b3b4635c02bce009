package com.sytevio.wq.modules.work.mm.assistant.project.equipmonitor.Sum;

import com.sytevio.wq.data.BaseData;

/**
 * 某设备某日的数量(载重次数, 吊次或超载次数)
 */
public class LoadBean extends BaseData {

    private String number;

    private String time;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
