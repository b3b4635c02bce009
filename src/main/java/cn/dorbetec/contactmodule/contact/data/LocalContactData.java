/*
 * Stores a phone-book entry as a local_contact row keyed by lmid, pairing the name and mobile read
 * from the device with the fmid and mmid ids and an fStatus that starts at
 * LocalContactEnum.NOT_IN_SYTEVIO.value(). Apart from the constructors and the company-id
 * overrides, its methods are plain accessors.
 */
package cn.dorbetec.contactmodule.contact.data;

import cn.dorbetec.contactmodule.contact.data.enums.LocalContactEnum;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.wq.data.BaseData;

@Table(name = "local_contact")
public class LocalContactData extends BaseData {
    private static final long serialVersionUID = 1L;

    private int fStatus = LocalContactEnum.NOT_IN_SYTEVIO.value(); // 默认值不属于平台
    /**
     * 头像
     */
    private String mLogo;
    /**
     * 所属公司ID
     */
    private String gCoId;
    //来自手机联系人姓名
    private String name;
    //来自手机联系人电话号码
    private String mobile;

    public String getMobileMid() {
        return mobileMid;
    }

    public void setMobileMid(String mobileMid) {
        this.mobileMid = mobileMid;
    }
    private String mobileMid;

    //需要添加的职员ID
    private String fmid;
    //创建人，即当前用户ID
    private String mmid;

    @Id
    private String lmid;
    public LocalContactData() {
        super();
    }

    public LocalContactData(String name, String mobile, String fmid) {
        super();
        this.name = name;
        this.mobile = mobile;
        this.fmid = fmid;
    }

    public int getfStatus() {
        return fStatus;
    }

    public void setfStatus(int fStatus) {
        this.fStatus = fStatus;
    }

    public String getmLogo() {
        return mLogo;
    }

    public void setmLogo(String mLogo) {
        this.mLogo = mLogo;
    }

    /**
     * Overrides the BaseData company-id accessors to read and write this class's own gCoId field.
     */
    @Override
    public String getgCoId() {
        return gCoId;
    }

    @Override
    public void setgCoId(String gCoId) {
        this.gCoId = gCoId;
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

    public String getFmid() {
        return fmid;
    }

    public void setFmid(String fmid) {
        this.fmid = fmid;
    }

    public String getMmid() {
        return mmid;
    }

    public void setMmid(String mmid) {
        this.mmid = mmid;
    }

    public String getLmid() {
        return lmid;
    }

    public void setLmid(String lmid) {
        this.lmid = lmid;
    }
}
