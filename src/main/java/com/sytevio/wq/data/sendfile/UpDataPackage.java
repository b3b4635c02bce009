/*
 * Bundles two string values, a policy and a file list, kept exactly as set with no parsing or
 * validation.
 */
package com.sytevio.wq.data.sendfile;

import com.sytevio.wq.data.BaseData;

/**
 * @ClassName: UpDataPackage
 * @Description: 上传数据包
 */
public class UpDataPackage extends BaseData {

	// 阿里云返回的信息
	private String policyInf;

	// 阿里云返回的附件列表
	private String fileList;
	
	/**
	 * Returns the file list as one unsplit string.
	 */
	public String getFileList() {
		return fileList;
	}

	public void setFileList(String fileList) {
		this.fileList = fileList;
	}

	public String getPolicyInf() {
		return policyInf;
	}

	public void setPolicyInf(String policyInf) {
		this.policyInf = policyInf;
	}

}
