package com.sytevio.wq.modules.work.roster.enums;

import com.sytevio.utils.StrUtil;

/**
 * 劳务人员的岗位: 按角色(roleId), 工人再按是否特种作业(is_ssgf)区分
 */
public enum LaborWorkersEnum {

    MANAGER(1, "管理人员"),
    LEADER(2, "班组长"),
    WORKER(3, "普通工人"),
    SPECIAL_WORKER(4, "特种作业人员");

    private int value;

    private String name;

    LaborWorkersEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /** 按角色取名称, 未知角色返回空串 */
    public static String getName(Integer roleId) {
        for (LaborWorkersEnum e : values()) {
            if (roleId != null && e.value == roleId) {
                return e.name;
            }
        }
        return "";
    }

    /** 工人角色时, is_ssgf 为 1 显示特种作业人员 */
    public static String getName(Integer isSsgf, Integer roleId) {
        if (roleId != null && roleId == WORKER.value && isSsgf != null && isSsgf == 1) {
            return SPECIAL_WORKER.name;
        }
        return getName(roleId);
    }

    /** 有工种名称时显示工种 */
    public static String getName(String professionName, Integer isSsgf, Integer roleId) {
        if (StrUtil.notEmptyOrNull(professionName)) {
            return professionName;
        }
        return getName(isSsgf, roleId);
    }
}
