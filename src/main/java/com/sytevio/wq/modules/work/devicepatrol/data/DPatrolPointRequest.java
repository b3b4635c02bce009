/*
 * Holds a request about one demand detail of a patrol point, with a yes/no status, a comment and a
 * checkable flag. status starts at YES's code, 1, so a new instance carries 1 until it is set.
 * enumType maps codes 1 and 2, and its valueOf returns null for any other code, unlike the enums
 * in DPData, which fall back to a default.
 */
package com.sytevio.wq.modules.work.devicepatrol.data;

import com.sytevio.wq.data.BaseData;

public class DPatrolPointRequest extends BaseData{

    private String demandId;
    /**
     * Initialised from enumType.YES.value, so it is 1 unless a setter or deserialiser replaces it.
     */
    private Integer status = enumType.YES.value;
    private String demandDetailId;
    private String comment;
    /**
     * A primitive, so it is false when never set and can't be null.
     */
    private boolean canChecked;

    public String getDemandId() {
        return demandId;
    }

    public void setDemandId(String demandId) {
        this.demandId = demandId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getDemandDetailId() {
        return demandDetailId;
    }

    public void setDemandDetailId(String demandDetailId) {
        this.demandDetailId = demandDetailId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isCanChecked() {
        return canChecked;
    }

    public void setCanChecked(boolean canChecked) {
        this.canChecked = canChecked;
    }

    /**
     * 是与否枚举
     */
    public enum enumType {

        YES(1,"是"),
        NO(2,"否");

        private int value;
        private String strName;

        private enumType(int iValue, String strName) {
            this.value = iValue;
            this.strName = strName;
        }
        public String strName() {
            return strName;
        }

        public int value() {
            return this.value;
        }

        /**
         * Returns null for an unlisted code, e.g. valueOf(0). Calling value() or strName() on that
         * result throws NullPointerException.
         */
        public static enumType valueOf(int infoValue) {
            for (enumType p : enumType.values()) {
                if (p.value == infoValue) {
                    return p;
                }
            }
            return null;
        }

    }

}
