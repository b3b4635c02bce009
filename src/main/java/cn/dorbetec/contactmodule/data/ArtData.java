/*
 * Extends BaseData with two strings, mid and realData. One constructor sets both; the no-argument
 * one leaves them null for setters to fill.
 */
package cn.dorbetec.contactmodule.data;

import com.sytevio.wq.data.BaseData;

/**
 * 资料数据
 * ArtData.java
 */
public class ArtData extends BaseData {

	private static final long serialVersionUID = 1L;
	private String mid;
	private String realData;
	
	public ArtData() {
		super();
	}
	
	public ArtData(String mid , String realData) {
		super();
		this.mid = mid;
		this.realData = realData;
	}

	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getRealData() {
		return realData;
	}
	public void setRealData(String realData) {
		this.realData = realData;
	}
	
}
