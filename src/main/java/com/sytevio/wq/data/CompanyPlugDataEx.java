/*
 * Persistable record, table co_plug_data_ex, holding a company's display settings for one plug-in:
 * visibility, sort order and modification time. It has an int key paramId and a combined
 * plug-and-company value plugNoCo. The converting constructor builds it from a CompanyPlugData,
 * copying just those settings and the identifying numbers.
 */
package com.sytevio.wq.data;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;

/**
 * 插件在某个公司下的显示设置（是否显示、显示顺序）。
 */
@Table(name = "co_plug_data_ex")
public class CompanyPlugDataEx extends BaseData {

    private static final long serialVersionUID = 1L;
    @Id
    private int paramId;
    private String plugNoCo;//PLUG_NO + CO_ID
    private String coId;
    private String plugNo;
    private int showPlug = 1; // 是否显示，默认显示
    private int sortNumber = 0;// 显示顺序
    private Long modifyTime;

    public CompanyPlugDataEx() {

    }

    /**
     * paramId is not set here and stays 0.
     */
    public CompanyPlugDataEx(CompanyPlugData tmp) {
        // Joined with no separator, unlike CompanyPlugData's key. Example: plugNo "P1" and coId
        // "23" give "P123"; a null part becomes the text null.
        this.plugNoCo = tmp.getPlugNo() + tmp.getCoId();
        this.coId = tmp.getCoId();
        this.plugNo = tmp.getPlugNo();
        this.showPlug = tmp.getShowPlug();
        this.sortNumber = tmp.getSortNumber();
        this.modifyTime = tmp.getModifyTime();
    }

    public int getParamId() {
        return paramId;
    }

    public void setParamId(int paramId) {
        this.paramId = paramId;
    }

    public String getPlugNoCo() {
        return plugNoCo;
    }

    public void setPlugNoCo(String plugNoCo) {
        this.plugNoCo = plugNoCo;
    }

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public String getPlugNo() {
        return plugNo;
    }

    public void setPlugNo(String plugNo) {
        this.plugNo = plugNo;
    }

    public int getShowPlug() {
        return showPlug;
    }

    public void setShowPlug(int showPlug) {
        this.showPlug = showPlug;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public Long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Long modifyTime) {
        this.modifyTime = modifyTime;
    }

}
