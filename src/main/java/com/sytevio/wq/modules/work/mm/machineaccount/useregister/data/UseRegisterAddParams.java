/*
 * Submission parameters for a usage registration. They add a time string, which
 * UseRegisterActivity fills with millisecond timestamp text, to the WorkProjectParams fields.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.useregister.data;

import com.sytevio.wq.modules.work.data.WorkProjectParams;

/**
 * 使用登记提交参数
 * 
 */
public class UseRegisterAddParams extends WorkProjectParams {

    private String time;

    public UseRegisterAddParams() {
        super();
    }

    public UseRegisterAddParams(Integer iType) {
        super(iType);
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
