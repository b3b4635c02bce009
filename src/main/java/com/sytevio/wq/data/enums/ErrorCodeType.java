package com.sytevio.wq.data.enums;

/**
 * 服务端返回的错误码
 */
public enum ErrorCodeType {

    BO_TASK_OP_FAIL_IS_NOT_EXIST(-303, "操作失败，数据不存在"),
    AUTH_MOBILE_SEND_LIMIT(-112, "验证码发送次数超限");

    private int value;
    private String strName;

    ErrorCodeType(int value, String strName) {
        this.value = value;
        this.strName = strName;
    }

    public int order() {
        return value;
    }

    public String strName() {
        return strName;
    }

}
