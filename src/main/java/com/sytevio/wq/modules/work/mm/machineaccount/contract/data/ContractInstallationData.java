/*
 * Holds an installation contract record as returned data: the cost as text, the sign date as a
 * Long and four image URL fields, each a single String. Unlike ContractInstallationAddParams, the
 * date here is numeric, and the image fields exist only on this side.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.contract.data;

import com.sytevio.wq.data.BaseData;

public class ContractInstallationData extends BaseData {


    private String dismantlingCost;  // 组建、拆卸安装费
    /**
     * Boxed Long, so null means no sign date is present; the add params carry the same date as a
     * String, so copying between them needs a conversion.
     */
    private Long signDate;             // 合同签订时间
    /**
     * Each URL field keeps all of its links in one String; this class does no splitting or
     * checking.
     */
    private String contractUrls;  // 设备合同图片
    private String protocolUrls;  // 安装协议图片
    private String licenseUrls;   // 执业资质图片
    private String installDownUrls;//安拆报告图片

    public ContractInstallationData() {
        super();
    }

    public String getInstallDownUrls() {
        return installDownUrls;
    }

    public void setInstallDownUrls(String installDownUrls) {
        this.installDownUrls = installDownUrls;
    }

    public String getDismantlingCost() {
        return dismantlingCost;
    }

    public void setDismantlingCost(String dismantlingCost) {
        this.dismantlingCost = dismantlingCost;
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
