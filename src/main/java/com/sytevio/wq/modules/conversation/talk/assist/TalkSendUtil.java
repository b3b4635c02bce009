/*
 * Builds outgoing chat messages of each kind (text, location, voice, image, file, video, link, red
 * packet, business card and forwarded content) as MsgData, and passes them all through one
 * sendData path bound to a TalkActivity. sendData fills in sender fields and can save and show the
 * message locally. It then clears the input box and works out the file path and play time. Next it
 * queues a WaitSendData request, plus a WaitUpFileData row when a file goes with it, and starts
 * AttachService with the queued row. Static helpers update a friend's rows in the local table and
 * queue and send read receipts for them.
 */
package com.sytevio.wq.modules.conversation.talk.assist;

import android.content.Intent;
import android.os.Handler;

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
import com.sytevio.wq.data.net.wq.talk.MsgData;
import com.sytevio.wq.data.net.wq.talk.MsgLocData;
import com.sytevio.wq.data.net.wq.talk.MsgStatus;
import com.sytevio.wq.data.net.wq.talk.RedPacketData;
import com.sytevio.wq.data.net.wq.talk.params.TalkParams;
import com.sytevio.wq.data.send.WaitSendData;
import com.sytevio.wq.data.send.WaitUpFileData;
import com.sytevio.wq.modules.conversation.talk.TalkActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TalkSendUtil extends BaseSendUtil<MsgData> {

    /**
     * Supplies the conversation and user ids, login user, adapter, input box and database, and is
     * also the Context for dialogs, video scale lookups and starting the service.
     */
    private TalkActivity ctx;

    public TalkSendUtil(TalkActivity talkActivity) {
        super();
        this.ctx = talkActivity;
    }

    /**
     * 根据传递的msgdata主要是内容进行发送
     */
    @Override
    public void sendData(MsgData msgData) {
        // Defaults wanNewId to true, so the message gets a provisional global id and a local row
        // and appears in the list before it is queued.
        sendData(msgData, true);
    }

    @Override
    public void sendData(MsgData msgData, boolean wanNewId) {

        // Marks the activity as having sent something in this session before any other work runs.
        ctx.setSended(true);

        // 基础信息添加
        initMsgData(msgData);

        // getFileItype returns null for every type except image, video, file and voice, and a null
        // value later skips creating the upload row.
        Integer fileItype = getFileItype(msgData.getType());
        msgData.setFileIType(fileItype);

        // saveAndShow writes the row while friend_id and me_id still hold initMsgData's values.
        // The next three lines then swap the ids and put the user's own name in the title, so the
        // payload serialized into TalkParams carries the swapped values.
        if (wanNewId) {
            saveAndShow(msgData);
        }

        msgData.setMe_id(ctx.getBusinessId());
        msgData.setFriend_id(ctx.getMid());
        msgData.setTitle(ctx.getLoginUser().getmName());
        ctx.getAdapter().notifyDataSetChanged();

        ctx.getEtInput().setText("");
        // 因为聊天输入框信息保存
        StrUtil.etClear(ctx.getBusinessId(), ctx.getEtInput());

        // 发送数据
        Integer playTime = null;
        // With no file path set, as for a forwarded MsgData, the path is taken from the content.
        // Voice and image content is the path itself, while file and video content is
        // AttachmentData JSON whose url or local url becomes the path.
        if (StrUtil.isEmptyOrNull(msgData.getFilePath())) {
            if (msgData.getType() == MsgTypeEnum.VOICE.value()
                    || msgData.getType() == MsgTypeEnum.IMAGE.value()) {
                msgData.setFilePath(msgData.getContent());
                playTime = msgData.getVs();
            } else if (msgData.getType() == MsgTypeEnum.FILE
                    .value()
                    || msgData.getType() == MsgTypeEnum.VIDEO.value()) {
                // If the content does not parse, fromString yields null, the file path stays
                // empty, and no upload row is made further down.
                AttachmentData attData = AttachmentData
                        .fromString(AttachmentData.class, msgData.getContent());
                if (attData != null) {
                    playTime = msgData.getPlayTime();
                    // 保存数据库
                    String realPath = "";
                    // The url is preferred over the local url. When both are empty, realPath stays
                    // "" and the later path check fails.
                    if (StrUtil.notEmptyOrNull(attData.getUrl())) {
                        realPath = attData.getUrl();
                    } else if (StrUtil.notEmptyOrNull(attData.getLoaclUrl())) {
                        realPath = attData.getLoaclUrl();
                    }
                    L.e(realPath);
                    // For a path that is not on disk, a LocalNetPath row links that path to the
                    // attachment id, the raw content and the message type.
                    if (!PathUtil.isPathInDisk(realPath)) {
                        LocalNetPath localNetPath = new LocalNetPath(null,
                                realPath, attData.getId(),
                                msgData.getContent(), msgData.getType());
                        if (null != ctx.getDbUtil()) {
                            ctx.getDbUtil().save(localNetPath, true);
                        }
                    }
                    msgData.setFilePath(realPath);
                }
            }
        } else {
            // When a path was already given, only voice (vs) and video (playTime) carry a
            // duration. For image and file it stays null.
            if (msgData.getType() == MsgTypeEnum.VOICE.value()) {
                playTime = msgData.getVs();
            } else if (msgData.getType() == MsgTypeEnum.VIDEO.value()) {
                playTime = msgData.getPlayTime();
            }
        }

        TalkParams talkParams = new TalkParams(RequestType.TALK.order());
        talkParams.setToMan(ctx.getBusinessId());

        // The whole MsgData, with the fields as set above, is serialized as the request content.
        talkParams.setContent(msgData.toString());
        talkParams.setFileIType(msgData.getFileIType());
        talkParams.setPlayTime(playTime);
        talkParams.setHasCoId(false);

        // The queued request keeps the message content and the current time next to the serialized
        // TalkParams.
        WaitSendData sendData = new WaitSendData(RequestType.TALK.order(),
                msgData.getContent(), TimeUtils.getLongTime(),
                talkParams.toString(), null);
        ctx.getDbUtil().save(sendData, false);

        // The row findTop returns is treated as the request just saved. Its gId links the upload
        // row to it, and the row itself is handed to the service.
        WaitSendData top = ctx.getDbUtil().findTop(WaitSendData.class);

        // An upload row is added only for file-bearing types with a non-empty path. For example, a
        // text message has a null fileIType and goes out with the request alone.
        if (msgData.getFileIType() != null
                && StrUtil.notEmptyOrNull(msgData.getFilePath())) {

            WaitUpFileData waitUpFileData = new WaitUpFileData(top.getgId(),
                    msgData.getFilePath(), msgData.getType());
            // Ties the upload to the local message id that saveAndShow set. When wanNewId is
            // false, this is whatever id the MsgData already carried.
            waitUpFileData.setBusiness_id(msgData.getId());
            ctx.getDbUtil().save(waitUpFileData, false);
        }

        // AttachService receives the queued row under the extra key "key_attach_op".
        Intent intent = new Intent(ctx, AttachService.class);
        intent.putExtra("key_attach_op", top);
        ctx.startService(intent);
    }

    /**
     * Gives the message a provisional global id 1000 above the largest send number; for example, a
     * max of 52000 gives "53000". After saving, the code reads max(id) from tb_talk as this row's
     * id, which relies on the new row having the highest id; an empty table yields 1 through
     * ifnull.
     */
    private void saveAndShow(MsgData msg) {
        long time = ModuleUtil.getMaxSendNo() + 1000;
        msg.setGlobalMsgId(time + "");
        ctx.getDbUtil().saveMsgN(msg, msg.getTime());
        StringBuffer sb = new StringBuffer();
        sb.append("select ifnull(max(id),1) as max_id from tb_talk");
        int maxId = ctx.getDbUtil().findDbModelBySQL(sb.toString()).getInt("max_id");
        msg.setId(maxId);

        ctx.addToMsgs(msg, ctx.getItems());
    }

    /**
     * 发送转发过来的数据
     */
    @Override
    public void sendOpenFile() {
        // Forwarded content comes from the application-wide transData. A null value means nothing
        // is sent.
        TransData transData = SytevioApplication.transData;
        if (transData != null) {
            if (transData.isOuter()) {
                // sendMediaData branches on the media's content type, so the type chosen for the
                // forward is copied onto the media before it is sent.
                transData.getMediaData().setContentType(
                        transData.getContentType());
                sendMediaData(transData.getMediaData());
            } else {
                sendInsideData();
            }
        }
    }

    @Override
    public void sendLink(LinksData linksData) {

        MsgData msgData = new MsgData();
        msgData.setContent(linksData.toString());
        msgData.setType(MsgTypeEnum.LINK.value());

        sendData(msgData);
    }

    @Override
    public void sendRedPacket(RedPacketData redPacketData) {
        MsgData msgData = new MsgData();
        msgData.setContent(redPacketData.toString());
        msgData.setType(MsgTypeEnum.RED_PACKET.value());

        sendData(msgData);
    }

    @Override
    public void sendBusinessCard(BusinessCardData businessCardData) {
        MsgData msgData = new MsgData();
        msgData.setContent(businessCardData.toString());
        msgData.setType(MsgTypeEnum.BUSINESS_CARD.value());

        sendData(msgData);
    }

    @Override
    public void sendShiKou(DiscussShiKou discussShiKou) {
    }

    @Override
    public void sendText(String text) {

        MsgData msgData = new MsgData(text, MsgTypeEnum.TEXT.value());
        sendData(msgData);
    }

    @Override
    public void sendPos(MyLocData locData) {
        // 确定好address

        String addName = "";
        // addrName overrides addrStr unless it is the placeholder "[位置]". For example, addrStr "X
        // Road" with addrName "[位置]" gives "X Road", and if both are empty the result is "".
        if (StrUtil.notEmptyOrNull(locData.getAddrStr())) {
            addName = locData.getAddrStr();
        }
        if (StrUtil.notEmptyOrNull(locData.getAddrName())
                && !"[位置]".equals(locData.getAddrName())) {
            addName = locData.getAddrName();
        }

        MsgLocData data = new MsgLocData(locData.getLatitude(),
                locData.getLongitude(), locData.getAddrStr(), addName);
        String contentStr = data.toString();

        MsgData msg = new MsgData(contentStr, MsgTypeEnum.LOCATION.value());
        sendData(msg);
    }

    @Override
    public void sendVoice(String path, int vs) {

        // The size check runs only for paths on disk. A size of zero or less is treated as a
        // failed recording: a dialog is shown and nothing is sent.
        if (PathUtil.isPathInDisk(path)
                && FileUtil.getFileOrFilesSize(path, 2) <= 0) {
            DialogUtil.commonShowDialog(ctx,
                    ctx.getString(R.string.record_failed)).show();
            return;
        }

        MsgData msg = new MsgData(path, MsgTypeEnum.VOICE.value());
        msg.setFilePath(path);
        msg.setVs(vs);
        sendData(msg);
    }

    @Override
    public void sendImage(String path, float scale) {

        MsgData msg = new MsgData(path, MsgTypeEnum.IMAGE.value());
        msg.setFilePath(path);
        // A scale of exactly 1 counts as not supplied, and the ratio is then read from the image
        // file. Any other value is used as given.
        if (scale == 1) {
            msg.setPicRadio(ImageUtil.getImageScale(path));
        } else {
            msg.setPicRadio(scale);
        }
        sendData(msg);
    }

    /**
     * Resends an attachment already recorded for this path and type. Otherwise image and voice go
     * to their own senders, and anything else is wrapped in a new AttachmentData built from the
     * file on disk or from the media's name and size.
     */
    public void sendMediaData(MediaData mediaData) {

        int type = mediaData.getContentType();
        String path = mediaData.getPath();
        AttachmentData attData = LnUtil.getAttachment(path, type);

        if (attData != null) {
            sendAttData(attData);
        } else if (type == MsgTypeEnum.IMAGE.value()) {
            sendImage(path, mediaData.getVideoScale());
        } else if (type == MsgTypeEnum.VOICE.value()) {
            sendVoice(path, mediaData.getPlayTime());
        } else {
            if (PathUtil.isPathInDisk(path)) {
                File tmp = new File(path);
                String fileSize = FileUtil.formetFileSize(tmp.length(), 2) + "";
                attData = new AttachmentData(path, tmp.getName(), fileSize);
                attData.setUrl(path);

                if (type == MsgTypeEnum.VIDEO.value()) {

                    // The duration is in milliseconds and truncates to whole seconds; for example,
                    // 2500 becomes 2.
                    int playtime = (int) (mediaData.getDuration() / 1000.0);
                    attData.setPlayTime(playtime);
                    if (mediaData != null && mediaData.getFileUri() != null) {
                        attData.setVideoPrew(mediaData.getFileUri().toString());
                    }

                    float picRadio = GlobalUtil.getVideoScale(ctx, path);
                    attData.setPicScale(picRadio);
                }
            } else {
                String fileSize = FileUtil.formetFileSize(mediaData.getSize(), 2) + "";
                attData = new AttachmentData(path, mediaData.getName(),
                        fileSize);
            }

            // The type decides which branch sendFile takes, such as the video branch that sets
            // play time and ratio.
            attData.setType(type);
            sendFile(attData);

        }

    }

    @Override
    public void sendMediaDatas(ArrayList<MediaData> mediaDatas) {
        // A null or empty list sends nothing. Each item otherwise goes through the full send path
        // in order and gets its own queued request.
        if (StrUtil.listNotNull(mediaDatas)) {
            for (MediaData mediaData : mediaDatas) {
                sendMediaData(mediaData);
            }
        }
    }

    @Override
    public void sendAttData(AttachmentData attData) {

        // Image and voice go to their own senders with the url as path. Every other type goes to
        // sendFile.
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
        MsgData msgData = new MsgData();
        String path = attData.getUrl();

        // These download fields are cleared before attData is serialized into the message content
        // below.
        attData.setAutoDownload(null);
        attData.setDownloadType(null);

        if (msgType == MsgTypeEnum.VIDEO.value()) {
            // A missing play time becomes 0 rather than being left unset.
            int playtime = 0;
            if (attData.getPlayTime() != null) {
                playtime = attData.getPlayTime();
            }

            msgData.setPlayTime(playtime);
            // As with images, a scale of 1 means none was given, and the ratio is computed from
            // the video at the url.
            float picRadio = attData.getPicScale();
            // 如果没有传就计算下
            if (picRadio == 1) {
                picRadio = GlobalUtil.getVideoScale(ctx, path);
            }
            msgData.setPicRadio(picRadio);
        }

        msgData.setType(msgType);
        msgData.setContent(attData.toString());
        msgData.setFilePath(path);

        sendData(msgData);
    }

    // 转义 SQL 字符串中的单引号
    private static String escapeSql(String value) {
        // Doubles each single quote so the value can sit inside a quoted SQL literal; for example,
        // a'b becomes a''b. String.valueOf turns null into the text "null".
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Selects rows with who = 1, type other than 2 and send_status not 5 for the friend. Each row
     * is set to send_status 5 by its globalMsgId. Its own try block means one failing row does not
     * stop the rest.
     */
    public static void sendMsgIsRead(String friendId) {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (dbUtil != null) {
            ArrayList<MsgData> msgList = (ArrayList<MsgData>) dbUtil.findAllByWhere(MsgData.class,
                    "send_status <> 5 and who = 1 and type <> 2 and friend_id='"
                    + escapeSql(friendId) + "'");
            if (!StrUtil.listIsNull(msgList)) {
                for (MsgData msg : msgList) {
                    try {
                        Class c = MsgData.class;
                        String sendNo = msg.getGlobalMsgId();
                        String setSql = "send_status = 5 WHERE globalMsgId= '"
                                + escapeSql(sendNo) + "'";
                        dbUtil.updateBySql(c, setSql);
                        // A READ receipt is queued and sent at once only for a real global id.
                        // Empty or "0" ids are marked locally but produce no request.
                        if (StrUtil.notEmptyOrNull(sendNo) && !sendNo.equals("0")) {
                            MsgStatus tmp = new MsgStatus(sendNo, MsgSendStatusEnum.READ.value(),
                                    msg.getFriend_id());
                            WaitSendData waitSendData = new WaitSendData(RequestType.REQUEST_MSG_SEND_TYPE.order(),
                                    sendNo, TimeUtils.getLongTime(), tmp.toString(), null);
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

    /**
     * Works like sendMsgIsRead but keys on is_time_show. Rows whose value is not '0' are reset to
     * '0', and that previous value is used as the id in the READ receipt.
     */
    public static void sendMsgIsRead2(String friendId) {
        SytevioDbUtil dbUtil = SytevioApplication.getInstance().getDbUtil();
        if (dbUtil != null) {
            ArrayList<MsgData> msgList = (ArrayList<MsgData>) dbUtil.findAllByWhere(MsgData.class,
                    "is_time_show <> '0' and who = 1  and type <> 2 and friend_id='"
                    + escapeSql(friendId) + "'");
            if (!StrUtil.listIsNull(msgList)) {
                for (MsgData msg : msgList) {
                    try {
                        String is_time_show = msg.getIs_time_show();
                        String setSql = "is_time_show = '0' WHERE globalMsgId= '"
                                + escapeSql(msg.getGlobalMsgId()) + "'";
                        dbUtil.updateBySql(MsgData.class, setSql);
                        if (StrUtil.notEmptyOrNull(is_time_show) && !is_time_show.equals("0")) {
                            MsgStatus tmp = new MsgStatus(is_time_show, MsgSendStatusEnum.READ.value(),
                                    msg.getFriend_id());
                            WaitSendData waitSendData = new WaitSendData(RequestType.REQUEST_MSG_SEND_TYPE.order(),
                                    is_time_show, TimeUtils.getLongTime(), tmp.toString(), null);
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

    /**
     * Dispatches on the runtime class of the forwarded item. A null item is only logged, and an
     * item of any other class sends nothing.
     */
    private void sendInsideData() {
        BaseData insideData = SytevioApplication.transData.getInsideData();
        int contentType = SytevioApplication.transData.getContentType();
        if (insideData == null) {
            L.e("没有可转发的内容");
        } else {
            if (insideData instanceof MsgData) {
                MsgData msgData = (MsgData) insideData;
                sendData(msgData);
            } else if (insideData instanceof DiscussProgress) {
                DiscussProgress discussProgress = (DiscussProgress) insideData;
                sendInsideProgress(discussProgress, contentType);
            } else if (insideData instanceof LinksData) {
                MsgData msgData = new MsgData();
                msgData.setContent(insideData.toString());
                msgData.setType(MsgTypeEnum.LINK.value());

                sendData(msgData);

                // The extra text is posted 300 ms after the link so it is queued after it.
                // transData is checked again inside because it is read only when the delay ends,
                // and Handler() binds to the calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (SytevioApplication.transData != null && StrUtil.notEmptyOrNull(SytevioApplication.transData.getTransExtend())) {
                            MsgData contentProgress = new MsgData();
                            contentProgress.setContent(SytevioApplication.transData.getTransExtend());
                            contentProgress.setType(MsgTypeEnum.TEXT.value());
                            sendData(contentProgress);
                        }
                    }
                }, 300);
            } else if (insideData instanceof AttachmentData) {
                // The attachment takes the forward's content type, is recorded through LnUtil, and
                // goes straight to sendFile whatever its type.
                AttachmentData attData = (AttachmentData) insideData;
                if (attData != null) {
                    attData.setType(contentType);
                    LnUtil.saveAttachData(attData, null);
                    sendFile(attData);
                }
            }
        }
    }

    /**
     * 发送单条内进展的消息
     */
    private void sendInsideProgress(DiscussProgress discussProgress, int contentType) {
        // Text and location progress entries are rebuilt from their own fields. Every other type
        // is treated as a file list.
        if (contentType == MsgTypeEnum.TEXT.value()) {
            String contentStr = discussProgress.getContent();
            if (StrUtil.notEmptyOrNull(contentStr)) {
                MsgData msgData = new MsgData(contentStr, contentType);
                sendData(msgData);
            } else {
                L.e("是文本内容，但是内容为空");
            }
        } else if (contentType == MsgTypeEnum.LOCATION.value()) {
            String locStr = discussProgress.getLocusContent();
            if (StrUtil.notEmptyOrNull(locStr)) {
                DiscussLocData disLocData = DiscussLocData.fromString(DiscussLocData.class, locStr);
                if (disLocData != null) {
                    // The point x and y of the progress location become the first two MyLocData
                    // arguments, with its address name as the third.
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
                // Only the first attachment of the parsed list is forwarded. An empty or
                // unparsable list sends nothing.
                List<AttachmentData> tmpDatas = JSON.parseArray(fileStr, AttachmentData.class);
                if (tmpDatas != null && tmpDatas.size() > 0) {
                    AttachmentData attData = tmpDatas.get(0);
                    if (attData != null) {
                        attData.setType(contentType);
                        AttachmentData atData = LnUtil
                                .getAttachment(attData.getUrl(), attData.getType());
                        // The attachment is recorded only when none exists yet for its url and
                        // type. It is then routed by type through sendAttData.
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
     * 初始化消息的发送初始信息
     */
    private void initMsgData(MsgData msgData) {
        // Every outgoing message gets the conversation id as friend_id, the activity's mid as
        // me_id, the current time and the sender marked as ME.
        msgData.setFriend_id(ctx.getBusinessId());
        msgData.setMe_id(ctx.getMid());
        msgData.setTitle(ctx.getTalkTitle());
        msgData.setPic(ctx.getLoginUser().getmLogo());
        msgData.setTime(TimeUtils.getLongTime());
        msgData.setWho(MsgSendPeopleEnum.ME.value());
    }

    /**
     * 获取发送接口的对应参数
     */
    private Integer getFileItype(int msgType) {

        // Maps file-bearing message types to their upload request orders. Text, location, link and
        // the rest return null.
        if (msgType == MsgTypeEnum.IMAGE.value()) {
            return RequestType.TALK_UP_FILE.order();
        } else if (msgType == MsgTypeEnum.VIDEO.value()) {
            return RequestType.TALK_UP_VIDEO.order();
        } else if (msgType == MsgTypeEnum.FILE.value()) {
            return RequestType.TALK_UPLOAD_FILE.order();
        } else if (msgType == MsgTypeEnum.VOICE.value()) {
            return RequestType.TALK_UP_VOICE.order();
        }
        return null;
    }
}
