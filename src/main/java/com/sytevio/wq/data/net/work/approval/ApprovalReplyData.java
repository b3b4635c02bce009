/*
 * Represents one comment on an approval. fastjson maps it from JSON, and it is stored in the
 * approval_reply_data table keyed by dynamicId, which comes from the rpId key. It implements
 * DynamicReplyProtocal so the reply-list code shared with other comment types can read its author,
 * parent approval, reply target, text and time.
 */
package com.sytevio.wq.data.net.work.approval;

import cn.dorbetec.commonmodule.component.webolist.DynamicReplyProtocal;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.wq.data.BaseData;

/**
 * @Description 审批的评论数据
 * 
 */
@Table(name = "approval_reply_data")
public class ApprovalReplyData extends BaseData implements DynamicReplyProtocal {

	private static final long serialVersionUID = 1L;

	private String mid;
	/**
	 * The JSON keys aId, rpId, cDate and up_mid are renamed to the protocol's field names. mid,
	 * upId, content and gCoId map under their own names.
	 */
	@JSONField(name = "aId")
	private String parentId;// 评论所属审批id
	@JSONField(name = "rpId")
	@Id
	private String dynamicId;
	private String upId;// 上级评论的id 回复id
	private String content;// 评论内容
	@JSONField(name = "cDate")
	private String time;// 评论时间
	@JSONField(name = "up_mid")
	private String upMid;// 上级评论者id
	private String gCoId;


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
	public String getDynamicId() {
		return dynamicId;
	}

	public void setDynamicId(String dynamicId) {
		this.dynamicId = dynamicId;
	}

	@Override
	public String getUpMid() {
		return upMid;
	}

	public void setUpMid(String upMid) {
		this.upMid = upMid;
	}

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
	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Overrides the BaseData gCoId accessors to use this class's own field; this value is not part
	 * of the protocol getters above.
	 */
	@Override
	public String getgCoId() {
		return gCoId;
	}

	@Override
	public void setgCoId(String gCoId) {
		this.gCoId = gCoId;
	}
}
