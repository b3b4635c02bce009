/*
 * Fills a MsgCenterData entry for a worker-break message from a BreakData, using its vio id as
 * both id and supId. There is no quoted media, so supIcon is set to an empty string and files to
 * an empty JSON array string. The creation time comes from TimeUtils.getLongTime when refresh runs
 * rather than from the message, and the business type is WORKER_BREAK. Callers get the instance
 * from a lazily built holder singleton.
 */
package com.sytevio.wq.impl.msgimpl.refresh;

import cn.dorbetec.contactmodule.msg.refresh.MsgRefreshProtocol;

import com.sytevio.utils.TimeUtils;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.modules.work.workermodule.data.BreakData;

public class WorkerBreakRefreshUtil implements MsgRefreshProtocol {

	private WorkerBreakRefreshUtil() {
	}

	public static WorkerBreakRefreshUtil getInstance() {
		return WorkerBreakRefreshUtilHolder.INSTANCE;
	}

	@Override
	public void refresh(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData,
			MsgCenterData centerData, TalkListData talkListData) {
		// The cast requires a BreakData; any other BaseData subtype throws ClassCastException.
		BreakData breakData = (BreakData) baseData;
		centerData.setSupId(breakData.getVioId());
		// Set explicitly so an icon already on centerData is overwritten.
		centerData.setSupIcon("");
		centerData.setId(breakData.getVioId());
		centerData.setMid(breakData.getMid());
		centerData.setContent(warnData.getWarn());
		centerData.setFiles("[]");
		centerData.setGmtCreate(TimeUtils.getLongTime());
		centerData.setItype(msgItype);
		centerData.setBusiness_type(ModuleMsgBusinessType.WORKER_BREAK.value());
	}

	private static class WorkerBreakRefreshUtilHolder {
		private static final WorkerBreakRefreshUtil INSTANCE = new WorkerBreakRefreshUtil();
	}
}
