/*
 * Turns text, locations, media files, attachments, links, red packets, business cards and
 * forwarded content into discussion-progress entries and queues them for sending. Nearly every
 * path ends in sendData. It stamps the entry from the activity's discussion state and fills
 * request params by kind, optionally saving and showing the entry locally. It then writes a
 * WaitSendData row (plus a WaitUpFileData row when a local file must be uploaded) and starts
 * AttachService. Forwarded content comes in through the shared SytevioApplication.transData and is
 * routed by sendOpenFile; read-receipt style forwarding goes through sendReadMsg instead.
 */
package com.sytevio.wq.modules.conversation.discuss.assist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.widget.ListView;

import cn.dorbetec.contactmodule.ContactApplicationLogic;
import cn.dorbetec.contactmodule.data.ArtData;

import com.alibaba.fastjson.JSON;
import com.sytevio.utils.L;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.TimeUtils;
import com.sytevio.utils.bitmap.ImageUtil;
import com.sytevio.utils.datastorage.file.FileUtil;
import com.sytevio.utils.datastorage.file.PathUtil;
import com.sytevio.wq.R;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.send.AttachService;
import com.sytevio.wq.component.utils.DialogUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.component.utils.LnUtil;
import com.sytevio.wq.component.utils.ModuleUtil;
import com.sytevio.wq.component.utils.request.ResultEx;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.component.utils.request.ServiceRequester;
import com.sytevio.wq.component.utils.request.UserService;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.LinksData;
import com.sytevio.wq.data.MediaData;
import com.sytevio.wq.data.ModelPinInfo;
import com.sytevio.wq.data.MpIdData;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.TransData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.DynamicEnum;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.enums.MsgTypeEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.discuss.DiscussLocData;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.data.net.work.discuss.params.DiscussProgressParams;
import com.sytevio.wq.data.net.wq.talk.BusinessCardData;
import com.sytevio.wq.data.net.wq.talk.DiscussShiKou;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.data.net.wq.talk.MsgLocData;
import com.sytevio.wq.data.net.wq.talk.RedPacketData;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.modules.conversation.assist.TalkDataHandler;
import com.sytevio.wq.modules.conversation.discuss.DiscussActivity;
import com.sytevio.wq.modules.conversation.discuss.DiscussProgressActivity;
import com.sytevio.wq.modules.conversation.talk.assist.BaseSendUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method works through the owning activity: its input box, list view, adapter, database
 * helper, chosen-people map and discussion data.
 */
public class DiscussProSendUtil extends BaseSendUtil<DiscussProgress> {

	private DiscussProgressActivity ctx;

	/**
	 * Copied into every queued WaitSendData row and into the request params as mCoId.
	 */
	private String coId;

	public DiscussProSendUtil(DiscussProgressActivity ctx, String coId) {
		this.ctx = ctx;
		this.coId = coId;
	}

	@Override
	public void sendOpenFile() {
		// Reads the shared forwarding payload; nothing happens when it is null. Outer payloads
		// carry a MediaData that goes out as an image when the mapped type is IMAGE and as a file
		// for every other type; inner payloads are routed by sendInsideData.
		TransData transData = SytevioApplication.transData;
		if (null != transData) {
			if (transData.isOuter()) {
				MediaData mediaData = transData.getMediaData();
				int contentType = MsgTypeEnum.getVauleOf(transData.getContentType()).value();
				if (contentType == MsgTypeEnum.IMAGE.value()) {
					mediaData.setContentType(contentType);
				} else {
					mediaData.setContentType(MsgTypeEnum.FILE.value());
				}
				sendMediaDataInner(mediaData);
			} else {
				sendInsideData();
			}
		}

	}

	@Override
	public void sendText(String text) {
		// Empty or null text is dropped without feedback. The entry carries only the text, with
		// locus content left null.
		if (!StrUtil.isEmptyOrNull(text)) {// 不是空
			DiscussProgress discussProgress = new DiscussProgress(AttachType.NONE.value());
			discussProgress.setLocusContent(null);
			discussProgress.setContent(text);
			sendData(discussProgress);
		}

	}

	@Override
	public void sendPos(MyLocData mLocData) {
		if (null != mLocData) {
			// The label prefers the address name over the address string unless the name is empty
			// or the bracketed placeholder; e.g. addrStr "X Road" with addrName "[位置]" gives "X
			// Road".
			String addName = "";
			if (StrUtil.notEmptyOrNull(mLocData.getAddrStr())) {
				addName = mLocData.getAddrStr();
			}
			if (StrUtil.notEmptyOrNull(mLocData.getAddrName()) && !"[位置]".equals(mLocData.getAddrName())) {
				addName = mLocData.getAddrName();
			}
			// The location object is serialized with toString into locus content, and content
			// stays null.
			DiscussLocData locInfo = new DiscussLocData(mLocData.getLatitude(), mLocData.getLongitude(), mLocData.getAddrStr(),
					addName);
			DiscussProgress discussProgress = new DiscussProgress(AttachType.NONE.value());
			discussProgress.setLocusContent(locInfo.toString());
			discussProgress.setContent(null);
			sendData(discussProgress);
		}

	}

	@Override
	public void sendFile(AttachmentData file) {

	}

	@Override
	public void sendImage(String imgPath, float videoScale) {
		MediaData mediaData = new MediaData(imgPath);
		mediaData.setContentType(AttachType.PICTURE.value());
		mediaData.setVideoScale(videoScale);
		sendMediaDataInner(mediaData);
	}

	@Override
	public void sendVoice(String amrPath, int vs) {
		// A size of zero or less means the recording is missing or empty, so a record_failed
		// dialog is shown and nothing is sent.
		if (FileUtil.getFileOrFilesSize(amrPath, 2) <= 0) {
			DialogUtil.commonShowDialog(ctx, ctx.getString(R.string.record_failed)).show();
		} else {
			MediaData mediaData = new MediaData();
			mediaData.setPath(amrPath);
			mediaData.setPlayTime(vs);
			mediaData.setContentType(AttachType.VOICE.value());
			// Voice maps to the DISCUSS_UP_VOICE request order, which is later used as the upload
			// type.
			Integer itype = getFileItype(AttachType.VOICE.value());
			mediaData.setFileIType(itype);
			sendMediaDataInner(mediaData);
		}
	}

	public void sendMediaData(MediaData mediaData) {
		// Normalizes the incoming type through MsgTypeEnum before the shared media path;
		// sendMediaDatas calls this for each item of a non-empty list.
		int type = mediaData.getContentType();
		int rType = MsgTypeEnum.getVauleOf(type).value();
		mediaData.setContentType(rType);
		sendMediaDataInner(mediaData);
	}

	@Override
	public void sendMediaDatas(ArrayList<MediaData> mediaDatas) {
		if (StrUtil.listNotNull(mediaDatas)) {
			for (MediaData mediaData : mediaDatas) {
				sendMediaData(mediaData);
			}
		}
	}

	/**
	 * For attach type NONE, location content wins over typed text, and with neither nothing is
	 * sent. Other types need a non-empty path; on-disk paths are filled in by localFileSend. A
	 * path that is not on disk is only logged, and the entry still goes to sendData without
	 * attachment fields.
	 */
	private void sendMediaDataInner(MediaData mediaData) {
		if (mediaData == null) {
			L.e("没有需要发送的信息，退出");
			return;
		}
		// The input text is read before the box is cleared, so any text typed alongside media is
		// consumed by this call.
		String content = ctx.getEtInput().getText().toString();
		ctx.getEtInput().setText("");
		DiscussProgress buildedProgress = new DiscussProgress();
		buildedProgress.setType(mediaData.getContentType());
		if (mediaData.getContentType() == AttachType.NONE.value()) {// 文字与位置
			if (StrUtil.notEmptyOrNull(mediaData.getLocContent())) {
				buildedProgress.setLocusContent(mediaData.getLocContent());
			} else {
				if (!StrUtil.notEmptyOrNull(content)) {
					L.e("没有内容，发送失败");
					return;
				} else {
					buildedProgress.setContent(content);
				}
			}
		} else {
			String mediaPath = mediaData.getPath();
			if (!StrUtil.notEmptyOrNull(mediaPath)) {
				L.e("文件没有，发送失败");
				return;
			}
			if (PathUtil.isPathInDisk(mediaPath)) {
				localFileSend(mediaData, buildedProgress);
			} else {
				L.e(mediaPath);
				L.e("不是本地文件");
			}

		}
		sendData(buildedProgress);
	}

	@Override
	public void sendAttData(AttachmentData attData) {
		int type = attData.getType();
		int rType = MsgTypeEnum.getVauleOf(type).value();
		attData.setType(rType);
		sendAttDataInner(attData);
	}

	private void sendAttDataInner(AttachmentData attData) {
		// Wraps the single attachment as a one-element JSON array in files, which sendData parses
		// back and reads element 0 from.
		DiscussProgress discussProgress = new DiscussProgress();
		discussProgress.setType(attData.getType());
		discussProgress.setPlayTime(attData.getPlayTime());
		discussProgress.setContent(null);
		discussProgress.setLocusContent(null);
		discussProgress.setFiles("[" + attData.toString() + "]");
		if (discussProgress.getPlayTime() != null) {
			discussProgress.setPlayTime(discussProgress.getPlayTime());
		}
		sendData(discussProgress);
	}

	/** 添加到数据库，并且显示 */
	@Override
	public void sendData(DiscussProgress msgData) {
		sendData(msgData, true);
	}

	/** 添加到数据库，并且显示 */
	@Override
	public void sendData(DiscussProgress msgData, boolean wantNewId) {
		// Marks the activity as having sent and stamps ids, time and status on the entry before
		// the params are built.
		ctx.setSended(true);
		initDiscussProgress(msgData);
		StrUtil.etClear(ctx.getDiscussData().getdId(), ctx.getEtInput());
		// Kinds are tested in this order: business card, text, location, red packet, link, network
		// URLs, then file attachments; the first match decides which fields go into the params.
		DiscussProgressParams params = new DiscussProgressParams(RequestType.REPLY_DISCUSS.order());
		String tmpContent = msgData.getContent();
		AttachmentData attData = null;
		if (TalkDataHandler.isBusinessCard(msgData)) {
			params.setUniversal(msgData.getUniversal());
			params.setMsgType(msgData.getMsgType());
		} else if (TalkDataHandler.isText(msgData)) {
			// 将文字的数据使用realData
			params.setRealContent(tmpContent);
			if (null != ctx.getChoosePeople()) {
				for (String key : ctx.getChoosePeople().keySet()) {
					if (tmpContent.contains(key)) {
						ArtData artData = ctx.getChoosePeople().get(key);
						if (null != artData) {
							tmpContent = tmpContent.replace(key, artData.getRealData());
						}
					}
				}
				ctx.getChoosePeople().clear();
			}
			params.setContent(tmpContent);
		} else if (TalkDataHandler.isLoc(msgData)) {
			params.setLocusContent(msgData.getLocusContent());
		} else if (TalkDataHandler.isHb(msgData)) {
			params.setUniversal(msgData.getUniversal());
			params.setMsgType(msgData.getMsgType());
		} else if (TalkDataHandler.isLink(msgData)) {
			params.setLink(msgData.getLink());
			params.setMsgType(msgData.getMsgType());
		} else if (StrUtil.notEmptyOrNull(msgData.getFiUrls())) {
			params.setFiUrls(msgData.getFiUrls());
		} else {
			// Entries with no files and none of the earlier kinds stop here, before anything is
			// saved or queued.
			if (!StrUtil.notEmptyOrNull(msgData.getFiles())) {
				L.e("没有附件，不发送");
				return;
			}
			// Only the first attachment is used. An on-disk url keeps attData for upload and sets
			// fileIType. A remote url goes into fiUrls, and attData is nulled so no upload row is
			// written. No url but a local url copies the local url into url for upload.
			List<AttachmentData> tmpDatas = JSON.parseArray(msgData.getFiles(), AttachmentData.class);
			if (tmpDatas != null && tmpDatas.size() > 0) {
				attData = tmpDatas.get(0);
				if (attData != null) {
					if (attData.getPlayTime() != null) {
						params.setPlayTime(attData.getPlayTime());
					}
					if (StrUtil.notEmptyOrNull(attData.getUrl())) {// 包含这个字段则有可能是本地或者网络的 ，判断如果不是本地，则发送url
						if (PathUtil.isPathInDisk(attData.getUrl())) {// 如果是本地路径
							params.setFileIType(getFileItype(attData.getType()));
							// 发送本地的
							L.e("是本地的url");
						} else {
							params.setFiUrls(attData.getUrl());
							attData = null;
						}
					} else {// 网络地址没有
						if (StrUtil.notEmptyOrNull(attData.getLoaclUrl())) {
							params.setFileIType(getFileItype(attData.getType()));
							attData.setUrl(attData.getLoaclUrl());
							// 发送本地的
						} else {// 网络地址，跟本地url都没有，发个屁
							L.e("没有附件，不发送");
							return;
						}
					}
				}
			}

		}
		// When false, the entry is neither saved locally nor shown. Within this class only the
		// one-argument form is used, and it passes true.
		if (wantNewId) {
			saveAndShow(msgData);
		}
		// Scrolls the list to its end so the new entry is visible.
		ctx.getPlTalk().getRefreshableView().setSelection(ctx.getItems().size());
		// Serialized after saveAndShow, so the stored progress carries the pxRpId and globalId
		// assigned there.
		params.setProgress(msgData.toString());
		params.setdId(msgData.getdId());
		// 将上传文件的方法放入 保存 读取 转换 删除 的过程中
		params.setHasCoId(false);
		params.setmCoId(coId);
		// The queued row holds the request order, the progress JSON, the current time, the params
		// JSON and coId.
		WaitSendData sendData = new WaitSendData(RequestType.REPLY_DISCUSS.order(), msgData.toString(), TimeUtils.getLongTime(),
				params.toString(), coId);
		ctx.getDbUtil().save(sendData, false);
		// 开启服务AttachService 的参数
		WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);
		if (attData != null) {
			WaitUpFileData waitUpFileData = new WaitUpFileData(top.getgId(), attData.getUrl(), attData.getType());
			// The business id is the globalId read back in saveAndShow.
			waitUpFileData.setBusiness_id(msgData.getGlobalId());
			ctx.getDbUtil().save(waitUpFileData, false);
		}
		Intent intent = new Intent(ctx, AttachService.class);
		intent.putExtra("key_attach_op", top);
		ctx.startService(intent);
		// Clears the shared @-mention data once the message is queued.
		ContactApplicationLogic.getInstance().setmAtData(null);
	}

	@Override
	public void sendLink(LinksData linksData) {

		// The link is serialized into the link field and tagged LINK, which sendData checks before
		// the file branch.
		DiscussProgress discussProgress = new DiscussProgress();
		discussProgress.setLink(linksData.toString());
		discussProgress.setMsgType(DiscussProgress.DiscussMsgType.LINK.value());
		sendData(discussProgress);
	}

	@Override
	public void sendRedPacket(RedPacketData redPacketData) {
		// The red packet is serialized into universal and tagged RED_PACKET.
		DiscussProgress discussProgress = new DiscussProgress();
		discussProgress.setUniversal(redPacketData.toString());
		discussProgress.setMsgType(DiscussProgress.DiscussMsgType.RED_PACKET.value());
		sendData(discussProgress);
	}

	@Override
	public void sendBusinessCard(BusinessCardData businessCardData) {
		// The card is serialized into universal and tagged BUSINESS_CARD.
		DiscussProgress discussProgress = new DiscussProgress();
		discussProgress.setUniversal(businessCardData.toString());
		discussProgress.setMsgType(DiscussProgress.DiscussMsgType.BUSINESS_CARD.value());
		sendData(discussProgress);
	}

	@Override
	public void sendShiKou(final DiscussShiKou discussShiKou) {
		// 将文件上传 然后
		// 1.先上传文件
		// 2.再读取mpId
		// 3.发送讨论组消息
		final ModelPinInfo modelPinInfo = JSON.parseObject(discussShiKou.getModelPinInfo(), ModelPinInfo.class);
		Dialog dialog = DialogUtil.commonLoadingDialog(ctx, "");
		dialog.show();
		ServiceParams fparams = new ServiceParams(10000);
		FileInputStream fis;
		try {
			File file = new File(modelPinInfo.getPosfile());
			fis = new FileInputStream(file);
			fparams.put("uploadFile", fis, file.getName(), "");
			UserService.getDataFromServerForUpFile(fparams, new ServiceRequester() {
				@Override
				public void onResult(ResultEx result) {
					final AttachmentData fileData = result.getDataObject(AttachmentData.class);
					ServiceParams params = new ServiceParams(3700);
					params.put("floorName", modelPinInfo.getFloorName());
					params.put("floorId", modelPinInfo.getFloorId());
					params.put("name", modelPinInfo.getFloorName());
					params.put("type", modelPinInfo.getType());
					params.put("info", modelPinInfo.getInfo());
					params.put("handle", modelPinInfo.getHandle());
					params.put("nodeId", modelPinInfo.getNodeId());
					params.put("viewInfo", modelPinInfo.getViewInfo());
					params.put("componentId", modelPinInfo.getComponentId());
					UserService.getDataFromServer(true, params, new ServiceRequester() {
						@Override
						public void onResult(ResultEx result) {
							MpIdData mpIdData = result.getDataObject(MpIdData.class);
							// The mpId, the uploaded file's URL and the node id go onto the item.
							// Model pin info is cleared, so the serialized universal no longer
							// carries the pin details already sent in the second request.
							discussShiKou.setPortId(mpIdData.getMpId());
							discussShiKou.setPortPhoto(fileData.getUrl());
							discussShiKou.setNodeId(modelPinInfo.getNodeId());
							discussShiKou.setModelPinInfo(null);
							DiscussProgress discussProgress = new DiscussProgress();
							discussProgress.setUniversal(discussShiKou.toString());
							discussProgress.setMsgType(DiscussProgress.DiscussMsgType.SHIKOU.value());
							sendData(discussProgress);
							dialog.dismiss();
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							dialog.dismiss();
						}
					});
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					dialog.dismiss();
				}
			});
		} catch (FileNotFoundException e) {
			dialog.dismiss();
			e.printStackTrace();
		}
	}

	/** 本地文件发送处理 */
	protected void localFileSend(MediaData mediaData, DiscussProgress buildedProgress) {
		// A missing or empty file is logged and toasted, and the entry is left without attachment
		// fields.
		File sendFile = new File(mediaData.getPath());
		if (sendFile.exists() && sendFile.length() > 0) {
			mediaData.setName(sendFile.getName());
			DecimalFormat df = new DecimalFormat(".##");
			// Size is in kilobytes with up to two decimals; e.g. 1536 bytes gives 1.5 and "1.5",
			// while 512 bytes gives "0.5" formatted by ".##" as ".5".
			mediaData.setSizeStr(String.valueOf(df.format((sendFile.length() / 1024.0))));
			// 处理需要的字段
			if (mediaData.getContentType() == AttachType.PICTURE.value()) {
				mediaData.setVideoScale(ImageUtil.getImageScale(mediaData.getPath()));
			} else if (mediaData.getContentType() == AttachType.VIDEO.value()) {
				// When it can be read, a video is replaced by the info read from the file. Only
				// fileIType, content type and the file uri are carried over.
				MediaData tmpMediaData = GlobalUtil.getVideoInfoByPath(ctx, mediaData.getPath());
				// When video info can be read, it replaces the media data. Only fileIType, content
				// type and the file uri are carried over.
				if (tmpMediaData != null) {
					tmpMediaData.setFileIType(mediaData.getFileIType());
					tmpMediaData.setContentType(mediaData.getContentType());
					tmpMediaData.setFileUri(GlobalUtil.getVideoUriByPath(ctx, mediaData.getPath()));
					mediaData = tmpMediaData;
				}
			}
			// Pictures fill pics and pic scale, voice fills voice and play time, and video fills
			// pic scale plus a preview uri when one exists. Every type also fills files.
			AttachmentData attachmentData = new AttachmentData(mediaData.getName(), mediaData.getContentType(), mediaData.getSizeStr(),
					mediaData.getPath(), mediaData.getPlayTime());
			if (mediaData.getContentType() == AttachType.PICTURE.value()) {
				attachmentData.setPicScale(mediaData.getVideoScale());
				buildedProgress.setPics("[" + attachmentData.toString() + "]");
			} else if (mediaData.getContentType() == AttachType.VOICE.value()) {
				buildedProgress.setPlayTime(mediaData.getPlayTime());
				buildedProgress.setVoice("[" + attachmentData.toString() + "]");
			} else if (mediaData.getContentType() == AttachType.VIDEO.value()) {
				attachmentData.setPicScale(mediaData.getVideoScale());
				if (null != mediaData && null != mediaData.getFileUri()) {
					attachmentData.setVideoPrew(mediaData.getFileUri().toString());
				}
			}
			// 设置附件
			buildedProgress.setFiles("[" + attachmentData.toString() + "]");
		} else {
			L.e("文件不存在");
			L.toastShort("文件不存在");
		}
	}

	/** 直接获取网络消息发送 */
	private void sendNet(int contentType, String text) {
		// The text must parse as an attachment. With a network url it is sent as is. Otherwise a
		// local url is required, and LnUtil.getNetpath is asked for a network path. If one is
		// found it becomes the url; if not, the local file goes out as new media, with video info
		// read from the file when available.
		AttachmentData attachmentData = AttachmentData.fromString(AttachmentData.class, text);
		if (attachmentData == null) {
			L.e("文件内容出错");
			return;
		}
		int type = MsgTypeEnum.getVauleOf(contentType).value();
		attachmentData.setType(type);
		// 是否有网络地址 有=》发送命令 没有=》获取id=》判断是否获取到
		if (StrUtil.isEmptyOrNull(attachmentData.getUrl())) {
			// 如果网络地址没有，但是本地有
			if (StrUtil.isEmptyOrNull(attachmentData.getLoaclUrl())) {
				L.e("没有本地地址，也没有外部地址，就不要发了吧");
				return;
			} else {
				String netPath = LnUtil.getNetpath(attachmentData.getLoaclUrl(), type);
				if (!StrUtil.notEmptyOrNull(netPath)) {// 没有id
					if (L.D) {
						L.i("本地没有id，那就按文件路径发送吧");
					}
					MediaData mediaData = new MediaData(attachmentData.getLoaclUrl());
					if (contentType == MsgTypeEnum.VIDEO.value()) {
						MediaData tmpData = GlobalUtil.getVideoInfoByPath(ctx, attachmentData.getLoaclUrl());
						if (tmpData != null) {
							tmpData.setPath(attachmentData.getLoaclUrl());
							mediaData = tmpData;
						}
					}
					mediaData.setContentType(type);
					sendMediaDataInner(mediaData);
					return;
				} else {
					if (L.D) {
						L.i("本地有可发送的id");
					}
					attachmentData.setUrl(netPath);
				}

			}
		}
		sendAttDataInner(attachmentData);
	}

	@Override
	public void sendReadMsg() {
		// Posts the forwarded progress's readId for the current discussion. cDate and dId are set
		// on it only for local use.
		ServiceParams params = new ServiceParams(RequestType.DISCUSS_TONGGAO.order());
		String dId = ctx.getDiscussData().getdId();
		params.put("dId", dId);
		params.put("readId", "" + DiscussActivity.transProgress.getReadId());
		// 以下字段为程序自用不需要传递---------------开始
		DiscussActivity.transProgress.setcDate(System.currentTimeMillis());
		DiscussActivity.transProgress.setdId(dId);
		// 以下字段为程序自用不需要传递----------------结束
		UserService.getDataFromServer(false, params, new ServiceRequester(ctx) {

			@Override
			public void onResult(ResultEx result) {
				// On success, the server's mid, rpId and readId plus a local pxRpId are copied in,
				// and the entry is saved and shown. The static is then cleared so the same
				// progress is not sent again.
				if (result.isSuccess()) {
					ctx.setSended(true);
					DiscussProgress tmpPr = result.getDataObject(DiscussProgress.class);
					DiscussActivity.transProgress.setMid(tmpPr.getMid());
					DiscussActivity.transProgress.setRpId(tmpPr.getRpId());
					DiscussActivity.transProgress.setPxRpId(ModuleUtil.getMaxpxRpId());
					DiscussActivity.transProgress.setReadId(tmpPr.getReadId());
					if (null != ctx.getDbUtil()) {
						ctx.getDbUtil().save(DiscussActivity.transProgress, false);
					}
					ctx.addToMsgs(DiscussActivity.transProgress, ctx.getItems());
					ctx.getAdapter().notifyDataSetChanged();
					ListView lvDiscuss = ctx.getPlTalk().getRefreshableView();
					lvDiscuss.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
					lvDiscuss.setSelection(ctx.getItems().size());
					DiscussActivity.transProgress = null;
					if (L.D) {
						L.e("清空转发的进展--------------------------------");
					}
				}
			}
		});
	}

	/** 如果转发的是聊天消息怎么处理 */
	private void sendInsideData() {
		// Routes by runtime type. Chat messages are converted, discussion progress is resent
		// unchanged, and links go out as link entries. Attachments are sent directly; any other
		// type is ignored.
		BaseData insideData = SytevioApplication.transData.getInsideData();
		if (null == insideData) {
			L.e("没有可转发的内容");
			return;
		}
		if (insideData instanceof MsgData) {
			// 聊天信息要转换为讨论组的数据再发送，有的要上传
			sendMsgDataToProgress(insideData, SytevioApplication.transData.getContentType());
		} else if (insideData instanceof DiscussProgress) {
			DiscussProgress discussProgress = (DiscussProgress) insideData;
			sendData(discussProgress);
		} else if (insideData instanceof LinksData) {
			DiscussProgress discussProgress = new DiscussProgress();
			discussProgress.setLink(insideData.toString());
			discussProgress.setMsgType(DiscussProgress.DiscussMsgType.LINK.value());
			sendData(discussProgress);
			// After 300 ms any extra forwarding text goes out as a separate entry after the link.
			// transData is read again when this runs, so if it has been cleared by then nothing
			// more is sent.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (null != SytevioApplication.transData
							&& StrUtil.notEmptyOrNull(SytevioApplication.transData.getTransExtend())) {
						DiscussProgress contentProgress = new DiscussProgress();
						contentProgress.setContent(SytevioApplication.transData.getTransExtend());
						sendData(contentProgress);
					}
				}
			}, 300);

		} else if (insideData instanceof AttachmentData) {
			// 直接把文件发送出去
			AttachmentData attData = (AttachmentData) insideData;
			sendAttDataInner(attData);
		}

	}

	private Integer getFileItype(int msgType) {
		// Picture maps to DISCUSS_UP_FILE, video to DISCUSS_UP_VIDEO, file to DISCUSS_UPLOAD_FILE
		// and voice to DISCUSS_UP_VOICE. Any other type gives null, hence the boxed return.
		return msgType == AttachType.PICTURE.value() ? Integer.valueOf(RequestType.DISCUSS_UP_FILE.order()) : msgType == AttachType.VIDEO.value() ? Integer.valueOf(RequestType.DISCUSS_UP_VIDEO.order())
				: msgType == AttachType.FILE.value() ? Integer.valueOf(RequestType.DISCUSS_UPLOAD_FILE.order()) : msgType == AttachType.VOICE.value() ? Integer.valueOf(RequestType.DISCUSS_UP_VOICE.order()) : null;
	}

	private void initDiscussProgress(DiscussProgress progress) {

		// Mid, dId and gCoId come from the activity. Status is set to SENDING, and type is set to
		// DYNAMIC_USER, replacing any type set before sendData.
		progress.setMid(ctx.getMid());
		progress.setdId(ctx.getDiscussData().getdId());
		progress.setgCoId(ctx.getDiscussData().getgCoId());
		StringBuffer sb = new StringBuffer();
		sb.append("select  ifnull(max(rpId+0),1) as max_id from discuss_progress");
		// The local rpId is the highest numeric rpId in the table plus 10000, with 1 when the
		// table is empty; e.g. a max of 57 gives "10057", and an empty table gives "10001".
		int msgId = ctx.getDbUtil().findDbModelBySQL(sb.toString()).getInt("max_id");
		progress.setRpId(String.valueOf((msgId + 10000)));
		progress.setcDate(System.currentTimeMillis());
		progress.setSendStatus(MsgSendStatusEnum.SENDING.value());
		progress.setType(DynamicEnum.DYNAMIC_USER.value());

	}

	private void saveAndShow(DiscussProgress buildedProgress) {
		// Saves the entry, then reads the highest globalId (1 when none) as the id of the row just
		// saved. It then adds the entry to the list and refreshes the adapter.
		buildedProgress.setPxRpId(ModuleUtil.getMaxpxRpId());
		ctx.getDbUtil().save(buildedProgress, DiscussProgress.class);
		StringBuffer sb = new StringBuffer();
		sb.append("select ifnull(max(globalId),1) as globalId from discuss_progress");
		int _id = ctx.getDbUtil().findDbModelBySQL(sb.toString()).getInt("globalId");
		buildedProgress.setGlobalId(_id);
		ctx.addToMsgs(buildedProgress, ctx.getItems());
		ctx.getAdapter().notifyDataSetChanged();
	}

	/** 将消息实体转换为进展实体 */
	private void sendMsgDataToProgress(BaseData insideData, int contentType) {
		// The chat message's content is read by content type: plain text, location JSON, an image
		// or voice path or URL, or video and file JSON handled by sendNet. Empty content is only
		// logged.
		MsgData msgData = (MsgData) insideData;
		String text = msgData.getContent();
		if (StrUtil.notEmptyOrNull(text)) {
			L.e(text);
			if (contentType == MsgTypeEnum.TEXT.value()) {
				sendText(text);
			} else if (contentType == MsgTypeEnum.LOCATION.value()) {
				MsgLocData msgLocData = MsgLocData.fromString(MsgLocData.class, text);
				if (msgLocData != null) {
					MyLocData locData = new MyLocData(msgLocData.getLat(), msgLocData.getLon(), msgLocData.getAddr());
					sendPos(locData);
				} else {
					L.e("转换格式错误");
				}
			} else if ((contentType == MsgTypeEnum.IMAGE.value()) || (contentType == MsgTypeEnum.VOICE.value())) {
				int type = MsgTypeEnum.getVauleOf(contentType).value();
				// A local image or voice that LnUtil.getAttachment resolves is sent as that
				// attachment. Otherwise it is uploaded as new media, with vs as play time and
				// picRadio as scale.
				if (PathUtil.isPathInDisk(text)) {// 本地

					AttachmentData attData = LnUtil.getAttachment(text, type);
					if (attData != null) {// 已经有id
						sendAttDataInner(attData);
					} else {
						MediaData mediaData = new MediaData(text);
						mediaData.setContentType(type);
						mediaData.setPlayTime(msgData.getVs());
						mediaData.setVideoScale(msgData.getPicRadio());
						sendMediaDataInner(mediaData);
					}
				} else {
					// A remote URL is wrapped as an attachment, and sendAttData maps its type
					// through MsgTypeEnum again before sending.
					AttachmentData attachmentData = new AttachmentData("", "", type, "", text);
					attachmentData.setPlayTime(msgData.getVs());
					attachmentData.setPicScale(msgData.getPicRadio());
					sendAttData(attachmentData);
				}
			} else if ((contentType == MsgTypeEnum.VIDEO.value()) || (contentType == MsgTypeEnum.FILE.value())) {
				// 在网络上

				sendNet(contentType, text);

			}
		} else {
			L.e("消息内容为空");
		}

	}

}
