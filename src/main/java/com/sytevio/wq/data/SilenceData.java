package com.sytevio.wq.data;

import com.sytevio.utils.annotation.sqlite.Id;

/**
 * 会话的提醒设置，id 为 业务类型-业务 id
 */
public class SilenceData extends BaseData {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    /** 见 VoiceTypeEnum */
    private Integer voiceType;

    public SilenceData() {
    }

    public SilenceData(String id, Integer voiceType) {
        this.id = id;
        this.voiceType = voiceType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(Integer voiceType) {
        this.voiceType = voiceType;
    }

}
