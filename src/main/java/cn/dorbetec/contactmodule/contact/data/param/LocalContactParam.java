package cn.dorbetec.contactmodule.contact.data.param;

import com.sytevio.wq.data.BaseData;

/**
 * 手机通讯录中的一个联系人（SYSC_LOCAL_CONTACT_INFO 的参数）
 */
public class LocalContactParam extends BaseData {

    private static final long serialVersionUID = 1L;

    private String name;
    private String mobile;
    private String email;

    public LocalContactParam() {
    }

    public LocalContactParam(String name, String mobile, String email) {
        this.name = name;
        this.mobile = mobile;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
