/*
 * Holds a member id, a modifier id and an int array named auths, with plain accessors.
 */
package com.sytevio.wq.modules.work.consultingproject.data;

import com.sytevio.wq.data.BaseData;

public class PowerManData extends BaseData {
	private String memberId;

	public String getModifyId() {
		return modifyId;
	}

	public void setModifyId(String modifyId) {
		this.modifyId = modifyId;
	}

	private String modifyId;

	private int[] auths;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	/**
	 * Returns the stored array itself, so the caller's changes show in this object.
	 */
	public int[] getAuths() {
		return auths;
	}

	public void setAuths(int[] auths) {
		this.auths = auths;
	}
}
