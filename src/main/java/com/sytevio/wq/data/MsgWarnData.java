package com.sytevio.wq.data;

/**
 * 推送消息的提醒信息（随消息一起以 JSON 传递）
 */
public class MsgWarnData extends BaseData {

    private static final long serialVersionUID = 1L;

    /** 提醒文字 */
    private String warn;
    /** 见 WarnTypeEnum */
    private Integer warnType;
    /** 见 VoiceTypeEnum */
    private Integer voiceType;
    private String coId;
    private String pjId;
    private String gmtCreate;

    public String getWarn() {
        return warn;
    }

    public void setWarn(String warn) {
        this.warn = warn;
    }

    public Integer getWarnType() {
        return warnType;
    }

    public void setWarnType(Integer warnType) {
        this.warnType = warnType;
    }

    public Integer getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(Integer voiceType) {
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

    /** 消息提醒级别 */
    public enum WarnTypeEnum {
        GENERAL(1),
        IMPORTANT(2);

        private int value;

        WarnTypeEnum(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

}
