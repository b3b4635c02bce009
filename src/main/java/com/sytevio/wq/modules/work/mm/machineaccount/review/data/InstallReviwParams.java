/*
 * Carries the request parameters for an install review, adding a record id, a qualified flag, a
 * resistance value and a check date to the WorkProjectParams fields it inherits. It also defines
 * the isQualify enum, which maps the integer codes 1 and 2 to their display names.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.review.data;

import com.sytevio.wq.modules.work.data.WorkProjectParams;

public class InstallReviwParams extends WorkProjectParams {
    private String chechId; //检测单记录id
    private Integer isQualified;
    private Double resistance;
    private Long checkDate;

    public InstallReviwParams() {
    }

    /**
     * Passes iType straight to the WorkProjectParams constructor.
     */
    public InstallReviwParams(Integer iType) {
        super(iType);
    }

    public String getChechId() {
        return chechId;
    }

    public void setChechId(String chechId) {
        this.chechId = chechId;
    }

    public Integer getIsQualified() {
        return isQualified;
    }

    public void setIsQualified(Integer isQualified) {
        this.isQualified = isQualified;
    }

    public Double getResistance() {
        return resistance;
    }

    public void setResistance(Double resistance) {
        this.resistance = resistance;
    }

    public Long getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(Long checkDate) {
        this.checkDate = checkDate;
    }

    /**
     * Pairs each integer code with a display name: 1 is YES and 2 is NO.
     */
    public static enum isQualify {
        YES(1, "合格"),
        NO(2, "不合格");

        /**
         * The 0 default is always replaced, because the only constructor assigns value.
         */
        private int value = 0;
        private String strName;

        private isQualify(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        /**
         * Searches the constants in order by code. Any code without a match, such as 0 or 3,
         * returns YES rather than null.
         */
        public static isQualify valueOf(int value) {
            for (isQualify qualify : isQualify.values()) {
                if (qualify.value == value) {
                    return qualify;
                }
            }
            return isQualify.YES;
        }

        public String strName() {
            return this.strName;
        }

        public int value() {
            return this.value;
        }
    }
}
