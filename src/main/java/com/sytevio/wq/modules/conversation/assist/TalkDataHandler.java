/*
 * Gives one read and classify interface over four message record kinds: MsgData, ComplaintMsgData,
 * DiscussProgress and SafeDisclosureMsgData. Each method tests the BaseData argument with
 * instanceof, casts it and reads the matching getter. The two chat kinds classify by a single
 * MsgTypeEnum code. The two discussion kinds derive their kind from attachment type, msg type,
 * link and location fields, and reuse the DiscussProgress message type constants. getContentType
 * chains the is-predicates in a fixed priority. The parse helpers turn the JSON strings returned
 * by getLink or getUniversal into typed objects. No state is shared; every method is static.
 */
package com.sytevio.wq.modules.conversation.assist;

import android.content.Intent;

import cn.dorbetec.contactmodule.contact.data.SelData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.activity.SharedTitleActivity;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.LinksData;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.DynamicEnum;
import com.sytevio.wq.data.enums.MsgSendPeopleEnum;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.enums.MsgTypeEnum;
import com.sytevio.wq.data.enums.MsgVoiceReadEnum;
import com.sytevio.wq.data.enums.TaskSourceTypeEnum;
import com.sytevio.wq.data.net.work.discuss.DiscussLocData;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.data.net.wq.talk.BusinessCardData;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.data.net.wq.talk.MsgLocData;
import com.sytevio.wq.data.net.wq.talk.RedPacketData;
import com.sytevio.wq.data.net.wq.talk.TwoPath;
import com.sytevio.wq.modules.work.safety.data.ComplaintMsgData;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureMsgData;
import com.sytevio.wq.modules.work.task.TaskVoiceNewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so callers use only the static methods and no instance state exists.
 */
@SuppressWarnings("unchecked")
public class TalkDataHandler {
	
	/**
	 * Returns the message id used for the record. Chat kinds prefer the global message id and fall
	 * back to the send number. For the discussion kinds the his flag picks the server reply id
	 * (true) or the numeric local row id (false). Any other kind, and null, yield null.
	 */
	public static String getId(BaseData obj, boolean his) {
		String id = null;
		if (obj instanceof MsgData) {
			MsgData tmpData = (MsgData) obj;
			// An empty global id counts as absent, so a message not yet acknowledged by the server
			// is keyed by its send number.
			if(StrUtil.notEmptyOrNull(tmpData.getGlobalMsgId())) {
				id = tmpData.getGlobalMsgId();
			} else {
				id = tmpData.getSendNo();
			}
		}else if (obj instanceof ComplaintMsgData) {
			ComplaintMsgData tmpData = (ComplaintMsgData) obj;
			if(StrUtil.notEmptyOrNull(tmpData.getGlobalMsgId())) {
				id = tmpData.getGlobalMsgId();
			} else {
				id = tmpData.getSendNo();
			}
		}
		else if (obj instanceof DiscussProgress) {
			if(his) {
				id = ((DiscussProgress)obj).getRpId();
			} else {
				// Concatenating with "" turns the local id into text; a null local id yields the
				// four-letter text null rather than a null reference.
				id = ((DiscussProgress)obj).getPxRpId() + "";
			}
		}else if (obj instanceof SafeDisclosureMsgData) {
			if(his) {
				id = ((SafeDisclosureMsgData)obj).getReplyId();
			} else {
				id = ((SafeDisclosureMsgData)obj).getPxRpId() + "";
			}
		} 
		
		return id;
	}

	/**
	 * Builds a key that stays distinct across record kinds and id sources by prefixing each id.
	 * Example: a MsgData with global id abc gives sn_abc, and a ComplaintMsgData with the same id
	 * gives safesn_abc.
	 */
	public static String getOnceId(BaseData obj) {
		String id = null;
		if (obj instanceof MsgData) {
			MsgData msgData = (MsgData) obj;
			if(StrUtil.notEmptyOrNull(msgData.getGlobalMsgId())){
				id = "sn_" + msgData.getGlobalMsgId();
			}else{
				// Without a global id, a message from the friend is keyed by its send number (t_),
				// while the user's own message uses its local row id (tm_).
				if(msgData.getWho().intValue() == MsgSendPeopleEnum.FRIEND.value()) {
					id = "t_" + msgData.getSendNo();
				} else {
					Integer mId = msgData.getId();
					id = "tm_" + mId;
				}
			}
		}else if (obj instanceof ComplaintMsgData) {
			ComplaintMsgData msgData = (ComplaintMsgData) obj;
			if(StrUtil.notEmptyOrNull(msgData.getGlobalMsgId())){
				id = "safesn_" + msgData.getGlobalMsgId();
			}else{
				if(msgData.getWho().intValue() == MsgSendPeopleEnum.FRIEND.value()) {
					id = "safet_" + msgData.getSendNo();
				} else {
					Integer mId = msgData.getId();
					id = "safetm_" + mId;
				}
			}
		} else if (obj instanceof DiscussProgress) {
			DiscussProgress progress = (DiscussProgress)obj;
			// The local row id is tested before the reply id, so a record holding both is keyed
			// dm_ by its local id.
			if(progress.getPxRpId() != null) {
				id = "dm_" + progress.getPxRpId();
			} else if(progress.getRpId() != null){
				// A reply id that is non-null but empty leaves id null; the dg_ fallback is
				// reached only when the reply id is null.
				if(StrUtil.notEmptyOrNull(progress.getRpId())) {
					id = "hm_" + progress.getRpId();
				} 
			} else {
				id = "dg_" + progress.getGlobalId();
			}
		}  else if (obj instanceof SafeDisclosureMsgData) {
			
			SafeDisclosureMsgData progress = (SafeDisclosureMsgData)obj;
			if(progress.getPxRpId() != null) {
				id = "safedm_" + progress.getPxRpId();
			} else if(progress.getReplyId() != null){
				if(StrUtil.notEmptyOrNull(progress.getReplyId())) {
					id = "safehm_" + progress.getReplyId();
				} 
			}  else {
				id = "safedg_" + progress.getGlobalId();
			}
		}
		
		return id;
	}
	
	/**
	 * Returns the raw send status, or null for a null argument or an unlisted kind.
	 */
	public static Integer getSendStatus(BaseData obj) {
		Integer msgStatus = null;
		if(obj == null) {
			return msgStatus;
		}
		if (obj instanceof MsgData) {
			msgStatus = ((MsgData) obj).getSend_status();
		}else if (obj instanceof ComplaintMsgData) {
			msgStatus = ((ComplaintMsgData) obj).getSend_status();
		} else if (obj instanceof DiscussProgress) {
			msgStatus = ((DiscussProgress) obj).getSendStatus();
		}  else if (obj instanceof SafeDisclosureMsgData) {
			msgStatus = ((SafeDisclosureMsgData) obj).getSendStatus();
		} 
		
		return msgStatus;
	}

	/**
	 * Returns the send or creation time as text, with an empty string for null and for unlisted
	 * kinds.
	 */
	public static String getTime(BaseData obj) {
		String time = "";
		if(obj == null) {
			return time;
		}
		if (obj instanceof MsgData) {
			// Concatenation with "" gives the getter's value as text; a null field becomes the
			// text null.
			time = ((MsgData) obj).getSendTime() + "";
		}else if (obj instanceof ComplaintMsgData) {
			time = ((ComplaintMsgData) obj).getSendTime() + "";
		} else if (obj instanceof DiscussProgress) {
			time = ((DiscussProgress) obj).getcDate() + "";
		}else if (obj instanceof SafeDisclosureMsgData) {
			time = ((SafeDisclosureMsgData) obj).getGmtCreate() + "";
		}else{
			time = "";
		}

		return time;
	}
	/**
	 * A null argument gives null, while an unlisted kind gives an empty string.
	 */
	public static String getContent(BaseData obj) {
		String content = null;
		if(obj == null) {
			return content;
		}
		if (obj instanceof MsgData) {
			content = ((MsgData) obj).getContent();
		}else if (obj instanceof ComplaintMsgData) {
			content = ((ComplaintMsgData) obj).getContent();
		} else if (obj instanceof DiscussProgress) {
			content = ((DiscussProgress) obj).getContent();
		}else if (obj instanceof SafeDisclosureMsgData) {
			content = ((SafeDisclosureMsgData) obj).getContent();
		} else{
			content = "";
		}
		
		return content;
	}
	/**
	 * Falls back to MsgVoiceReadEnum.DEF both when the kind is unlisted and when the record's
	 * voice-read field is null.
	 */
	public static int getVoiceRead(BaseData obj) {
		if(obj == null) {
			return MsgVoiceReadEnum.DEF.value();
		}
		if (obj instanceof MsgData) {
			if(((MsgData) obj).getVoiceRead() != null) {
				return ((MsgData) obj).getVoiceRead();
			}
		}else if (obj instanceof ComplaintMsgData) {
			if(((ComplaintMsgData) obj).getVoiceRead() != null) {
				return ((ComplaintMsgData) obj).getVoiceRead();
			}
		} else if (obj instanceof DiscussProgress) {
			if(((DiscussProgress) obj).getVoiceRead() != null) {
				return ((DiscussProgress) obj).getVoiceRead();
			}
		}  else if (obj instanceof SafeDisclosureMsgData) {
			if(((SafeDisclosureMsgData) obj).getVoiceRead() != null) {
				return ((SafeDisclosureMsgData) obj).getVoiceRead();
			}
		} 
		
		return MsgVoiceReadEnum.DEF.value();
	}
	/**
	 * Chat kinds store the link payload in their content, and discussion kinds in a dedicated link
	 * field. A null argument gives null; an unlisted kind gives an empty string.
	 */
	public static String getLink(BaseData obj) {
		if(obj == null) {
			return null;
		}
		if (obj instanceof MsgData) {
			return ((MsgData) obj).getContent();
		} else if (obj instanceof ComplaintMsgData) {
			return ((ComplaintMsgData) obj).getContent();
		} else if (obj instanceof DiscussProgress) {
			return ((DiscussProgress) obj).getLink();
		}  else if (obj instanceof SafeDisclosureMsgData) {
			return ((SafeDisclosureMsgData) obj).getLink();
		} 
		
		return "";
	}
	
	/**
	 * Same split as getLink: chat kinds reuse content, while discussion kinds read their universal
	 * field, which holds the red packet and business card JSON.
	 */
	public static String getUniversal(BaseData obj) {
		if(obj == null) {
			return null;
		}
		if (obj instanceof MsgData) {
			return ((MsgData) obj).getContent();
		} else if (obj instanceof ComplaintMsgData) {
			return ((ComplaintMsgData) obj).getContent();
		} else if (obj instanceof DiscussProgress) {
			return ((DiscussProgress) obj).getUniversal();
		}  else if (obj instanceof SafeDisclosureMsgData) {
			return ((SafeDisclosureMsgData) obj).getUniversal();
		} 
		
		return "";
	}
	/**
	 * Returns the record's progress value, or null for a null argument or an unlisted kind.
	 */
	public static Integer getProgress(BaseData obj) {
		Integer progress = null;
		if(obj == null) {
			return progress;
		}
		if (obj instanceof MsgData) {
			progress = ((MsgData) obj).getProgress();
		} else if (obj instanceof ComplaintMsgData) {
			progress = ((ComplaintMsgData) obj).getProgress();
		} else if (obj instanceof DiscussProgress) {
			progress = ((DiscussProgress) obj).getProgress();
		}  else if (obj instanceof SafeDisclosureMsgData) {
			progress = ((SafeDisclosureMsgData) obj).getProgress();
		} 
		
		return progress;
	}

	/**
	 * A null argument or an unlisted kind reports false.
	 */
	public static boolean isTimeShow(BaseData obj) {
		boolean timeShow = false;
		if(obj == null) {
			return timeShow;
		}
		if (obj instanceof MsgData) {
			timeShow = ((MsgData) obj).isShowTime();
		} else if (obj instanceof ComplaintMsgData) {
			timeShow = ((ComplaintMsgData) obj).isShowTime();
		} else if (obj instanceof DiscussProgress) {
			timeShow = ((DiscussProgress) obj).isShowTime();
		}  else if (obj instanceof SafeDisclosureMsgData) {
			timeShow = ((SafeDisclosureMsgData) obj).isShowTime();
		} 
		return timeShow;
	}

	/**
	 * Parses the record's location JSON into a MyLocData. Chat kinds keep it in content with
	 * lat/lon fields. Discussion kinds keep it in locusContent with pointx/pointy, passed in the
	 * same first two constructor slots.
	 */
	public static MyLocData getLocInfo(BaseData obj) {
		if(obj == null) {
			// A null argument, an unparsable payload and an unlisted kind all return the same
			// placeholder with null coordinates and a fixed label.
			return new MyLocData(null, null, "[位置]");
		}
		if (obj instanceof MsgData) {
			MsgLocData locData = MsgLocData.fromString(MsgLocData.class, ((MsgData) obj).getContent());
			if(locData!=null){
				return new MyLocData(locData.getLat(), locData.getLon(), locData.getAddr(),locData.getAdName());	
			}
		} else if (obj instanceof ComplaintMsgData) {
			MsgLocData locData = MsgLocData.fromString(MsgLocData.class, ((ComplaintMsgData) obj).getContent());
			if(locData!=null){
				return new MyLocData(locData.getLat(), locData.getLon(), locData.getAddr(),locData.getAdName());	
			}
		} else if (obj instanceof DiscussProgress) {
			DiscussLocData locData = DiscussLocData.fromString(DiscussLocData.class, ((DiscussProgress) obj).getLocusContent());
			if(locData!=null){
				return new MyLocData(locData.getPointx(), locData.getPointy(), locData.getAddr(),locData.getAdName());	
			}
		}  else if (obj instanceof SafeDisclosureMsgData) {
			DiscussLocData locData = DiscussLocData.fromString(DiscussLocData.class, ((SafeDisclosureMsgData) obj).getLocusContent());
			if(locData!=null){
				return new MyLocData(locData.getPointx(), locData.getPointy(), locData.getAddr(),locData.getAdName());	
			}
		} 
		return new MyLocData(null, null, "[位置]");
	}
	/**
	 * Only DiscussProgress reports true; every other kind, SafeDisclosureMsgData included, reports
	 * false.
	 */
	public static boolean wantShowName(BaseData obj) {
		
		if(obj == null) {
			return false;
		}
		if (obj instanceof MsgData) {
			return false;
		} else if (obj instanceof ComplaintMsgData) {
			return false;
		}
		if (obj instanceof DiscussProgress) {
			return true;
		}  
		return false;
	}
	
	/**
	 * Chat kinds are files when their type code is FILE. Discussion kinds are files when the first
	 * entry of their files JSON is a file attachment, or when their type field equals
	 * AttachType.FILE.
	 */
	public static boolean isFile(BaseData data) {
		boolean wantType = false;
		if(data == null) {
			return wantType;
		}
		if (data instanceof MsgData) {
			return ((MsgData) data).getType() == MsgTypeEnum.FILE.value();
		}else if (data instanceof ComplaintMsgData) {
			return ((ComplaintMsgData) data).getType() == MsgTypeEnum.FILE.value();
		} else if (data instanceof DiscussProgress) {
			if(isNetFile(((DiscussProgress) data).getFiles()) || ((DiscussProgress) data).getType()==AttachType.FILE.value()){
				wantType = true;
			}
		}  else if (data instanceof SafeDisclosureMsgData) {
			if(isNetFile(((SafeDisclosureMsgData) data).getFiles()) || ((SafeDisclosureMsgData) data).getType()==AttachType.FILE.value()){
				wantType = true;
			}
		} 
		return wantType;
	}
	/**
	 * Reports whether the record is a red packet. Discussion kinds read a nullable msgType and
	 * compare it with the DiscussProgress message type constants; SafeDisclosureMsgData uses them
	 * too.
	 */
	public static boolean isHb(BaseData data) {
		boolean wantType = false;
		if(data == null) {
			return wantType;
		}
		if (data instanceof MsgData) {
			return ((MsgData) data).getType() == MsgTypeEnum.RED_PACKET.value();
		}else if (data instanceof ComplaintMsgData) {
			return ((ComplaintMsgData) data).getType() == MsgTypeEnum.RED_PACKET.value();
		} else if (data instanceof DiscussProgress) {
			Integer type = ((DiscussProgress) data).getMsgType();
			// The null test comes first, so a missing msgType yields false.
			wantType = type!=null && type == DiscussProgress.DiscussMsgType.RED_PACKET.value();
		} else if (data instanceof SafeDisclosureMsgData) {
			Integer type = ((SafeDisclosureMsgData) data).getMsgType();
			wantType = type!=null && type == DiscussProgress.DiscussMsgType.RED_PACKET.value();
		}  
		return wantType;
	}
	
	/**
	 * Chat kinds never report a read-type record; only the two discussion kinds can, through their
	 * msgType.
	 */
	public static boolean isRead(BaseData data) {
		boolean wantType = false;
		if(data == null) {
			return wantType;
		}
		if(data instanceof MsgData) {
			return false;
		}else if (data instanceof ComplaintMsgData) {
			return false;
		} else if (data instanceof DiscussProgress) {
			Integer type = ((DiscussProgress) data).getMsgType();
			wantType = type!=null && type == DiscussProgress.DiscussMsgType.READ.value();
		}  else if (data instanceof SafeDisclosureMsgData) {
			Integer type = ((SafeDisclosureMsgData) data).getMsgType();
			wantType = type!=null && type == DiscussProgress.DiscussMsgType.READ.value();
		} 
		return wantType;
	}
	/**
	 * A discussion record counts as a link whenever its link field is non-empty, whatever its
	 * msgType.
	 */
	public static boolean isLink(BaseData data) {
		boolean wantType = false;
		if(data == null) {
			return wantType;
		}
		if (data instanceof MsgData) {
			return ((MsgData) data).getType() == MsgTypeEnum.LINK.value();
		}else if (data instanceof ComplaintMsgData) {
			return ((ComplaintMsgData) data).getType() == MsgTypeEnum.LINK.value();
		} else if (data instanceof DiscussProgress) {
			wantType = StrUtil.notEmptyOrNull(((DiscussProgress) data).getLink());
		} else if (data instanceof SafeDisclosureMsgData) {
			wantType = StrUtil.notEmptyOrNull(((SafeDisclosureMsgData) data).getLink());
		}
		return wantType;
	}
	
	/**
	 * Follows the same split as isHb: a type code for chat kinds, and a nullable msgType for
	 * discussion kinds.
	 */
	public static boolean isBusinessCard(BaseData data) {
		boolean wantType = false;
		if(data == null) {
			return wantType;
		}
		if (data instanceof MsgData) {
			return ((MsgData) data).getType() == MsgTypeEnum.BUSINESS_CARD.value();
		}else if (data instanceof ComplaintMsgData) {
			return ((ComplaintMsgData) data).getType() == MsgTypeEnum.BUSINESS_CARD.value();
		} else if (data instanceof DiscussProgress) {
			Integer type = ((DiscussProgress) data).getMsgType();
			wantType = type!=null && type == DiscussProgress.DiscussMsgType.BUSINESS_CARD.value();
		} else if (data instanceof SafeDisclosureMsgData) {
			Integer type = ((SafeDisclosureMsgData) data).getMsgType();
			wantType = type!=null && type == DiscussProgress.DiscussMsgType.BUSINESS_CARD.value();
		}
		return wantType;
	}
	
	/**
	 * Discussion kinds are voice when their attachment type is VOICE; chat kinds use their type
	 * code.
	 */
	public static  boolean isVoice(BaseData data) {
		boolean wantType = false;
		if(data == null) {
			return wantType;
		}
		if (data instanceof MsgData) {
			return ((MsgData) data).getType() == MsgTypeEnum.VOICE.value();
		}else if (data instanceof ComplaintMsgData) {
			return ((ComplaintMsgData) data).getType() == MsgTypeEnum.VOICE.value();

		} else if (data instanceof DiscussProgress) {
			wantType = ((DiscussProgress) data).getAttachType() == AttachType.VOICE.value();
		}else if (data instanceof SafeDisclosureMsgData) {
			wantType = ((SafeDisclosureMsgData) data).getAttachType() == AttachType.VOICE.value();
		} 
		return wantType;
	}
	
	/**
	 * Same pattern as isVoice, matching VIDEO in both enums.
	 */
	public static  boolean isVideo(BaseData data) {
		boolean wantType = false;
		if(data == null) {
			return wantType;
		}
		if (data instanceof MsgData) {
			return ((MsgData) data).getType() == MsgTypeEnum.VIDEO.value();
		}else if (data instanceof ComplaintMsgData) {
			return ((ComplaintMsgData) data).getType() == MsgTypeEnum.VIDEO.value();
			
		} else if (data instanceof DiscussProgress) {
			wantType = ((DiscussProgress) data).getAttachType() == AttachType.VIDEO.value();
		}  else if (data instanceof SafeDisclosureMsgData) {
			wantType = ((SafeDisclosureMsgData) data).getAttachType() == AttachType.VIDEO.value();
		} 
		return wantType;
	}

	/**
	 * Discussion kinds count as images when their attachment type is PICTURE, even if a location
	 * is also set.
	 */
	public static  boolean isImage(BaseData data) {
		boolean wantType = false;
		if(data == null) {
			return wantType;
		}
		if (data instanceof MsgData) {
			return ((MsgData) data).getType() == MsgTypeEnum.IMAGE.value();
		}else if (data instanceof ComplaintMsgData) {
			return ((ComplaintMsgData) data).getType() == MsgTypeEnum.IMAGE.value();

		} else if (data instanceof DiscussProgress) {
			wantType = ((DiscussProgress) data).getAttachType() == AttachType.PICTURE.value();
		}  else if (data instanceof SafeDisclosureMsgData) {
			wantType = ((SafeDisclosureMsgData) data).getAttachType() == AttachType.PICTURE.value();
		} 
		return wantType;
	}
	
	/**
	 * Returns remote and local paths for an image record. A null argument gives null, and an
	 * unlisted kind gives an empty TwoPath.
	 */
	public static  TwoPath getImageUrl(BaseData data) {
		TwoPath twoPath = new TwoPath();
		if(data == null) {
			twoPath = null;
		}else if (data instanceof MsgData) {
			String path = ((MsgData) data).getContent();
			// For chat kinds the content is the path: it is always set as the url, and also as the
			// local url when PathUtil finds it on disk.
			if(StrUtil.notEmptyOrNull(path)){
				twoPath.setUrl(path);
				if(PathUtil.isPathInDisk(path)){
					twoPath.setLoaclUrl(path);
				}
			}

		} else if (data instanceof ComplaintMsgData) {
			String path = ((ComplaintMsgData) data).getContent();
			if(StrUtil.notEmptyOrNull(path)){
				twoPath.setUrl(path);
				if(PathUtil.isPathInDisk(path)){
					twoPath.setLoaclUrl(path);
				}
			}
		} else if (data instanceof DiscussProgress) {
			// Parses pics as an attachment list and uses only its first entry. The list is indexed
			// without a size or null check, so pics must hold at least one entry.
			List<AttachmentData> gFiles = AttachmentData.fromList(AttachmentData.class, ((DiscussProgress) data).getPics());
			AttachmentData firstFile = gFiles.get(0);
			if(StrUtil.notEmptyOrNull(firstFile.getUrl()) || StrUtil.notEmptyOrNull(firstFile.getLoaclUrl())){
				// The local path is kept only when it is non-empty and present on disk. The remote
				// url is set independently, so either, both or neither may be filled.
				if(StrUtil.notEmptyOrNull(firstFile.getLoaclUrl()) && PathUtil.isPathInDisk(firstFile.getLoaclUrl())) {
					twoPath.setLoaclUrl(firstFile.getLoaclUrl());
				}
				if(StrUtil.notEmptyOrNull(firstFile.getUrl())) {
					twoPath.setUrl(firstFile.getUrl());
				}
			}
		}  else if (data instanceof SafeDisclosureMsgData) {
			List<AttachmentData> gFiles = AttachmentData.fromList(AttachmentData.class, ((SafeDisclosureMsgData) data).getPics());
			AttachmentData firstFile = gFiles.get(0);
			if(StrUtil.notEmptyOrNull(firstFile.getUrl()) || StrUtil.notEmptyOrNull(firstFile.getLoaclUrl())){
				if(StrUtil.notEmptyOrNull(firstFile.getLoaclUrl()) && PathUtil.isPathInDisk(firstFile.getLoaclUrl())) {
					twoPath.setLoaclUrl(firstFile.getLoaclUrl());
				}
				if(StrUtil.notEmptyOrNull(firstFile.getUrl())) {
					twoPath.setUrl(firstFile.getUrl());
				}
			}
		} 
		return twoPath;
	}

	/**
	 * Discussion kinds count as locations only with no attachment and non-empty locus content. A
	 * picture carrying a location is therefore an image, not a location.
	 */
	public static  boolean isLoc(BaseData data) {
		boolean wantType = false;
		if(data == null) {
			return wantType;
		}
		if (data instanceof MsgData) {
			return ((MsgData) data).getType() == MsgTypeEnum.LOCATION.value();
		}else if (data instanceof ComplaintMsgData) {
			return ((ComplaintMsgData) data).getType() == MsgTypeEnum.LOCATION.value();

		} else if (data instanceof DiscussProgress) {
			if(((DiscussProgress)data).getAttachType() == AttachType.NONE.value()){
				wantType = StrUtil.notEmptyOrNull(((DiscussProgress)data).getLocusContent());
			}
		}  else if (data instanceof SafeDisclosureMsgData) {
			if(((SafeDisclosureMsgData)data).getAttachType() == AttachType.NONE.value()){
				wantType = StrUtil.notEmptyOrNull(((SafeDisclosureMsgData)data).getLocusContent());
			}
		}
		return wantType;
	}
	
	/**
	 * Discussion kinds are plain text by exclusion: no attachment, no location, and not a link,
	 * read, red packet or business card record. Each exclusion re-dispatches the same object
	 * through its own predicate.
	 */
	public static boolean isText(BaseData data) {
		boolean wantType = false;
		if(data == null) {
			return wantType;
		}
		if (data instanceof MsgData) {
			wantType = ((MsgData) data).getType() == MsgTypeEnum.TEXT.value();
		}else if (data instanceof ComplaintMsgData) {
			wantType = ((ComplaintMsgData) data).getType() == MsgTypeEnum.TEXT.value();
		} else if (data instanceof DiscussProgress) {
			if(((DiscussProgress) data).getAttachType() == AttachType.NONE.value() 
				&& StrUtil.isEmptyOrNull(((DiscussProgress) data).getLocusContent()) 
				&& !isLink(data) && !isRead(data) && !isHb(data) && !isBusinessCard(data)){
						wantType = true;
					}
		}  else if (data instanceof SafeDisclosureMsgData) {
			if(((SafeDisclosureMsgData) data).getAttachType() == AttachType.NONE.value() 
					&& StrUtil.isEmptyOrNull(((SafeDisclosureMsgData) data).getLocusContent()) 
					&& !isLink(data) && !isRead(data) && !isHb(data) && !isBusinessCard(data)){
				wantType = true;
			}
		} 
		return wantType;
	}
	
	/**
	 * Chat kinds treat both SYSINFO and BACK_MSG codes as system records. Discussion kinds compare
	 * their type field with DynamicEnum.DYNAMIC_SYSTEM.
	 */
	public static boolean isSysInfo(BaseData data) {
		boolean wantType = false;
		if(data == null) {
			return wantType;
		}
		if (data instanceof MsgData) {
			wantType = ((MsgData) data).getType() == MsgTypeEnum.SYSINFO.value() ||
					((MsgData) data).getType() == MsgTypeEnum.BACK_MSG.value();
		}else if (data instanceof ComplaintMsgData) {
			wantType = ((ComplaintMsgData) data).getType() == MsgTypeEnum.SYSINFO.value() ||
					((ComplaintMsgData) data).getType() == MsgTypeEnum.BACK_MSG.value();
		} else if (data instanceof DiscussProgress) {
			wantType = ((DiscussProgress)data).getType() == DynamicEnum.DYNAMIC_SYSTEM.value();
		}  else if (data instanceof SafeDisclosureMsgData) {
			wantType = ((SafeDisclosureMsgData)data).getType() == DynamicEnum.DYNAMIC_SYSTEM.value();
		} 
		return wantType;
	}
	
	
	/**
	 * Parses the files JSON as an attachment array and reports true only when the first element is
	 * a FILE attachment. An empty or null string, an empty or null array and a null first element
	 * all give false.
	 */
	private static boolean isNetFile(String files) {
		boolean want = false;
		if(StrUtil.notEmptyOrNull(files)) {			
			List<AttachmentData> tmpDatas = JSON.parseArray(files, AttachmentData.class);
			if(tmpDatas != null) {
				if(tmpDatas.size() > 0) {
					AttachmentData attData = tmpDatas.get(0);
					if(attData != null) {
						if(attData.getType() == AttachType.FILE.value()) {
							want = true;
						}
					}
				}
			}
		}
		return want;
	}
	
	/**
	 * Opens the voice task screen seeded with the message text and, for MsgData and
	 * DiscussProgress only, its origin. Other kinds still open the screen, but without origin
	 * extras. A null record opens nothing.
	 */
	public static void newTaskDo(SharedTitleActivity ctx,String msgConent, BaseData obj) {
		if(obj != null) {
			Intent intent1 = new Intent(ctx, TaskVoiceNewActivity.class);
			intent1.putExtra("msg_add_task", StrUtil.subStr(msgConent, Integer.MAX_VALUE));
			if (obj instanceof MsgData) {
				MsgData msgData = (MsgData)obj;
				Map<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("sendNo", msgData.getGlobalMsgId());
				// fmMid and toMid follow the message's direction. Example: a message the friend
				// sent gets fmMid as the friend id and toMid as the user's id; the user's own
				// message swaps them.
				if(msgData.getWho().intValue() != MsgSendPeopleEnum.FRIEND.value()) {
					paramMap.put("fmMid", msgData.getMe_id());
					paramMap.put("toMid", msgData.getFriend_id());
				} else {
					paramMap.put("fmMid", msgData.getFriend_id());
					paramMap.put("toMid", msgData.getMe_id());
				}
				intent1.putExtra("originType", "" + TaskSourceTypeEnum.FromChat.value());
				// The origin map is sent as a JSON string, with originType telling the receiving
				// screen whether the keys are chat keys or discussion keys.
				intent1.putExtra("originObject", JSON.toJSONString(paramMap));
			}else if (obj instanceof DiscussProgress) {
				DiscussProgress discussProgress = (DiscussProgress)obj;
				Map<String, String> paramMap = new HashMap<String, String>();
				paramMap.put("dId", discussProgress.getdId());
				paramMap.put("rpId", discussProgress.getRpId());
				intent1.putExtra("originType", "" + TaskSourceTypeEnum.FromDiscuss.value());
				intent1.putExtra("originObject", JSON.toJSONString(paramMap));
			}  
			// The company id comes from the application on every call, whatever the record kind.
			intent1.putExtra("param_coid", SytevioApplication.getgMCoId());
			ctx.startActivity(intent1);
		}
	}
	
	/**
	 * Parses getLink's string as LinksData without first checking isLink, so for chat kinds
	 * whatever sits in content is handed to the parser. Empty or null input gives null.
	 */
	public static LinksData getLinkData(BaseData obj) {
		LinksData linkData = null;
		String linkStr = getLink(obj);
		if(StrUtil.notEmptyOrNull(linkStr)) {
			linkData = JSON.parseObject(linkStr, LinksData.class);
		}
		return linkData;
	}
	
	/**
	 * Parses only records that isHb accepts and that carry a non-empty universal payload;
	 * otherwise returns null.
	 */
	public static RedPacketData getRedPacketData(BaseData obj) {
		RedPacketData hbData = null;
		if(isHb(obj)) {
			String universalStr = getUniversal(obj);
			if(StrUtil.notEmptyOrNull(universalStr)) {
				hbData = JSON.parseObject(universalStr, RedPacketData.class);
			}				
		}
		return hbData;
	}
	
	/**
	 * Gated by isBusinessCard in the same way as getRedPacketData, returning null when the gate
	 * fails or the payload is empty.
	 */
	public static BusinessCardData getBusinessCardData(BaseData obj) {
		BusinessCardData businessCard = null;
		if(isBusinessCard(obj)) {
			String universalStr = getUniversal(obj);
			if(StrUtil.notEmptyOrNull(universalStr)) {
				businessCard = JSON.parseObject(universalStr, BusinessCardData.class);
			}
		}
		return businessCard;
	}
	
	/**
	 * A null contact gives an empty string rather than null.
	 */
	public static String getContactName(SelData contact) {
		String contactName = "";
		if(contact != null) {
			contactName = contact.getmName();
		}
		return contactName;
	}
	
	/**
	 * True when the send status is SENDING or ERROR. A null argument, an unlisted kind and a null
	 * status all give false, because instanceof fails on null and state stays null.
	 */
	public static boolean isMsgNotReady(BaseData obj) {
		boolean isNotReady = false;
		Integer state = null;
		if (obj instanceof MsgData) {
			state = ((MsgData) obj).getSend_status();
		}else if (obj instanceof ComplaintMsgData) {
			state = ((ComplaintMsgData) obj).getSend_status();
		} else if (obj instanceof DiscussProgress) {
			state = ((DiscussProgress) obj).getSendStatus();
		} else if (obj instanceof SafeDisclosureMsgData) {
			state = ((SafeDisclosureMsgData) obj).getSendStatus();
		} 
		if(state != null && 
				(state.intValue() == MsgSendStatusEnum.SENDING.value() || 
						state.intValue() == MsgSendStatusEnum.ERROR.value())) {
			isNotReady = true;
		}
		return isNotReady;
	}
	
	/**
	 * Maps a record to one MsgTypeEnum code by testing predicates in priority order, and returns
	 * -1 when none match. Chat kinds match at most one, since each reads the same type code. For
	 * discussion kinds the order decides overlaps. Example: a record with a PICTURE attachment
	 * whose type field also equals AttachType.FILE reaches isImage before isFile and gets IMAGE.
	 */
	public static int getContentType(BaseData obj) {
		int contentType = -1;
		if(isRead(obj)) {
			contentType = MsgTypeEnum.READ.value();
		} else if(isBusinessCard(obj)) {
			contentType = MsgTypeEnum.BUSINESS_CARD.value();
		} else if(isLink(obj)) {
			contentType = MsgTypeEnum.LINK.value();
		} else if(isLoc(obj)) {
			contentType = MsgTypeEnum.LOCATION.value();
		} else if(isText(obj)) {
			contentType = MsgTypeEnum.TEXT.value();
		}  else if(isVoice(obj)) {
			contentType = MsgTypeEnum.VOICE.value();
		}  else if(isImage(obj)) {
			contentType = MsgTypeEnum.IMAGE.value();
		} else if(isFile(obj)) {
			contentType = MsgTypeEnum.FILE.value();
		} else if(isVideo(obj)) {
			contentType = MsgTypeEnum.VIDEO.value();
		}
		
		return contentType;
	}

	
}
