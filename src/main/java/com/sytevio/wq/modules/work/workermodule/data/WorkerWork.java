package com.sytevio.wq.modules.work.workermodule.data;

import com.sytevio.wq.data.BaseData;

public class WorkerWork extends BaseData {

    private static final long serialVersionUID = 1L;
    private String deviceName;
    private Integer type;
    private Long recordTime;
    private String rDate;
    private String wkId;
    private String timeCount;
    private Long onTime;
    private Long offTime;
    private Integer status;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
    public Long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(Long recordTime) {
        this.recordTime = recordTime;
    }
    public String getrDate() {
        return rDate;
    }

    public void setrDate(String rDate) {
        this.rDate = rDate;
    }
    public String getWkId() {
        return wkId;
    }

    public void setWkId(String wkId) {
        this.wkId = wkId;
    }
    public String getTimeCount() {
        return timeCount;
    }

    public void setTimeCount(String timeCount) {
        this.timeCount = timeCount;
    }
    public Long getOnTime() {
        return onTime;
    }

    public void setOnTime(Long onTime) {
        this.onTime = onTime;
    }
    public Long getOffTime() {
        return offTime;
    }

    public void setOffTime(Long offTime) {
        this.offTime = offTime;
    }
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public static enum workerType {
        MANAGER(1, "管理人员"),
        WORKER(2, "工人");

        private int value;
        private String strName;

        workerType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public int value() {
            return value;
        }

        public String strName() {
            return strName;
        }

        public static workerType valueOf(int value) {
            for (workerType t : values()) {
                if (t.value == value) return t;
            }
            return null;
        }
    }

    public static enum statusType {
        NORMAL(1, "正常"),
        ERROR(2, "异常");

        private int value;
        private String strName;

        statusType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public int value() {
            return value;
        }

        public String strName() {
            return strName;
        }

        public static statusType valueOf(int value) {
            for (statusType t : values()) {
                if (t.value == value) return t;
            }
            return null;
        }
    }
}
