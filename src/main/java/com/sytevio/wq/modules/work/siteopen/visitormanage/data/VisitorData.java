/*
 * Holds one visitor record as received from the server, plus two enums that turn its integer sex
 * and status codes into display labels, summary titles and icons. The phone is stored unmasked.
 * getPhone returns it passed through CommonXUtil.hideNumber for display, while getRealPhone
 * returns the raw value for use in requests. Each enum's valueOf(int) scans its constants for a
 * matching code and falls back to a fixed default, so an unknown code maps to a constant rather
 * than null.
 */
package com.sytevio.wq.modules.work.siteopen.visitormanage.data;

import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.modules.work.R;

/**
 * 访客管理的实体
 */
public class VisitorData extends BaseData {


    private String visitorId;
    private String name;//	姓名
    private String phone;//	手机号
    private Integer sex;//	1:男，2：女
    private Long visitDate;//	来访时间
    private Long orderDate;//	预约时间
    /**
     * Holds the same codes as enumStatusType.value(), and list rows choose their date or icon from
     * it.
     */
    private Integer visitStatus;//	到访状态，1：待审核，2：已允许，3：已到访，4：已拒绝，5：取消预约，6：未到访
    private String comment;
    private Long actualVisitDate;//    真实到访日期

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Long getActualVisitDate() {
        return actualVisitDate;
    }

    public void setActualVisitDate(Long actualVisitDate) {
        this.actualVisitDate = actualVisitDate;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Unmasked number; the history list sends this as its "phone" request filter, while row text
     * uses the masked getPhone.
     */
    public String getRealPhone() {
        return phone;
    }

    /**
     * Display form only: the stored value is passed through hideNumber on every call and is never
     * changed.
     */
    public String getPhone() {
        return CommonXUtil.hideNumber(phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Long getVisitDate() {
        return visitDate;
    }

    public Long getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Long orderDate) {
        this.orderDate = orderDate;
    }

    public void setVisitDate(Long visitDate) {
        this.visitDate = visitDate;
    }

    public Integer getVisitStatus() {
        return visitStatus;
    }

    public void setVisitStatus(Integer visitStatus) {
        this.visitStatus = visitStatus;
    }

    /**
     * 到访状态枚举
     */
    public enum enumStatusType {

        /**
         * The fourth argument is a drawable id, where 0 means no icon (HAVE_VISITED); the history
         * rows hide the image when it is 0. The third argument is the header title for the detail
         * total, and it is empty for the last two states.
         */
        WAIT_ALLOW(1,"待审预约", "待审预约人数",R.drawable.vsitor_icon_pending),
        ALLOW(2,"预约中", "访客预约人数",R.drawable.vsitor_icon_appointment),
        HAVE_VISITED(3,"已到访","累计到访人数",0),
        HAVE_REFUSE(4,"已拒绝", "已拒绝人数",R.drawable.vsitor_icon_efuse),
        CANCEL_APPOINTMENT(5,"取消预约","",R.drawable.vsitor_icon_cancel),
        NOT_VISITED(6,"未到访","",R.drawable.vsitor_icon_notvisiting);

        private int value;

        private String strName;

        private String sumTitle;

        private int resId;

        /**
         * The sumTile parameter is stored in sumTitle; the public accessor keeps the sumTile
         * spelling.
         */
        enumStatusType(int value, String strName,String sumTile,int resId) {
            this.value = value;
            this.strName = strName;
            this.sumTitle = sumTile;
            this.resId = resId;
        }

        public String strName() {

            return this.strName;
        }

        public String sumTile(){
            return this.sumTitle;
        }

        public int resId(){
            return this.resId;
        }

        public int value() {

            return this.value;
        }

        /**
         * Overloads the enum's built-in valueOf(String) with a lookup by code, returning the first
         * match: valueOf(4) gives HAVE_REFUSE, while an unknown code such as 0 or 9 gives
         * WAIT_ALLOW, so it shows as pending.
         */
        public static enumStatusType valueOf(int value) {

            for (enumStatusType m : enumStatusType.values()) {
                if (m.value == value) {
                    return m;
                }
            }

            return WAIT_ALLOW;

        }

    }


    /**
     * 性别枚举
     */
    public enum enumSexType {

        MALE(1,"男"),
        FEMALE(2,"女");

        private int value;

        private String strName;

        enumSexType(int value, String strName) {
            this.value = value;
            this.strName = strName;

        }

        public String strName() {

            return this.strName;
        }

        public int value() {

            return this.value;
        }

        /**
         * The same lookup as the status enum: 2 gives FEMALE, and any other unmatched code, e.g.
         * 0, falls back to MALE.
         */
        public static enumSexType valueOf(int value) {

            for (enumSexType m : enumSexType.values()) {
                if (m.value == value) {
                    return m;
                }
            }

            return MALE;

        }

    }

}
