package cn.dorbetec.contactmodule.contact.data;

import com.sytevio.utils.annotation.sqlite.Transient;
import com.sytevio.wq.data.BaseData;

/**
 * 可选择的人（同事、好友、工人等的基类）
 */
public class SelData extends BaseData {

    private static final long serialVersionUID = 1L;

    /** 人员 id */
    private String sId;
    private String mName;
    private String mLogo;
    private String mNo;
    /** 编号 */
    private String no;
    private String mobile;
    private String email;
    protected String pinyin;
    /** 签名 */
    private String sSign;
    /** 选中 */
    @Transient
    private Boolean checked = false;
    /** 分组头 */
    @Transient
    private boolean bHead;

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmLogo() {
        return mLogo;
    }

    public void setmLogo(String mLogo) {
        this.mLogo = mLogo;
    }

    public String getmNo() {
        return mNo;
    }

    public void setmNo(String mNo) {
        this.mNo = mNo;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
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

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getsSign() {
        return sSign;
    }

    public void setsSign(String sSign) {
        this.sSign = sSign;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public boolean isbHead() {
        return bHead;
    }

    public void setbHead(boolean bHead) {
        this.bHead = bHead;
    }

}
