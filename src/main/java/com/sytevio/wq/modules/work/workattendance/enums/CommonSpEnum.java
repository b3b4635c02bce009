/*
 * Names keys, each with a code and a description, and each key string equals its constant's name.
 * CHOICEWORKERS_OK and CHOICEWORKERS_BLACK both have the value 4, so only key tells them apart.
 */
package com.sytevio.wq.modules.work.workattendance.enums;

public enum CommonSpEnum {

    CURRENT_BLACKLIST(1, "CURRENT_BLACKLIST", "当前添加黑名单(List)"),// 当前添加黑名单(List)
    ADDBLACKLIST_STATE(2, "ADDBLACKLIST_STATE", "是否添加黑名单状态(int)"),//是否添加黑名单状态(int)
    CHOOSEWORKER_STATUS(3, "CHOOSEWORKER_STATUS", "选择工人状态"),// 选择工人状态
    CHOICEWORKERS_OK(4, "CHOICEWORKERS_OK", "选择工人界面跳回(确定)"), //选择工人界面跳回
    CHOICEWORKERS_BLACK(4, "CHOICEWORKERS_BLACK", "选择工人界面跳回(返回)"), //选择工人界面跳回
    COMPANY_TO_PROJECT(5, "COMPANY_TO_PROJECT", "企业模式下选择某个项目"); //企业模式下选择某个项目


    /**
     * The fields are public and mutable on shared constants, so assigning them changes them
     * everywhere.
     */
    public Integer value;

    public String key;

    public String name;

    CommonSpEnum(Integer value, String key, String name) {
        this.value = value;
        this.key = key;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    /**
     * getPositionId and setPositionId read and write key.
     */
    public String getPositionId() {
        return key;
    }

    public void setPositionId(String type) {
        this.key = type;
    }
}
