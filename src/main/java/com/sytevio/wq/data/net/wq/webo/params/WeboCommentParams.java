package com.sytevio.wq.data.net.wq.webo.params;

import com.sytevio.wq.component.utils.request.ServiceParams;

/**
 * 同事圈评论的参数
 */
public class WeboCommentParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	private String msId;
	private String content;
	private String upId;
	private Integer status;

	public WeboCommentParams() {
	}

	public WeboCommentParams(Integer itype) {
		super(itype);
	}

	/** 回复类型 */
	public enum replyType {
		REPLY(1);

		private int value;

		replyType(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}

	public String getMsId() {
		return msId;
	}

	public void setMsId(String msId) {
		this.msId = msId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUpId() {
		return upId;
	}

	public void setUpId(String upId) {
		this.upId = upId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
