package cn.dorbetec.contactmodule.contact.data;

import com.sytevio.wq.data.BaseData;

/**
 * 企业的联系信息
 */
public class EnterpriseInfo extends BaseData {

    private static final long serialVersionUID = 1L;

    private String telephone;
    private String email;

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
