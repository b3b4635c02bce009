package com.sytevio.wq.modules.work.consultingproject.data.needto;

import com.sytevio.wq.data.BaseData;
import java.util.List;

public class NeedToListData extends BaseData {

    private static final long serialVersionUID = 1L;
    private Integer type;
    private String businessId;
    private Integer bType;
    private String name;
    private String pTitle;
    private Long fDate;
    private String planId;
    private List<ResultReviewerData> resultReviewer;
    private String consultingProjectId;
    private String coId;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
    public Integer getbType() {
        return bType;
    }

    public void setbType(Integer bType) {
        this.bType = bType;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getpTitle() {
        return pTitle;
    }

    public void setpTitle(String pTitle) {
        this.pTitle = pTitle;
    }
    public Long getfDate() {
        return fDate;
    }

    public void setfDate(Long fDate) {
        this.fDate = fDate;
    }
    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }
    public List<ResultReviewerData> getResultReviewer() {
        return resultReviewer;
    }

    public void setResultReviewer(List<ResultReviewerData> resultReviewer) {
        this.resultReviewer = resultReviewer;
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

    public static enum NeedToType {
        REVIEW(1, "审核"),
        COMPOSE(2, "编制");

        private int value;
        private String strName;

        NeedToType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public int getValue() {
            return value;
        }

        public String strName() {
            return strName;
        }

        public static NeedToType valueOf(int value) {
            for (NeedToType t : values()) {
                if (t.value == value) return t;
            }
            return null;
        }
    }
}
