/*
 * Holds one acceptance record as a plain bean on top of BaseData: an id, four strings of file
 * references and a time. Every setter stores its value unchanged, with no checks or conversion.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.acceptance.data;

import com.sytevio.wq.data.BaseData;

public class AcceptanceData extends BaseData {
    private String id;
    private String iFileUrls; //图片
    private String rFileUrls; //验收单图片
    private String qFileUrls; //验收单位质检报告图片
    private String dropTestFileUrls; //验收单位落锤试验检测报告图片
    /**
     * Boxed Long, so it stays null until it is set; check it before unboxing.
     */
    private Long time; //验收时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getiFileUrls() {
        return iFileUrls;
    }

    public void setiFileUrls(String iFileUrls) {
        this.iFileUrls = iFileUrls;
    }

    public String getrFileUrls() {
        return rFileUrls;
    }

    public void setrFileUrls(String rFileUrls) {
        this.rFileUrls = rFileUrls;
    }

    public String getqFileUrls() {
        return qFileUrls;
    }

    public void setqFileUrls(String qFileUrls) {
        this.qFileUrls = qFileUrls;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getDropTestFileUrls() {
        return dropTestFileUrls;
    }

    public void setDropTestFileUrls(String dropTestFileUrls) {
        this.dropTestFileUrls = dropTestFileUrls;
    }
}
