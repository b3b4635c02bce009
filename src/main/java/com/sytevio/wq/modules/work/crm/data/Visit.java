package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.modules.work.workermodule.data.Customer;

public class Visit extends BaseData {

    private static final long serialVersionUID = 1L;
    private Long recordDate;
    private String attach;
    private String pics;
    private String zan_list;
    private String customerName;
    private Integer type;
    private Integer busiStatus;
    private String linkManName;
    private Integer visitType;
    private String mid;
    private String content;
    private Double px;
    private Double py;
    private String addr;
    private String adName;
    private Long gmtCreate;
    private Integer sendStatus;
    private String msgId;
    private String replyList;
    private String replyCnt;

    public Long getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(Long recordDate) {
        this.recordDate = recordDate;
    }
    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }
    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }
    public String getZan_list() {
        return zan_list;
    }

    public void setZan_list(String zan_list) {
        this.zan_list = zan_list;
    }
    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
    public Integer getBusiStatus() {
        return busiStatus;
    }

    public void setBusiStatus(Integer busiStatus) {
        this.busiStatus = busiStatus;
    }
    public String getLinkManName() {
        return linkManName;
    }

    public void setLinkManName(String linkManName) {
        this.linkManName = linkManName;
    }
    public Integer getVisitType() {
        return visitType;
    }

    public void setVisitType(Integer visitType) {
        this.visitType = visitType;
    }
    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public Double getPx() {
        return px;
    }

    public void setPx(Double px) {
        this.px = px;
    }
    public Double getPy() {
        return py;
    }

    public void setPy(Double py) {
        this.py = py;
    }
    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }
    public Long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
    public String getReplyList() {
        return replyList;
    }

    public void setReplyList(String replyList) {
        this.replyList = replyList;
    }
    public String getReplyCnt() {
        return replyCnt;
    }

    public void setReplyCnt(String replyCnt) {
        this.replyCnt = replyCnt;
    }

    public static enum VisitType {
        VISIT(1, "拜访"),
        NOT_VISIT(2, "跟进");

        private int value;
        private String strName;

        VisitType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public int value() {
            return value;
        }

        public String strName() {
            return strName;
        }

        public static VisitType valueOf(int value) {
            for (VisitType t : values()) {
                if (t.value == value) return t;
            }
            return null;
        }
    }

    /** 意向状态是否为已知的客户状态 */
    public static boolean checkStatus(Integer status) {
        return Customer.customerStatusType.valueOf(status) != null;
    }
}
