/*
 * Fills the message-center record and the conversation-list entry for inspection messages, either
 * from a new inspection through refresh or from an inspection reply through refreshFromProgress.
 * Both methods cast the incoming data and copy the inspection id into id, supId and cId. Both use
 * the inspection type as source and list coId, and tag both records with business type INSPECT_ADD
 * and list level TWO. The caller must pass centerData and talkListData already created, since the
 * methods only set fields on them. One shared instance is served through a holder class.
 */
package com.sytevio.wq.modules.work.impl.msgimpl;

import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.msg.refresh.MsgRefreshProtocol;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.modules.work.data.ConstructionMsgBusinessType;
import com.sytevio.wq.modules.work.inspect.data.InspectData;
import com.sytevio.wq.modules.work.inspect.data.InspectReply;

/**
 * 检查刷新
 */
public class InspectRefreshUtil implements MsgRefreshProtocol {

    /**
     * Private so that only the holder class creates the instance.
     */
    private InspectRefreshUtil() {
    }
    
    /**
     * The JVM loads the holder class on the first call, so the single instance is created lazily
     * and only once.
     */
    public static InspectRefreshUtil getInstance() {
        return InspectRefreshUtilHolder.INSTANCE;
    }

    @Override
    public void refresh(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData, MsgCenterData centerData, TalkListData talkListData) {
        // baseData must be an InspectData or the cast throws ClassCastException. getType() must be
        // non-null, or toString() below throws a NullPointerException.
        InspectData inspectData = (InspectData)baseData;
        centerData.setId(inspectData.getInspectId());
        centerData.setSupId(inspectData.getInspectId());
        centerData.setcId(inspectData.getInspectId());
        centerData.setSource(inspectData.getType().toString());
        centerData.setMid(inspectData.getMid());
        centerData.setContent(warnData.getWarn());
        centerData.setFiles("[]");
        // Concatenating with an empty string turns the creation time into text.
        centerData.setGmtCreate(inspectData.getGmtCreate() + "");
        centerData.setItype(msgItype);
        
        talkListData.setCoId(inspectData.getType().toString());
        talkListData.setType(msgItype);
        talkListData.setBusiness_id(inspectData.getInspectId());
        talkListData.setContent(warnData.getWarn());
        // The list time is the moment of this refresh, not the inspection's creation time.
        talkListData.setTime(TimeUtils.getLongTime());
        // When the warning contains "发起了检查", the title is the inspection comment, or "[图片]" if the
        // comment is empty. For any other warning, the title is the inspection content, and it is
        // left untouched if that content is empty.
        if(StrUtil.notEmptyOrNull(warnData.getWarn()) && warnData.getWarn().contains("发起了检查")) {
            if(StrUtil.notEmptyOrNull(inspectData.getComment())) {
                talkListData.setTitle(inspectData.getComment());
            } else {
                talkListData.setTitle("[图片]"); //文字为空，则列表页 消息为“[图片]”文字
            }
        } else if(StrUtil.notEmptyOrNull(inspectData.getInspectContent())){
            talkListData.setTitle(inspectData.getInspectContent());
        }


        talkListData.setAvatar(inspectData.getMid());

        talkListData.setBusiness_type(ConstructionMsgBusinessType.INSPECT_ADD.value());
        talkListData.setLevel(MsgListLevelType.TWO.value());
        centerData.setBusiness_type(ConstructionMsgBusinessType.INSPECT_ADD.value());
    }

    /**
     * 检查回复
     */
    public void refreshFromProgress(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData, MsgCenterData centerData, TalkListData talkListData) {
        InspectReply reply = (InspectReply)baseData;
        centerData.setId(reply.getInspectId());
        centerData.setSupId(reply.getInspectId());
        centerData.setcId(reply.getInspectId());
        centerData.setMid(reply.getMid());
        centerData.setContent(warnData.getWarn());
        centerData.setFiles("[]");
        centerData.setGmtCreate(reply.getGmtCreate() + "");
        centerData.setSource(reply.getInspectType().toString());
        centerData.setItype(msgItype);

        talkListData.setCoId(reply.getInspectType().toString());
        talkListData.setType(msgItype);
        talkListData.setBusiness_id(reply.getInspectId());
        talkListData.setContent(warnData.getWarn());
        talkListData.setTime(TimeUtils.getLongTime());
        // The title is only overwritten when the reply carries inspection content; otherwise the
        // entry keeps whatever title it already had.
        if(StrUtil.notEmptyOrNull(reply.getInspectContent())) {
            talkListData.setTitle(reply.getInspectContent());
        }
        talkListData.setAvatar(reply.getMid());

        // Replies get the same INSPECT_ADD type as new inspections, so both kinds of message share
        // one business type.
        talkListData.setBusiness_type(ConstructionMsgBusinessType.INSPECT_ADD.value());
        talkListData.setLevel(MsgListLevelType.TWO.value());
        centerData.setBusiness_type(ConstructionMsgBusinessType.INSPECT_ADD.value());
    }


    /**
     * Holder whose class initialisation creates the singleton.
     */
    private static class InspectRefreshUtilHolder {
        private static final InspectRefreshUtil INSTANCE = new InspectRefreshUtil();
    }

}
