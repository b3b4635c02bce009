package com.sytevio.wq.modules.work.crm.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.wq.data.BaseData;

public class CustomerInfoItem extends BaseData {

    private static final long serialVersionUID = 1L;
    private String infoItemName;
    private Boolean isChecked;
    private String infoItemId;
    private String dictKey;

    public CustomerInfoItem(String infoItemName, String infoItemId) {
        this.infoItemName = infoItemName;
        this.infoItemId = infoItemId;
    }

    public CustomerInfoItem() {
    }

    public CustomerInfoItem(String infoItemName) {
        this.infoItemName = infoItemName;
    }

    public String getInfoItemName() {
        return infoItemName;
    }

    public void setInfoItemName(String infoItemName) {
        this.infoItemName = infoItemName;
    }
    /** 是否选中; 未设置时为未选 */
    @JSONField(serialize = false)
    public boolean isChecked() {
        return isChecked != null && isChecked;
    }

    public Boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }
    public String getInfoItemId() {
        return infoItemId;
    }

    public void setInfoItemId(String infoItemId) {
        this.infoItemId = infoItemId;
    }
    public String getDictKey() {
        return dictKey;
    }

    public void setDictKey(String dictKey) {
        this.dictKey = dictKey;
    }
}
