/*
 * Request parameters for work project calls, adding machine, source, project, fileUrls and coId
 * values to ServiceParams. The pjId and machineId getters fall back to global current values when
 * unset.
 */
package com.sytevio.wq.modules.work.data;

import cn.dorbetec.contactmodule.ContactApplicationLogic;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.request.ServiceParams;
import com.sytevio.wq.modules.work.ConstructionConfig;

public class WorkProjectParams extends ServiceParams {


	private String machineId;


	public WorkProjectParams(Integer iType) {
		super(iType);
	}

    public WorkProjectParams() {

    }

    private String sourceId;

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	/**
	 * A null or empty pjId is replaced by ContactApplicationLogic.gWorkerPjId() and cached, so
	 * later changes to that global are not seen by this object.
	 */
	public String getPjId() {
		if (StrUtil.isEmptyOrNull(pjId)) {
			pjId = ContactApplicationLogic.gWorkerPjId();
		}
		return pjId;
	}

	/**
	 * Uses the same lazy fallback with ConstructionConfig.gMachineId; an empty string passed to
	 * setMachineId is also replaced.
	 */
	public String getMachineId() {
		if (StrUtil.isEmptyOrNull(machineId)) {
			machineId = ConstructionConfig.gMachineId;
		}
		return machineId;
	}

	public void setMachineId(String machineId) {
		this.machineId = machineId;
	}

	public void setPjId(String pjId) {
		this.pjId = pjId;
	}

	private String pjId;


	private String fileUrls;
	private String coId;


	public String getFileUrls() {
		return fileUrls;
	}

	public void setFileUrls(String fileUrls) {
		this.fileUrls = fileUrls;
	}

	public String getCoId() {
		return coId;
	}

	public void setCoId(String coId) {
		this.coId = coId;
	}
}
