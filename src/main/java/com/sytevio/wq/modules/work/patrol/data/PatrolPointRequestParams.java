/*
 * Pairs a demand detail id with an int status code on a UtilData base. It carries its own copy of
 * the YES/NO enum, with codes 1 and 2.
 */
package com.sytevio.wq.modules.work.patrol.data;

import com.sytevio.data.UtilData;

public class PatrolPointRequestParams extends UtilData {
    
    private String demandDetailId; // 需求详情编号
    /**
     * A primitive int, so the no-arg constructor leaves it at 0, which matches neither enum
     * constant; enumType.valueOf(0) therefore returns null.
     */
    private int status; // 状态，1是；2否

    public PatrolPointRequestParams() {
    }

    /**
     * Takes the status as a raw code; for example, passing enumType.NO.value() stores 2.
     */
    public PatrolPointRequestParams(String demandDetailId, int status) {
        this.demandDetailId = demandDetailId;
        this.status = status;
    }

    public String getDemandDetailId() {
        return demandDetailId;
    }
    
    public void setDemandDetailId(String demandDetailId) {
        this.demandDetailId = demandDetailId;
    }
    
    public int getStatus() {
        return status;
    }
    
    public void setStatus(int status) {
        this.status = status;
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
