/*
 * Reply entity mapped to the webo_reply table and read from JSON with renamed keys. dynamicId
 * comes from "replyId" and is the key. parentId comes from "msgId", the same key that fills
 * WeBoData's dynamicId, which links a reply to its post. upMid and upId come from "up_mid" and
 * "upReplyId". compareTo sorts replies by numeric reply id, highest first.
 */
package com.sytevio.wq.data.net.wq.webo;

import android.support.annotation.NonNull;

import cn.dorbetec.commonmodule.component.webolist.DynamicReplyProtocal;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.wq.data.BaseData;

@Table(name = "webo_reply")
public class WeBoReplysData extends BaseData implements Comparable<WeBoReplysData>, DynamicReplyProtocal {

	private static final long serialVersionUID = 1L;

	private String mid; // 发送者id

	private String content; // 内容

	@JSONField(name = "msgId")
	private String parentId; // msgId --> 主消息的id

	@Id
	@JSONField(name = "replyId")
	private String dynamicId; // reply_id

	/**
	 * Unlike WeBoData, files is stored as given and not split into images and other attachments.
	 */
	private String files; // 附件
	
	@JSONField(name = "gmtCreate")
	private String time;
	
	@JSONField(name = "up_mid")
	private String upMid;
	
	@JSONField(name = "upReplyId")
	private String upId;
	
	@Override
	public String getMid() {
		return mid;
	}
	
	public void setMid(String mid) {
		this.mid = mid;
	}
	
	@Override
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
		this.files = files;
	}
	
	/**
	 * Parses both reply ids as ints and returns another minus this, so larger ids come first. For
	 * ids "3" and "7", comparing 3 to 7 gives 4, placing 3 after 7. A non-numeric or null id, or a
	 * null other reply, is passed to the handler and yields 0.
	 */
	@Override
	public int compareTo(@NonNull WeBoReplysData another) {
		int i = 0;

		try {
			int replyId = Integer.parseInt(this.getDynamicId());
			int anotherReplyId = Integer.parseInt(another.getDynamicId());

			i = anotherReplyId - replyId;

		} catch (NumberFormatException e) {
			CheckedExceptionHandler.handleException(e);
		} catch (NullPointerException e) {
			CheckedExceptionHandler.handleException(e);
		}

		return i;
	}
	
	@Override
	public String getParentId() {
		return parentId;
	}
	
	
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	@Override
	public String getDynamicId() {
		return dynamicId;
	}

	public void setDynamicId(String dynamicId) {
		this.dynamicId = dynamicId;
	}

	@Override
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
	
	@Override
	public String getUpMid() {
		return upMid;
	}
	
	public void setUpMid(String upMid) {
		this.upMid = upMid;
	}
	@Override
	public String getUpId() {
		return upId;
	}
	public void setUpId(String upId) {
		this.upId = upId;
	}

}
