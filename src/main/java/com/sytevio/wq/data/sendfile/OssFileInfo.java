package com.sytevio.wq.data.sendfile;

import com.sytevio.wq.data.BaseData;

/**
 * OSS 上传的文件信息（STS 接口返回）
 */
public class OssFileInfo extends BaseData {

	private static final long serialVersionUID = 1L;

	private String fileUuid;
	private String fileKey;
	private String uploadKey;
	private String fileName;
	private String localPath;
	private String uploadType;
	private boolean sendDirect;

	public String getFileUuid() {
		return fileUuid;
	}

	public void setFileUuid(String fileUuid) {
		this.fileUuid = fileUuid;
	}

	public String getFileKey() {
		return fileKey;
	}

	public void setFileKey(String fileKey) {
		this.fileKey = fileKey;
	}

	public String getUploadKey() {
		return uploadKey;
	}

	public void setUploadKey(String uploadKey) {
		this.uploadKey = uploadKey;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getUploadType() {
		return uploadType;
	}

	public void setUploadType(String uploadType) {
		this.uploadType = uploadType;
	}

	public boolean isSendDirect() {
		return sendDirect;
	}

	public void setSendDirect(boolean sendDirect) {
		this.sendDirect = sendDirect;
	}
}
