/*
 * Fills a MsgCenterData entry for work-center messages, either from a post or from a reply to one.
 * refresh copies fields straight from a WcData post. refreshFromProgress starts from a
 * WcReplysData reply and looks up its parent post in the local database. When that post is absent,
 * it starts a background thread that fetches the post by parent id, saves it and patches the
 * stored MsgCenterData row whose id equals the reply's dynamic id. Both methods set the item type
 * and the work-center business type, and callers get the instance from a lazily built holder
 * singleton.
 */
package com.sytevio.wq.impl.msgimpl.refresh;

import cn.dorbetec.contactmodule.msg.refresh.MsgRefreshProtocol;

import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.MsgCenterData;
import com.sytevio.wq.data.MsgWarnData;
import com.sytevio.wq.data.TalkListData;
import com.sytevio.wq.data.enums.ModuleMsgBusinessType;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.enums.push.WeboPushEnum;
import com.sytevio.wq.data.net.wc.WcData;
import com.sytevio.wq.data.net.wc.WcReplysData;

public class WcRefreshUtil implements MsgRefreshProtocol {

	/**
	 * Private, so the holder's instance is the only one this class creates.
	 */
	private WcRefreshUtil() {
	}

	/**
	 * The holder class is loaded on the first call, and JVM class initialisation builds INSTANCE
	 * once even if first calls come from several threads.
	 */
	public static WcRefreshUtil getInstance() {
		return WcRefreshUtilHolder.INSTANCE;
	}

	@Override
	public void refresh(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData,
			MsgCenterData centerData, TalkListData talkListData) {
		// The cast requires a WcData; any other BaseData subtype throws ClassCastException here.
		WcData wcData = (WcData) baseData;
		// A post is its own parent, so id and supId both take its dynamic id.
		centerData.setId(wcData.getDynamicId());
		centerData.setSupId(wcData.getDynamicId());
		centerData.setMid(wcData.getMid());
		// The shown content is the warning text, while the post body becomes the quoted
		// supContent.
		centerData.setContent(warnData.getWarn());
		centerData.setSupContent(wcData.getContent());
		centerData.setFiles(wcData.getFiles());
		centerData.setGmtCreate(wcData.getTime());
		centerData.setItype(msgItype);
		centerData.setBusiness_type(ModuleMsgBusinessType.MC_WORK_CENTER.value());
	}

	private static class WcRefreshUtilHolder {
		private static final WcRefreshUtil INSTANCE = new WcRefreshUtil();
	}

	/**
	 * 更新MsgCenterData 的SID，收到消息后，总动根据消息更新对应的字段，如果没有最新的，根据ID，网络重新获取
	 */
	public void refreshFromProgress(int msgItype, String gmsgId, BaseData baseData,
			MsgWarnData warnData, MsgCenterData centerData, TalkListData talkListData) {
		final SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		final WcReplysData replysData = (WcReplysData) baseData;
		// A one-element array lets the anonymous Runnable write the fetched post back, since
		// captured locals must be effectively final.
		final WcData[] wcDatas = { dbUtil.findById(replysData.getParentId(), WcData.class) };
		// The thread runs only on a cache miss, and the code after this block does not wait for
		// it.
		if (wcDatas[0] == null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					WcData tmpWc = wcDatas[0];
					if (tmpWc == null) {
						// Requests the post details synchronously on the worker thread, keyed by
						// the parent id under "msId".
						ServiceParams params = new ServiceParams(RequestType.WC_DETAILS.order());
						params.put("msId", replysData.getParentId());
						ResultEx resultEx = UserService.getSyncInfo(params);
						if (resultEx != null) {
							wcDatas[0] = resultEx.getDataObject(WcData.class);
						}
						if (wcDatas[0] != null) {
							dbUtil.save(wcDatas[0]);
							tmpWc = wcDatas[0];

							// supIcon stays empty when the post has no pictures; otherwise it is
							// the list's toString form, which is written to both the supIcon and
							// files columns.
							String supIcon = "";
							if (StrUtil.listNotNull(tmpWc.getPics())) {
								supIcon = tmpWc.getPics().toString();
							}
							String supContent = tmpWc.getContent();
							// A post carrying a link shows the fixed share text instead of its
							// body.
							if (StrUtil.notEmptyOrNull(tmpWc.getLink())) {
								supContent = "分享了一个链接";
							}
							L.i(("supIcon- " + supIcon + " ===== " + supContent));
							// Each value goes through escapeSql because the update and where
							// clauses are built by string concatenation.
							dbUtil.updateWhere(
									MsgCenterData.class,
									"supIcon='" + escapeSql(supIcon) + "' , supContent='" + escapeSql(supContent)
											+ "' , files='" + escapeSql(supIcon) + "'",
									"id = '" + escapeSql(replysData.getDynamicId()) + "'");
						}
					}
				}
			}).start();
		}

		// When the post was cached, its pictures and text fill the quoted part now; otherwise
		// supId falls back to the reply's parent id so the entry still points at the post.
		if (wcDatas[0] != null) {
			centerData.setSupId(wcDatas[0].getDynamicId());
			if (StrUtil.listNotNull(wcDatas[0].getPics())) {
				centerData.setSupIcon(wcDatas[0].getPics().toString());
			}
			if (StrUtil.notEmptyOrNull(wcDatas[0].getLink())) {
				centerData.setSupContent("分享了一个链接");
			} else {
				centerData.setSupContent(wcDatas[0].getContent());
			}
		} else {
			centerData.setSupId(replysData.getParentId());
		}
		centerData.setId(replysData.getDynamicId());
		centerData.setMid(replysData.getMid());
		// A like push shows a fixed like label instead of the reply body.
		if (msgItype == WeboPushEnum.WC_ZAN.order()) {
			centerData.setContent("[赞]");
		} else {
			centerData.setContent(replysData.getContent());
		}

		centerData.setFiles(replysData.getFiles());
		centerData.setGmtCreate(replysData.getTime());
		centerData.setItype(msgItype);
		centerData.setBusiness_type(ModuleMsgBusinessType.MC_WORK_CENTER.value());
	}

	// Doubles single quotes so a value can be placed inside a quoted SQL literal
	private static String escapeSql(String value) {
		// Example: it's becomes it''s, and null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}
}
