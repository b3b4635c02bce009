/*
 * Holds one install review record on top of BaseData: an id, a qualified flag, a resistance
 * reading, a check date, a creator id and two file strings. Each field is reached only through its
 * plain getter and setter.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.review.data;

import com.sytevio.wq.data.BaseData;

public class InstallReview extends BaseData {
    private String id;
    /**
     * All fields use boxed types and have no initial value, so each one reads as null until its
     * setter is called.
     */
    private Integer isQualified;
    private Double resistance;
    private Long checkDate;
    private String createId;
    private String file;
    private String equipmentSiteAcceptanceFiles;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getIsQualified() {
        return isQualified;
    }

    public void setIsQualified(Integer isQualified) {
        this.isQualified = isQualified;
    }

    public Double getResistance() {
        return resistance;
    }

    public void setResistance(Double resistance) {
        this.resistance = resistance;
    }

    public Long getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(Long checkDate) {
        this.checkDate = checkDate;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getEquipmentSiteAcceptanceFiles() {
        return equipmentSiteAcceptanceFiles;
    }

    public void setEquipmentSiteAcceptanceFiles(String equipmentSiteAcceptanceFiles) {
        this.equipmentSiteAcceptanceFiles = equipmentSiteAcceptanceFiles;
    }
}
