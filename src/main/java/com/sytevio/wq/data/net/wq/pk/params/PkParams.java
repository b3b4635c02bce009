package com.sytevio.wq.data.net.wq.pk.params;

import com.sytevio.wq.component.utils.request.ServiceParams;

/**
 * PK 的发送参数
 */
public class PkParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	private String fileId;

	public PkParams() {
	}

	public PkParams(Integer itype) {
		super(itype);
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
}
