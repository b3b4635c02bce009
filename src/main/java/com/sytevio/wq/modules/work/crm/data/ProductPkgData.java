package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;
import java.util.List;

public class ProductPkgData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String optionalComboCode;
    private Double price;
    private String area;
    private String createName;
    private String saleCode;
    private String comboId;
    private String createId;
    private Long gmtCreate;
    private List<CrmProductData> softProductFronts;
    private String isNewLock;

    public String getOptionalComboCode() {
        return optionalComboCode;
    }

    public void setOptionalComboCode(String optionalComboCode) {
        this.optionalComboCode = optionalComboCode;
    }
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }
    public String getSaleCode() {
        return saleCode;
    }

    public void setSaleCode(String saleCode) {
        this.saleCode = saleCode;
    }
    public String getComboId() {
        return comboId;
    }

    public void setComboId(String comboId) {
        this.comboId = comboId;
    }
    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }
    public Long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
    public List<CrmProductData> getSoftProductFronts() {
        return softProductFronts;
    }

    public void setSoftProductFronts(List<CrmProductData> softProductFronts) {
        this.softProductFronts = softProductFronts;
    }
    public String getIsNewLock() {
        return isNewLock;
    }

    public void setIsNewLock(String isNewLock) {
        this.isNewLock = isNewLock;
    }

    public static enum isAddModeType {
        YES(1, "是"),
        NO(2, "否");

        private int value;
        private String strName;

        isAddModeType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public int value() {
            return value;
        }

        public String strName() {
            return strName;
        }

        public static isAddModeType valueOf(int value) {
            for (isAddModeType t : values()) {
                if (t.value == value) return t;
            }
            return null;
        }
    }
}
