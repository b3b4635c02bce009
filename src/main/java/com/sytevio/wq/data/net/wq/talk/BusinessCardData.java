package com.sytevio.wq.data.net.wq.talk;

import com.sytevio.wq.data.BaseData;

/**
 * 名片消息内容
 */
public class BusinessCardData extends BaseData {

	private static final long serialVersionUID = 1L;

	private String mid;
	private String mName;
	private String mLogo;

	public BusinessCardData() {
	}

	public BusinessCardData(String mid, String mName, String mLogo) {
		this.mid = mid;
		this.mName = mName;
		this.mLogo = mLogo;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmLogo() {
		return mLogo;
	}

	public void setmLogo(String mLogo) {
		this.mLogo = mLogo;
	}
}
