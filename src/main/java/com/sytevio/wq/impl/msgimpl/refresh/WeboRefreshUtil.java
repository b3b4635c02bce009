/*
 * Fills a MsgCenterData entry for webo messages, either from a post or from a reply to one.
 * refresh copies fields from a WeBoData post, including its clId as cId. refreshFromProgress reads
 * the reply's parent post from the local database and fills the quoted part from it when found. On
 * every call it also starts a thread that, on a cache miss, fetches the post, saves it and patches
 * the stored MsgCenterData row matching the reply's dynamic id. Callers get the instance from a
 * lazily built holder singleton.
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
import com.sytevio.wq.data.net.wq.webo.WeBoData;
import com.sytevio.wq.data.net.wq.webo.WeBoReplysData;

public class WeboRefreshUtil implements MsgRefreshProtocol {

	private WeboRefreshUtil() {
	}

	/**
	 * The holder class is initialised on first use, so the single instance is built lazily and
	 * exactly once.
	 */
	public static WeboRefreshUtil getInstance() {
		return WeboRefreshUtilHolder.INSTANCE;
	}

	@Override
	public void refresh(int msgItype, String gmsgId, BaseData baseData, MsgWarnData warnData,
			MsgCenterData centerData, TalkListData talkListData) {
		// The cast requires a WeBoData; any other BaseData subtype throws ClassCastException.
		WeBoData weBoData = (WeBoData) baseData;
		centerData.setId(weBoData.getDynamicId());
		// A post is its own parent, so id and supId share its dynamic id.
		centerData.setSupId(weBoData.getDynamicId());
		centerData.setMid(weBoData.getMid());
		centerData.setContent(warnData.getWarn());
		centerData.setSupContent(weBoData.getContent());
		centerData.setFiles(weBoData.getFiles());
		centerData.setGmtCreate(weBoData.getTime());
		centerData.setItype(msgItype);
		centerData.setcId(weBoData.getClId());
		centerData.setBusiness_type(ModuleMsgBusinessType.MC_WEBO.value());
	}

	private static class WeboRefreshUtilHolder {
		private static final WeboRefreshUtil INSTANCE = new WeboRefreshUtil();
	}

	/**
	 * 更新MsgCenterData 的SID，收到消息后，总动根据消息更新对应的字段，如果没有最新的，根据ID，网络重新获取
	 */
	public void refreshFromProgress(int msgItype, String gmsgId, BaseData baseData,
			MsgWarnData warnData, MsgCenterData centerData, TalkListData talkListData) {
		final SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		final WeBoReplysData replysData = (WeBoReplysData) baseData;
		// A one-element array so the Runnable can read the lookup result; captured locals must be
		// effectively final.
		final WeBoData[] weBoData = { dbUtil.findById(replysData.getParentId(), WeBoData.class) };

		// The thread starts on every call, but it fetches details only when the parent is not
		// cached. If the server returns it, that copy is saved and used for the update.
		// The stored row is then rewritten by the reply's dynamic id.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A cached parent leaves tmpWebo non-null, so the run ends without doing anything.
				WeBoData tmpWebo = weBoData[0];
				if (tmpWebo == null) {
					ServiceParams params = new ServiceParams(RequestType.WEBO_DETAILS.order());
					params.put("msId", replysData.getParentId());
					ResultEx resultEx = UserService.getSyncInfo(params);
					if (resultEx != null) {
						// The fetched post goes into a local and not the array, so weBoData keeps
						// holding the database lookup result.
						tmpWebo = resultEx.getDataObject(WeBoData.class);
					}

					if (tmpWebo != null) {
						dbUtil.save(tmpWebo, true);
						// Nothing writes the array, and the fetch runs only when the array held
						// null, so this branch is taken whenever a fetched post is non-null.
						if (weBoData[0] == null) {
							String supIcon = "";
							if (StrUtil.listNotNull(tmpWebo.getPics())) {
								supIcon = tmpWebo.getPics().toString();
							}
							// A post with a link shows the fixed share text in place of its body.
							String supContent = tmpWebo.getContent();
							if (StrUtil.notEmptyOrNull(tmpWebo.getLink())) {
								supContent = "分享了一个链接";
							}
							L.i(("supIcon- " + supIcon + " ===== " + supContent));
							// Values are escaped because the SQL clauses are built by
							// concatenation.
							dbUtil.updateWhere(
									MsgCenterData.class,
									"supIcon='" + escapeSql(supIcon) + "' , supContent='" + escapeSql(supContent)
											+ "' , files='" + escapeSql(supIcon) + "'",
									"id = '" + escapeSql(replysData.getDynamicId()) + "'");
						}
					}
				}
			}
		}).start();

		// centerData is filled only from the cached post; a post fetched by the thread reaches the
		// stored row through updateWhere instead.
		if (weBoData[0] != null) {
			centerData.setSupId(weBoData[0].getDynamicId());
			// An empty clId leaves any cId already set on centerData unchanged.
			if (StrUtil.notEmptyOrNull(weBoData[0].getClId())) {
				centerData.setcId(weBoData[0].getClId());
			}

			if (StrUtil.listNotNull(weBoData[0].getPics())) {
				centerData.setSupIcon(weBoData[0].getPics().toString());
			}
			if (StrUtil.notEmptyOrNull(weBoData[0].getLink())) {
				centerData.setSupContent("分享了一个链接");
			} else {
				centerData.setSupContent(weBoData[0].getContent());
			}
		} else {
			// With no cached post, supId still links to the parent by the reply's parent id.
			centerData.setSupId(replysData.getParentId());
		}

		centerData.setId(replysData.getDynamicId());
		centerData.setMid(replysData.getMid());
		// Matches WEIBO_ZAN, and this label has no brackets, unlike the work-center like label.
		if (msgItype == WeboPushEnum.WEIBO_ZAN.order()) {
			centerData.setContent("赞");
		} else {
			centerData.setContent(replysData.getContent());
		}

		centerData.setFiles(replysData.getFiles());
		centerData.setGmtCreate(replysData.getTime());
		centerData.setItype(msgItype);
		centerData.setBusiness_type(ModuleMsgBusinessType.MC_WEBO.value());
	}

	// Doubles single quotes so a value can be placed inside a quoted SQL literal
	private static String escapeSql(String value) {
		// Example: it's becomes it''s, and null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}
}
