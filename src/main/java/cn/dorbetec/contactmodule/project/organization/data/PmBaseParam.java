/*
 * Request parameters that carry a project id, falling back to the current worker project when none
 * is set.
 */
package cn.dorbetec.contactmodule.project.organization.data;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.request.ServiceParams;

public class PmBaseParam extends ServiceParams {

	public PmBaseParam(Integer iType) {
		super(iType);
	}

	public PmBaseParam() {
	}

	/**
	 * 工程id
	 */
	private String pjId;

	public String getPjId() {
		// An empty or null pjId is replaced by the worker project id and cached in the field.
		if (StrUtil.isEmptyOrNull(pjId))
			pjId = ContactApplicationLogic.gWorkerPjId();
		return pjId;
	}

	public void setPjId(String pjId) {
		this.pjId = pjId;
	}
}
