package com.sytevio.wq.data;

/**
 * 推送消息对数据的操作
 */
public enum ModifyEnum {

    ITEM_NEW(1, "新增"),
    ITEM_MODIFY(2, "修改"),
    ITEM_DELETE(3, "删除"),
    ITEM_TEMP(4, "临时消息，不存本地");

    private int value;
    private String strName;

    ModifyEnum(int value, String strName) {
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
