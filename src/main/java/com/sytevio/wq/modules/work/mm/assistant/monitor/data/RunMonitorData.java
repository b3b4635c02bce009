/*
 * Holds the weekly hook-height and overload lists and a load list as raw strings, plus a maximum
 * load as a boxed Float. The accessors only read and store.
 */
package com.sytevio.wq.modules.work.mm.assistant.monitor.data;

import com.sytevio.wq.data.BaseData;

public class RunMonitorData extends BaseData {

    /**
     * 本周的吊钩高度列表
     */
    private String aWeekHangingList;

    /**
     * 本周的超载列表
     */
    private String aWeekOverloadList;

    /**
     * 负载列表
     */
    private String loadList;

    /**
     * 最大负载
     */
    private Float maxLoad;

    public String getaWeekHangingList() {
        return aWeekHangingList;
    }

    public void setaWeekHangingList(String aWeekHangingList) {
        this.aWeekHangingList = aWeekHangingList;
    }

    public String getaWeekOverloadList() {
        return aWeekOverloadList;
    }

    public void setaWeekOverloadList(String aWeekOverloadList) {
        this.aWeekOverloadList = aWeekOverloadList;
    }

    public String getLoadList() {
        return loadList;
    }

    public void setLoadList(String loadList) {
        this.loadList = loadList;
    }

    /**
     * The Float stays null until set, so unboxing it to a float throws NullPointerException if no
     * value was supplied.
     */
    public Float getMaxLoad() {
        return maxLoad;
    }

    public void setMaxLoad(Float maxLoad) {
        this.maxLoad = maxLoad;
    }

}
