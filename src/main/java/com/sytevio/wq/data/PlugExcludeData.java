package com.sytevio.wq.data;

/**
 * 不显示的企业插件（COMPANY_PLUG_EXCLUDE 的返回）
 */
public class PlugExcludeData extends BaseData {

    private static final long serialVersionUID = 1L;

    private String coId;

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

}
