/*
 * Extends ProjectProgress with a contractId and its own dynamicId and gCoId fields, and the
 * overridden accessors read and write these fields. dynamicId is the @Id field and maps to the
 * JSON key "rpId".
 */
package com.sytevio.wq.data.contract;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.wq.data.net.work.project.ProjectProgress;

@Table(name = "cs_contract_progress_data")
public class CsContractProgressData extends ProjectProgress {
	
	private String contractId;
	@Id
	@JSONField(name = "rpId")
	protected String dynamicId;
	private String gCoId;

	public String getContractId() {
		return contractId;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	/**
	 * The override points at this class's dynamicId, so a value passed to setDynamicId is read
	 * back from here.
	 */
	@Override
	public String getDynamicId() {
		return dynamicId;
	}

	@Override
	public void setDynamicId(String rpId) {
		dynamicId = rpId;
	}

	@Override
	public String getgCoId() {
		return gCoId;
	}
	
	@Override
	public void setgCoId(String gCoId) {
		this.gCoId = gCoId;
	}
	
}
