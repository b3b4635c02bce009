package com.sytevio.wq.data.param;

import com.sytevio.wq.component.utils.request.ServiceParams;

/**
 * 带文字、附件和定位的发送参数
 */
public class MediaParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	private String content;
	private String realContent;
	private String isPub;
	private String clId;
	private String link;
	private Double pointx;
	private Double pointy;
	private String addr;
	private String adName;
	private String prov;
	private String city;
	private String dist;
	private String street;
	private String stNum;

	public MediaParams() {
	}

	public MediaParams(Integer itype) {
		super(itype);
	}

	/** 定位信息：pointx 纬度，pointy 经度 */
	public void setLocateData(String addr, String prov, String city, String dist, String street, String stNum,
			Double latitude, Double longitude, String adName) {
		this.addr = addr;
		this.prov = prov;
		this.city = city;
		this.dist = dist;
		this.street = street;
		this.stNum = stNum;
		this.pointx = latitude;
		this.pointy = longitude;
		this.adName = adName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRealContent() {
		return realContent;
	}

	public void setRealContent(String realContent) {
		this.realContent = realContent;
	}

	public String getIsPub() {
		return isPub;
	}

	public void setIsPub(String isPub) {
		this.isPub = isPub;
	}

	public String getClId() {
		return clId;
	}

	public void setClId(String clId) {
		this.clId = clId;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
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

	public String getProv() {
		return prov;
	}

	public void setProv(String prov) {
		this.prov = prov;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDist() {
		return dist;
	}

	public void setDist(String dist) {
		this.dist = dist;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getStNum() {
		return stNum;
	}

	public void setStNum(String stNum) {
		this.stNum = stNum;
	}
}
