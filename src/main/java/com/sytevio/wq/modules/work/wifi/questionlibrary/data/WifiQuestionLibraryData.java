/*
 * Holds one question library row: its id, name, system flag, open status, enabled question count
 * and total question count. Two nested enums map the integer codes of the flag and the status to
 * display labels. Each enum's numeric lookup falls back to a default for unknown codes, so callers
 * always get a value. The list screen uses these labels both to show a row's state and to match
 * the option the user picked in the long-press dialog.
 */
package com.sytevio.wq.modules.work.wifi.questionlibrary.data;

import com.sytevio.wq.data.BaseData;

public class WifiQuestionLibraryData extends BaseData {
    /**
     * 题库id
     */
    private String libraryId;
    /**
     * 题库名称
     */
    private String name;
    /**
     * 是否为系统库 1，是 2,否
     */
    private Integer isSystem;
    /**
     * 题库开启状态 1,全部启用 2,部分启用 3,停用
     */
    private Integer openStatus;
    /**
     * 启用的题目数
     */
    private Integer openSum;
    /**
     * 题库中题目总数
     */
    private Integer sum;

    public String getLibraryId() {
        return libraryId;
    }

    public void setLibraryId(String libraryId) {
        this.libraryId = libraryId;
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

    public Integer getOpenSum() {
        return openSum;
    }

    public void setOpenSum(Integer openSum) {
        this.openSum = openSum;
    }

    public Integer getSum() {
        return sum;
    }

    public void setSum(Integer sum) {
        this.sum = sum;
    }

    // 题库状态（全部启用，部分启用，停用，删除）
    public enum enumOpenStatusType {
        /**
         * DELETE is not listed among the stored statuses in the field comment above; the list
         * sends its code as a request type to remove a library.
         */
        ALL(1, "全部启用"), PART(2, "部分启用"), NONE(3, "停用"), DELETE(4, "删除");

        private int value;
        private String strName;

        enumOpenStatusType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return this.value;
        }

        /**
         * Overloads the generated valueOf(String) to look up by numeric code; any code outside 1
         * to 4, such as 7, falls back to NONE, so the result is never null.
         */
        public static enumOpenStatusType valueOf(int value) {
            for (enumOpenStatusType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }

            return NONE;
        }
    }// end enum

    // 是否为系统库
    public enum enumIsSystemType {
        YES(1, "是"),NO(2,"不是");

        private int value;
        private String strName;

        enumIsSystemType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return this.value;
        }

        /**
         * Unlike the status lookup, an unknown code such as 0 maps to NO.
         */
        public static enumIsSystemType valueOf(int value) {
            for (enumIsSystemType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }

            return NO;
        }
    }// end enum

}
