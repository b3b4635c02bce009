/*
 * Defines seven fixed period options, each holding a numeric value, a string type code and a
 * display label, and can turn them all into a list of BehaviorData entries.
 */
package com.sytevio.wq.modules.work.workattendance.enums;

import com.sytevio.wq.modules.work.irregularities.data.BehaviorData;

import java.util.ArrayList;
import java.util.List;

public enum LaborTimetypeEnum {

    SEVEN_DAYS(1,"1","近7天"),
    FIFTEEN_DAYS(2,"2","近15天"),
    JANUARY(3,"3","近一月"),
    LASTMONTH(4,"4","上一月"),
    NEARMARCH(5,"5","近三月"),
    NEARLY_HALF_AYEAR(6,"6","近半年"),
    NEARLY_AYEAR(7,"7","近一年");


    /**
     * These fields are public and have setters, and each constant is one shared instance, so a
     * write through either route changes the constant for every user of the enum.
     */
    public  Integer value;

    public  String type;

    public  String name;



    /**
     * Builds a new list on each call, with one BehaviorData per constant in declaration order, so
     * SEVEN_DAYS comes first and NEARLY_AYEAR last, each taking the type code and the label.
     */
    public static List<BehaviorData> getlaborstatistics(){
        List<BehaviorData> behaviorDatas = new ArrayList<>();
        for (LaborTimetypeEnum mEnum : LaborTimetypeEnum.values()) {
            behaviorDatas.add(new BehaviorData(mEnum.type,mEnum.name));
        }
        return behaviorDatas;
    }

    LaborTimetypeEnum(Integer value, String type, String name) {
        this.value = value;
        this.type = type;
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

    public void setValue(Integer value){
        this.value = value;
    }

    /**
     * Returns the type code, which is the same string that getlaborstatistics passes first into
     * BehaviorData.
     */
    public String getPositionId() {
        return type;
    }

    public void setPositionId(String type) {
        this.type = type;
    }

}
