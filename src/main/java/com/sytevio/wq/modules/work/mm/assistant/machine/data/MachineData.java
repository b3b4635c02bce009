package com.sytevio.wq.modules.work.mm.assistant.machine.data;

import com.sytevio.wq.data.BaseData;

public class MachineData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String machineId;
    private String number;
    private Integer type;
    private Integer isSelf;
    private String code;
    private String modelId;
    private String producerId;
    private String modelName;
    private String producerName;
    private String registrationNumber;
    private String outNumber;
    private Long outDate;
    private String maxHigh;
    private String sn;
    private String liftingMachineFiles;
    private String machineFiles;
    private Integer status;
    private String name;

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
    public Integer getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(Integer isSelf) {
        this.isSelf = isSelf;
    }
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }
    public String getProducerId() {
        return producerId;
    }

    public void setProducerId(String producerId) {
        this.producerId = producerId;
    }
    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
    public String getProducerName() {
        return producerName;
    }

    public void setProducerName(String producerName) {
        this.producerName = producerName;
    }
    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }
    public String getOutNumber() {
        return outNumber;
    }

    public void setOutNumber(String outNumber) {
        this.outNumber = outNumber;
    }
    public Long getOutDate() {
        return outDate;
    }

    public void setOutDate(Long outDate) {
        this.outDate = outDate;
    }
    public String getMaxHigh() {
        return maxHigh;
    }

    public void setMaxHigh(String maxHigh) {
        this.maxHigh = maxHigh;
    }
    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
    public String getLiftingMachineFiles() {
        return liftingMachineFiles;
    }

    public void setLiftingMachineFiles(String liftingMachineFiles) {
        this.liftingMachineFiles = liftingMachineFiles;
    }
    public String getMachineFiles() {
        return machineFiles;
    }

    public void setMachineFiles(String machineFiles) {
        this.machineFiles = machineFiles;
    }
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static enum enumIsSelfType {
        YES(1, "自有"),
        NO(2, "租赁");

        private int value;
        private String strName;

        enumIsSelfType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public int value() {
            return value;
        }

        public String strName() {
            return strName;
        }

        public static enumIsSelfType valueOf(int value) {
            for (enumIsSelfType t : values()) {
                if (t.value == value) return t;
            }
            return null;
        }
    }
}
