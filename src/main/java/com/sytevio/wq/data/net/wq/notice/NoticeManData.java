/*
 * One recipient row of a notice, stored through the sqlite annotations of BaseData. noId ties the
 * row to a notice, and mid, wid and mName describe the person.
 */
package com.sytevio.wq.data.net.wq.notice;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.wq.data.BaseData;

public class NoticeManData extends BaseData {

	/**
	 * Fixed serial id, so serialized instances stay readable while the field set stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String noId;
	
	/**
	 * scId is the key column, not noId, so many rows can share one noId, one row per recipient.
	 */
	@Id
	private String scId;
	
	private String mid;
	
	private String wid; //员工id
	
	private String mName;

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getNoId() {
		return noId;
	}

	public void setNoId(String noId) {
		this.noId = noId;
	}

	public String getScId() {
		return scId;
	}

	public void setScId(String scId) {
		this.scId = scId;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getWid() {
		return wid;
	}

	public void setWid(String wid) {
		this.wid = wid;
	}
	 
	
}
