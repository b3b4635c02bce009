/*
 * Carries the request parameters for posting or viewing an acceptance reply, on top of the media
 * fields inherited from MediaParams. The added fields are the check id, the id of the reply being
 * answered, the company-side flag, the finish flag and a nullable source type.
 */
package com.sytevio.wq.modules.work.inspect.data;

import com.sytevio.wq.data.param.MediaParams;

/**
 * 
 * 回复的参数实体
 *
 */
public class InspectReplyParams extends MediaParams {
    private String inspectId;
    /**
     * 验收回复记录Id
     */
    private String upId;
    /**
     * 验收浏览详情——是否来自公司侧
     */
    private boolean isDep;
    /**
     * 项目侧主管领导是否通过申请结束
     */
    private boolean isFinish;
    
    private Integer sourceType;

	/**
	 * Hands saveType straight to MediaParams and leaves every field declared here at its default.
	 */
	public InspectReplyParams(Integer saveType) {
		super(saveType);
	}

    public InspectReplyParams() {
    }

	public boolean isFinish() {
		return isFinish;
	}

	public void setFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}

	public Integer getSourceType() {
		return sourceType;
	}

	public void setSourceType(Integer sourceType) {
		this.sourceType = sourceType;
	}

	public boolean isDep() {
		return isDep;
	}

	public void setDep(boolean isDep) {
		this.isDep = isDep;
	}

	public String getInspectId() {
		return inspectId;
	}

	public void setInspectId(String inspectId) {
		this.inspectId = inspectId;
	}

	public String getUpId() {
		return upId;
	}

	public void setUpId(String upId) {
		this.upId = upId;
	}
}
