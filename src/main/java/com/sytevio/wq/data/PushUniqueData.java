package com.sytevio.wq.data;

import com.sytevio.utils.annotation.sqlite.Id;

/**
 * 已处理过的推送消息 id，用于去重
 */
public class PushUniqueData extends BaseData {

    private static final long serialVersionUID = 1L;

    @Id
    private String gmsgId;

    public PushUniqueData() {
    }

    public PushUniqueData(String gmsgId) {
        this.gmsgId = gmsgId;
    }

    public String getGmsgId() {
        return gmsgId;
    }

    public void setGmsgId(String gmsgId) {
        this.gmsgId = gmsgId;
    }

}
