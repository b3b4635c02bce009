package com.sytevio.wq.data.net.wq.talk.params;

import com.sytevio.wq.component.utils.request.ServiceParams;

/**
 * 领取红包的参数
 */
public class HbParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	private String issuedMid;
	private String getMid;
	private Integer getFinish;
	private String universal;
	private Integer type;
	private String dId;

	public HbParams() {
	}

	public HbParams(Integer itype) {
		super(itype);
	}

	public String getIssuedMid() {
		return issuedMid;
	}

	public void setIssuedMid(String issuedMid) {
		this.issuedMid = issuedMid;
	}

	public String getGetMid() {
		return getMid;
	}

	public void setGetMid(String getMid) {
		this.getMid = getMid;
	}

	public Integer getGetFinish() {
		return getFinish;
	}

	public void setGetFinish(Integer getFinish) {
		this.getFinish = getFinish;
	}

	public String getUniversal() {
		return universal;
	}

	public void setUniversal(String universal) {
		this.universal = universal;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getdId() {
		return dId;
	}

	public void setdId(String dId) {
		this.dId = dId;
	}
}
