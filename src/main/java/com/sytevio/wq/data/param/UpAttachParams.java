package com.sytevio.wq.data.param;


/**
 * 上传附件的参数
 */
public class UpAttachParams extends MediaParams {

	private static final long serialVersionUID = 1L;

	private String classifyId;
	private String fiUrls;
	private String documentType;

	public UpAttachParams() {
	}

	public UpAttachParams(Integer itype) {
		super(itype);
	}

	public String getClassifyId() {
		return classifyId;
	}

	public void setClassifyId(String classifyId) {
		this.classifyId = classifyId;
	}

	public String getFiUrls() {
		return fiUrls;
	}

	public void setFiUrls(String fiUrls) {
		this.fiUrls = fiUrls;
	}

	public String getDocumentType() {
		return documentType;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}
}
