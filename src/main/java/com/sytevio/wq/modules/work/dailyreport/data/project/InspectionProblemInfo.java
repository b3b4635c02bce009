/*
 * Pairs one inspection item name with a count; the count is a plain int with no lower bound, and
 * the name starts as null.
 */
package com.sytevio.wq.modules.work.dailyreport.data.project;

import com.sytevio.wq.data.BaseData;

public class InspectionProblemInfo extends BaseData {
	
	private String inspectItemName;// 检查项
	private int count;// 数量

	public String getInspectItemName() {
		return inspectItemName;
	}

	public void setInspectItemName(String inspectItemName) {
		this.inspectItemName = inspectItemName;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
