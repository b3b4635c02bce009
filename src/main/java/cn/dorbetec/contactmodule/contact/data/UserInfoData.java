package cn.dorbetec.contactmodule.contact.data;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.wq.data.BaseData;

/**
 * 用户资料（GET_USER_INFO 的返回），按 mid 缓存
 */
public class UserInfoData extends BaseData {

    private static final long serialVersionUID = 1L;

    @Id
    private String mid;
    private String mName;
    private String mNo;
    private String mLogo;
    /** 见 GenderEnum */
    private Integer sex;
    private String mobile;
    private String email;
    /** 签名 */
    private String mSign;
    private String cityName;
    /** 短号 */
    private String shortCode;
    /** 手机绑定状态 */
    private int bindStatus;
    private int bindEmailStatus;
    /** 通行证号已修改次数 */
    private int no_update_count;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmNo() {
        return mNo;
    }

    public void setmNo(String mNo) {
        this.mNo = mNo;
    }

    public String getmLogo() {
        return mLogo;
    }

    public void setmLogo(String mLogo) {
        this.mLogo = mLogo;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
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

    public String getmSign() {
        return mSign;
    }

    public void setmSign(String mSign) {
        this.mSign = mSign;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public int getBindEmailStatus() {
        return bindEmailStatus;
    }

    public void setBindEmailStatus(int bindEmailStatus) {
        this.bindEmailStatus = bindEmailStatus;
    }

    public int getNo_update_count() {
        return no_update_count;
    }

    public void setNo_update_count(int no_update_count) {
        this.no_update_count = no_update_count;
    }

}
