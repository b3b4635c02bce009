package com.sytevio.wq.data.net.wq.talk;

import com.sytevio.wq.data.BaseData;

/**
 * 单聊位置消息内容
 */
public class MsgLocData extends BaseData {

	private static final long serialVersionUID = 1L;

	private Double lat;
	private Double lon;
	private String addr;
	private String adName;

	public MsgLocData() {
	}

	public MsgLocData(Double lat, Double lon, String addr, String adName) {
		this.lat = lat;
		this.lon = lon;
		this.addr = addr;
		this.adName = adName;
	}

	public Double getLat() {
		return lat;
	}

	public void setLat(Double lat) {
		this.lat = lat;
	}

	public Double getLon() {
		return lon;
	}

	public void setLon(Double lon) {
		this.lon = lon;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}
}
