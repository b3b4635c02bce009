package com.sytevio.wq.data.net.work.project.param;

/**
 * 协同项目动态的发送参数，附件按项目动态上传
 */
public class CCProjectProgressParams extends ProjectProgressParams {

	private static final long serialVersionUID = 1L;

	public CCProjectProgressParams() {
	}

	public CCProjectProgressParams(Integer itype) {
		super(itype);
	}
}
