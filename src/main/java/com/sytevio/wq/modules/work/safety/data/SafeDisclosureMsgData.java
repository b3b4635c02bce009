/*
 * One message in a disclosure conversation, stored in table tb_disclosure_talk keyed by globalId
 * and mapped to JSON, where memberId binds to mid and replyType to type. Constructors cover a new
 * outgoing text, a message built from a given time and source, and messages carrying attachments.
 * setFiles holds the one piece of logic: it parses the raw attachment JSON into picture and voice
 * lists and sets attachType. progress, showTime and animationDrawable are marked @Transient and
 * hold per-instance state.
 */
package com.sytevio.wq.modules.work.safety.data;

import android.graphics.drawable.AnimationDrawable;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.annotation.sqlite.Transient;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;
import com.sytevio.wq.data.enums.MsgVoiceReadEnum;

import java.util.ArrayList;
import java.util.List;

@Table(name = "tb_disclosure_talk")
public class SafeDisclosureMsgData extends BaseData {


    private static final long serialVersionUID = 1L;

    //存放图片
    private String pics;
    //附件
    private String attach;
    //附件类型-AttachType
    private int attachType = AttachType.NONE.value();
    //语音
    private String voice;
    //我的ID
    @JSONField(name = "memberId")
    private String mid;
    //WQ关联ID
    private String source;

    //全局ID
    @Id
    private Integer globalId;
    //    更新状态，成功，失败，或者其它
    private Integer sendStatus;

    /**
     * 表示发送中,已经发送的进度
     */
    @Transient
    @JSONField(serialize = false)
    private Integer progress;


    /**
     * No constructor sets sendTime; it stays null until setSendTime is called.
     */
    private Long sendTime;

    public SafeDisclosureMsgData() {
    }

    /**
     * Sets only type; everything else keeps its default, such as attachType NONE, voiceRead UNREAD
     * and a null sendStatus.
     */
    public SafeDisclosureMsgData(int type) {
        this.type = type;
    }

    //消息类型
    @JSONField(name = "replyType")
    private int type;

    private String link;

    private String fiUrls;

    /**
     * Builds a new text message stamped with the current time and marked SENDING. setFiles is not
     * called, so pics and voice stay null here, whereas the attachment constructors end with '[]'
     * or parsed lists.
     */
    public SafeDisclosureMsgData(Integer globalId, String rpId, String content, String disclosureId, String mid, Integer readId) {
        this.replyId = rpId;
        this.globalId = globalId;
        this.gmtCreate = System.currentTimeMillis();
        this.content = content;
        this.disclosureId = disclosureId;
        this.mid = mid;
        this.sendStatus = MsgSendStatusEnum.SENDING.value();
        // Fixed at 3 here; every other constructor leaves msgType null.
        this.msgType = 3;
        this.readId = readId;
    }


    /**
     * Takes the timestamp from the caller instead of the clock and leaves sendStatus, globalId and
     * disclosureId null.
     */
    public SafeDisclosureMsgData(Long cDate, String content, String mid, String source, String rpId) {
        this.gmtCreate = cDate;
        this.content = content;
        this.mid = mid;
        this.source = source;
        this.replyId = rpId;
    }


    /**
     * 语音长度
     */
    private Integer playTime;


    /**
     * 用于语音的播放动画
     */
    @Transient
    private transient AnimationDrawable animationDrawable;

    // 问题ID
    private String upId;
    // 问题提问人ID
    private String up_mid;
    // 回复ID
    private String replyId;
    // 群Id
    private Long pxRpId;
    // 问题内容
    private String content;
    // 附件
    private String files;
    //时间
    private Long gmtCreate;

    private String universal;

    @Transient
    private transient boolean showTime = false;

    /**
     * Set only by the globalId constructor or by setReadId.
     */
    private Integer readId;


    public Long getPxRpId() {
        return pxRpId;
    }

    public void setPxRpId(Long pxRpId) {
        this.pxRpId = pxRpId;
    }

    public String getUniversal() {
        return universal;
    }

    public void setUniversal(String universal) {
        this.universal = universal;
    }

    private String locusContent;

    public String getLocusContent() {
        return locusContent;
    }

    public void setLocusContent(String locusContent) {
        this.locusContent = locusContent;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }


    public Long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getUpId() {
        return upId;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    /**
     * Set by the two constructors that mark a message SENDING, or by setDisclosureId.
     */
    private String disclosureId;

    public String getDisclosureId() {
        return disclosureId;
    }

    public void setDisclosureId(String disclosureId) {
        this.disclosureId = disclosureId;
    }


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * With bracketed input, each parsed attachment is sorted by type: pictures go to one list and
     * voices to another, while video and file entries only update attachType. attachType ends as
     * the type of the last recognised entry, so [picture, voice] gives VOICE with one item in each
     * list, and entries of no listed type leave it alone.
     */
    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        // The '[' test keeps plain text out of fromList; null, empty or unbracketed input takes
        // the else branch, which sets pics and voice to '[]' and leaves attachType unchanged.
        if (StrUtil.notEmptyOrNull(files) && files.contains("[")) {
            List<AttachmentData> temp = fromList(AttachmentData.class, files);
            List<AttachmentData> temp1 = new ArrayList<AttachmentData>();
            List<AttachmentData> temp2 = new ArrayList<AttachmentData>();

            for (int i = 0; i < temp.size(); i++) {
                if (temp.get(i).getType() == AttachType.PICTURE.value()) {
                    temp1.add(temp.get(i));
                    setAttachType(AttachType.PICTURE.value());
                } else if (temp.get(i).getType() == AttachType.VOICE.value()) {
                    temp2.add(temp.get(i));
                    setAttachType(AttachType.VOICE.value());
                } else if (temp.get(i).getType() == AttachType.VIDEO.value()) {
                    setAttachType(AttachType.VIDEO.value());
                } else if (temp.get(i).getType() == AttachType.FILE.value()) {
                    setAttachType(AttachType.FILE.value());
                }
            }
            // Stored as each list's toString text; input with no pictures yields '[]' for pics,
            // matching the else branch.
            setPics(temp1.toString());
            setVoice(temp2.toString());

        } else {
            // 将pic和voice设置为空列表
            setPics("[]");
            setVoice("[]");
        }

        // The raw string is kept as given after the derived fields are set, so getFiles returns
        // the input, not the split lists.
        this.files = files;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getUp_mid() {
        return up_mid;
    }

    public void setUp_mid(String up_mid) {
        this.up_mid = up_mid;
    }

    //存放图片
    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    //附件
    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public int getAttachType() {
        return attachType;
    }

    public void setAttachType(int attachType) {
        this.attachType = attachType;
    }

    //语音
    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }


    public Integer getGlobalId() {
        return globalId;
    }

    public void setGlobalId(Integer globalId) {
        this.globalId = globalId;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }


    /**
     * attachType is assigned after setFiles, so the caller's value replaces whatever setFiles
     * derived; swapping these two lines would let the parsed type win.
     */
    public SafeDisclosureMsgData(String mid, Long cDate, String files, int attachType) {
        this.mid = mid;
        this.gmtCreate = cDate;
        this.setFiles(files);
        this.attachType = attachType;
    }


    /**
     * Outgoing message with attachments: current time, SENDING status and an explicit null
     * replyId; as in the constructor above, the given attachType overrides the one setFiles works
     * out.
     */
    public SafeDisclosureMsgData(String content, String mid, String disclosureId, String files, int attachType) {
        this.replyId = null;
        this.mid = mid;
        this.gmtCreate = System.currentTimeMillis();
        this.content = content;
        this.disclosureId = disclosureId;
        this.setFiles(files);
        this.attachType = attachType;
        this.sendStatus = MsgSendStatusEnum.SENDING.value();
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getFiUrls() {
        return fiUrls;
    }

    public void setFiUrls(String fiUrls) {
        this.fiUrls = fiUrls;
    }

    public Integer getPlayTime() {
        return playTime;
    }

    public void setPlayTime(Integer playTime) {
        this.playTime = playTime;
    }

    public AnimationDrawable getAnimationDrawable() {
        return animationDrawable;
    }

    public void setAnimationDrawable(AnimationDrawable animationDrawable) {
        this.animationDrawable = animationDrawable;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Integer getReadId() {
        return readId;
    }

    public void setReadId(Integer readId) {
        this.readId = readId;
    }

    /**
     * An Integer, so it stays null unless the globalId constructor sets 3 or setMsgType is called.
     */
    private Integer msgType;

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }


    @JSONField(serialize = false)
    private Integer voiceRead = MsgVoiceReadEnum.UNREAD.value();


    public Integer getVoiceRead() {
        return voiceRead;
    }

    public void setVoiceRead(Integer voiceRead) {
        this.voiceRead = voiceRead;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    /**
     * Declared last but initialised like any field; nothing in this class sets it except
     * setProjectId.
     */
    private String projectId;
}
