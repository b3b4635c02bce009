/*
 * Fills the message-center record and conversation-list entry for a rectification-notice reply,
 * reading ids from DpReplyData. The note id becomes the record id, supId, list coId and business
 * id. The creator id becomes cId, mid and the list avatar. Both records get business type
 * RECTIFICATION_TASK and list level TWO. One shared instance is served through a lazily loaded
 * holder class.
 */
package com.sytevio.wq.modules.work.impl.msgimpl;

import cn.dorbetec.commonmodule.msgcenter.data.MsgListLevelType;
import cn.dorbetec.contactmodule.msg.refresh.MsgRefreshProtocol;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.modules.work.data.ConstructionMsgBusinessType;
import com.sytevio.wq.modules.work.devicepatrol.data.DpReplyData;

/**
 * 
 * 刷新消息 - 整改通知单回复
 * 
 */
public class RectificationTaskRefreshUtil implements MsgRefreshProtocol {
	private RectificationTaskRefreshUtil() {
	}

	/**
	 * The holder class is loaded on the first call, which creates the single instance.
	 */
	public static RectificationTaskRefreshUtil getInstance() {
		return RectificationTaskRefreshUtil.EmergencyRefreshUtilHolder.INSTANCE;
	}

	@Override
	public void refresh(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData, MsgCenterData centerData, TalkListData talkListData) {
		// baseData must be a DpReplyData, otherwise the cast throws ClassCastException.
		DpReplyData dpReplyData = (DpReplyData)baseData;
		centerData.setId(dpReplyData.getNoteId());
		centerData.setSupId(dpReplyData.getNoteId());
		centerData.setcId(dpReplyData.getCreateId());
		centerData.setMid(dpReplyData.getCreateId());
		centerData.setContent(warnData.getWarn());
		centerData.setFiles("[]");
		centerData.setGmtCreate(dpReplyData.getGmtCreate()+"");
        centerData.setItype(msgItype);
      	
      	talkListData.setCoId(dpReplyData.getNoteId());
      	talkListData.setType(msgItype);
      	talkListData.setBusiness_id(dpReplyData.getNoteId());
      	talkListData.setContent(warnData.getWarn());
      	// Uses the current time rather than the reply's creation time.
      	talkListData.setTime(TimeUtils.getLongTime());
      	// The warning text serves as both the list title and the list content.
      	talkListData.setTitle(warnData.getWarn());
      
      	talkListData.setAvatar(dpReplyData.getCreateId());

      	talkListData.setBusiness_type(ConstructionMsgBusinessType.RECTIFICATION_TASK.value());
		talkListData.setLevel(MsgListLevelType.TWO.value());
		centerData.setBusiness_type(ConstructionMsgBusinessType.RECTIFICATION_TASK.value());
	}

	private static class EmergencyRefreshUtilHolder {
		private static final RectificationTaskRefreshUtil INSTANCE = new RectificationTaskRefreshUtil();
	}

}
