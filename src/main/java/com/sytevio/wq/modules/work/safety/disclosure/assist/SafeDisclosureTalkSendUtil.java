/*
 * Turns user input and forwarded content for a safety-disclosure discussion screen into
 * SafeDisclosureMsgData records and queues them for delivery. The text, location, image, voice,
 * media-list, attachment, link, red-packet and business-card send methods build a record and hand
 * it to sendData. sendData stamps ids and disclosure fields, fills a SafeDisclosureMsgParams
 * according to the kind of message, and can save and show the record locally. It then writes a
 * WaitSendData row, plus a WaitUpFileData row for a local file, and starts AttachService. State is
 * shared through the owning activity (input box, chosen-people map, db util, list, adapter) and
 * the application-wide transData read by sendOpenFile.
 */
package com.sytevio.wq.modules.work.safety.disclosure.assist;

import android.content.Intent;
import android.os.Handler;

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
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.LinksData;
import com.sytevio.wq.data.MediaData;
import com.sytevio.wq.data.MyLocData;
import com.sytevio.wq.data.TransData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.DynamicEnum;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.enums.MsgTypeEnum;
import com.sytevio.wq.data.enums.RequestType;
import com.sytevio.wq.data.net.work.discuss.DiscussLocData;
import com.sytevio.wq.data.net.work.discuss.DiscussProgress;
import com.sytevio.wq.data.net.wq.talk.BusinessCardData;
import com.sytevio.wq.data.net.wq.talk.DiscussShiKou;
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.data.net.wq.talk.MsgLocData;
import com.sytevio.wq.data.net.wq.talk.RedPacketData;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.modules.conversation.assist.TalkDataHandler;
import com.sytevio.wq.modules.conversation.talk.assist.BaseSendUtil;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureMsgData;
import com.sytevio.wq.modules.work.safety.data.SafeDisclosureMsgParams;
import com.sytevio.wq.modules.work.safety.disclosure.SafeDisclosureTalkActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Bound to one activity and one coId; the coId given here goes into every request that sendData
 * queues.
 */
public class SafeDisclosureTalkSendUtil extends BaseSendUtil<SafeDisclosureMsgData> {

    /**
     * Activity whose input box, chosen-people map, db util, message list and adapter the send
     * paths read and write.
     */
    private SafeDisclosureTalkActivity ctx;

    /**
     * Passed as coId to each queued SafeDisclosureMsgParams and WaitSendData row.
     */
    private String coId;

    public SafeDisclosureTalkSendUtil(SafeDisclosureTalkActivity ctx, String coId) {
        this.ctx = ctx;
        this.coId = coId;
    }

    /**
     * 发送用message传过来的Data
     */
    @Override
    public void sendOpenFile() {
        // A null transData sends nothing. Outer data is sent as media through sendMediaDataInner,
        // and inside data is forwarded by sendInsideData.
        TransData transData = SytevioApplication.transData;
        if (null != transData) {
            if (transData.isOuter()) {
                MediaData mediaData = transData.getMediaData();
                // The type is mapped through MsgTypeEnum.getVauleOf before the image check, so the
                // check below compares the mapped value.
                int contentType = (MsgTypeEnum.getVauleOf(transData.getContentType())).value();

                // 外部数据：图片保持图片，其余按文件发送
                if (contentType == MsgTypeEnum.IMAGE.value()) {
                    mediaData.setContentType(contentType);
                } else {
                    mediaData.setContentType((MsgTypeEnum.FILE.value()));
                }
                sendMediaDataInner(mediaData);

            } else {
                sendInsideData();

            }
        }
    }

    @Override
    public void sendText(String text) {
        // Empty or null text is dropped with no log. The record carries only content and no
        // attachment, and sendData then chooses its branch through TalkDataHandler.
        if (!StrUtil.isEmptyOrNull(text)) {
            SafeDisclosureMsgData discussProgress = new SafeDisclosureMsgData(AttachType.NONE.value());
            discussProgress.setLocusContent(null);
            discussProgress.setContent(text);
            sendData(discussProgress);
        }
    }

    @Override
    public void sendPos(MyLocData locData) {
        if (null != locData) {
            // The display name falls back in steps. It starts empty, takes addrStr when present,
            // then takes addrName unless that is empty or the literal "[位置]". Example: addrStr "A
            // St" with addrName "[位置]" gives "A St".
            String addName = "";
            if (StrUtil.notEmptyOrNull(locData.getAddrStr())) {
                addName = locData.getAddrStr();
            }

            if (StrUtil.notEmptyOrNull(locData.getAddrName()) && !"[位置]".equals(locData.getAddrName())) {
                addName = locData.getAddrName();
            }

            // Both the raw addrStr and the chosen name go into the location object. Its toString
            // becomes locusContent and content is nulled, so sendData sees a location message.
            DiscussLocData locInfo = new DiscussLocData(locData.getLatitude(), locData.getLongitude(), locData
                    .getAddrStr(), addName);


            SafeDisclosureMsgData discussProgress = new SafeDisclosureMsgData(
                    AttachType.NONE.value());

            discussProgress.setLocusContent(locInfo.toString());
            discussProgress.setContent(null);

            sendData(discussProgress);
        }

    }

    @Override
    public void sendFile(AttachmentData attData) {

    }

    @Override
    public void sendImage(String path, float scale) {
        // The scale stored here only lasts if localFileSend fails; for an existing picture file,
        // localFileSend replaces it with the scale read from the image.
        MediaData mediaData = new MediaData(path);
        //图片
        mediaData.setContentType(AttachType.PICTURE.value());
        //设置缩放
        mediaData.setVideoScale(scale);
        sendMediaDataInner(mediaData);
    }

    @Override
    public void sendVoice(String path, int vs) {
        // A size of zero or less means the recording produced nothing. A dialog is shown and no
        // message is built.
        if (FileUtil.getFileOrFilesSize(path, 2) <= 0d) {
            DialogUtil.commonShowDialog(ctx, ctx.getString(R.string.record_failed)).show();
        } else {
            MediaData mediaData = new MediaData();
            mediaData.setPath(path);
            mediaData.setPlayTime(vs);
            mediaData.setContentType(AttachType.VOICE.value());
            // For voice, getFileItype returns the order of DISCUSS_UP_VOICE.
            Integer itype = getFileItype(AttachType.VOICE.value());
            mediaData.setFileIType(itype);
            sendMediaDataInner(mediaData);
        }
    }

    public void sendMediaData(MediaData mediaData) {
        // The caller's content type is replaced in place by the value from MsgTypeEnum.getVauleOf
        // before the shared media path runs.
        int type = mediaData.getContentType();
        int rType = (MsgTypeEnum.getVauleOf(type)).value();
        mediaData.setContentType(rType);
        sendMediaDataInner(mediaData);
    }

    @Override
    public void sendMediaDatas(ArrayList<MediaData> mediaDatas) {
        // A null or empty list sends nothing. Each item becomes its own message with its own ids
        // and queue row. Only the first item can pick up typed text, because sendMediaDataInner
        // clears the input box on its first call.
        if (StrUtil.listNotNull(mediaDatas)) {
            for (MediaData mediaData : mediaDatas) {
                sendMediaData(mediaData);
            }
        }
    }

    /**
     * Reads and clears the input box before any check, so the typed text is gone even when this
     * method returns without sending. With no attachment, location content wins over typed text,
     * and with neither the method returns. Media needs a non-empty path. A path not on disk is
     * only logged, and a missing file only triggers a toast in localFileSend. In both cases the
     * record still reaches sendData without attachment fields.
     */
    private void sendMediaDataInner(MediaData mediaData) {
        if (null == mediaData) {
            L.e("没有需要发送的信息，退出");
            return;
        }
        String content = ctx.getEtInput().getText().toString();
        // 清空输入框
        ctx.getEtInput().setText("");

        SafeDisclosureMsgData buildedProgress = new SafeDisclosureMsgData();
        // 先初始化
        buildedProgress.setType(mediaData.getContentType());
        if (mediaData.getContentType() == AttachType.NONE.value()) {
            if (StrUtil.notEmptyOrNull(mediaData.getLocContent())) {
                buildedProgress.setLocusContent(mediaData.getLocContent());
            } else if (StrUtil.notEmptyOrNull(content)) {
                buildedProgress.setContent(content);

            } else {
                L.e("没有内容，发送失败");
                return;
            }
        } else {
            String mediaPath = mediaData.getPath();
            if (!StrUtil.notEmptyOrNull(mediaPath)) {
                L.e("文件没有，发送失败");
                return;
            }
            if (PathUtil.isPathInDisk(mediaPath)) {
                // 只有本地文件才组装附件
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
        // Normalises the caller's attachment type in place, the same way sendMediaData does,
        // before building the record.
        int type = attData.getType();
        int rType = MsgTypeEnum.getVauleOf(type).value();
        attData.setType(rType);
        sendAttDataInner(attData);
    }

    private void sendAttDataInner(AttachmentData attData) {
        // The single attachment is wrapped as a one-element bracketed list in files, with content
        // and location nulled. sendData later parses this list with fastjson when it reaches its
        // files branch.
        SafeDisclosureMsgData discussProgress = new SafeDisclosureMsgData();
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

    /**
     * @see BaseSendUtil#sendData(Object)
     */
    @Override
    public void sendData(SafeDisclosureMsgData e) {
        // The one-argument form always passes true, so saveAndShow stores and lists the record as
        // a new row.
        sendData(e, true);
    }

    @Override
    public void sendData(SafeDisclosureMsgData msgData, boolean wantNewId) {

        // Set before any check, so the activity is marked as having sent even when this call later
        // returns without queueing.
        ctx.setSended(true);

        // Ids, disclosure fields, time and SENDING status are stamped first, so the
        // msgData.toString calls below carry them.
        initSafeDisclosureMsgData(msgData);

        StrUtil.etClear(ctx.getSafeDisclosureData().getDisclosureId(), ctx.getEtInput());

        // The message kind branches are checked in order, and the first match alone fills the
        // params. A record that matches none is neither saved nor queued.
        SafeDisclosureMsgParams params = new SafeDisclosureMsgParams(RequestType.DISCLOSURE_REPLY.order());
        AttachmentData attData = null;

        String tmpContent = msgData.getContent();
        if (TalkDataHandler.isBusinessCard(msgData)) {
            params.setUniversal(msgData.getUniversal());
            params.setMsgType(msgData.getMsgType());
        } else if (TalkDataHandler.isText(msgData)) {
            //找出@的人，并且组装真实的的data
            params.setRealContent(tmpContent);

            if (ctx.getChoosePeople() != null) {
                for (String key : ctx.getChoosePeople().keySet()) {
                    if (tmpContent.contains(key)) {
                        ArtData artData = ctx.getChoosePeople().get(key);
                        if (artData != null) {
                            //这里换成rData
                            tmpContent = tmpContent.replace(key, artData.getRealData());
                        }
                    }
                }
                // The map is cleared after every text send, so mentions do not carry over to the
                // next message.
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
        } else if (StrUtil.notEmptyOrNull(msgData.getFiles())) {
            // Only the first listed attachment is used. An on-disk url keeps attData so an upload
            // row is queued later. A remote url goes into fiUrls and attData is nulled, so no
            // upload row is made. A lone local url is copied into url so the upload row points at
            // the local file. With none of these the send is abandoned. An empty list or a null
            // first element sends with no upload row.
            List<AttachmentData> tmpDatas = JSON.parseArray(msgData.getFiles(), AttachmentData.class);
            if (null != tmpDatas && tmpDatas.size() > 0) {
                attData = tmpDatas.get(0);
                if (attData != null) {
                    if (attData.getPlayTime() != null) {
                        params.setPlayTime(attData.getPlayTime());
                    }
                    if (StrUtil.notEmptyOrNull(attData.getUrl())) {
                        if (PathUtil.isPathInDisk(attData.getUrl())) {
                            params.setFileIType(getFileItype(attData.getType()));
                            L.e("是本地的url");
                        } else {
                            params.setFiUrls(attData.getUrl());
                            attData = null;
                        }
                    } else if (StrUtil.notEmptyOrNull(attData.getLoaclUrl())) {
                        params.setFileIType(getFileItype(attData.getType()));
                        attData.setUrl(attData.getLoaclUrl());
                    } else {
                        L.e("没有附件，不发送");
                        return;
                    }

                }
            }

        } else {
            L.e("没有附件，不发送");
            return;
        }

        // When false, the record is not saved or added to the list, and globalId keeps whatever
        // value the caller's record already had.
        if (wantNewId) {
            saveAndShow(msgData);
        }
        
        // Scrolls to the end of the list whether or not a row was just added.
        ctx.getPlTalk().getRefreshableView().setSelection(ctx.getItems().size());

        // Runs after saveAndShow, so with a new id the serialised record includes pxRpId and
        // globalId.
        params.setProgress(msgData.toString());
        params.setDisclosureId(msgData.getDisclosureId());
        params.setHasCoId(false);
        params.setmCoId(coId);

        // 放入发送队列，由发送服务统一发送
        WaitSendData sendData = new WaitSendData(RequestType.DISCLOSURE_REPLY.order(), msgData
                .toString(), TimeUtils.getLongTime(), params.toString(), coId);
        // Saved before findTop, and the row that findTop returns is used as the queued entry. Its
        // gId keys the upload row and it is the extra passed to AttachService.
        ctx.getDbUtil().save(sendData, false);

        WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);
        if (attData != null) {
            WaitUpFileData waitUpFileData = new WaitUpFileData(top.getgId(), attData.getUrl(), attData
                    .getType());
            // The upload row is tied to the record's globalId, which saveAndShow sets only when
            // wantNewId is true.
            waitUpFileData.setBusiness_id(msgData.getGlobalId());
            ctx.getDbUtil().save(waitUpFileData, false);
        }

        Intent intent = new Intent(ctx, AttachService.class);
        intent.putExtra("key_attach_op", top);
        ctx.startService(intent);

        // Clears the shared @-mention data after each queued send.
        ContactApplicationLogic.getInstance().setmAtData(null);
    }

    @Override
    public void sendLink(LinksData linksData) {
        SafeDisclosureMsgData discussProgress = new SafeDisclosureMsgData();
        // The link is stored in its serialised form, and the LINK msgType routes it to sendData's
        // link branch.
        discussProgress.setLink(linksData.toString());
        discussProgress.setMsgType(DiscussProgress.DiscussMsgType.LINK.value());
        sendData(discussProgress);
    }

    @Override
    public void sendRedPacket(RedPacketData redPacketData) {
        SafeDisclosureMsgData discussProgress = new SafeDisclosureMsgData();
        // The serialised red packet goes into universal, and sendData's red-packet branch copies
        // universal and msgType into the params.
        discussProgress.setUniversal(redPacketData.toString());
        discussProgress.setMsgType(DiscussProgress.DiscussMsgType.RED_PACKET.value());
        sendData(discussProgress);
    }

    @Override
    public void sendBusinessCard(BusinessCardData businessCardData) {
        SafeDisclosureMsgData discussProgress = new SafeDisclosureMsgData();
        // Same as the red packet, but routed by the BUSINESS_CARD msgType to the business-card
        // branch.
        discussProgress.setUniversal(businessCardData.toString());
        discussProgress.setMsgType(DiscussProgress.DiscussMsgType.BUSINESS_CARD.value());
        sendData(discussProgress);
    }


    @Override
    public void sendShiKou(DiscussShiKou discussShiKou) {
    }

    private void localFileSend(MediaData mediaData, SafeDisclosureMsgData buildedProgress) {
        File sendFile = new File(mediaData.getPath());
        // Only an existing file with a length above zero is used. Otherwise the method logs and
        // toasts and leaves buildedProgress without any attachment field.
        if (sendFile.exists() && sendFile.length() > 0L) {
            mediaData.setName(sendFile.getName());
            // The size is shown in KB with the pattern ".##". Example: 1536 bytes gives 1.5 and
            // the string "1.5". 512 bytes gives ".5", since the pattern has no required integer
            // digit.
            mediaData.setSizeStr(String.valueOf(new DecimalFormat(".##")
                    .format((double) sendFile.length() / 1024)));

            if (mediaData.getContentType() == AttachType.PICTURE.value()) {
                mediaData.setVideoScale(ImageUtil.getImageScale(mediaData.getPath()));
            } else if (mediaData.getContentType() == AttachType.VIDEO.value()) {
                // For video, the info read from the path, when it can be read, replaces mediaData;
                // the file type, content type and uri are copied onto it first so they survive the swap.
                MediaData tmpMediaData = GlobalUtil.getVideoInfoByPath(ctx, mediaData.getPath());
                if (tmpMediaData != null) {
                    tmpMediaData.setFileIType(mediaData.getFileIType());
                    tmpMediaData.setContentType(mediaData.getContentType());
                    tmpMediaData.setFileUri(GlobalUtil.getVideoUriByPath(ctx, mediaData.getPath()));
                    mediaData = tmpMediaData;
                }
            }

            // Built from mediaData after the possible video swap, so its name, size and play time
            // can come from the video info.
            AttachmentData attachmentData = new AttachmentData(mediaData
                    .getName(), mediaData.getContentType(), mediaData.getSizeStr(), mediaData.getPath(),
                    mediaData.getPlayTime());

            // Pictures also set pics and voice also sets voice and play time. Video only adds its
            // scale and preview uri to the attachment. Every type ends with files holding a
            // one-element list.
            if (mediaData.getContentType() == AttachType.PICTURE.value()) {
                attachmentData.setPicScale(mediaData.getVideoScale());
                buildedProgress.setPics("[" + attachmentData.toString() + "]");
            } else if (mediaData.getContentType() == AttachType.VOICE.value()) {
                buildedProgress.setPlayTime(mediaData.getPlayTime());
                buildedProgress.setVoice("[" + attachmentData.toString() + "]");
            } else if (mediaData.getContentType() == AttachType.VIDEO.value()) {
                attachmentData.setPicScale(mediaData.getVideoScale());
                if (mediaData.getFileUri() != null) {
                    attachmentData.setVideoPrew(mediaData.getFileUri().toString());
                }
            }
            buildedProgress.setFiles("[" + attachmentData.toString() + "]");

        } else {
            L.e("文件不存在");
            L.toastShort("文件不存在");
        }
    }

    private void sendNet(int contentType, String text) {
        // 视频或普通文件：按附件信息发送
        AttachmentData attachmentData = AttachmentData.fromString(AttachmentData.class,
                text);
        if (attachmentData == null) {
            L.e("文件内容出错");
        } else {
            int type = (MsgTypeEnum.getVauleOf(contentType)).value();
            attachmentData.setType(type);
            if (StrUtil.isEmptyOrNull(attachmentData.getUrl())) {
                if (StrUtil.isEmptyOrNull(attachmentData.getLoaclUrl())) {
                    L.e("没有本地地址，也没有外部地址，就不要发了吧");
                    return;
                } else {
                    // 查找本地文件对应的网络地址，找到就直接发送
                    String netPath = LnUtil.getNetpath(attachmentData.getLoaclUrl(), type);
                    if (!StrUtil.notEmptyOrNull(netPath)) {
                        if (L.D) {
                            L.i("本地没有id，那就按文件路径发送吧");
                        }
                        MediaData mediaData = new MediaData(attachmentData.getLoaclUrl());
                        if (contentType == MsgTypeEnum.VIDEO.value()) {
                            MediaData tmpData = GlobalUtil.getVideoInfoByPath(ctx, attachmentData
                                    .getLoaclUrl());
                            if (null != tmpData) {
                                // The local path is put back on the video info object so that
                                // sendMediaDataInner's path check and localFileSend can find the
                                // file.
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
    }

    @Override
    public void sendReadMsg() {
    }

    /**
     * 转发
     */
    private void sendInsideData() {
        // Dispatches on the runtime class of the forwarded object. A class not listed here sends
        // nothing.
        BaseData insideData = SytevioApplication.transData.getInsideData();
        if (null == insideData) {
            L.e("没有可转发的内容");
            return;
        }
        if (insideData instanceof MsgData) {
            // 说明是来自消息的
            sendMsgDataToProgress(insideData, SytevioApplication.transData.getContentType());

        } else if (insideData instanceof SafeDisclosureMsgData) {
            // The forwarded record is sent as it is, but sendData restamps its ids, disclosure
            // fields, time and status.
            SafeDisclosureMsgData discussProgress = (SafeDisclosureMsgData) insideData;
            sendData(discussProgress);

        } else if (insideData instanceof LinksData) {
            SafeDisclosureMsgData discussProgress = new SafeDisclosureMsgData();
            discussProgress.setLink(insideData.toString());
            discussProgress.setMsgType(DiscussProgress.DiscussMsgType.LINK.value());
            sendData(discussProgress);

            // About 300 ms after the link is queued, transExtend is sent as a separate text
            // message. transData is read again when this runs, so if it has been cleared by then
            // nothing is sent.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (null != SytevioApplication.transData && StrUtil.notEmptyOrNull(SytevioApplication.transData.getTransExtend())) {
                        SafeDisclosureMsgData contentProgress = new SafeDisclosureMsgData();
                        contentProgress.setContent(SytevioApplication.transData.getTransExtend());
                        sendData(contentProgress);
                    }

                }
            }, 300);

        } else if (insideData instanceof AttachmentData) {
            AttachmentData attData = (AttachmentData) insideData;
            sendAttDataInner(attData);

        }

    }

    /*
     * 获取上传文件的类型
     * @param msgType
     */
    private Integer getFileItype(int msgType) {
        // Maps an attachment type to an upload request order: PICTURE to DISCUSS_UP_FILE, VIDEO to
        // DISCUSS_UP_VIDEO, FILE to DISCUSS_UPLOAD_FILE and VOICE to DISCUSS_UP_VOICE. Any other
        // type returns null, and callers store that null as it is.
        return msgType == AttachType.PICTURE.value() ? Integer.valueOf(RequestType.DISCUSS_UP_FILE.order())
                : msgType == AttachType.VIDEO.value() ? Integer.valueOf(RequestType.DISCUSS_UP_VIDEO.order())
                : msgType == AttachType.FILE.value() ? Integer.valueOf(RequestType.DISCUSS_UPLOAD_FILE.order())
                : msgType == AttachType.VOICE.value() ? Integer.valueOf(RequestType.DISCUSS_UP_VOICE.order()) : null;
    }

    private void initSafeDisclosureMsgData(SafeDisclosureMsgData progress) {
        progress.setMid(ctx.getMid());
        progress.setDisclosureId(ctx.getSafeDisclosureData().getDisclosureId());
        progress.setgCoId(ctx.getSafeDisclosureData().getgCoId());
        // Adding zero in SQLite makes max compare replyId as a number, not as text. An empty table
        // gives 1.
        int msgId = ctx.getDbUtil().findDbModelBySQL("select  ifnull(max(replyId+0)," + 1 + ") as max_id from tb_disclosure_talk").getInt("max_id");
        // The new replyId is the current maximum plus 10000. Example: an empty table gives
        // "10001", and the next send then gives "20001".
        progress.setReplyId((msgId + 10000) + "");
        progress.setGmtCreate(System.currentTimeMillis());
        progress.setSendStatus(MsgSendStatusEnum.SENDING.value());
        // Overwrites any type set by the caller, so every record sent through sendData carries
        // DYNAMIC_USER.
        progress.setType(DynamicEnum.DYNAMIC_USER.value());
    }

    private void saveAndShow(SafeDisclosureMsgData buildedProgress) {
        // pxRpId comes from ModuleUtil before the save, so the stored row includes it.
        buildedProgress.setPxRpId(ModuleUtil.getSafeMaxpxRpId());
        ctx.getDbUtil().save(buildedProgress, SafeDisclosureMsgData.class);

        // After the save, the largest globalId in the table, or 1 when it is empty, is read back
        // and taken as this record's id.
        int _id = ctx.getDbUtil().findDbModelBySQL("select ifnull(max(globalId)," + 1 + ") as globalId from tb_disclosure_talk")
                .getInt("globalId");

        buildedProgress.setGlobalId(_id);
        // The record goes into the visible list and the adapter is refreshed at once, before the
        // queued request is delivered.
        ctx.addToMsgs(buildedProgress, ctx.getItems());
        ctx.getAdapter().notifyDataSetChanged();
    }

    private void sendMsgDataToProgress(BaseData insideData, int contentType) {
        MsgData msgData = (MsgData) insideData;
        String text = msgData.getContent();
        // Content that is empty or null is only logged. A content type not handled below sends
        // nothing.
        if (StrUtil.notEmptyOrNull(text)) {
            L.e(text);
            if (contentType == MsgTypeEnum.TEXT.value()) {
                sendText(text);

            } else if (contentType == MsgTypeEnum.LOCATION.value()) {
                // For a location, the content text is parsed into lat, lon and addr, then sent
                // again through sendPos.
                MsgLocData msgLocData = MsgLocData.fromString(MsgLocData.class, text);
                if (null != msgLocData) {
                    MyLocData locData = new MyLocData(msgLocData.getLat(), msgLocData
                            .getLon(), msgLocData.getAddr());
                    sendPos(locData);
                } else {
                    L.e("转换格式错误");
                }

            } else if ((contentType == MsgTypeEnum.IMAGE.value())
                    || (contentType == MsgTypeEnum.VOICE.value())) {
                int type = (MsgTypeEnum.getVauleOf(contentType)).value();
                // An on-disk image or voice path uses a known attachment when LnUtil finds one.
                // Otherwise the path is sent as new media, keeping the play time and picture
                // ratio.
                if (PathUtil.isPathInDisk(text)) {
                    AttachmentData attData = LnUtil.getAttachment(text, type);
                    if (null != attData) {
                        sendAttDataInner(attData);
                    } else {
                        MediaData mediaData = new MediaData(text);
                        mediaData.setContentType(type);
                        mediaData.setPlayTime(msgData.getVs());
                        mediaData.setVideoScale(msgData.getPicRadio());
                        sendMediaDataInner(mediaData);

                    }

                } else {
                    // A content value that is not on disk becomes an attachment that carries the
                    // play time and picture ratio. sendAttData then maps its already-mapped type
                    // again.
                    AttachmentData attachmentData = new AttachmentData("", "", type, "",
                            text);
                    attachmentData.setPlayTime(msgData.getVs());
                    attachmentData.setPicScale(msgData.getPicRadio());
                    sendAttData(attachmentData);

                }

            } else if (contentType == MsgTypeEnum.VIDEO.value()
                    || contentType == MsgTypeEnum.FILE.value()) {
                // Video and file content is treated as serialised attachment text and handled by
                // sendNet.
                sendNet(contentType, text);

            }

        } else {
            L.e("消息内容为空");
        }

    }


}
