/*
 * Holds one child entry of a consulting project's progress plan through plain getters and setters,
 * with no validation. ProgressTreeHelper.convertChild2Node wraps each instance in a
 * ProgressTreeNode whose id is planId, whose parent id is supplied by the caller, and whose
 * payload string is this object's toString. Several fields have two accessor pairs that read and
 * write the same field, so each spelling sees the other's writes.
 */
package com.sytevio.wq.modules.work.consultingproject.data.progress;

import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.modules.work.consultingproject.data.needto.ResultReviewerData;

import java.util.ArrayList;
import java.util.List;

public class DetailChildData extends BaseData {

    private String bkId;
    /**
     * Boxed, unlike status and pType, so it is null until set and getbType can return null.
     */
    private Integer bType;
    private int status;
    private String mId;// 条目下的子条目

    private int pType;// 类型：分部或分项
    private Long cDate;// 创建日期
    /**
     * The three dates are boxed Long, so each stays null until set, and callers that compare or
     * unbox them must check for null first.
     */
    private Long eDate;// 截止日期
    private Long fDate;// 完成日期
    private String name;
    private String cId;// 父类id
    private int delay;
    private String consultingProjectId;
    private String coId;
    private String planId;
    private String businessId;
    private String pTitle;
    /**
     * Starts as an empty list, so getResultReviewer returns an empty list rather than null until
     * setResultReviewer replaces it; that setter stores the given reference as is, null included.
     */
    private List<ResultReviewerData> resultReviewer = new ArrayList<ResultReviewerData>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMId() {
        return mId;
    }

    public void setMId(String mId) {
        this.mId = mId;
    }

    public int getPType() {
        return pType;
    }

    public void setPType(int pType) {
        this.pType = pType;
    }

    public String getCId() {
        return cId;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    /**
     * getId and setId read and write mId rather than a separate field, so setId changes what
     * getMId returns.
     */
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public Long getcDate() {
        return cDate;
    }

    public void setcDate(Long cDate) {
        this.cDate = cDate;
    }

    /**
     * Same field as getPType and setPType above; getcId and setcId below likewise share cId with
     * getCId and setCId.
     */
    public int getpType() {
        return pType;
    }

    public void setpType(int pType) {
        this.pType = pType;
    }

    public Long geteDate() {
        return eDate;
    }

    public void seteDate(Long eDate) {
        this.eDate = eDate;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getBkId() {
        return bkId;
    }

    public void setBkId(String bkId) {
        this.bkId = bkId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public Long getfDate() {
        return fDate;
    }

    public void setfDate(Long fDate) {
        this.fDate = fDate;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getConsultingProjectId() {
        return consultingProjectId;
    }

    public void setConsultingProjectId(String consultingProjectId) {
        this.consultingProjectId = consultingProjectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getbType() {
        return bType;
    }

    public void setbType(Integer bType) {
        this.bType = bType;
    }

    public List<ResultReviewerData> getResultReviewer() {
        return resultReviewer;
    }

    public void setResultReviewer(List<ResultReviewerData> resultReviewer) {
        this.resultReviewer = resultReviewer;
    }

    public String getpTitle() {
        return pTitle;
    }

    public void setpTitle(String pTitle) {
        this.pTitle = pTitle;
    }

}
