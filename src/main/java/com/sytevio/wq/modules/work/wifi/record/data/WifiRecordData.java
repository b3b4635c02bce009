/*
 * Holds one quiz attempt for a WiFi device: correct and total answer counts, timestamps, pass
 * status and the device's MAC, serial number and name. enumIsThroughType maps the numeric pass
 * code to a display label.
 */
package com.sytevio.wq.modules.work.wifi.record.data;

import com.sytevio.wq.data.BaseData;

public class WifiRecordData extends BaseData{

    private String recordId ;
    //答对题数
    private Integer answerCorrectNumber ;
    //答题总数
    private Integer answerNumber ;
    //答题时间
    private Long answerQuestionDate ;
    /**
     * Stored as a Long like answerQuestionDate. Nothing here converts it.
     */
    private Long gmtCreate ;
    //是否通过
    private Integer isThrough ;
    /**
     * Kept separately from the numeric isThrough. Nothing in this class derives one from the
     * other.
     */
    private String whetherThrough ;
    //mac地址
    private String mac ;
    //wifi序列号
    private String serialNumber ;
    //wifi名
    private String wifiName ;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public Integer getAnswerCorrectNumber() {
        return answerCorrectNumber;
    }

    public void setAnswerCorrectNumber(Integer answerCorrectNumber) {
        this.answerCorrectNumber = answerCorrectNumber;
    }

    public Integer getAnswerNumber() {
        return answerNumber;
    }

    public void setAnswerNumber(Integer answerNumber) {
        this.answerNumber = answerNumber;
    }

    public Long getAnswerQuestionDate() {
        return answerQuestionDate;
    }

    public void setAnswerQuestionDate(Long answerQuestionDate) {
        this.answerQuestionDate = answerQuestionDate;
    }

    public Long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public Integer getIsThrough() {
        return isThrough;
    }

    public void setIsThrough(Integer isThrough) {
        this.isThrough = isThrough;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getWhetherThrough() {
        return whetherThrough;
    }

    public void setWhetherThrough(String whetherThrough) {
        this.whetherThrough = whetherThrough;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    /**
     * Pass status codes: 1 maps to YES and 2 maps to NO, each with its display label.
     */
    public enum  enumIsThroughType {

        YES(1, "已通过"),
        NO(2, "未通过"),;

        private int value;
        private String strName;

        enumIsThroughType(int value, String str) {
            this.value = value;
            strName = str;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

        /**
         * Overloads the generated valueOf(String) by scanning values() for a matching code. Any
         * code that matches nothing, such as 0 or 3, returns NO, never null, so strName() can be
         * called on the result directly.
         */
        public static enumIsThroughType valueOf(int value) {
            for (enumIsThroughType e : enumIsThroughType.values()) {
                if (e.value == value)
                    return e;
            }
            return NO;
        }

    }

}
