package com.sytevio.wq.data.net.work.discuss;

import com.sytevio.wq.data.BaseData;

/**
 * 讨论组位置消息内容：pointx 纬度，pointy 经度
 */
public class DiscussLocData extends BaseData {

	private static final long serialVersionUID = 1L;

	private Double pointx;
	private Double pointy;
	private String addr;
	private String adName;

	public DiscussLocData() {
	}

	public DiscussLocData(Double pointx, Double pointy, String addr, String adName) {
		this.pointx = pointx;
		this.pointy = pointy;
		this.addr = addr;
		this.adName = adName;
	}

	public Double getPointx() {
		return pointx;
	}

	public void setPointx(Double pointx) {
		this.pointx = pointx;
	}

	public Double getPointy() {
		return pointy;
	}

	public void setPointy(Double pointy) {
		this.pointy = pointy;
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
