/*
 * Holds one project progress entry or reply that fastjson parses and that is stored in the
 * "project_progress_data" table under dynamicId. It implements DynamicProtocal and
 * DynamicReplyProtocal so code written against those interfaces can read it. Most overrides return
 * fields, while getLink, getLabelIds, getIsPublic, getReplyCnt and getZanList return null and
 * their paired setters discard input. setFiles is the one setter with logic: it stores the raw
 * attachment JSON and also splits it into the pics, attach and voices lists. sendStatus starts as
 * SEND_SUCCESS.
 */
package com.sytevio.wq.data.net.work.project;

import cn.dorbetec.commonmodule.component.webolist.DynamicProtocal;
import cn.dorbetec.commonmodule.component.webolist.DynamicReplyProtocal;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.DataStatusEnum;

import java.util.ArrayList;
import java.util.List;

@Table(name = "project_progress_data")
public class ProjectProgress extends BaseData implements
		DynamicProtocal,DynamicReplyProtocal {

	protected static final long serialVersionUID = 1L;

	@JSONField(name = "rpId")
	@Id
	protected String dynamicId;

	/**
	 * Read from key "prId".
	 */
	@JSONField(name = "prId")
	protected String parentId;

	protected String upId;

	/**
	 * Read from key "up_mid", which is snake_case, unlike the other keys.
	 */
	@JSONField(name = "up_mid")
	private String upMid;

	protected String content;

	protected String tkId;

	protected String files;

	protected String mid;

	protected String source;

	protected String pjId;

	protected String task;

	protected Double px;

	protected Double py;

	protected String addr;
	
	/**
	 * Defaults to SEND_SUCCESS, so a parsed object counts as sent unless a caller changes this
	 * value.
	 */
	private Integer sendStatus = DataStatusEnum.SEND_SUCCESS.value();

	protected String adName;

	protected int type;

	/**
	 * Read from key "cDate" but kept as a String, and returned by getTime without formatting.
	 */
	@JSONField(name = "cDate")
	protected String time;

	/**
	 * Read from key "atmans".
	 */
	@JSONField(name = "atmans")
	private String warnMans;

	// 实时显示图片信息
	protected List<AttachmentData> pics;

	// 实时显示附件信息
	protected List<AttachmentData> attach;

	// 语音信息
	private List<AttachmentData> voices;

    /**
     * Raw String from key "childReplys". getReplyList returns it without parsing.
     */
    @JSONField(name = "childReplys")
    private String replyList;//回复


    @Override
    public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	@Override
	public String getUpId() {
		return upId;
	}

	public void setUpId(String upId) {
		this.upId = upId;
	}

	@Override
	public String getUpMid() {
		return upMid;
	}

	public void setUpMid(String upMid) {
		this.upMid = upMid;
	}

	@Override
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTkId() {
		return tkId;
	}

	public void setTkId(String tkId) {
		this.tkId = tkId;
	}

	public String getFiles() {
		return files;
	}

	/**
	 * Each parsed attachment goes into exactly one list. The isShowPic check runs first, so any
	 * attachment it accepts lands in pics even if its type is VOICE. Other attachments of type
	 * VOICE go to voices, and everything else goes to attach. For example, if isShowPic accepts
	 * only the image in [image, voice, doc], each list gets one entry. With null or empty input
	 * the three lists are left as they were, while files is still overwritten.
	 */
	public void setFiles(String files) {
		if (StrUtil.notEmptyOrNull(files)) {
			List<AttachmentData> temp = fromList(
					AttachmentData.class, files);
			List<AttachmentData> temp1 = new ArrayList<AttachmentData>();
			List<AttachmentData> temp2 = new ArrayList<AttachmentData>();
			List<AttachmentData> temp3 = new ArrayList<AttachmentData>();

			for (int i = 0; i < temp.size(); i++) {
				if (GlobalUtil.isShowPic(temp.get(i))) {
					temp1.add(temp.get(i));
				} else if (temp.get(i).getType() == AttachType.VOICE.value()) {
					temp3.add(temp.get(i));
				} else {
					temp2.add(temp.get(i));
				}
			}
			// Replaces all three lists together, so entries from an earlier call do not remain.
			this.setPics(temp1);
			this.setAttach(temp2);
			this.setVoices(temp3);
		}
		this.files = files;
	}

	@Override
	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	@Override
	public List<AttachmentData> getPics() {
		return pics;
	}

	public void setPics(List<AttachmentData> pics) {
		this.pics = pics;
	}

	@Override
	public List<AttachmentData> getAttach() {
		return attach;
	}

	public void setAttach(List<AttachmentData> attach) {
		this.attach = attach;
	}

	public String getPjId() {
		return pjId;
	}

	public void setPjId(String pjId) {
		this.pjId = pjId;
	}

	public String getTask() {
		return task;
	}

	public void setTask(String task) {
		this.task = task;
	}

	@Override
	public Double getPx() {
		return px;
	}

	public void setPx(Double px) {
		this.px = px;
	}

	@Override
	public Double getPy() {
		return py;
	}

	public void setPy(Double py) {
		this.py = py;
	}

	@Override
	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	@Override
	public Integer getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(Integer sendStatus) {
		this.sendStatus = sendStatus;
	}

	@Override
	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	/**
	 * Overwrites all four location fields in one call, including with nulls.
	 */
	public void setLocData(Double px, Double py, String addr, String adName) {
		this.px = px;
		this.py = py;
		this.addr = addr;
		this.adName = adName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public List<AttachmentData> getVoices() {
		return voices;
	}

	/**
	 * Private, so only setFiles fills voices.
	 */
	private void setVoices(List<AttachmentData> voices) {
		this.voices = voices;
	}

	@Override
	public String getDynamicId() {
		return dynamicId;
	}

	/**
	 * Always false for this type.
	 */
	@Override
	public boolean isShowDel() {
		return false;
	}

	@Override
	public String getTime() {
		return time;
	}

	public void setDynamicId(String dynamicId) {
		this.dynamicId = dynamicId;
	}

	@Override
	public String getLink() {
		return null;
	}

	@Override
	public String getWarnMans() {
		return warnMans;
	}

	public void setWarnMans(String warnMans) {
		this.warnMans = warnMans;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String getLabelIds() {
		return null;
	}

	@Override
	public String getIsPublic() {
		return null;
	}

	@Override
	public String getReplyCnt() {
		return null;
	}

	/**
	 * Discards its argument, so getReplyCnt keeps returning null.
	 */
	@Override
	public void setReplyCnt(String replyCnt) {
	}

	@Override
	public String getReplyList() {
		return replyList;

	}

	@Override
	public void setReplyList(String replyList) {
        this.replyList = replyList;

	}

	@Override
	public String getZanList() {
		return null;
	
	}

	/**
	 * Discards its argument, so getZanList keeps returning null.
	 */
	@Override
	public void setZanList(String zanList) {
	
	}
}
