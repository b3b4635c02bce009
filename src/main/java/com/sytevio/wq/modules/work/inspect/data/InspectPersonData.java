/*
 * Holds per-person inspection tallies for one year-month: a total, a finished and a normal count,
 * keyed by pId. Every count is a String, so callers parse them before comparing or summing.
 */
package com.sytevio.wq.modules.work.inspect.data;

import com.sytevio.wq.data.BaseData;

public class InspectPersonData extends BaseData {

	private String count;
	private String finishCount;
	private String yearMonth;
	private String normalCount;
	private String pId;

	public String getYearMonth() {
		return yearMonth;
	}

	public void setYearMonth(String yearMonth) {
		this.yearMonth = yearMonth;
	}

	public String getFinishCount() {
		return finishCount;
	}

	public void setFinishCount(String finishCount) {
		this.finishCount = finishCount;
	}

	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getNormalCount() {
		return normalCount;
	}

	public void setNormalCount(String normalCount) {
		this.normalCount = normalCount;
	}

}
