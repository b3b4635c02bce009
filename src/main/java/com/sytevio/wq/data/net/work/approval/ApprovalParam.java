package com.sytevio.wq.data.net.work.approval;

import com.sytevio.wq.component.utils.request.ServiceParams;

/**
 * 发起审批的参数
 */
public class ApprovalParam extends ServiceParams {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	private Integer aType;
	private String lMans;
	private String lNMans;

	public ApprovalParam() {
	}

	public ApprovalParam(Integer itype) {
		super(itype);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getaType() {
		return aType;
	}

	public void setaType(Integer aType) {
		this.aType = aType;
	}

	public String getlMans() {
		return lMans;
	}

	public void setlMans(String lMans) {
		this.lMans = lMans;
	}

	public String getlNMans() {
		return lNMans;
	}

	public void setlNMans(String lNMans) {
		this.lNMans = lNMans;
	}
}
