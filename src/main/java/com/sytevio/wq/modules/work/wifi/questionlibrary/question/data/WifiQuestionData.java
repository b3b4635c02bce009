/*
 * Holds one education question: its id, text, a system-supplied flag and an open status. The flag
 * and the status are nullable Integers coded 1 or 2. Two nested enums turn those codes into
 * display labels, and each enum's valueOf(int) falls back to its second constant when the code is
 * unknown.
 */
package com.sytevio.wq.modules.work.wifi.questionlibrary.question.data;

import com.sytevio.wq.data.BaseData;

/**
 * WIFI教育题目
 */

public class WifiQuestionData extends BaseData {

    private String questionId; // 题目ID
    private String name; // 题目
    private Integer isSystem; // 是否系统提供，1是，2不是
    private Integer openStatus; // 开启状态，1已启用，2未启用

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIsSystem() {
        return isSystem;
    }

    public void setIsSystem(Integer isSystem) {
        this.isSystem = isSystem;
    }

    public Integer getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(Integer openStatus) {
        this.openStatus = openStatus;
    }

    /**
     * Maps the openStatus codes to labels; valueOf(int) is an overload beside the enum's built-in
     * valueOf(String).
     */
    public enum enumOpenStatusType {
        ON(1, "已启用"),
        OFF(2, "未启用");

        private int value;
        private String strName;

        private enumOpenStatusType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return this.strName;
        }

        public int value() {
            return this.value;
        }

        /**
         * Scans values() in a linear pass; any code other than 1 or 2 gives OFF, so valueOf(0)
         * yields OFF and its "未启用" label.
         */
        public static WifiQuestionData.enumOpenStatusType valueOf(int ivalue) {
            WifiQuestionData.enumOpenStatusType[] types = values();
            int length = types.length;

            for (int i = 0; i < length; ++i) {
                WifiQuestionData.enumOpenStatusType dt = types[i];
                if (dt.value == ivalue) {
                    return dt;
                }
            }

            return OFF;
        }
    }

    /**
     * Maps the isSystem codes to labels in the same way as the open-status enum.
     */
    public enum enumIsSystemType {
        YES(1, "是"),
        NO(2, "不是");

        private int value;
        private String strName;

        private enumIsSystemType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return this.strName;
        }

        public int value() {
            return this.value;
        }

        /**
         * Any code other than 1 or 2 gives NO; for example, valueOf(5) returns NO.
         */
        public static WifiQuestionData.enumIsSystemType valueOf(int ivalue) {
            WifiQuestionData.enumIsSystemType[] types = values();
            int length = types.length;

            for (int i = 0; i < length; ++i) {
                WifiQuestionData.enumIsSystemType dt = types[i];
                if (dt.value == ivalue) {
                    return dt;
                }
            }

            return NO;
        }
    }
}
