package com.sytevio.wq.data;

/**
 * 柱状图的一项
 */
public class WorkBarData extends BaseData {

    private static final long serialVersionUID = 1L;

    private int value;
    /** 说明文字 */
    private String describe;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

}
