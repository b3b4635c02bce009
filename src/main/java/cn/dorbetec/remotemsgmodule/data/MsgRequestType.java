/*
 * Enumerates the message module's server request types, each pairing a numeric code with a name
 * and a service alias. valueOf(int) finds a constant by scanning values() in order and returns
 * null when no code matches.
 */
package cn.dorbetec.remotemsgmodule.data;

import com.sytevio.wq.service.RequestInterface;

/**
 * <p>消息接收模块接口类型。</p>
 */

public enum MsgRequestType implements RequestInterface {

    /**
     * Code 312 is the request that both HWPushReceiver and GeTuiMsgReceiver send when reporting a
     * push token or client ID.
     */
    REPORT_GETUI_CLIENTID(312, "report_getui_clientid", "home"),

    // 上报消息已达
    REPORTE_MSG_ARRIVED(210, "上报消息已达", "home"),

    /****************************** 新消息推送接口 *************************/

    // 获取未到达的消息
    GET_MSG_UNARRIVED_NEW(371, "get_msg_unarrived", "home"),

    // 通知上报到达
    REPORT_MSG_ARRIVED(372, "report_msg_arrived", "home"),

    // 通知上报已读
    REPORT_MSG_READ(373, "report_msg_read", "home");

    private Integer value;
    private String strName;
    private String serviceAlias;

    private MsgRequestType(int argValue, String argStrName, String serviceAlias) {
        value = argValue;
        strName = argStrName;
        this.serviceAlias = serviceAlias;
    }

    public String strName() {
        return strName;
    }

    public int order() {
        return value;
    }

    public String serviceAlias() {
        return serviceAlias;
    }

    /**
     * Overloads the built-in valueOf(String) and compares against order(), so valueOf(372) returns
     * REPORT_MSG_ARRIVED and an unknown code such as 999 returns null.
     */
    public static MsgRequestType valueOf(int value) {
        for (MsgRequestType bt : MsgRequestType.values()) {
            if (bt.order() == value) {
                return bt;
            }
        }
        return null;
    }

}
