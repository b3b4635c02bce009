package cn.dorbetec.contactmodule.member.data;

import com.sytevio.wq.data.BaseData;

/**
 * 好友申请
 */
public class MemberReqData extends BaseData {

    private static final long serialVersionUID = 1L;

    private String mid;
    private String mName;
    private String mLogo;
    private String content;
    private long reqTime;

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

    public String getmLogo() {
        return mLogo;
    }

    public void setmLogo(String mLogo) {
        this.mLogo = mLogo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getReqTime() {
        return reqTime;
    }

    public void setReqTime(long reqTime) {
        this.reqTime = reqTime;
    }

}
