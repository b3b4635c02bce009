/*
 * Holds a person attached to an inspection and converts it, through toSelData, into an
 * EnterpriseContact for the contact module. The conversion copies member id, number, name, company
 * id and a logo; manId, type and status are not carried over.
 */
package com.sytevio.wq.modules.work.inspect.data;

import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.data.BaseData;

public class InspectMan extends BaseData {

	private String manId;
	private String type;
	private String coId;
	private String memberId;
	private String mName;
	private String status;
	private String mLogo;
	private String midPic;
	private String mNo;

	/**
	 * Builds a new contact on each call; a null argument throws NullPointerException at the first
	 * getter.
	 */
	public static EnterpriseContact toSelData(InspectMan inspectMan) {
		EnterpriseContact selData = new EnterpriseContact();
		selData.setsId(inspectMan.getMemberId());
		selData.setmNo(inspectMan.getmNo());
		// midPic is applied first and mLogo second, so mLogo wins when both are non-empty; with
		// only midPic set the contact gets midPic, and with neither set setmLogo is never called.
		if (StrUtil.notEmptyOrNull(inspectMan.getMidPic())) {
			selData.setmLogo(inspectMan.getMidPic());
		}
		if (StrUtil.notEmptyOrNull(inspectMan.getmLogo())) {
			selData.setmLogo(inspectMan.getmLogo());
		}
		selData.setmName(inspectMan.getmName());
		selData.setgCoId(inspectMan.getCoId());
		return selData;
	}

	public String getmLogo() {
		return mLogo;
	}

	public void setmLogo(String mLogo) {
		this.mLogo = mLogo;
	}

	public String getCoId() {
		return coId;
	}

	public void setCoId(String coId) {
		this.coId = coId;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getManId() {
		return manId;
	}

	public void setManId(String manId) {
		this.manId = manId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMidPic() {
		return midPic;
	}

	public void setMidPic(String midPic) {
		this.midPic = midPic;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getmNo() {
		return mNo;
	}

	public void setmNo(String mNo) {
		this.mNo = mNo;
	}

}
