package com.sytevio.wq.data;

/**
 * 应用内广播的推送数据（intent extra "pushdata"）
 */
public class PushData extends BaseData {

    private static final long serialVersionUID = 1L;

    /** 推送类型 */
    private Integer msgType;
    /** 推送内容 */
    private String message;
    /** 发送人 */
    private String mid;

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

}
