package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.data.BaseData;

public class DeviceData extends BaseData {

    private static final long serialVersionUID = 1L;
    private int isSelf;
    private String code;
    private String deviceName;
    private String companyCode;
    private String producerName;
    private String producerId;
    private String modelName;
    private String modelId;
    private String outNumber;
    private long outDate;
    private String initialNumber;
    private String maxHigh;
    private String fileList;
    private int status;
    private String referId;
    private String referId1;
    private String stageId;
    private String sectionId;

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
    public String getProducerName() {
        return producerName;
    }

    public void setProducerName(String producerName) {
        this.producerName = producerName;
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
    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }
    public String getOutNumber() {
        return outNumber;
    }

    public void setOutNumber(String outNumber) {
        this.outNumber = outNumber;
    }
    public long getOutDate() {
        return outDate;
    }

    public void setOutDate(long outDate) {
        this.outDate = outDate;
    }
    public String getInitialNumber() {
        return initialNumber;
    }

    public void setInitialNumber(String initialNumber) {
        this.initialNumber = initialNumber;
    }
    public String getMaxHigh() {
        return maxHigh;
    }

    public void setMaxHigh(String maxHigh) {
        this.maxHigh = maxHigh;
    }
    public String getFileList() {
        return fileList;
    }

    public void setFileList(String fileList) {
        this.fileList = fileList;
    }
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public String getReferId() {
        return referId;
    }

    public void setReferId(String referId) {
        this.referId = referId;
    }
    public String getReferId1() {
        return referId1;
    }

    public void setReferId1(String referId1) {
        this.referId1 = referId1;
    }
    public String getStageId() {
        return stageId;
    }

    public void setStageId(String stageId) {
        this.stageId = stageId;
    }
    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }
}
