package com.sytevio.wq.modules.work.workattendance.enums;

import com.sytevio.wq.modules.work.irregularities.data.BehaviorData;

import java.util.ArrayList;
import java.util.List;

/**
 * 劳务统计的考勤口径
 */
public enum LaborAttendancetypeEnum {

    APPROACH("1", "进场人数"),
    ATTENDANCE("2", "出勤率"),
    PER_CAPITA("3", "人均工时");

    public String type;

    public String name;

    LaborAttendancetypeEnum(String type, String name) {
        this.type = type;
        this.name = name;
    }

    /** 每项生成一个 BehaviorData(编码, 名称), 供筛选弹窗使用 */
    public static List<BehaviorData> getlaborstatistics() {
        List<BehaviorData> behaviorDatas = new ArrayList<>();
        for (LaborAttendancetypeEnum mEnum : LaborAttendancetypeEnum.values()) {
            behaviorDatas.add(new BehaviorData(mEnum.type, mEnum.name));
        }
        return behaviorDatas;
    }
}
