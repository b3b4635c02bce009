/*
 * Fills message-center and conversation-list records for project-level report and monitor pushes
 * using only the warning data; baseData is never read. The list time is taken from the warning
 * when it has one. The business type is derived from which push type msgItype matches. Both
 * records get the project id and list level ONE. One shared instance is served through a holder
 * class.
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
import com.sytevio.wq.modules.work.data.ConstructionPushEnum;

public class ReportCatelogRefreshUtil implements MsgRefreshProtocol {
	private ReportCatelogRefreshUtil() {
	}

	/**
	 * The holder class is loaded on the first call, which creates the single instance.
	 */
	public static ReportCatelogRefreshUtil getInstance() {
		return ReportCatelogRefreshUtil.EmergencyRefreshUtilHolder.INSTANCE;
	}

	@Override
	public void refresh(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData, MsgCenterData centerData, TalkListData talkListData) {
		centerData.setContent(warnData.getWarn());
		centerData.setFiles("[]");
      	centerData.setItype(msgItype);
      	centerData.setPjId(warnData.getPjId());

      	talkListData.setType(msgItype);
      	talkListData.setContent(warnData.getWarn());
		// Uses the warning's own creation time when it is non-empty, and falls back to the current
		// time otherwise.
		if (StrUtil.notEmptyOrNull(warnData.getGmtCreate()))
			talkListData.setTime(warnData.getGmtCreate());
		else
			talkListData.setTime(TimeUtils.getLongTime());
      	talkListData.setTitle(warnData.getWarn());
      	talkListData.setPjId(warnData.getPjId());

		// Maps the push order to a business type. For example, msgItype equal to
		// DAILY_REPORT.order() gives DAILY_REPORT.value(). If msgItype matches none of the six
		// orders, type stays 0 and both records carry business type 0.
		int type = 0;

		if (msgItype == ConstructionPushEnum.PUNCH_NOTIFICATION.order()) {
			type = ConstructionMsgBusinessType.PUNCH_MONITOR.value();
		} else if (msgItype == ConstructionPushEnum.DAILY_REPORT.order()) {
			type = ConstructionMsgBusinessType.DAILY_REPORT.value();
		} else if (msgItype == ConstructionPushEnum.TC_MONITOR.order()) {
			type = ConstructionMsgBusinessType.TC_MONITOR.value();
		} else if (msgItype == ConstructionPushEnum.LIFT_MONITOR.order()) {
			type = ConstructionMsgBusinessType.LIFT_MONITOR.value();
		} else if (msgItype == ConstructionPushEnum.ENV_MONITOR.order()) {
			type = ConstructionMsgBusinessType.ENV_MONITOR.value();
		} else if(msgItype == ConstructionPushEnum.VIDEO_MONITOR.order()){
			type = ConstructionMsgBusinessType.VIDEO_MONITOR.value();
		}
		talkListData.setBusiness_type(type);
		// Level ONE, whereas inspection and rectification messages use level TWO.
		talkListData.setLevel(MsgListLevelType.ONE.value());
		centerData.setBusiness_type(type);
	}


	private static class EmergencyRefreshUtilHolder {
		private static final ReportCatelogRefreshUtil INSTANCE = new ReportCatelogRefreshUtil();
	}

}
