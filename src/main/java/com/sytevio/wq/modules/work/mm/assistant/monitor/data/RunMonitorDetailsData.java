package com.sytevio.wq.modules.work.mm.assistant.monitor.data;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.data.BaseData;

public class RunMonitorDetailsData extends BaseData {

    private String time;

    private Float number;

    public RunMonitorDetailsData() {
    }

    public RunMonitorDetailsData(String time, Float number) {
        this.time = time;
        this.number = number;
    }

    public String getTime() {
        return time;
    }

    /**
     * Only a 19-character dashed value such as yyyy-MM-dd HH:mm:ss becomes MM-dd; time itself is
     * left as it is.
     */
    public String getDateTimeMD() {
        if (StrUtil.notEmptyOrNull(time) && time.contains("-") && time.length() == 19) {
            return time.substring(5, 10);
        }
        return time;
    }

    /**
     * Yields " HH:mm:ss" with its leading space. Neither getter changes time, so both can be read
     * from the same item.
     */
    public String getDateTimeHS() {
        if (StrUtil.notEmptyOrNull(time) && time.contains("-") && time.length() == 19) {
            return time.substring(10, time.length());
        }
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Float getNumber() {
        return number;
    }

    public void setNumber(Float number) {
        this.number = number;
    }
}
