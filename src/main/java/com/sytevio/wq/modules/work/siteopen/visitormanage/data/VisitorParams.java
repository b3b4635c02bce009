package com.sytevio.wq.modules.work.siteopen.visitormanage.data;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class VisitorParams extends ServiceParams {

    public VisitorParams() {
        super();
    }

    public VisitorParams(Integer itype) {
        super(itype);
    }
    private String name;
    private String phone;
    private String comment;
    private Integer sex;
    private Long visitDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }
    public Long getVisitDate() {
        return visitDate;
    }

    public void setVisitDate(Long visitDate) {
        this.visitDate = visitDate;
    }
}
