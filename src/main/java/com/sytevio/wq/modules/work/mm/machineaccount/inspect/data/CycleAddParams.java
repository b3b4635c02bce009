/*
 * Request parameters that add a String time to the WorkProjectParams fields, built either empty or
 * with an Integer passed to the parent constructor.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.inspect.data;

import com.sytevio.wq.modules.work.data.WorkProjectParams;

public class CycleAddParams extends WorkProjectParams {
    private String time;

    public CycleAddParams() {
        super();
    }

    public CycleAddParams(Integer iType) {
        super(iType);
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
