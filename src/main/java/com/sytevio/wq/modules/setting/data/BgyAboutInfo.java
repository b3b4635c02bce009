package com.sytevio.wq.modules.setting.data;

import com.sytevio.wq.data.BaseData;

/**
 * 关于页的客服电话与客服邮箱（COMPANY_PHONE_EMAIL）
 */
public class BgyAboutInfo extends BaseData {

    private static final long serialVersionUID = 1L;

    private String phone;
    private String company_email;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany_email() {
        return company_email;
    }

    public void setCompany_email(String company_email) {
        this.company_email = company_email;
    }
}
