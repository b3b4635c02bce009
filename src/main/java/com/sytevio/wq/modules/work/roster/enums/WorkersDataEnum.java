package com.sytevio.wq.modules.work.roster.enums;

/**
 * 工人档案的各栏目, 作 WORKERSFILES_WKID 传给 WorkInFormationActivity
 */
public enum WorkersDataEnum {

    WORKER_INFORMATION(1, "基本信息"),
    CARD_INFORMATION(2, "身份证信息"),
    QUALIFICATION(3, "职业资格"),
    HEALTH_RECORDS(4, "健康档案"),
    DORMITORY_INFORMATION(5, "住宿信息");

    private int value;

    private String name;

    WorkersDataEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
