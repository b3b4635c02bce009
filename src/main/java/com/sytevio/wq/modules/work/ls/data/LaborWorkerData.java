/*
 * Groups the code tables for labor-worker fields. Each enum pairs an integer code with a Chinese
 * display name and has a static lookup by code that returns null for unknown codes. EditType
 * supplies the "type" value sent with worker edit requests, as the wages screen does with
 * WAGES_EDIT. Political and TeamRole expose their code through order() rather than value().
 */
package com.sytevio.wq.modules.work.ls.data;

import com.sytevio.wq.data.BaseData;

public class LaborWorkerData extends BaseData {
    /**
     * Says which section of a worker a LABOR_WORKER_EDIT request changes; codes 1–6.
     */
    public enum EditType {
        ID_CARD_EDIT(1, "身份证信息修改"),
        WORKER_INFO_EDIT(2, "工人信息修改"),
        FILE_EDIT(3, "文化及健康档案修改"),
        WAGES_EDIT(4, "工资卡信息修改"),
        DORMITORY_EDIT(5, "宿舍信息修改"),
        COMMENT_EDIT(6, "备注修改"),
        ;

        private int value;
        private String strName;

        EditType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

        /**
         * Scans constants in declaration order; for example 4 returns WAGES_EDIT and 7 returns
         * null.
         */
        public static EditType valueOf(int value) {
            EditType[] cts = EditType.values();
            for (EditType c : cts) {
                if (c.value == value) {
                    return c;
                }
            }
            return null;
        }
    }

    /**
     * Code 1 is on-site accommodation and 2 is off-site.
     */
    public enum DormitoryType {
        INSIDE(1, "场内"),
        OUTSIDE(2, "场外");

        private int value;
        private String strName;

        DormitoryType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

        public static DormitoryType valueOf(int value) {
            DormitoryType[] cts = DormitoryType.values();
            for (DormitoryType c : cts) {
                if (c.value == value) {
                    return c;
                }
            }
            return null;
        }
    }

    /**
     * NO is coded 2, not 0, so a code of 0 does not map to NO; valueOf(0) returns null.
     */
    public enum YesOrNo {
        YES(1, "是"),
        NO(2, "否");

        private int value;
        private String strName;

        YesOrNo(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

        /**
         * Only 1 and 2 match; any other code gives null.
         */
        public static YesOrNo valueOf(int value) {
            YesOrNo[] cts = YesOrNo.values();
            for (YesOrNo c : cts) {
                if (c.value == value) {
                    return c;
                }
            }
            return null;
        }
    }

    /**
     * Codes run 1–9 in rising level, with OTHER fixed at 9 as the catch-all.
     */
    public enum EducationLevel {
        PRIMARY_SCHOOL(1, "小学"),
        JUNIOR_HIGH_SCHOOL(2, "初中"),
        HIGH_SCHOOL(3, "高中"),
        SECONDARY_SCHOOL(4, "中专"),
        COLLEGE(5, "大专"),
        UNDERGRADUATE(6, "本科"),
        MASTER(7, "硕士"),
        DOCTOR(8, "博士"),
        OTHER(9, "其他");

        private int value;
        private String strName;

        EducationLevel(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

        public static EducationLevel valueOf(int value) {
            EducationLevel[] cts = EducationLevel.values();
            for (EducationLevel c : cts) {
                if (c.value == value) {
                    return c;
                }
            }
            return null;
        }
    }

    public enum Political {

        MASSES(1, "群众"),
        YOUTH_LEAGUE(2, "共青团员"),
        PROBATIONARY_MEMBER(3, "预备党员"),
        PARTY_MEMBERS(4, "党员"),
        DEMOCRATIC_PARTY(5, "民主党派");

        /**
         * Stored boxed, but the constructor always sets it from an int, so order() can unbox it
         * without meeting null.
         */
        private Integer value;
        private String strName;

        Political(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int order() {
            return value;
        }

        /**
         * Compares by order(), for example type 4 returns PARTY_MEMBERS and 6 returns null.
         */
        public static Political valueOf(int type) {
            Political[] roles = Political.values();
            for (Political state : roles) {
                if (state.order() == type) {
                    return state;
                }
            }
            return null;
        }
    }

    /**
     * Team position codes 1–3, from worker up to project manager.
     */
    public enum TeamRole {

        WORKER(1, "工人"),
        TEAMLEADER(2, "班组长"),
        PROJECTMANAGER(3, "项目经理");

        private Integer value;
        private String strName;

        TeamRole(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int order() {
            return value;
        }

        /**
         * Same lookup as Political; an unknown code such as 0 gives null.
         */
        public static TeamRole valueOf(int type) {
            TeamRole[] roles = TeamRole.values();
            for (TeamRole state : roles) {
                if (state.order() == type) {
                    return state;
                }
            }
            return null;
        }
    }


}
