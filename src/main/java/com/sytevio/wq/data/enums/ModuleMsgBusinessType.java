/*
 * Extends the message center's MsgBusinessType with this app's business categories. Each category
 * is a static MsgBusinessType built from a numeric code and a label. The class adds no behavior of
 * its own.
 */
package com.sytevio.wq.data.enums;

import cn.dorbetec.commonmodule.msgcenter.data.MsgBusinessType;

/**
 * 接收消息通知的业务类型
 * 
 */
public class ModuleMsgBusinessType extends MsgBusinessType {

    /**
     * Each constant is created as a base MsgBusinessType, not as this subclass. Codes are not
     * contiguous, and some labels repeat: codes 23, 25 and 26 share one label, as do 28 and 29, so
     * only the code tells them apart. The fields are public static but not final.
     */
    public static MsgBusinessType TASK = new MsgBusinessType(1, "任务");
    public static MsgBusinessType PROJECT = new MsgBusinessType(2, "项目");
    public static MsgBusinessType CC_PROJECT = new MsgBusinessType(3, "咨询项目");
    public static MsgBusinessType NOTICE = new MsgBusinessType(4, "公告");
    public static MsgBusinessType TALK = new MsgBusinessType(7, "聊天");
    public static MsgBusinessType DISCUSS = new MsgBusinessType(8, "微会议");
    public static MsgBusinessType MC_WEBO = new MsgBusinessType(10, "同事圈");
    public static MsgBusinessType MC_DISCUSS = new MsgBusinessType(11, "会议申请");
    public static MsgBusinessType MC_WORK_CENTER = new MsgBusinessType(15, "工作圈");
    public static MsgBusinessType MC_VISIT = new MsgBusinessType(17, "客户");
    public static MsgBusinessType APPROVAL = new MsgBusinessType(18, "审批");
    public static MsgBusinessType PUNCH_RANK = new MsgBusinessType(19, "考勤");
    public static MsgBusinessType CS_PROJECT = new MsgBusinessType(23, "咨询业务");
    public static MsgBusinessType CS_PROJECT_RECORD = new MsgBusinessType(25, "咨询业务");
    public static MsgBusinessType CS_PROJECT_PLAN = new MsgBusinessType(26, "咨询业务");
    public static MsgBusinessType CS_CONTRACT_DYNAMIC = new MsgBusinessType(28, "咨询合同");
    public static MsgBusinessType CS_CONTRACT = new MsgBusinessType(29, "咨询合同");
    public static MsgBusinessType SALE = new MsgBusinessType(30, "销售单");
    public static MsgBusinessType WORKER_BREAK = new MsgBusinessType(32, "违规记录");
    public static MsgBusinessType IMPORTANT_PUNCH = new MsgBusinessType(35, "关键人员考勤");
    public static MsgBusinessType COMPLAINT_PUSH = new MsgBusinessType(36, "安全投诉");
    public static MsgBusinessType DISCLOSURE_PUSH = new MsgBusinessType(37, "安全交底");

    /**
     * Forwards the code and label unchanged to MsgBusinessType.
     */
    public ModuleMsgBusinessType(int value, String strName) {
        super(value, strName);
    }

}
