package com.sytevio.wq.data.net.wq.talk;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.wq.data.BaseData;

/**
 * 单聊消息，存于 tb_talk
 */
@Table(name = "tb_talk")
public class MsgData extends BaseData {

	private static final long serialVersionUID = 1L;

	@Id
	private Integer id;
	private String sendNo;
	private String content;
	private String globalMsgId;
	private String is_time_show;
	private Integer type;
	private String friend_id;
	private String me_id;
	private Integer send_status;
	private boolean showTime;
	private String time;
	private Integer voiceRead;
	private Integer progress;
	private Integer fileIType;
	private String filePath;
	private Integer vs;
	private Integer playTime;
	private Float picRadio;
	private String title;
	private Integer who;
	private Long sendTime;
	private String pic;

	public MsgData() {
	}

	public MsgData(String content, Integer type) {
		this.content = content;
		this.type = type;
	}

	public MsgData(String friend_id, String me_id, String sendNo, String globalMsgId, String content, String time,
			Integer type, Integer who) {
		this.friend_id = friend_id;
		this.me_id = me_id;
		this.sendNo = sendNo;
		this.globalMsgId = globalMsgId;
		this.content = content;
		this.time = time;
		this.type = type;
		this.who = who;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getSendNo() {
		return sendNo;
	}

	public void setSendNo(String sendNo) {
		this.sendNo = sendNo;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGlobalMsgId() {
		return globalMsgId;
	}

	public void setGlobalMsgId(String globalMsgId) {
		this.globalMsgId = globalMsgId;
	}

	public String getIs_time_show() {
		return is_time_show;
	}

	public void setIs_time_show(String is_time_show) {
		this.is_time_show = is_time_show;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getFriend_id() {
		return friend_id;
	}

	public void setFriend_id(String friend_id) {
		this.friend_id = friend_id;
	}

	public String getMe_id() {
		return me_id;
	}

	public void setMe_id(String me_id) {
		this.me_id = me_id;
	}

	public Integer getSend_status() {
		return send_status;
	}

	public void setSend_status(Integer send_status) {
		this.send_status = send_status;
	}

	public boolean isShowTime() {
		return showTime;
	}

	public void setShowTime(boolean showTime) {
		this.showTime = showTime;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Integer getVoiceRead() {
		return voiceRead;
	}

	public void setVoiceRead(Integer voiceRead) {
		this.voiceRead = voiceRead;
	}

	public Integer getProgress() {
		return progress;
	}

	public void setProgress(Integer progress) {
		this.progress = progress;
	}

	public Integer getFileIType() {
		return fileIType;
	}

	public void setFileIType(Integer fileIType) {
		this.fileIType = fileIType;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public Integer getVs() {
		return vs;
	}

	public void setVs(Integer vs) {
		this.vs = vs;
	}

	public Integer getPlayTime() {
		return playTime;
	}

	public void setPlayTime(Integer playTime) {
		this.playTime = playTime;
	}

	public Float getPicRadio() {
		return picRadio;
	}

	public void setPicRadio(Float picRadio) {
		this.picRadio = picRadio;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getWho() {
		return who;
	}

	public void setWho(Integer who) {
		this.who = who;
	}

	public Long getSendTime() {
		return sendTime;
	}

	public void setSendTime(Long sendTime) {
		this.sendTime = sendTime;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
}
