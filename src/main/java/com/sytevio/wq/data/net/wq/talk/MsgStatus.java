package com.sytevio.wq.data.net.wq.talk;

import com.sytevio.wq.data.BaseData;

/**
 * 消息发送状态回执
 */
public class MsgStatus extends BaseData {

	private static final long serialVersionUID = 1L;

	private String send_no;
	private Integer send_status;
	private String receiver_mid;

	public MsgStatus() {
	}

	public MsgStatus(String send_no, Integer send_status) {
		this.send_no = send_no;
		this.send_status = send_status;
	}

	public MsgStatus(String send_no, Integer send_status, String receiver_mid) {
		this.send_no = send_no;
		this.send_status = send_status;
		this.receiver_mid = receiver_mid;
	}

	public String getSend_no() {
		return send_no;
	}

	public void setSend_no(String send_no) {
		this.send_no = send_no;
	}

	public Integer getSend_status() {
		return send_status;
	}

	public void setSend_status(Integer send_status) {
		this.send_status = send_status;
	}

	public String getReceiver_mid() {
		return receiver_mid;
	}

	public void setReceiver_mid(String receiver_mid) {
		this.receiver_mid = receiver_mid;
	}
}
