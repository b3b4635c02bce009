package com.sytevio.wq.data.param;

import com.sytevio.wq.component.utils.request.ServiceParams;

/**
 * 获取 OSS 上传凭证（STS）的参数
 */
public class GetOssTokenParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	private String subSystem;
	private String fileOwnerType;
	private String fileName;
	private String fileMd5;
	private Long fileSize;
	private String fileType;
	private String fileMime;
	private String playTime;
	private Float picRadio;

	public GetOssTokenParams() {
	}

	public GetOssTokenParams(Integer itype) {
		super(itype);
	}

	public String getSubSystem() {
		return subSystem;
	}

	public void setSubSystem(String subSystem) {
		this.subSystem = subSystem;
	}

	public String getFileOwnerType() {
		return fileOwnerType;
	}

	public void setFileOwnerType(String fileOwnerType) {
		this.fileOwnerType = fileOwnerType;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileMd5() {
		return fileMd5;
	}

	public void setFileMd5(String fileMd5) {
		this.fileMd5 = fileMd5;
	}

	public Long getFileSize() {
		return fileSize;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getFileMime() {
		return fileMime;
	}

	public void setFileMime(String fileMime) {
		this.fileMime = fileMime;
	}

	public String getPlayTime() {
		return playTime;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public Float getPicRadio() {
		return picRadio;
	}

	public void setPicRadio(Float picRadio) {
		this.picRadio = picRadio;
	}
}
