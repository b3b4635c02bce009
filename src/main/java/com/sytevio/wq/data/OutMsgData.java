package com.sytevio.wq.data;

/**
 * 外部（插件）消息
 */
public class OutMsgData extends BaseData {

    private static final long serialVersionUID = 1L;

    private String plugNo;
    private String developerId;
    /** 发送人 */
    private String fromId;
    private String title;
    private String content;
    /** 点击打开的地址 */
    private String clickUrl;

    public String getPlugNo() {
        return plugNo;
    }

    public void setPlugNo(String plugNo) {
        this.plugNo = plugNo;
    }

    public String getDeveloperId() {
        return developerId;
    }

    public void setDeveloperId(String developerId) {
        this.developerId = developerId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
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

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

}
