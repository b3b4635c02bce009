/*
 * Carries one sale detail's values as plain strings (an amount, a detail id, two codes and a
 * detail-list string) plus an Integer status, and nests an enum that pairs status codes 1 to 5
 * with display labels. No method here converts between the fields and the enum;
 * statusEnum.valueOf(int) is the only lookup, and callers must handle its null result.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

public class SaleDetailParams extends BaseData {
    private String moneyAmount;
    private String detailId;
    private String encryptDogCode;
    private String lockdogCode;
    private String saleModeDetailList;
    /**
     * Starts at 0, which no statusEnum constant uses, so statusEnum.valueOf(getStatus()) returns
     * null until a code from 1 to 5 is set; if null is set here instead, unboxing it for that call
     * throws.
     */
    private Integer status = 0;
    public enum statusEnum {
        STATUS_IS_NORMAL(1, "正常"), STATUS_IS_NOT_NORMAL(2, "删除"),STATUS_IS_EDIT(3, "编辑"), STATUS_IS_ADD(4, "新增"), STATUS_IS_EXAMINE(5, "审核");
        private int value;
        private String strName;

        private statusEnum(int value, String strname) {
            this.value = value;
            strName = strname;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

        /**
         * Linear scan over values(); for example 3 returns STATUS_IS_EDIT, while 0 or 6 return
         * null rather than a default constant.
         */
        public static statusEnum valueOf(int value) {
            for (statusEnum c : statusEnum.values()) {
                if (c.value() == value) {
                    return c;
                }
            }
            return null;
        }
    }
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
    public String getMoneyAmount() {
        return moneyAmount;
    }

    public void setMoneyAmount(String moneyAmount) {
        this.moneyAmount = moneyAmount;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getEncryptDogCode() {
        return encryptDogCode;
    }

    public void setEncryptDogCode(String encryptDogCode) {
        this.encryptDogCode = encryptDogCode;
    }

    public String getLockdogCode() {
        return lockdogCode;
    }

    public void setLockdogCode(String lockdogCode) {
        this.lockdogCode = lockdogCode;
    }

    public String getSaleModeDetailList() {
        return saleModeDetailList;
    }

    public void setSaleModeDetailList(String saleModeDetailList) {
        this.saleModeDetailList = saleModeDetailList;
    }

}
