package com.sytevio.wq.data.enums;

/**
 * 考勤规则适用人员类型（type 参数）
 */
public enum PunchManEnum {

    ALL(1, "全体人员"),
    DEP(2, "部门"),
    MAN(3, "人员");

    private int value;
    private String strName;

    PunchManEnum(int value, String strName) {
        this.value = value;
        this.strName = strName;
    }

    public int value() {
        return value;
    }

    public String str() {
        return strName;
    }

}
