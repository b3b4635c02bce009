/*
 * Service request parameters carrying a project id that falls back to the worker's current project
 * when unset.
 */
package com.sytevio.wq.modules.work.data;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.request.ServiceParams;

public class PjIdBaseParam extends ServiceParams {
	public PjIdBaseParam(Integer iType) {
		super(iType);
	}

	private String pjId;
	
	
	public PjIdBaseParam(){
		
	}
	
	/**
	 * On first read, a null or empty pjId is replaced by gWorkerPjId() and cached.
	 */
	public String getPjId() {
		if (StrUtil.isEmptyOrNull(pjId)) {
			pjId = ContactApplicationLogic.gWorkerPjId();
		}
		return pjId;
	}

	public void setPjId(String pjId) {
		this.pjId = pjId;
	}

}
