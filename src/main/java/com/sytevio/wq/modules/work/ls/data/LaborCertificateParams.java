package com.sytevio.wq.modules.work.ls.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class LaborCertificateParams extends ServiceParams {

    public LaborCertificateParams() {
        super();
    }

    public LaborCertificateParams(Integer itype) {
        super(itype);
    }
    private String wkId;
    private String name;
    private String number;
    private Integer type;
    private Integer grade;
    private Long startDate;
    private Long endDate;

    public String getWkId() {
        return wkId;
    }

    public void setWkId(String wkId) {
        this.wkId = wkId;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }
    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }
    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }
    private String qualificationId;

    public String getQualificationId() {
        return qualificationId;
    }

    public void setQualificationId(String qualificationId) {
        this.qualificationId = qualificationId;
    }
}
