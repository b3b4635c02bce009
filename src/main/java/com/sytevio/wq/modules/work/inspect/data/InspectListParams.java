/*
 * Extends the MediaParams request parameters with an inspection id and a status, both kept as
 * strings; each constructor only forwards to the matching MediaParams constructor.
 */
package com.sytevio.wq.modules.work.inspect.data;

import com.sytevio.wq.data.param.MediaParams;

public class InspectListParams extends MediaParams {

	private String inspectId;
	private String inspectStatus;

	public InspectListParams(Integer iType) {
		super(iType);
	}

	public InspectListParams() {
		super();
	}

	public String getInspectId() {
		return inspectId;
	}

	public void setInspectId(String inspectId) {
		this.inspectId = inspectId;
	}

	public String getInspectStatus() {
		return inspectStatus;
	}

	public void setInspectStatus(String inspectStatus) {
		this.inspectStatus = inspectStatus;
	}

}
