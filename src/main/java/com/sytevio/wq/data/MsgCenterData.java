package com.sytevio.wq.data;

import com.sytevio.utils.annotation.sqlite.Id;

/**
 * 消息中心的一条消息
 */
public class MsgCenterData extends BaseData {

    private static final long serialVersionUID = 1L;

    /** 本地 id */
    @Id
    private Integer gId;
    /** 消息 id（gmsgId） */
    private String id;
    /** 服务端消息序号，已读回执用 */
    private int sendNo;
    /** 推送类型 */
    private int itype;
    /** 见 MsgBusinessType */
    private int business_type;
    private String coId;
    private String pjId;
    /** 发送人 */
    private String mid;
    private String title;
    private String content;
    /** 上级（业务对象）id */
    private String supId;
    /** 上级内容 */
    private String supContent;
    /** 上级图片 */
    private String supIcon;
    /** 业务 id 或数据 */
    private String cId;
    private String files;
    /** 原始数据 */
    private String source;
    /** 毫秒 */
    private String gmtCreate;

    public Integer getgId() {
        return gId;
    }

    public void setgId(Integer gId) {
        this.gId = gId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSendNo() {
        return sendNo;
    }

    public void setSendNo(int sendNo) {
        this.sendNo = sendNo;
    }

    public int getItype() {
        return itype;
    }

    public void setItype(int itype) {
        this.itype = itype;
    }

    public int getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSupId() {
        return supId;
    }

    public void setSupId(String supId) {
        this.supId = supId;
    }

    public String getSupContent() {
        return supContent;
    }

    public void setSupContent(String supContent) {
        this.supContent = supContent;
    }

    public String getSupIcon() {
        return supIcon;
    }

    public void setSupIcon(String supIcon) {
        this.supIcon = supIcon;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    /** 毫秒数，可为文字或 Long */
    public void setGmtCreate(Object gmtCreate) {
        this.gmtCreate = gmtCreate == null ? null : String.valueOf(gmtCreate);
    }


    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

}
