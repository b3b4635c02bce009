package cn.dorbetec.contactmodule.contact.data;

import com.sytevio.wq.data.BaseData;

/**
 * 企业管理员信息（FIND_ADMIN_INFO 的返回）
 */
public class AdminInfoData extends BaseData {

    private static final long serialVersionUID = 1L;

    private String mid;
    private String mName;
    private String mNo;
    private String mLogo;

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

}
