package com.sytevio.wq.modules.work.consultingproject.data;

import com.sytevio.wq.data.BaseData;

public class EntrustCompanyData extends BaseData {

    private static final long serialVersionUID = 1L;
    private int type;
    private String name;
    private String linkman;
    private String phone;

    public EntrustCompanyData() {
    }

    public EntrustCompanyData(String name, String linkman, String phone, int type) {
        this.name = name;
        this.linkman = linkman;
        this.phone = phone;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
