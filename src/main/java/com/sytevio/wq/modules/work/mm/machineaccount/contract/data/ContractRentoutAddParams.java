/*
 * Request body for adding a rent-out contract. On top of WorkProjectParams it adds one Integer for
 * each supporting document and for each kind of recent inspection or maintenance record. It also
 * carries the lease record, monthly rent, payment date and sign date as strings.
 * ContractRentoutData has the same Integer fields but types both dates as Long and adds URL
 * fields, so dates must be converted when values move between the two.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.contract.data;

import com.sytevio.wq.modules.work.data.WorkProjectParams;

public class ContractRentoutAddParams extends WorkProjectParams {



    /**
     * The document fields from here through certificateProof are boxed Integers, so each stays
     * null until set; this class puts no range on their values.
     */
    private Integer licence;//使用许可证

    private Integer certificate;//产品证明书

    private Integer testProof;//产品试验证明书

    private Integer instruction;//使用说明书

    private Integer recordProof;//备案证明

    private Integer certificateProof;//租赁业务许可证

    //近期机械设备检修情况
    private Integer inspectionReport;//年度自检报告

    /**
     * Like inspectionReport above, this field and the record fields after it, through runRecord,
     * are boxed Integers that stay null when not set.
     */
    private Integer inspectRecord;//年度检测记录

    private Integer maintenanceRecord;//维护保养记录

    private Integer transformationRecord;//改造记录

    private Integer faultRecord;//故障记录


    private Integer runRecord;//运行记录


    /**
     * Unlike the Integer record fields above, the lease record is free text.
     */
    private String leaseRecord;//租赁记录


    /**
     * Rent, payment date and sign date are all kept as strings; this class does no parsing or
     * validation of them.
     */
    private String monthlyRent;//每月租赁金

    private String payDate;//付款时间

    private String signDate;//签合同时间




    public ContractRentoutAddParams() {
	}
    
    /**
     * iType goes unchanged to the WorkProjectParams constructor; the no-argument form uses the
     * parent's no-argument constructor.
     */
    public ContractRentoutAddParams(Integer iType) {
		super(iType);
	}

    /**
     * Every accessor below returns or stores its field as is, with no defaults, conversion or null
     * checks.
     */
    public Integer getLicence() {
        return licence;
    }

    public void setLicence(Integer licence) {
        this.licence = licence;
    }

    public Integer getCertificate() {
        return certificate;
    }

    public void setCertificate(Integer certificate) {
        this.certificate = certificate;
    }

    public Integer getTestProof() {
        return testProof;
    }

    public void setTestProof(Integer testProof) {
        this.testProof = testProof;
    }

    public Integer getInstruction() {
        return instruction;
    }

    public void setInstruction(Integer instruction) {
        this.instruction = instruction;
    }

    public Integer getRecordProof() {
        return recordProof;
    }

    public void setRecordProof(Integer recordProof) {
        this.recordProof = recordProof;
    }

    public Integer getCertificateProof() {
        return certificateProof;
    }

    public void setCertificateProof(Integer certificateProof) {
        this.certificateProof = certificateProof;
    }

    public Integer getInspectionReport() {
        return inspectionReport;
    }

    public void setInspectionReport(Integer inspectionReport) {
        this.inspectionReport = inspectionReport;
    }

    public Integer getInspectRecord() {
        return inspectRecord;
    }

    public void setInspectRecord(Integer inspectRecord) {
        this.inspectRecord = inspectRecord;
    }

    public Integer getMaintenanceRecord() {
        return maintenanceRecord;
    }

    public void setMaintenanceRecord(Integer maintenanceRecord) {
        this.maintenanceRecord = maintenanceRecord;
    }

    public Integer getTransformationRecord() {
        return transformationRecord;
    }

    public void setTransformationRecord(Integer transformationRecord) {
        this.transformationRecord = transformationRecord;
    }

    public Integer getFaultRecord() {
        return faultRecord;
    }

    public void setFaultRecord(Integer faultRecord) {
        this.faultRecord = faultRecord;
    }

    public Integer getRunRecord() {
        return runRecord;
    }

    public void setRunRecord(Integer runRecord) {
        this.runRecord = runRecord;
    }

    public String getLeaseRecord() {
        return leaseRecord;
    }

    public void setLeaseRecord(String leaseRecord) {
        this.leaseRecord = leaseRecord;
    }

    public String getMonthlyRent() {
        return monthlyRent;
    }

    public void setMonthlyRent(String monthlyRent) {
        this.monthlyRent = monthlyRent;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }
}
