package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

public class HanvonData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String comp;
    private String name;
    private String addr;
    private String other;
    private String web;
    private String degree;
    private String extTel;
    private String mbox;
    private String mobile;
    private String title;
    private String numOther;
    private String email;
    private String tel;
    private String im;

    public String getComp() {
        return comp;
    }

    public void setComp(String comp) {
        this.comp = comp;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }
    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }
    public String getExtTel() {
        return extTel;
    }

    public void setExtTel(String extTel) {
        this.extTel = extTel;
    }
    public String getMbox() {
        return mbox;
    }

    public void setMbox(String mbox) {
        this.mbox = mbox;
    }
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String getNumOther() {
        return numOther;
    }

    public void setNumOther(String numOther) {
        this.numOther = numOther;
    }
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
    public String getIm() {
        return im;
    }

    public void setIm(String im) {
        this.im = im;
    }
}
