package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

/**
 * 客户筛选中选中的一项自定义信息: 信息项 key 与所选值, 以 JSON 列表作 "info" 参数上传
 */
public class CustomerInfoParams extends BaseData {

    private static final long serialVersionUID = 1L;
    private String key;
    private String value;

    public CustomerInfoParams() {
    }

    public CustomerInfoParams(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
