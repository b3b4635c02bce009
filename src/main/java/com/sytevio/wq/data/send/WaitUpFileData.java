package com.sytevio.wq.data.send;

import java.io.File;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.enums.MsgSendStatusEnum;

/**
 * 待上传文件，存于 wait_upfile，按 sendId 属于一条待发送
 */
@Table(name = "wait_upfile")
public class WaitUpFileData extends BaseData {

	private static final long serialVersionUID = 1L;

	@Id
	private Integer id;
	private Integer sendId;
	private String path;
	private Integer type;
	private Integer business_id;
	private Integer playTime;
	private Integer itype;
	private String mime;
	private Long fileSize;
	private int subSystem;
	private Float picRadio;
	private String name;
	private float percent;
	private Integer sendStatus;
	private String fileId;
	private String upfile;

	public WaitUpFileData() {
	}

	public WaitUpFileData(Integer sendId, String path, Integer type) {
		this.sendId = sendId;
		this.path = path;
		this.type = type;
		// the uploaded attachment takes its name from here (SendQueueService)
		this.name = path == null ? null : new File(path).getName();
		// not yet up: SendQueueService waits while a row's sendStatus is not SEND_SUCCESS (a null never counts)
		this.sendStatus = MsgSendStatusEnum.SENDING.value();
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getSendId() {
		return sendId;
	}

	public void setSendId(Integer sendId) {
		this.sendId = sendId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getBusiness_id() {
		return business_id;
	}

	public void setBusiness_id(Integer business_id) {
		this.business_id = business_id;
	}

	public Integer getPlayTime() {
		return playTime;
	}

	public void setPlayTime(Integer playTime) {
		this.playTime = playTime;
	}

	public Integer getItype() {
		return itype;
	}

	public void setItype(Integer itype) {
		this.itype = itype;
	}

	public String getMime() {
		return mime;
	}

	public void setMime(String mime) {
		this.mime = mime;
	}

	public Long getFileSize() {
		return fileSize;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	public int getSubSystem() {
		return subSystem;
	}

	public void setSubSystem(int subSystem) {
		this.subSystem = subSystem;
	}

	public Float getPicRadio() {
		return picRadio;
	}

	public void setPicRadio(Float picRadio) {
		this.picRadio = picRadio;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getPercent() {
		return percent;
	}

	public void setPercent(float percent) {
		this.percent = percent;
	}

	public Integer getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(Integer sendStatus) {
		this.sendStatus = sendStatus;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getUpfile() {
		return upfile;
	}

	public void setUpfile(String upfile) {
		this.upfile = upfile;
	}
}
