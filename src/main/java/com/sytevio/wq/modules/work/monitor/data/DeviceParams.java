package com.sytevio.wq.modules.work.monitor.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class DeviceParams extends ServiceParams {

    public DeviceParams() {
        super();
    }

    public DeviceParams(Integer itype) {
        super(itype);
    }
    private String setupCapability;
    private String sectionName;
    private String deviceId;
    private Integer deviceType;
    private String stageId;
    private String sectionId;
    private String code;
    private String deviceName;
    private Integer isSelf;
    private String companyCode;
    private String producerId;
    private String producerName;
    private String modelId;
    private String modelName;
    private String outNumber;
    private String outDate;
    private String initialNumber;
    private String maxHigh;
    private String referId;
    private String sourceDid;
    private String projectId;
    private String companyId;

    public String getSetupCapability() {
        return setupCapability;
    }

    public void setSetupCapability(String setupCapability) {
        this.setupCapability = setupCapability;
    }
    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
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
    public Integer getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(Integer isSelf) {
        this.isSelf = isSelf;
    }
    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
    public String getProducerId() {
        return producerId;
    }

    public void setProducerId(String producerId) {
        this.producerId = producerId;
    }
    public String getProducerName() {
        return producerName;
    }

    public void setProducerName(String producerName) {
        this.producerName = producerName;
    }
    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }
    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
    public String getOutNumber() {
        return outNumber;
    }

    public void setOutNumber(String outNumber) {
        this.outNumber = outNumber;
    }
    public String getOutDate() {
        return outDate;
    }

    public void setOutDate(String outDate) {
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
    public String getReferId() {
        return referId;
    }

    public void setReferId(String referId) {
        this.referId = referId;
    }
    public String getSourceDid() {
        return sourceDid;
    }

    public void setSourceDid(String sourceDid) {
        this.sourceDid = sourceDid;
    }
    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
    private String referId1;

    public String getReferId1() {
        return referId1;
    }

    public void setReferId1(String referId1) {
        this.referId1 = referId1;
    }
    private String insertUser;

    public String getInsertUser() {
        return insertUser;
    }

    public void setInsertUser(String insertUser) {
        this.insertUser = insertUser;
    }
}
