/*
 * Data holder, built on BaseData, for four person and certificate lists: illegal workers, expired
 * certificates, certificates about to expire and people with no certificate linked. Each list is
 * kept as an unparsed string and is read and written only through plain getters and setters, with
 * no parsing or checks here.
 */
package com.sytevio.wq.modules.work.mm.assistant.data;

import com.sytevio.wq.data.BaseData;

public class MachineManManagerData extends BaseData {

	private String illegalWorkerVoList;// 非法施工人员列表
	private String overdueQuaList; // 超期证书列表
	private String willOverdueQuaList; // 即将超期的证书列表
	private String noQuaList; // 未关联资格证书的人员列表

	public String getIllegalWorkerVoList() {
		return illegalWorkerVoList;
	}

	public void setIllegalWorkerVoList(String illegalWorkerVoList) {
		this.illegalWorkerVoList = illegalWorkerVoList;
	}

	public String getOverdueQuaList() {
		return overdueQuaList;
	}

	public void setOverdueQuaList(String overdueQuaList) {
		this.overdueQuaList = overdueQuaList;
	}

	public String getWillOverdueQuaList() {
		return willOverdueQuaList;
	}

	public void setWillOverdueQuaList(String willOverdueQuaList) {
		this.willOverdueQuaList = willOverdueQuaList;
	}

	public String getNoQuaList() {
		return noQuaList;
	}

	public void setNoQuaList(String noQuaList) {
		this.noQuaList = noQuaList;
	}

}
