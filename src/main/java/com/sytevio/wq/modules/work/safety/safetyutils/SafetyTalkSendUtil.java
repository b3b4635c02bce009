/*
 * Sends chat messages on a complaint's detail screen: it builds a ComplaintMsgData, shows it in
 * the list, and queues it for AttachService to deliver. Every kind of content (text, location,
 * link, red packet, card, voice, image, file, video, forwarded data) is turned into a message with
 * a type and content string and then passes through sendData. sendData saves and displays the
 * message, then writes a pending WaitSendData row and, for uploadable types, a WaitUpFileData row,
 * before starting the service. The static read-receipt methods work on the stored complaint
 * messages apart from any screen.
 */
package com.sytevio.wq.modules.work.safety.safetyutils;

import android.content.Intent;
import android.os.Handler;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.bitmap.ImageUtil;
import com.sytevio.utils.data.LocalNetPath;
import com.sytevio.utils.datastorage.file.FileUtil;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.db.SytevioDbUtil;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.LnUtil;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.XUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.LinksData;
import com.sytevio.wq.data.MediaData;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.TransData;
import com.sytevio.wq.data.enums.MsgSendPeopleEnum;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.enums.MsgTypeEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.discuss.DiscussLocData;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.data.net.wq.talk.BusinessCardData;
import com.sytevio.wq.data.net.wq.talk.DiscussShiKou;
import com.sytevio.wq.data.net.wq.talk.MsgLocData;
import com.sytevio.wq.data.net.wq.talk.MsgStatus;
import com.sytevio.wq.data.net.wq.talk.RedPacketData;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.modules.conversation.talk.assist.BaseSendUtil;
import com.sytevio.wq.modules.work.safety.complaint.ComplaintDetailActivity;
import com.sytevio.wq.modules.work.safety.data.ComplaintMsgData;
import com.sytevio.wq.modules.work.safety.data.ComplaintTalkParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SafetyTalkSendUtil extends BaseSendUtil<ComplaintMsgData> {

	/**
	 * Host screen that supplies the complaint id, the user ids, the adapter, the input box and the
	 * database helper used by every send path.
	 */
	private ComplaintDetailActivity ctx;

	public SafetyTalkSendUtil(ComplaintDetailActivity ctx){
		this.ctx = ctx;
	}
	
	@Override
	public void sendData(ComplaintMsgData complaintMsgData) {
		sendData(complaintMsgData, true);
	}

	@Override
	public void sendData(ComplaintMsgData complaintMsgData, boolean wanNewId) {
		ctx.setSended(true);
		initComplaintMsgData(complaintMsgData);
		// Null for any type other than image, video, file or voice, and that null later decides
		// that no upload row is written.
		Integer fileItype = getFileItype(complaintMsgData.getType());
		
		complaintMsgData.setFileIType(fileItype);//文件的接口处理类型
		complaintMsgData.setExtendId(ctx.getComplaintId());//扩展id设置为举报id
		
		if(wanNewId){
			// Runs before the ids are reassigned below, so the stored and displayed row keeps the
			// friend and me ids set in initComplaintMsgData, while the content serialized into the
			// request carries the values set next.
			saveAndShow(complaintMsgData);
		}
		complaintMsgData.setMe_id(ctx.getBusinessId());
		complaintMsgData.setFriend_id(ctx.getMid());
		complaintMsgData.setTitle(ctx.getLoginUser().getmName());
		ctx.getAdapter().notifyDataSetChanged();
		ctx.getEtInput().setText("");
		StrUtil.etClear(ctx.getBusinessId(), ctx.getEtInput()); 
		Integer playTime = null;
		// Without a file path, one is derived from the content: voice and image content is the
		// path itself, while file and video content is attachment JSON whose url, or failing that
		// its local url, becomes the path.
		if(StrUtil.isEmptyOrNull(complaintMsgData.getFilePath())){
			if(complaintMsgData.getType() == MsgTypeEnum.VOICE.value() || complaintMsgData.getType() == MsgTypeEnum.IMAGE.value()){
				complaintMsgData.setFilePath(complaintMsgData.getContent());
				playTime = complaintMsgData.getVs();
			}else if(complaintMsgData.getType() == MsgTypeEnum.FILE.value() || complaintMsgData.getType() == MsgTypeEnum.VIDEO.value()){

				AttachmentData attData = AttachmentData.fromString(AttachmentData.class, complaintMsgData.getContent());
				if(attData != null){
					playTime = complaintMsgData.getPlayTime();
					
					String realPath = "";
					if(StrUtil.notEmptyOrNull(attData.getUrl())){
						realPath = attData.getUrl();
					}else if(StrUtil.notEmptyOrNull(attData.getLoaclUrl())){
						realPath = attData.getLoaclUrl();
					}
					L.e(realPath);
					// A path that is not on local disk is recorded as a LocalNetPath keyed by the
					// attachment id, tying the remote path to the message content and type.
					if(!PathUtil.isPathInDisk(realPath)){
						LocalNetPath localNetPath = new LocalNetPath(null, realPath, attData.getId(), complaintMsgData.getContent(),
								complaintMsgData.getType());
						if (ctx.getDbUtil() != null) {
							ctx.getDbUtil().save(localNetPath, true);
						}
					}
					complaintMsgData.setFilePath(realPath);
					
				}
			}
		}else{
			// A caller-supplied file path leaves only the play time to fill in: the voice length
			// for voice, the play time for video, and null for every other type.
			if (complaintMsgData.getType() == MsgTypeEnum.VOICE.value()) {
				playTime = complaintMsgData.getVs();
			} else if (complaintMsgData.getType() == MsgTypeEnum.VIDEO.value()) {
				// 处理视频的播放时间
				playTime = complaintMsgData.getPlayTime();
			}
		}

		ComplaintTalkParams talkParams = new ComplaintTalkParams(RequestType.COMPLAINT_MESSAGE.order());
		talkParams.put("pjId", ContactApplicationLogic.gWorkerPjId());
		// The whole message is serialized into the request content after the reassignments above,
		// so those ids and the title are what travel.
		talkParams.setContent(complaintMsgData.toString());
		talkParams.setSafetyComplaintId(ctx.getComplaintId());
		talkParams.setSafetyComplaintMsgToMid(ctx.getBusinessId());

		talkParams.setFileIType(complaintMsgData.getFileIType());//文件的接口处理类型
		talkParams.setPlayTime(playTime);
		talkParams.setSafetyComplaintMsgFromMid(ctx.getMid());
		
		WaitSendData sendData = new WaitSendData(RequestType.COMPLAINT_MESSAGE.order(), complaintMsgData.getContent(),
				TimeUtils.getLongTime(), talkParams.toString(), null);
		// The pending request is stored before the service starts, so it stays queued in the
		// database.
		ctx.getDbUtil().save(sendData, false);
		
		// The top row is read straight after the save; its gId links the upload row to the
		// request, and the row itself is what AttachService receives.
		WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);
		// Only typed uploads with a known path get an upload row; text, link and location messages
		// have a null file type and skip it.
		if(complaintMsgData.getFileIType() != null && StrUtil.notEmptyOrNull(complaintMsgData.getFilePath())){
			WaitUpFileData waitUpFileData = new WaitUpFileData(top.getgId(), complaintMsgData.getFilePath(), complaintMsgData.getType());
			
			waitUpFileData.setBusiness_id(complaintMsgData.getId());
			ctx.getDbUtil().save(waitUpFileData, false);
		}
		Intent intent = new Intent(ctx, AttachService.class);
		intent.putExtra("key_attach_op", top);
		ctx.startService(intent);
	}
	
	private void saveAndShow(ComplaintMsgData msg){
		// The global id is the largest complaint send number plus 1000, written as a string, so a
		// maximum of 42 gives "1042".
		msg.setGlobalMsgId("" + (ModuleUtil.getComplaintMaxSendNo() + 1000L));
		ctx.getDbUtil().saveMsgN(msg, msg.getTime());
		StringBuffer sb = new StringBuffer();
		// ifnull makes an empty table yield 1 instead of null; the row just saved is taken to hold
		// the largest id, which becomes the message id used as the upload row's business id.
		sb.append("select "
				+ "ifnull(max(id),1) as max_id from tb_complaint_talk");
		int maxId = ctx.getDbUtil().findDbModelBySQL(sb.toString())
				.getInt("max_id");
		msg.setId(maxId);
		ctx.addToMsgs(msg, ctx.getItems());
	}

	@Override
	public void sendOpenFile() {
		// Does nothing when no transfer is pending; outer transfers carry media data, inner ones
		// carry an app object.
		TransData transData = SytevioApplication.transData;
		if (transData != null) {
			if (transData.isOuter()) {
				// 外面的转发.
				transData.getMediaData().setContentType(transData.getContentType());
				sendMediaData(transData.getMediaData());
			} else {
				sendInsideData();
			}
		}
	}

	@Override
	public void sendLink(LinksData linksData) {
		ComplaintMsgData msg = new ComplaintMsgData();
		msg.setContent(linksData.toString());
		msg.setType(MsgTypeEnum.LINK.value());
		sendData(msg);
	}

	@Override
	public void sendRedPacket(RedPacketData redPacketData) {
		ComplaintMsgData msg = new ComplaintMsgData();
		msg.setContent(redPacketData.toString());
		msg.setType(MsgTypeEnum.RED_PACKET.value()); 
		sendData(msg);
	}

	@Override
	public void sendBusinessCard(BusinessCardData businessCardData) {
		ComplaintMsgData msg = new ComplaintMsgData();
		msg.setContent(businessCardData.toString());
		msg.setType(MsgTypeEnum.BUSINESS_CARD.value());
		sendData(msg);
	}

	@Override
	public void sendShiKou(DiscussShiKou discussShiKou) {
	}

	@Override
	public void sendText(String text) {
		ComplaintMsgData msg = new ComplaintMsgData(text, MsgTypeEnum.TEXT.value());
		sendData(msg);
	}

	@Override
	public void sendPos(MyLocData locData) {
		String addName = "";
		if (StrUtil.notEmptyOrNull(locData.getAddrStr())) {
			addName = locData.getAddrStr();
		}

		// A non-empty address name other than the literal "[位置]" wins over the address string; if
		// neither is usable the label stays "".
		if (StrUtil.notEmptyOrNull(locData.getAddrName()) && !"[位置]".equals(locData.getAddrName())) {
			addName = locData.getAddrName();
		}

		MsgLocData data = new MsgLocData(locData.getLatitude(), locData.getLongitude(), locData.getAddrStr(), addName);
		String contentStr = data.toString();
		
		ComplaintMsgData msg = new ComplaintMsgData(contentStr, MsgTypeEnum.LOCATION.value());

		sendData(msg);
	}

	@Override
	public void sendVoice(String path, int vs) {
		// Only a file on local disk is size-checked; an empty one shows the record-failed dialog
		// and nothing is sent, while a path not on disk is sent without the check.
		if (PathUtil.isPathInDisk(path) && FileUtil.getFileOrFilesSize(path, 2) <= 0) {
			DialogUtil.commonShowDialog(ctx, ctx.getString(R.string.record_failed)).show();
		} else {
			ComplaintMsgData msg = new ComplaintMsgData(path, MsgTypeEnum.VOICE.value());
			msg.setFilePath(path);
			msg.setVs(vs);
			sendData(msg);
		}
	}

	@Override
	public void sendImage(String path, float scale) {
		ComplaintMsgData msg = new ComplaintMsgData(path, MsgTypeEnum.IMAGE.value());
		msg.setFilePath(path);
		// A scale of exactly 1.0 means the ratio is not known, so it is measured from the image
		// file; any other value is used as given.
		if (scale == 1.0f) {
			msg.setPicRadio(ImageUtil.getImageScale(path));
		} else {
			msg.setPicRadio(scale);
		}
		
		sendData(msg);
	}

	public void sendMediaData(MediaData mediaData) {
		int type = mediaData.getContentType();
		String path = mediaData.getPath();
		// An attachment already known for this path and type is reused through sendAttData, and
		// the branches below run only when none is found.
		AttachmentData attData = LnUtil.getAttachment(path, type);
		if (attData != null) {
			sendAttData(attData);
		} else {
			if (type == MsgTypeEnum.IMAGE.value()) {
				sendImage(path, mediaData.getVideoScale());
			} else if (type == MsgTypeEnum.VOICE.value()) {
				sendVoice(path, mediaData.getPlayTime());
			} else {
				AttachmentData attData1;
				if (PathUtil.isPathInDisk(path)) {
					File tmp = new File(path);
					// The size is formatted from the file length on disk, while media not on disk
					// uses the size and name from the MediaData.
					String fileSize = "" + FileUtil.formetFileSize(tmp.length(), 2);
					attData1 = new AttachmentData(path, tmp.getName(), fileSize);
					attData1.setUrl(path);
					if (type == MsgTypeEnum.VIDEO.value()) {
						// Duration is in milliseconds and is truncated to whole seconds, so 12500
						// becomes 12.
						int playtime = (int) (mediaData.getDuration() / 1000.0);
						attData1.setPlayTime(playtime);
						if(mediaData != null && mediaData.getFileUri() != null){
							attData1.setVideoPrew(mediaData.getFileUri().toString());
						}
						float picRadio = GlobalUtil.getVideoScale(ctx, path);
						attData1.setPicScale(picRadio);
					}
				} else {
					String fileSize = "" + FileUtil.formetFileSize(mediaData.getSize(), 2);
					attData1 = new AttachmentData(path, mediaData.getName(), fileSize);
				}
				attData1.setType(type);
				sendFile(attData1);
			}
		}
	}

	@Override
	public void sendMediaDatas(ArrayList<MediaData> mediaDatas) {
		if (StrUtil.listNotNull(mediaDatas)) {
			for (MediaData mediaData : mediaDatas) {
				sendMediaData(mediaData);
			}
		}
	}

	@Override
	public void sendAttData(AttachmentData attData) {
		// Image and voice attachments are resent as those message types from their url; every
		// other type goes out as a file message.
		int type = attData.getType();
		if (type == MsgTypeEnum.IMAGE.value()) {
			sendImage(attData.getUrl(), attData.getPicScale());
		} else if (type == MsgTypeEnum.VOICE.value()) {
			sendVoice(attData.getUrl(), attData.getPlayTime());
		} else {
			sendFile(attData);
		}
	}

	@Override
	public void sendFile(AttachmentData attData) {
		int msgType = attData.getType();
		ComplaintMsgData msg = new ComplaintMsgData();
		
		String path = attData.getUrl();
		// 清除下载状态.
		attData.setAutoDownload(null);
		attData.setDownloadType(null);
		if (msgType == MsgTypeEnum.VIDEO.value()) {
			int playtime = attData.getPlayTime();
			msg.setPlayTime(playtime);
			float picRadio = attData.getPicScale();
			// As with images, a video ratio of 1.0 is treated as unknown and measured from the
			// video at the path.
			if (picRadio == 1.0f) {
				picRadio = GlobalUtil.getVideoScale(ctx, path);
			}
			msg.setPicRadio(picRadio);
		}
		msg.setType(msgType);
		msg.setContent(attData.toString());
		msg.setFilePath(path);
		sendData(msg);
	}

	/**
	 * Marks incoming messages from one friend as read locally and queues a read receipt for each;
	 * the query excludes status 5, so rows already marked are not picked up again.
	 */
	public static void sendMsgIsRead(final String friendId) {
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if (dbUtil != null) {
			ArrayList<ComplaintMsgData> msgList = (ArrayList<ComplaintMsgData>) dbUtil.findAllByWhere(
					ComplaintMsgData.class, "send_status <> 5 and who = 1 and type <> 2"
							+ " and friend_id='" + escapeSql(friendId) + "'");

			if (!StrUtil.listIsNull(msgList)) {				
				for (ComplaintMsgData msg : msgList) {
					try {
						Class<ComplaintMsgData> c = ComplaintMsgData.class;
						String sendNo = msg.getGlobalMsgId();
						// The local status is set to 5 before the id check, so a message with an
						// empty or "0" id is still marked but gets no receipt.
						dbUtil.updateBySql(c, "send_status = 5 "
								+ "WHERE globalMsgId= '" + escapeSql(sendNo) + "'");

						if (StrUtil.notEmptyOrNull(sendNo) && !sendNo.equals("0")) {
							MsgStatus tmp = new MsgStatus(sendNo, MsgSendStatusEnum.READ.value(), msg.getFriend_id());

							WaitSendData waitSendData = new WaitSendData(RequestType.COMPLAINT_READ.order(), sendNo,
									TimeUtils.getLongTime(), tmp.toString(), null);
							dbUtil.save(waitSendData, false);
							// The receipt is saved first and then pushed at once, so it stays
							// queued if the immediate send does not complete.
							XUtil.sendComplainNow(waitSendData);
						}
					} catch (Exception e) {
						CheckedExceptionHandler.handleException(e);
					}
				}

				
			}
		}
	}
	
	/**
	 * 设为已读消息
	 */
	public static void sendMsgIsRead2(final String friendId) {
		// Same flow as sendMsgIsRead, but it selects on is_time_show, resets it to '0', and uses
		// the old is_time_show value as the id in the receipt, which goes out through
		// XUtil.sendNow.
		SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
		if (dbUtil != null) {
			ArrayList<ComplaintMsgData> msgList = (ArrayList<ComplaintMsgData>) dbUtil.findAllByWhere(
					ComplaintMsgData.class, "is_time_show <> '0' and who = 1 "
							+ " and type <> 2"
							+ " and friend_id='" + escapeSql(friendId) + "'");

			if (!StrUtil.listIsNull(msgList)) {				
				for (ComplaintMsgData msg : msgList) {
					try {
						
						String is_time_show = msg.getIs_time_show();
						dbUtil.updateBySql(ComplaintMsgData.class, "is_time_show = " + "'0'" + " "
								+ "WHERE globalMsgId= '" + escapeSql(msg.getGlobalMsgId()) + "'");

						if (StrUtil.notEmptyOrNull(is_time_show) && !is_time_show.equals("0")) {
							MsgStatus tmp = new MsgStatus(is_time_show, MsgSendStatusEnum.READ.value(), msg.getFriend_id());

							WaitSendData waitSendData = new WaitSendData(RequestType.COMPLAINT_READ.order(), is_time_show,
									TimeUtils.getLongTime(), tmp.toString(), null);
							dbUtil.save(waitSendData, false);
							XUtil.sendNow(waitSendData);
						}
					} catch (Exception e) {
						CheckedExceptionHandler.handleException(e);
					}
				}

				
			}
		}
	}

	// 转义SQL字符串中的单引号
	private static String escapeSql(String value) {
		// Doubles single quotes so a value can sit inside a quoted SQL literal, turning a'b into
		// a''b; null passes through unchanged.
		return value == null ? null : value.replace("'", "''");
	}
	
	private void sendInsideData() {
		// Called only from sendOpenFile after its null check, so the transfer data exists here;
		// its content type later picks how progress entries and attachments are sent.
		BaseData insideData = SytevioApplication.transData.getInsideData();
		int contentType = SytevioApplication.transData.getContentType();
		if (insideData == null) {
			L.e("没有可转发的内容");
		} else {

			if (insideData instanceof ComplaintMsgData) {
				ComplaintMsgData msg = (ComplaintMsgData) insideData;
				// A forwarded complaint message is passed on as is and gets a new id through
				// saveAndShow.
				sendData(msg);
			} else if (insideData instanceof DiscussProgress) {
				DiscussProgress discussProgress = (DiscussProgress) insideData;
				sendInsideProgress(discussProgress, contentType);
			} else if (insideData instanceof LinksData) {
				ComplaintMsgData msg = new ComplaintMsgData();
				msg.setContent(insideData.toString());
				msg.setType(MsgTypeEnum.LINK.value());
				sendData(msg);
				// 延迟发送附带的文本内容.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						if (SytevioApplication.transData != null && StrUtil.notEmptyOrNull(SytevioApplication.transData.getTransExtend())) {
							ComplaintMsgData contentProgress = new ComplaintMsgData();
							contentProgress.setContent(SytevioApplication.transData.getTransExtend());
							contentProgress.setType(MsgTypeEnum.TEXT.value());
							sendData(contentProgress);
						}
					}
				}, 300);
			} else if (insideData instanceof AttachmentData) {
				AttachmentData attData = (AttachmentData) insideData;
				if (attData != null) {
					// The forwarded attachment takes the transfer's content type and is saved
					// locally before it is sent as a file message.
					attData.setType(contentType);

					LnUtil.saveAttachData(attData, null);

					sendFile(attData);

				}
			}
		}
	}

	/**
	 * The content type chooses which progress field is read: the text content, the location JSON,
	 * or the files JSON.
	 */
	private void sendInsideProgress(DiscussProgress discussProgress, int contentType) {
		if (contentType == MsgTypeEnum.TEXT.value()) {
			String contentStr = discussProgress.getContent();
			if (StrUtil.notEmptyOrNull(contentStr)) {
				ComplaintMsgData msg = new ComplaintMsgData(contentStr, contentType);
				sendData(msg);
			} else {
				L.e("是文本内容，但是内容为空");
			}
		} else if (contentType == MsgTypeEnum.LOCATION.value()) {
			String locStr = discussProgress.getLocusContent();
			if (StrUtil.notEmptyOrNull(locStr)) {
				DiscussLocData disLocData = DiscussLocData.fromString(DiscussLocData.class, locStr);
				if (disLocData != null) {
					// The stored point x and point y become the latitude and longitude of the
					// location sent, in that order.
					MyLocData locData = new MyLocData(disLocData.getPointx(), disLocData.getPointy(),
							disLocData.getAdName());
					sendPos(locData);
				} else {
					L.e("转换格式错误");
				}
			} else {
				L.e("是位置，但是内容为空");
			}
		} else {
			String fileStr = discussProgress.getFiles();
			if (StrUtil.notEmptyOrNull(fileStr)) {
				List<AttachmentData> tmpDatas = JSON.parseArray(fileStr, AttachmentData.class);
				if (tmpDatas != null && tmpDatas.size() > 0) {
					// Only the first attachment in the list is forwarded; the rest are ignored.
					AttachmentData attData = tmpDatas.get(0);
					if (attData != null) {
						attData.setType(contentType);

						AttachmentData atData = LnUtil.getAttachment(attData.getUrl(), attData.getType());
						// The attachment is saved only if none is stored yet for its url and type.
						if (atData == null) {
							LnUtil.saveAttachData(attData, null);
						}
						sendAttData(attData);
					}
				}
			} else {
				L.e("是文件，但是没有文件内容");
			}
		}

	}
	
	/**
	 * Fills the fields every outgoing message shares: sender side, title, the login user's avatar
	 * and the current time as the send time.
	 */
	private void initComplaintMsgData(ComplaintMsgData complaintMsgData){
		complaintMsgData.setFriend_id(ctx.getBusinessId());
		complaintMsgData.setMe_id(ctx.getMid());
		complaintMsgData.setTitle(ctx.getTalkTitle());
		complaintMsgData.setPic(ctx.getLoginUser().getmLogo());
		complaintMsgData.setTime(TimeUtils.getLongTime());
		complaintMsgData.setWho(MsgSendPeopleEnum.ME.value());
	}
	
	/**
	 * Maps a message type to the request type used to upload its file: image, video, file and
	 * voice each have their own, and any other type yields null.
	 */
	private Integer getFileItype(int msgType){
		
		if(msgType == MsgTypeEnum.IMAGE.value()){
			return RequestType.TALK_UP_FILE.order();
		}else if(msgType == MsgTypeEnum.VIDEO.value()){
			return RequestType.TALK_UP_VIDEO.order();
		}else if(msgType == MsgTypeEnum.FILE.value()){
			return RequestType.TALK_UPLOAD_FILE.order();
		}else if(msgType == MsgTypeEnum.VOICE.value()){
			return RequestType.TALK_UP_VOICE.order();
		}
		
		return null;
	}

}
