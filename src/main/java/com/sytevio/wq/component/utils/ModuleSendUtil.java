/*
 * Rewrites locally saved progress records and message records once send data is known. The three
 * update progress overloads parse a parent's replyList JSON into child objects and find the child
 * whose dynamicId equals the pending send's saveId. They then swap in the server id and success
 * status, write the list back, and persist the parent through the application's database helper.
 * The two getSave methods copy fields from parsed request params into a record to be saved. They
 * use setNetUrls to fill missing remote attachment URLs from local paths through LnUtil.
 */
package com.sytevio.wq.component.utils;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.contract.CsContractProgressData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.DataStatusEnum;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.data.net.work.discuss.params.DiscussProgressParams;
import com.sytevio.wq.data.net.work.project.ProjectProgress;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.modules.work.consultingproject.data.CsProjectProgress;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureMsgData;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureMsgParams;

import java.util.List;

/**
 * 公共模块上传参数工具类
 *
 */
public class ModuleSendUtil {

	/**
	 * 项目发送子进展后，返回srpId，更新对应数据
	 */
	public static ProjectProgress updateClildProgress(WaitSendData sendData, String srpId, ProjectProgress savedProgress) {
		// A null parent yields null; every other path returns the same savedProgress instance,
		// whether or not it was changed.
		if (savedProgress == null) {
			return null;
		} else {
			String childs = savedProgress.getReplyList();
			if (StrUtil.notEmptyOrNull(childs)) {
				// replyList holds the children as a JSON array; if parsing yields null, the parent
				// is returned untouched.
				List<ProjectProgress> childProgresss = JSON.parseArray(childs, ProjectProgress.class);
				if (childProgresss != null) {
					// 倒序遍历
					for (int i = childProgresss.size() - 1; i >= 0; i--) {
						ProjectProgress tmp = childProgresss.get(i);
						// Ids compare as text ignoring case, with saveId turned into a string by
						// concatenation; scanning from the end means the last matching child is
						// replaced, e.g. saveId 17 over children 5, 17 matches index 1.
						if (tmp.getDynamicId().equalsIgnoreCase("" + sendData.getSaveId())) {
							tmp.setDynamicId(srpId);
							tmp.setSendStatus(DataStatusEnum.SEND_SUCCESS.value());
							// Removing and then re-adding at i keeps the child in its original
							// position in the list.
							childProgresss.remove(i);
							childProgresss.add(i, tmp);
							// The list's toString() becomes the new replyList, and the parent row
							// is updated in the database before the loop stops at this single
							// match.
							savedProgress.setReplyList(childProgresss.toString());
							L.e("savedProgress:" + savedProgress.toString());
							SytevioApplication.getInstance().getDbUtil().update(savedProgress);
							break;
						}
					}
					// Reached whether or not a child matched; when nothing matched, nothing is
					// written to the database.
					return savedProgress;
				}
			}
		}
		return savedProgress;
	}

	// 顾问项目发送子进展后，返回srpId，更新对应数据
	public static CsProjectProgress updateCsClildProgress(WaitSendData sendData, String srpId, CsProjectProgress savedProgress) {
		// Same flow as updateClildProgress, for consulting project progress, but without the debug
		// log before the database update.
		if (savedProgress == null) {
			return null;
		} else {
			String childs = savedProgress.getReplyList();
			if (StrUtil.notEmptyOrNull(childs)) {
				List<CsProjectProgress> childProgresss = JSON.parseArray(childs, CsProjectProgress.class);
				if (childProgresss != null) {
					// 倒序遍历
					for (int i = childProgresss.size() - 1; i >= 0; i--) {
						CsProjectProgress tmp = childProgresss.get(i);
						if (tmp.getDynamicId().equalsIgnoreCase("" + sendData.getSaveId())) {
							tmp.setDynamicId(srpId);
							tmp.setSendStatus(DataStatusEnum.SEND_SUCCESS.value());
							childProgresss.remove(i);
							childProgresss.add(i, tmp);
							savedProgress.setReplyList(childProgresss.toString());
							SytevioApplication.getInstance().getDbUtil().update(savedProgress);
							break;
						}
					}
					return savedProgress;
				}
			}
		}
		return savedProgress;
	}

	// 顾问项目发送子进展后，返回srpId，更新对应数据
	public static CsContractProgressData updateCsClildProgress(WaitSendData sendData, String srpId, CsContractProgressData savedProgress) {
		// Third overload of the same flow, for contract progress records; the savedProgress type
		// decides which overload is called.
		if (savedProgress == null) {
			return null;
		} else {
			String childs = savedProgress.getReplyList();
			if (StrUtil.notEmptyOrNull(childs)) {
				List<CsContractProgressData> childProgresss = JSON.parseArray(childs, CsContractProgressData.class);
				if (childProgresss != null) {
					// 倒序遍历
					for (int i = childProgresss.size() - 1; i >= 0; i--) {
						CsContractProgressData tmp = childProgresss.get(i);
						if (tmp.getDynamicId().equalsIgnoreCase("" + sendData.getSaveId())) {
							tmp.setDynamicId(srpId);
							tmp.setSendStatus(DataStatusEnum.SEND_SUCCESS.value());
							childProgresss.remove(i);
							childProgresss.add(i, tmp);
							savedProgress.setReplyList(childProgresss.toString());
							SytevioApplication.getInstance().getDbUtil().update(savedProgress);
							break;
						}
					}
					return savedProgress;
				}
			}
		}
		return savedProgress;
	}

	public static void getSaveProgress(DiscussProgress discussProgress, DiscussProgressParams discussProgressParams, Integer status) {
		// The params carry the saved progress as serialized text in getProgress. It is parsed into
		// tmp, and its fields are copied onto discussProgress, except content, which comes from
		// getRealContent.
		DiscussProgress tmp = DiscussProgress.fromString(DiscussProgress.class, discussProgressParams.getProgress());
		discussProgress.setContent(discussProgressParams.getRealContent());
		// files keeps every attachment, with missing URLs filled for all types; voice and pics
		// below get the same full list, but only attachments of that type have missing URLs
		// filled.
		String files = setNetUrls(tmp.getFiles(), null);
		discussProgress.setFiles(files);
		discussProgress.setVoice(setNetUrls(tmp.getFiles(), AttachType.VOICE.value()));
		discussProgress.setPics(setNetUrls(tmp.getFiles(), AttachType.PICTURE.value()));
		discussProgress.setcDate(tmp.getcDate());
		discussProgress.setLink(tmp.getLink());
		discussProgress.setPxRpId(tmp.getPxRpId());
		discussProgress.setdId(tmp.getdId());
		discussProgress.setMid(tmp.getMid());
		discussProgress.setAttachType(tmp.getAttachType());
		discussProgress.setGlobalId(tmp.getGlobalId());
		// The send status comes from the caller, not from the parsed progress.
		discussProgress.setSendStatus(status);
		discussProgress.setLocusContent(tmp.getLocusContent());
		discussProgress.setMsgType(tmp.getMsgType());
		discussProgress.setReadId(tmp.getReadId());
		discussProgress.setUniversal(tmp.getUniversal());
	}

    public static void getSaveSafeDisclosureMsg(SafeDisclosureMsgData discussProgress, SafeDisclosureMsgParams discussProgressParams, Integer status) {
        // Same copy as getSaveProgress, for safety disclosure messages, using gmtCreate and
        // disclosureId where the discuss version uses cDate and dId.
        SafeDisclosureMsgData tmp = SafeDisclosureMsgData.fromString(SafeDisclosureMsgData.class, discussProgressParams.getProgress());
        discussProgress.setContent(discussProgressParams.getRealContent());
        String files = setNetUrls(tmp.getFiles(), null);
        discussProgress.setFiles(files);
        discussProgress.setVoice(setNetUrls(tmp.getFiles(), AttachType.VOICE.value()));
        discussProgress.setPics(setNetUrls(tmp.getFiles(), AttachType.PICTURE.value()));
        discussProgress.setGmtCreate(tmp.getGmtCreate());
        discussProgress.setLink(tmp.getLink());
        discussProgress.setPxRpId(tmp.getPxRpId());
        discussProgress.setDisclosureId(tmp.getDisclosureId());
        discussProgress.setMid(tmp.getMid());
        discussProgress.setAttachType(tmp.getAttachType());
        discussProgress.setGlobalId(tmp.getGlobalId());
        discussProgress.setSendStatus(status);
        discussProgress.setLocusContent(tmp.getLocusContent());
        discussProgress.setMsgType(tmp.getMsgType());
        discussProgress.setReadId(tmp.getReadId());
        discussProgress.setUniversal(tmp.getUniversal());
	}

	/**
	 * Returns files unchanged when it is null or empty; otherwise it returns the re-serialized
	 * attachment list.
	 */
	private static String setNetUrls(String files, Integer type) {
		if (StrUtil.notEmptyOrNull(files)) {
			List<AttachmentData> atts = JSON.parseArray(files, AttachmentData.class);
			if (StrUtil.listNotNull(atts)) {
				String netPath = "";
				for (AttachmentData ttmp : atts) {
					// A null type selects every attachment; otherwise only attachments whose type
					// equals it are considered.
					if (type == null || type.intValue() == ttmp.getType()) {
						// Only attachments without a URL are resolved, by looking up a remote path
						// from the local path and type; an empty lookup leaves the URL empty.
						if (StrUtil.isEmptyOrNull(ttmp.getUrl())) {
							netPath = LnUtil.getNetpath(ttmp.getLoaclUrl(), ttmp.getType());
							if (StrUtil.notEmptyOrNull(netPath)) {
								ttmp.setUrl(netPath);
							}
						}
					}
				}
			}
			// The whole list is serialized, including attachments skipped by the type filter.
			files = atts.toString();
		}
		return files;
	}
}
