/*
 * Holds one message's id, title, content, time, modify id, send state and company id, each read
 * and written through a plain getter and setter; the strings start as empty strings and the send
 * state starts as null.
 */
package cn.dorbetec.contactmodule.data;

import com.sytevio.wq.data.BaseData;

public class MsgShowData extends BaseData  {

	private static final long serialVersionUID = 1L;
	
	private String _mid = "";
	private String _title = "";
	private String _content = "";
	private String _time = "";
	private String _modifyMid = "";
	/**
	 * Null until setSendState is called, so a caller that unboxes it must check for null first.
	 */
	private Integer sendState = null;


	public MsgShowData() {
		super();
	}

	/**
	 * Sets every field except sendState and coId, which keep their defaults of null and the empty
	 * string; null arguments replace the empty-string defaults as they are.
	 */
	public MsgShowData(String mid, String title, String content, String time,
			String modifyMid) {
		super();
		this._mid = mid;
		this._title = title;
		this._content = content;
		this._time = time;
		this._modifyMid = modifyMid;
	}

	private String coId = "";
	

	public String getCoId() {
		return coId;
	}
	public void setCoId(String coId) {
		this.coId = coId;
	}
	public String get_mid() {
		return _mid;
	}

	public void set_mid(String _mid) {
		this._mid = _mid;
	}

	public String get_title() {
		return _title;
	}

	public void set_title(String _title) {
		this._title = _title;
	}

	public String get_content() {
		return _content;
	}

	public void set_content(String _content) {
		this._content = _content;
	}

	public String get_time() {
		return _time;
	}

	public void set_time(String _time) {
		this._time = _time;
	}

	public String get_modifyMid() {
		return _modifyMid;
	}

	public void set_modifyMid(String _modifyMid) {
		this._modifyMid = _modifyMid;
	}

	public Integer getSendState() {
		return sendState;
	}

	public void setSendState(Integer sendState) {
		this.sendState = sendState;
	}
}
