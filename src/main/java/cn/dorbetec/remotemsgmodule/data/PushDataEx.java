package cn.dorbetec.remotemsgmodule.data;

import com.sytevio.wq.data.BaseData;

/**
 * 服务端未送达消息（GET_MSG_UNARRIVED_NEW）的一条
 */
public class PushDataEx extends BaseData {

    private static final long serialVersionUID = 1L;

    /** 推送类型 */
    private String btype;
    private String mid;
    private String send_no;
    private String content;
    private String warn_content;
    private String warn_type;
    private String voiceType;
    private String coId;
    private String pjId;
    private String gmtCreate;

    public String getBtype() {
        return btype;
    }

    public void setBtype(String btype) {
        this.btype = btype;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getSend_no() {
        return send_no;
    }

    public void setSend_no(String send_no) {
        this.send_no = send_no;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWarn_content() {
        return warn_content;
    }

    public void setWarn_content(String warn_content) {
        this.warn_content = warn_content;
    }

    public String getWarn_type() {
        return warn_type;
    }

    public void setWarn_type(String warn_type) {
        this.warn_type = warn_type;
    }

    public String getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(String voiceType) {
        this.voiceType = voiceType;
    }

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

}
