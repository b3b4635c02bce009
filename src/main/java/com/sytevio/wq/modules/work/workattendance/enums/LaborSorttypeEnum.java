package com.sytevio.wq.modules.work.workattendance.enums;

import com.sytevio.wq.modules.work.irregularities.data.BehaviorData;

import java.util.ArrayList;
import java.util.List;

/**
 * 劳务统计的分类方式
 */
public enum LaborSorttypeEnum {

    TEAM("1", "按班组"),
    TYPE_OFWORK("2", "按工种");

    public String type;

    public String name;

    LaborSorttypeEnum(String type, String name) {
        this.type = type;
        this.name = name;
    }

    /** 每项生成一个 BehaviorData(编码, 名称), 供筛选弹窗使用 */
    public static List<BehaviorData> getlaborstatistics() {
        List<BehaviorData> behaviorDatas = new ArrayList<>();
        for (LaborSorttypeEnum mEnum : LaborSorttypeEnum.values()) {
            behaviorDatas.add(new BehaviorData(mEnum.type, mEnum.name));
        }
        return behaviorDatas;
    }
}
