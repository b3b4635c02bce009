/*
 * Holds a maintenance contract record as returned data: the fee as text, a numeric sign date and
 * four image URL fields, each a single String. Accessors only read and write fields, with no
 * conversion or checks.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.contract.data;

import com.sytevio.wq.data.BaseData;

public class ContractMaintenanceData extends BaseData {


    /**
     * The fee is held in dimensionCost here but in dismantlingCost on
     * ContractMaintenanceAddParams, so any copy between the two must map this field by hand.
     */
    private String dimensionCost;  // 维保费用
    /**
     * Boxed Long, null when no date is present; the add params keep the same date as a String.
     */
    private Long signDate;             // 合同签订时间
    private String contractUrls;  // 维保合同图片
    private String protocolUrls;  // 安装协议图片
    private String licenseUrls;   // 执业资质图片
    /**
     * The property name is maintenancenUrls (getter getMaintenancenUrls), so anything binding by
     * name must use this exact spelling.
     */
    private String   maintenancenUrls; //维保协议urls

    public ContractMaintenanceData() {
        super();
    }

    public String getMaintenancenUrls() {
        return maintenancenUrls;
    }

    public void setMaintenancenUrls(String maintenancenUrls) {
        this.maintenancenUrls = maintenancenUrls;
    }


    public String getDimensionCost() {
        return dimensionCost;
    }

    public void setDimensionCost(String dimensionCost) {
        this.dimensionCost = dimensionCost;
    }

    public Long getSignDate() {
        return signDate;
    }

    public void setSignDate(Long signDate) {
        this.signDate = signDate;
    }

    public String getContractUrls() {
        return contractUrls;
    }

    public void setContractUrls(String contractUrls) {
        this.contractUrls = contractUrls;
    }

    public String getProtocolUrls() {
        return protocolUrls;
    }

    public void setProtocolUrls(String protocolUrls) {
        this.protocolUrls = protocolUrls;
    }

    public String getLicenseUrls() {
        return licenseUrls;
    }

    public void setLicenseUrls(String licenseUrls) {
        this.licenseUrls = licenseUrls;
    }


}
