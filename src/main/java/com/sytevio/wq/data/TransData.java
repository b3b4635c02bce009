package com.sytevio.wq.data;

/**
 * 待转发或分享的数据（SytevioApplication.transData）：外部打开的文件为 mediaData，应用内的消息为 insideData
 */
public class TransData extends BaseData {

    private static final long serialVersionUID = 1L;

    /** 外部数据 */
    private boolean outer;
    private MediaData mediaData;
    /** 应用内的数据，如 AttachmentData、LinksData */
    private BaseData insideData;
    /** 见 MsgTypeEnum */
    private int contentType;
    /** 转发时附加的话 */
    private String transExtend;
    /** 转发的文字 */
    private String transText;
    /** 转发到的对象 */
    private BaseData sendToData;

    public boolean isOuter() {
        return outer;
    }

    public void setOuter(boolean outer) {
        this.outer = outer;
    }

    public MediaData getMediaData() {
        return mediaData;
    }

    public void setMediaData(MediaData mediaData) {
        this.mediaData = mediaData;
    }

    public BaseData getInsideData() {
        return insideData;
    }

    public void setInsideData(BaseData insideData) {
        this.insideData = insideData;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getTransExtend() {
        return transExtend;
    }

    public void setTransExtend(String transExtend) {
        this.transExtend = transExtend;
    }

    public BaseData getSendToData() {
        return sendToData;
    }

    public void setSendToData(BaseData sendToData) {
        this.sendToData = sendToData;
    }


    public String getTransText() {
        return transText;
    }

    public void setTransText(String transText) {
        this.transText = transText;
    }

}
