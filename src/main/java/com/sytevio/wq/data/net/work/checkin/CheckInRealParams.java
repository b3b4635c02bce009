package com.sytevio.wq.data.net.work.checkin;

import com.sytevio.wq.data.param.MediaParams;

/**
 * 外勤签到的参数
 */
public class CheckInRealParams extends MediaParams {

	private static final long serialVersionUID = 1L;

	private Long signDate;
	private String comm;
	private String model;
	private String modelMsg;
	private String sFilesUrls;
	private String fileUrls;
	private Integer draftId;

	public CheckInRealParams() {
	}

	public CheckInRealParams(Integer itype) {
		super(itype);
	}

	public Long getSignDate() {
		return signDate;
	}

	public void setSignDate(Long signDate) {
		this.signDate = signDate;
	}

	public String getComm() {
		return comm;
	}

	public void setComm(String comm) {
		this.comm = comm;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getModelMsg() {
		return modelMsg;
	}

	public void setModelMsg(String modelMsg) {
		this.modelMsg = modelMsg;
	}

	public String getsFilesUrls() {
		return sFilesUrls;
	}

	public void setsFilesUrls(String sFilesUrls) {
		this.sFilesUrls = sFilesUrls;
	}

	public String getFileUrls() {
		return fileUrls;
	}

	public void setFileUrls(String fileUrls) {
		this.fileUrls = fileUrls;
	}

	public Integer getDraftId() {
		return draftId;
	}

	public void setDraftId(Integer draftId) {
		this.draftId = draftId;
	}
}
