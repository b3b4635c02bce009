/*
 * Groups what is shown for one sale detail: its id, an encryption code, two lock codes, a node
 * count, a total amount, and two lists, one of SaleModeDetailInfo modes and one of LockModuleData.
 * The class only stores and returns these values.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

import java.util.List;

public class SaleModeShowInfo extends BaseData {

    /**
     * Fixed serialization id; altering it breaks reading earlier serialized instances.
     */
    private static final long serialVersionUID = 1L;
    private String encryptDogCode;
    private String detailId;
    /**
     * getModes returns the stored list itself, so changes made through it show up in this object;
     * null until set.
     */
    private List<SaleModeDetailInfo> modes;
    private List<LockModuleData> infos;
    /**
     * Double here, while SaleDetailParams carries moneyAmount as a String.
     */
    private Double moneyAmount;
    private String numNodes;
    private String lockCode;
    public String getNumNodes() {
        return numNodes;
    }

    public void setNumNodes(String numNodes) {
        this.numNodes = numNodes;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public List<SaleModeDetailInfo> getModes() {
        return modes;
    }

    public void setModes(List<SaleModeDetailInfo> modes) {
        this.modes = modes;
    }

    public String getEncryptDogCode() {
        return encryptDogCode;
    }

    public void setEncryptDogCode(String encryptDogCode) {
        this.encryptDogCode = encryptDogCode;
    }

    public Double getMoneyAmount() {
        return moneyAmount;
    }

    public void setMoneyAmount(Double moneyAmount) {
        this.moneyAmount = moneyAmount;
    }

    public String getLockCode() {
        return lockCode;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }
    public List<LockModuleData> getInfos() {
        return infos;
    }

    public void setInfos(List<LockModuleData> infos) {
        this.infos = infos;
    }
    public String getLockCodeReal() {
        return lockCodeReal;
    }

    public void setLockCodeReal(String lockCodeReal) {
        this.lockCodeReal = lockCodeReal;
    }
    private String lockCodeReal;

}
