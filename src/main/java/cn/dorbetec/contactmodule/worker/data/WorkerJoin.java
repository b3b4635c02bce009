/*
 * Holds one join record from the worker_join table: the person's name, sex, identity card and
 * mobile, the project and group it concerns, a date and a numeric status. It extends SelData, so
 * join records can go through the same selection handling as workers, with mobile kept in this
 * class's own field. The nested joinStatusType enum turns the numeric status into a constant with
 * a display label: 1 pending review, 2 joined, 3 refused.
 */
package cn.dorbetec.contactmodule.worker.data;

import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.annotation.sqlite.Transient;

@Table(name = "worker_join")
public class WorkerJoin extends SelData {
    @Id
    private String joinId;
    private String pfId;
    private String pfName;
    private Integer sex;
    private String mobile;
    private String idCard;
    private String coId;
    private String cpId;
    private String cpName;
    private String pjId;
    private String pjTitle;
    private String gId;
    private String gName;
    /**
     * cDate is kept as a String, unlike the Long date fields used in WorkerData.
     */
    private String cDate;
    private String mid;
    private String name;
    /**
     * Holds the code that joinStatusType.valueOf turns into a constant. As an Integer it can be
     * null, and unboxing null into the int parameter throws, so check it first.
     */
    private Integer status;
    @Transient
    private int mcId;

    public int getMcId() {
        return mcId;
    }

    public void setMcId(int mcId) {
        this.mcId = mcId;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getPfId() {
        return pfId;
    }

    public void setPfId(String pfId) {
        this.pfId = pfId;
    }

    public String getPfName() {
        return pfName;
    }

    public void setPfName(String pfName) {
        this.pfName = pfName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    /**
     * Each constant pairs a status code, returned by value(), with a display label, returned by
     * strName().
     */
    public enum joinStatusType {
        NORMAL(1, "待审核"), PASS(2, "已加入"), REFUSE(3, "已拒绝");
        private int value;
        private String strName;

        joinStatusType(int value, String name) {
            this.value = value;
            this.strName = name;
        }

        /**
         * Linear search over the three constants. A code with no match falls back to NORMAL, so
         * valueOf(2) gives PASS, while valueOf(0) or valueOf(9) give NORMAL. This int overload
         * sits beside the enum's built-in valueOf(String).
         */
        public static joinStatusType valueOf(int value) {
            for (joinStatusType type : joinStatusType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return NORMAL;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getPjTitle() {
        return pjTitle;
    }

    public void setPjTitle(String pjTitle) {
        this.pjTitle = pjTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

    public String getgId() {
        return gId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getJoinId() {
        return joinId;
    }

    public void setJoinId(String joinId) {
        this.joinId = joinId;
    }

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public String getcDate() {
        return cDate;
    }

    public void setcDate(String cDate) {
        this.cDate = cDate;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    /**
     * Stores mobile in this class's own field, so callers going through SelData read the join
     * record's mobile.
     */
    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
