/*
 * Maps each numeric push code to a change kind taken from ModifyEnum and to the BaseData subclass
 * its payload belongs to, and exposes them through the PushClsProtocal accessors order(), type()
 * and cls(). A caller holding a code calls valueOf(int) to find the constant, then reads type()
 * and cls() from it. Every code in this enum is distinct, so the lookup never depends on
 * declaration order.
 */
package com.sytevio.wq.data.enums.push;

import cn.dorbetec.commonmodule.hb.RedPacketRefundMsg;

import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.DocData;
import com.sytevio.wq.data.ModifyEnum;
import com.sytevio.wq.data.SharkData;
import com.sytevio.wq.data.net.work.VisitReplysData;
import com.sytevio.wq.data.net.work.approval.ApprovalData;
import com.sytevio.wq.data.net.work.approval.ApprovalReplyData;
import com.sytevio.wq.data.net.wq.notice.NoticeData;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.modules.work.crm.data.SaleData;
import com.sytevio.wq.modules.work.crm.data.Visit;
import com.sytevio.wq.modules.work.file.data.PushDoc;
import com.sytevio.wq.modules.work.punch.data.ImportantPeoplePunchData;
import com.sytevio.wq.modules.work.punch.data.PunchRankMsg;
import com.sytevio.wq.modules.work.safety.data.ComplaintData;
import com.sytevio.wq.modules.work.safety.data.ComplaintMsgData;
import com.sytevio.wq.modules.work.workermodule.data.BreakData;
import com.sytevio.wq.service.PushClsProtocal;

public enum PushType implements PushClsProtocal
{

    /**
     * A null class, as here and in the other constants that pass null, makes cls() return null, so
     * callers must check it before using it to read a payload.
     */
    TALK(601, ModifyEnum.ITEM_NEW.order(), null),

    MSG_SEND_TYPE(603, ModifyEnum.ITEM_TEMP.order(), null),
    DEL_TALKMSG(612, ModifyEnum.ITEM_MODIFY.order(), MsgData.class),

    TALK_STATE_MODIFY(1602, ModifyEnum.ITEM_MODIFY.order(), null),
    LOGIN_OUT_MSG(810, ModifyEnum.ITEM_TEMP.order(), null),
    // 1934, 1933, 1936 参与人变更
    CONFIGURE_LOCATION(1933, ModifyEnum.ITEM_TEMP.order(), null),
    CONFIGURE_DEL_LOCATION_MAN(1936, ModifyEnum.ITEM_TEMP.order(), null),
    CONFIGURE_ADDLOCATION_MAN(1934, ModifyEnum.ITEM_TEMP.order(), null),

    SAFETY_COMPLAINT_SEND_PUSH(4050, ModifyEnum.ITEM_TEMP.order(), null),
    SAFETY_COMPLAINT_PUSH(4051, ModifyEnum.ITEM_TEMP.order(), null),
    SAFETY_COMPLAINT_STATUS(4052, ModifyEnum.ITEM_NEW.order(), null),

    // 红包操作

    HB_MSG(942, ModifyEnum.ITEM_NEW.order(), RedPacketRefundMsg.class),

    /**
     * The three red-packet codes 942, 943 and 944 all share RedPacketRefundMsg, so cls() alone
     * cannot tell them apart; only order() or the constant itself can.
     */
    NOTIFI_HB_CASH_REMOVE(943, ModifyEnum.ITEM_NEW.order(), RedPacketRefundMsg.class),
    NOTIFI_HB_CASH_COME(944, ModifyEnum.ITEM_NEW.order(), RedPacketRefundMsg.class),
    // 公告
    PUBLISH_NOTICE(404, ModifyEnum.ITEM_NEW.order(), NoticeData.class),

    DELETE_NOTICE(405, ModifyEnum.ITEM_DELETE.order(), NoticeData.class),
    APPROVAL_PUBLISH(1807, ModifyEnum.ITEM_NEW.order(), ApprovalData.class),
    APPROVAL_REPLY(1821, ModifyEnum.ITEM_NEW.order(), ApprovalReplyData.class),
    APPROVAL_DEAL(1822, ModifyEnum.ITEM_NEW.order(), ApprovalData.class),
    APPROVAL_SHADE(1823, ModifyEnum.ITEM_NEW.order(), SharkData.class), // 抄送
    // 回访
    VISIT_REPLY(1511, ModifyEnum.ITEM_NEW.order(), VisitReplysData.class),
    VISIT_ADD(1508, ModifyEnum.ITEM_NEW.order(), Visit.class),
    VISIT_ZAN(1513, ModifyEnum.ITEM_NEW.order(), VisitReplysData.class),
    VISIT_DRAFT_DELETE(1533, ModifyEnum.ITEM_DELETE.order(), VisitReplysData.class),

    PUNCH_RANK_MSG(2130, ModifyEnum.ITEM_NEW.order(), PunchRankMsg.class),
    PUNCH_RANK_MSG_ZAN(2131, ModifyEnum.ITEM_NEW.order(), PunchRankMsg.class),
    PUNCH_RANK_MSG_ZAN_CANCEL(2132, ModifyEnum.ITEM_NEW.order(), DocData.class),
    FOLD_ADMIN(2140, ModifyEnum.ITEM_TEMP.order(), PushDoc.class),


    // 安全生产投诉
    SAFETY_COMPLAINT_BACK(4053, ModifyEnum.ITEM_MODIFY.order(), ComplaintMsgData.class),
    SAFETY_COMPLAINT_END(4054, ModifyEnum.ITEM_MODIFY.order(), ComplaintData.class),

    // 重点人口打卡
    IMPORT_PEOPLE_PUNCH(1940, ModifyEnum.ITEM_NEW.order(), ImportantPeoplePunchData.class),

    // 销售易
    SALE_PUSH(3500, ModifyEnum.ITEM_NEW.order(), SaleData.class),

    // 劳务违约
    WORKER_BREAK(4000, ModifyEnum.ITEM_NEW.order(), BreakData.class),
    ;


    /**
     * Push code that valueOf(int) matches against; order() unboxes it, and it is never null
     * because every constructor call passes a literal.
     */
    private Integer value;

    @Override
    public int order()
    {
        return this.value;
    }

    /**
     * Change kind copied from a ModifyEnum constant's order() (new, modify, delete or temp in the
     * constants above), returned by type().
     */
    private Integer type;

    @Override
    public int type()
    {
        return this.type;
    }

    private Class<? extends BaseData> cls;

    @Override
    public Class<? extends BaseData> cls()
    {
        return cls;
    }

    private PushType(Integer value, Integer type, Class<? extends BaseData> cls)
    {
        this.value = value;
        this.type = type;
        this.cls = cls;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose order() equals the
     * argument, so valueOf(943) yields NOTIFI_HB_CASH_REMOVE and an unlisted code such as 999
     * yields null. It overloads the generated valueOf(String), which takes a constant name instead
     * and throws when nothing matches.
     */
    public static PushType valueOf(int value)
    {
        for (PushType type : PushType.values())
        {
            if (type.order() == value)
                return type;
        }

        return null;
    }

}
