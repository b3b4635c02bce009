/*
 * Holds one comment on a visit report, both as a fastjson-mapped object and as a row of the
 * visit_reply table, and exposes it through DynamicReplyProtocal so shared reply-list code can
 * read it. Several JSON keys are renamed: msgId becomes parentId, replyId becomes dynamicId (also
 * the table key), upReplyId becomes upId, gmtCreate becomes time and upReplyerId becomes upMid.
 */
package com.sytevio.wq.data.net.work;

import cn.dorbetec.commonmodule.component.webolist.DynamicReplyProtocal;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.wq.data.BaseData;

/**
 * 
 * @description: 拜访汇报的评论
 */
@Table(name = "visit_reply")
public class VisitReplysData extends BaseData implements DynamicReplyProtocal
{
	private static final long serialVersionUID = 1L;

	/**
	 * 评论者id---
	 */
	private String mid;
	/**
	 * 拜访主键ID---
	 */
	@JSONField(name = "msgId")
	private String parentId;
	/**
	 * 评论ID---
	 */
	@JSONField(name = "replyId")
	@Id
	private String dynamicId;
	/**
	 * 上级评论ID，回复id---
	 */
	@JSONField(name = "upReplyId")
	private String upId;
	/**
	 * 评论内容---
	 */
	private String content;
	/**
	 * 评论时间---
	 */
	@JSONField(name = "gmtCreate")
	private String time;
	/**
	 * 上级评论者id---
	 */
	@JSONField(name = "upReplyerId")
	private String upMid;


	@Override
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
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
	public String getUpId() {
		return upId;
	}
	public void setUpId(String upId) {
		this.upId = upId;
	}
	@Override
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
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

}
