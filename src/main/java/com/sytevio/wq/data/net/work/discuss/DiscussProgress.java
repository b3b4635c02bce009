/*
 * Represents one discussion message stored in the discuss_progress table, keyed by the client-side
 * globalId. Its constructors cover different cases: some stamp cDate with the current time and set
 * sendStatus to SENDING, and one marks the message with DiscussMsgType.READ. setFiles is the
 * central step. It parses the attachment JSON, puts picture and voice entries into pics and voice,
 * and derives attachType from the entries. Fields marked transient, such as the playback animation
 * and showTime, are not stored.
 */
package com.sytevio.wq.data.net.work.discuss;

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

/**
 * 
 * @description: 讨论组进度表的bean类
 */
@Table(name = "discuss_progress")
public class DiscussProgress extends BaseData {

	private static final long serialVersionUID = 1L;
	private Long pxRpId;
	private String universal;// 识别符,用于重复数据的发送排查
	private String locusContent;// 轨迹上报内容
	// 客户端的globalId
	@Id
	private Integer globalId;
	// 服务端的讨论组Id
	private String dId;
	private String rpId;
	private String upId;
	private Long cDate;
	// 发送状态，0 发送中 -1 发送失败 1 发送成功
	private Integer sendStatus;
	/**
	 * Compared with DiscussMsgType.value(); the readId constructor sets 3.
	 */
	private Integer msgType; // 1 普通文字 2 链接 3 通告 4 红包
															// 5 名片 6 视口
	private Integer readId;
	// 消息体发送时间
	private Long sendTime;
	// 任务id 这里表达存储轨迹的uniCode
	private String source;
	/**
	 * 从服务端发来的转化的消息，type = 1 或者后续的未知类型
	 */
	private int type;
	/**
	 * 发表讨论的攻坚组的人员
	 */
	private String mid;
	/**
	 * 回复的成员mid
	 */
	private String up_mid;

	/**
	 * 文字内容
	 */
	private String content;
	private String link;
	/**
	 * 图片url集合
	 */
	private String pics;
	/**
	 * OSS文件链接集合
	 */
	private String attach;

	/**
	 * 语音url集合
	 */
	private String voice;
	/**
	 * 图片 文件 语音 操作 0 默认 1 文件 2 图片 3 语音
	 */
	private int attachType = AttachType.NONE.value();
	/**
	 * 语音播放时的完成动画
	 */
	@Transient
	private transient AnimationDrawable animationDrawable;
	private String fiUrls;// 主附件 按照主附件的格式 AttachmentData

	private Integer playTime;// 语音时长

	@Transient
	@JSONField(serialize = false)
	private Integer progress;
	// 是否要显示消息发出的时间
	@Transient
	private transient boolean showTime = false;
	// 是否已读
	@JSONField(serialize = false)
	private Integer voiceRead = MsgVoiceReadEnum.UNREAD.value();
	// 根据files进行获取的集合
	private String files;

	/**
	 * Does not call setFiles, so pics and voice stay null, attachType stays NONE and voiceRead
	 * stays UNREAD.
	 */
	public DiscussProgress() {
	}

	// 消息体请求 接口使用
	public DiscussProgress(Long cDate, String content, String mid,
			String source, String rpId) {
		// Sets only these five fields; pics and voice stay null and sendStatus is left unset.
		this.cDate = cDate;
		this.content = content;
		this.mid = mid;
		this.source = source;
		this.rpId = rpId;
	}

	/**
	 * 消息体接收到的动作
	 */
	public DiscussProgress(int type) {
		this.type = type;
	}

	public DiscussProgress(String content, String mid, String dId,
			String files, int attachType) {
		// rpId starts null, cDate takes the current time and sendStatus is SENDING.
		this.rpId = null;
		this.mid = mid;
		this.cDate = System.currentTimeMillis();
		this.content = content;
		this.dId = dId;
		// setFiles runs before attachType is assigned, so the explicit attachType argument
		// replaces whatever setFiles derived from the entries.
		setFiles(files);
		this.attachType = attachType;
		this.sendStatus = MsgSendStatusEnum.SENDING.value();

	}

	public DiscussProgress(Integer globalId, String rpId, String content,
			String dId, String mid, Integer readId) {
		this.rpId = rpId;
		this.globalId = globalId;
		this.cDate = System.currentTimeMillis();
		this.content = content;
		this.dId = dId;
		this.mid = mid;
		this.sendStatus = MsgSendStatusEnum.SENDING.value();
		// Marks the message with READ, whose value is 3, and carries readId. No files are parsed,
		// so pics and voice stay null.
		this.msgType = DiscussMsgType.READ.value();
		this.readId = readId;
	}

	public DiscussProgress(String mid, Long cDate, String files, int attachType) {
		this.mid = mid;
		this.cDate = cDate;
		// Here too the attachType argument is set after setFiles, so it wins over the derived
		// type.
		setFiles(files);
		this.attachType = attachType;
	}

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
	public String getLocusContent() {
		return locusContent;
	}

	public void setLocusContent(String locusContent) {
		this.locusContent = locusContent;
	}
	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public Long getcDate() {
		return cDate;
	}

	public void setcDate(Long cDate) {
		this.cDate = cDate;
	}

	public String getUpId() {
		return upId;
	}

	public void setUpId(String upId) {
		this.upId = upId;
	}

	public String getRpId() {
		return rpId;
	}

	public void setRpId(String rpId) {
		this.rpId = rpId;
	}

	public String getdId() {
		return dId;
	}

	public void setdId(String dId) {
		this.dId = dId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFiles() {
		return files;
	}

	public void setFiles(String files) {
		// Only a non-empty string containing "[" is parsed as a list. Anything else, null
		// included, sets pics and voice to the text "[]", while files still stores the input.
		if (StrUtil.notEmptyOrNull(files) && files.contains("[")) {
			List<AttachmentData> temp = BaseData.fromList(AttachmentData.class,
					files);
			List<AttachmentData> temp1 = new ArrayList<AttachmentData>();
			List<AttachmentData> temp2 = new ArrayList<AttachmentData>();
			for (int i = 0; i < temp.size(); i++) {
				// Each entry overwrites attachType, so the last recognized entry decides it; for
				// [picture, voice] the result is VOICE. Video and file entries change the type but
				// go into neither list, and an entry of no listed type leaves the type as it was.
				if (temp.get(i).getType() == AttachType.PICTURE.value()) {
					// 图片集合
					temp1.add(temp.get(i));
					this.setAttachType(AttachType.PICTURE.value());
				} else if (temp.get(i).getType() == AttachType.VOICE.value()) {
					// 语音集合
					temp2.add(temp.get(i));
					this.setAttachType(AttachType.VOICE.value());
				} else if (temp.get(i).getType() == AttachType.VIDEO.value()) {
					// 视频
					this.setAttachType(AttachType.VIDEO.value());
				} else if (temp.get(i).getType() == AttachType.FILE.value()) {
					// 文件
					this.setAttachType(AttachType.FILE.value());
				}
			}
			// pics and voice hold the lists' toString output, so their text follows
			// AttachmentData.toString rather than the input JSON.
			this.setPics(temp1.toString());
			this.setVoice(temp2.toString());
		} else {
			this.setPics("[]");
			this.setVoice("[]");
		}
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

	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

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

	public Integer getMsgType() {
		return msgType;
	}

	public void setMsgType(Integer msgType) {
		this.msgType = msgType;
	}

	/**
	 * Codes for msgType. Declaration order does not match the codes (NORMAL has ordinal 0 but
	 * value 1, SHIKOU has ordinal 4 but value 6), so persist and compare value(), never ordinal().
	 */
	public enum DiscussMsgType {

		NORMAL(1, "普通"), LINK(2, "链接"), READ(3, "通告"), RED_PACKET(4, "红包"), SHIKOU(6, "视口"), BUSINESS_CARD(
				5, "个人名片");

		private int value;
		private String strName;

		private DiscussMsgType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		/**
		 * Returns the display label given at declaration.
		 */
		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}
	}

	public Integer getVoiceRead() {
		return voiceRead;
	}

	public void setVoiceRead(Integer voiceRead) {
		this.voiceRead = voiceRead;
	}

	/**
	 * showTime is transient and starts false, so it holds only view state.
	 */
	public boolean isShowTime() {
		return showTime;
	}

	public void setShowTime(boolean showTime) {
		this.showTime = showTime;
	}

}
