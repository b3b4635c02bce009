package cn.dorbetec.contactmodule.contact.data;

import com.sytevio.wq.data.BaseData;

/**
 * 加入申请（部门、项目）的审核
 */
public class ContactReason extends BaseData {

    private static final long serialVersionUID = 1L;

    private String id;
    private String joinId;
    private Integer itype;
    /** 见 enumBusType */
    private int busType;
    private String mid;
    private String mName;
    private String mLogo;
    private String joinReason;
    private String refuseReason;
    private Integer status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJoinId() {
        return joinId;
    }

    public void setJoinId(String joinId) {
        this.joinId = joinId;
    }

    public Integer getItype() {
        return itype;
    }

    public void setItype(Integer itype) {
        this.itype = itype;
    }

    public int getBusType() {
        return busType;
    }

    public void setBusType(int busType) {
        this.busType = busType;
    }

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

    public String getJoinReason() {
        return joinReason;
    }

    public void setJoinReason(String joinReason) {
        this.joinReason = joinReason;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /** 申请加入的对象 */
    public enum enumBusType {
        DEP(1),
        PROJECT_DEP(2),
        GROUP(3);

        private int value;

        enumBusType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

}
