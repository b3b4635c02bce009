package com.sytevio.wq.data.net.work.task;

import com.sytevio.wq.data.BaseData;

/**
 * 审批人与知会人（mid 以逗号分隔）
 */
public class AllMansData extends BaseData {

	private static final long serialVersionUID = 1L;

	private String approvalMans;
	private String approvalNotifyMans;

	public String getApprovalMans() {
		return approvalMans;
	}

	public void setApprovalMans(String approvalMans) {
		this.approvalMans = approvalMans;
	}

	public String getApprovalNotifyMans() {
		return approvalNotifyMans;
	}

	public void setApprovalNotifyMans(String approvalNotifyMans) {
		this.approvalNotifyMans = approvalNotifyMans;
	}
}
