package com.sytevio.wq.data.notice;

import com.sytevio.wq.data.BaseData;

/**
 * 通知铃声
 */
public class RingData extends BaseData {

    private static final long serialVersionUID = 1L;

    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

}
