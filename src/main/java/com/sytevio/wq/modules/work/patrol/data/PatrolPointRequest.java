/*
 * Describes one demand item of a patrol point: its detail id, a comment, a yes/no status and a
 * canChecked flag. A new instance starts with status 1 (YES) and canChecked false. enumType maps
 * the codes 1 and 2 back to their constants.
 */
package com.sytevio.wq.modules.work.patrol.data;

import com.sytevio.wq.data.BaseData;

public class PatrolPointRequest extends BaseData {
    
    private String demandDetailId;      // 需求详情编号
    private String comment;             // 说明
    /**
     * Because of this default, an item whose status is never set reads as YES.
     */
    private Integer status = enumType.YES.value();              // 状态，1是；2否
    /**
     * A primitive boolean, so it is false until setCanChecked is called.
     */
    private boolean canChecked;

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

    public enum enumType {
        YES(1, "是"), NO(2, "否");

        private int value;
        private String strName;

        enumType(int value, String strName) {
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
         * Returns null for any code other than 1 or 2, so callers must check the result;
         * PatrolData's status lookup falls back to NORMAL instead.
         */
        public static enumType valueOf(int value) {
            for (enumType enumType : enumType.values()) {
                if (enumType.value == value) {
                    return enumType;
                }
            }
            return null;
        }
    }
}
