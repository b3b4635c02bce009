package com.sytevio.wq.data.net.wq.notice;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.data.BaseData;

/**
 * 公告列表项，存于 notice_list
 */
@Table(name = "notice_list")
public class NoticeData extends BaseData {

	private static final long serialVersionUID = 1L;

	@Id
	private String id;
	private String clId;
	private String title;
	private String summary;
	private String imgUrl;
	private String listShowTime;
	private Integer receiveType;
	private String sendNo;

	public NoticeData() {
	}

	public NoticeData(String id, String title, String summary, String imgUrl, String listShowTime) {
		this.id = id;
		this.title = title;
		this.summary = summary;
		this.imgUrl = imgUrl;
		this.listShowTime = listShowTime;
		// 发布的公告属于当前公司
		setgCoId(SytevioApplication.getgMCoId());
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClId() {
		return clId;
	}

	public void setClId(String clId) {
		this.clId = clId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getListShowTime() {
		return listShowTime;
	}

	public void setListShowTime(String listShowTime) {
		this.listShowTime = listShowTime;
	}

	public Integer getReceiveType() {
		return receiveType;
	}

	public void setReceiveType(Integer receiveType) {
		this.receiveType = receiveType;
	}

	public String getSendNo() {
		return sendNo;
	}

	public void setSendNo(String sendNo) {
		this.sendNo = sendNo;
	}
}
