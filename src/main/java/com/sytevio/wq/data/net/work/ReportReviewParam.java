/*
 * Request parameter bean for reviewing a report: it adds attachment URLs, a comment, a numeric
 * status and type, and a business id to what ServiceParams already carries. Callers fill it
 * through setters before sending it; until set, strings stay null and ints stay 0.
 */
package com.sytevio.wq.data.net.work;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class ReportReviewParam extends ServiceParams {

	private String fiUrls;
	private String rComment;
	private int bType;
	private String businessId;
	
	private int rStatus;

	public ReportReviewParam() {
		super();
	}

	/**
	 * Hands iType unchanged to the ServiceParams constructor, which decides what it means.
	 */
	public ReportReviewParam(Integer iType) {
		super(iType);
	}

	public String getFiUrls() {
		return fiUrls;
	}

	public void setFiUrls(String fiUrls) {
		this.fiUrls = fiUrls;
	}

	public String getrComment() {
		return rComment;
	}

	public void setrComment(String rComment) {
		this.rComment = rComment;
	}

	public int getrStatus() {
		return rStatus;
	}

	public void setrStatus(int rStatus) {
		this.rStatus = rStatus;
	}

	public int getbType() {
		return bType;
	}

	public void setbType(int bType) {
		this.bType = bType;
	}

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
