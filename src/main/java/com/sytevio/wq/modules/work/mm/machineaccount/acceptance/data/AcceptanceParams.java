/*
 * Carries acceptance fields as request parameters on top of WorkProjectParams. It holds the same
 * fields as AcceptanceData except the drop-test reports.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.acceptance.data;

import com.sytevio.wq.modules.work.data.WorkProjectParams;

public class AcceptanceParams extends WorkProjectParams {
	
	private String id;
	private String iFileUrls; //图片
	private String rFileUrls; //验收单图片
	private String qFileUrls; //验收单位质检报告图片
	private Long time; //验收时间
	
	public AcceptanceParams() {
	}

	/**
	 * Passes the request type code up to WorkProjectParams; the no-argument constructor only runs
	 * the parent's no-argument constructor.
	 */
	public AcceptanceParams(Integer itype) {
		super(itype);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getiFileUrls() {
		return iFileUrls;
	}

	public void setiFileUrls(String iFileUrls) {
		this.iFileUrls = iFileUrls;
	}

	public String getrFileUrls() {
		return rFileUrls;
	}

	public void setrFileUrls(String rFileUrls) {
		this.rFileUrls = rFileUrls;
	}

	public String getqFileUrls() {
		return qFileUrls;
	}

	public void setqFileUrls(String qFileUrls) {
		this.qFileUrls = qFileUrls;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}
}
