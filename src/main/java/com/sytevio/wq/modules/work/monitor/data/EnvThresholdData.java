/*
 * Holds one limit entry as a code and its value, both Strings, so a numeric limit has to be parsed
 * by whoever reads it, and an unset value is null.
 */
package com.sytevio.wq.modules.work.monitor.data;

public class EnvThresholdData {

    private String groupParamCode;
    private String groupParamValue;

    public String getGroupParamValue() {
        return groupParamValue;
    }

    public void setGroupParamValue(String groupParamValue) {
        this.groupParamValue = groupParamValue;
    }

    public String getGroupParamCode() {
        return groupParamCode;
    }

    public void setGroupParamCode(String groupParamCode) {
        this.groupParamCode = groupParamCode;
    }
}
