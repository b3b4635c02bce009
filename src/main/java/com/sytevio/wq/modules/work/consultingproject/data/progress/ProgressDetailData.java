/*
 * Holds one top-level progress item; ProgressTreeHelper.convertTag2Node turns each into a root
 * ProgressTreeNode whose id is bkId, whose parent id is "-1", and whose payload is this object's
 * toString.
 */
package com.sytevio.wq.modules.work.consultingproject.data.progress;

import com.sytevio.wq.data.BaseData;

public class ProgressDetailData extends BaseData {

    private String title;// 子项标题
    private String bkId;// 系列id
    private String prinId;// 具体负责人id
    private Long bDate;// 完成日期
    private Long eDate;// 截止日期
    private int bStatus;// 状态（完成，正常，延期）
    private int sType;// 显示类型：显示为分部或分项（子项有分部或分项）

    private String consultingProjectId;
    private String coId;

    @Override
    public int getsType() {
        return sType;
    }

    @Override
    public void setsType(int sType) {
        this.sType = sType;
    }

    public int getbStatus() {
        return bStatus;
    }

    public void setbStatus(int bStatus) {
        this.bStatus = bStatus;
    }

    public String getPrinId() {
        return prinId;
    }

    public void setPrinId(String prinId) {
        this.prinId = prinId;
    }

    public String getBkId() {
        return bkId;
    }

    public void setBkId(String bkId) {
        this.bkId = bkId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Unboxes bDate, so it throws NullPointerException while bDate is null; getbDate below returns
     * the boxed value instead. Both setter pairs write the same field.
     */
    public long getBDate() {
        return bDate;
    }

    public void setBDate(long bDate) {
        this.bDate = bDate;
    }

    public String getConsultingProjectId() {
        return consultingProjectId;
    }

    public void setConsultingProjectId(String consultingProjectId) {
        this.consultingProjectId = consultingProjectId;
    }

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public Long geteDate() {
        return eDate;
    }

    public void seteDate(Long eDate) {
        this.eDate = eDate;
    }

    public Long getbDate() {
        return bDate;
    }

    public void setbDate(Long bDate) {
        this.bDate = bDate;
    }

}
