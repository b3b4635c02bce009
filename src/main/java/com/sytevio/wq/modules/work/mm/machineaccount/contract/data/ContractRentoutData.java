/*
 * Holds a rent-out contract record as returned data. It has the same Integer fields as
 * ContractRentoutAddParams for supporting documents and recent inspection or maintenance records,
 * and keeps the lease record and monthly rent as text. The payment and sign dates are Long values
 * here rather than strings. It also adds four String fields of image or file URLs that the add
 * params lack, and its accessors only read and write fields.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.contract.data;

import com.sytevio.wq.data.BaseData;

public class ContractRentoutData extends BaseData {


   /**
    * This and the other Integer fields through runRecord are boxed, so a missing value reads as
    * null rather than 0; code that unboxes them must check for null first.
    */
   private Integer licence;//使用许可证

    private Integer certificate;//产品证明书

    private Integer testProof;//产品试验证明书

   private Integer instruction;//使用说明书

   private Integer recordProof;//备案证明

   private Integer certificateProof;//租赁业务许可证

   //近期机械设备检修情况
   private Integer inspectionReport;//年度自检报告

   private Integer inspectRecord;//年度检测记录

   private Integer maintenanceRecord;//维护保养记录

   private Integer transformationRecord;//改造记录

   private Integer faultRecord;//故障记录


   private Integer runRecord;//运行记录


   /**
    * Free text, unlike the neighbouring Integer record fields.
    */
   private String leaseRecord;//租赁记录




   /**
    * Rent stays a String here, as on the add params, so no numeric parsing happens in this class.
    */
   private String monthlyRent;//每月租赁金

   /**
    * Payment and sign dates are Long here but String in ContractRentoutAddParams, so code copying
    * between them must convert; a null Long means the date is absent.
    */
   private Long payDate;//付款时间

   private Long signDate;//签合同时间


   /**
    * Each URL field from here down holds all of its links in one String; this class does no
    * splitting.
    */
   private String protocolUrls;//安全管理协议（图片）

   private String contractUrls;//租赁合同（图片）

   private String licenseUrls;//当期执业资质（图片）

    /**
     * dataFileUrls has no matching field on ContractRentoutAddParams.
     */
    private String dataFileUrls; // 设备拆安资料

    /**
     * Calls the BaseData no-argument constructor; every field declared here starts as null.
     */
    public ContractRentoutData() {
        super();
    }

    /**
     * The getters and setters below pass values straight through, so a null that is set stays
     * null.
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

    public Long getPayDate() {
        return payDate;
    }

    public void setPayDate(Long payDate) {
        this.payDate = payDate;
    }

    public Long getSignDate() {
        return signDate;
    }

    public void setSignDate(Long signDate) {
        this.signDate = signDate;
    }

    public String getProtocolUrls() {
        return protocolUrls;
    }

    public void setProtocolUrls(String protocolUrls) {
        this.protocolUrls = protocolUrls;
    }

    public String getContractUrls() {
        return contractUrls;
    }

    public void setContractUrls(String contractUrls) {
        this.contractUrls = contractUrls;
    }

    public String getLicenseUrls() {
        return licenseUrls;
    }

    public void setLicenseUrls(String licenseUrls) {
        this.licenseUrls = licenseUrls;
    }

    public String getDataFileUrls() {
        return dataFileUrls;
    }

    public void setDataFileUrls(String dataFileUrls) {
        this.dataFileUrls = dataFileUrls;
    }

}
