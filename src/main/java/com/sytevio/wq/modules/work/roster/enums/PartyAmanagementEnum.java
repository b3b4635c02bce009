package com.sytevio.wq.modules.work.roster.enums;

import com.sytevio.wq.modules.work.irregularities.data.BehaviorData;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加管理人员时可选的岗位
 */
public enum PartyAmanagementEnum {

    PROJECT_MANAGER("1", "项目经理"),
    TECHNICAL_DIRECTOR("2", "技术负责人"),
    SAFETY_OFFICER("3", "安全员"),
    CONSTRUCTOR("4", "施工员"),
    QUALITY_INSPECTOR("5", "质检员"),
    MATERIAL_OFFICER("6", "材料员");

    private String id;

    private String name;

    PartyAmanagementEnum(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** 每个岗位一项 BehaviorData(编码, 名称) */
    public static List<BehaviorData> getPartyAmanagement() {
        List<BehaviorData> list = new ArrayList<>();
        for (PartyAmanagementEnum e : values()) {
            list.add(new BehaviorData(e.id, e.name));
        }
        return list;
    }
}
