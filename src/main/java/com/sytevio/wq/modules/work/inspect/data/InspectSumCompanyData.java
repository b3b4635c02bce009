/*
 * Holds the company-side acceptance summary for one period, identified by year and month. It has a
 * rank, a total count, finished and normal counts, hazard counts at three levels, a sum and the
 * check items as a JSON string. The finished, normal and hazard getters pass their field through
 * CommonXUtil.integerNullToZero. The rank, count, sum, month and year getters return the raw
 * field, which is null until set.
 */
package com.sytevio.wq.modules.work.inspect.data;

import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.BaseData;

/**
 * 
 * 验收汇总实体--公司侧
 *
 */
public class InspectSumCompanyData extends BaseData{

	private Integer rank;
	private Integer count;
	private Integer finishCount;
	private Integer normalCount;
	private Integer firstDanger;
	private Integer secondDanger;
	private Integer threeDanger;
	private Integer sum;
	private Integer month;
	private Integer year;

	//验收检查项——JSON格式
	private String inspectItemsList;

	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	public Integer getMonth() {
		return month;
	}

	public void setMonth(Integer month) {
		this.month = month;
	}

	public String getInspectItemsList() {
		return inspectItemsList;
	}

	public void setInspectItemsList(String inspectItemsList) {
		this.inspectItemsList = inspectItemsList;
	}
	
	public Integer getRank() {
		return rank;
	}
	public void setRank(Integer rank) {
		this.rank = rank;
	}
	public Integer getCount() {
		return count;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
	/**
	 * Only the getter goes through CommonXUtil.integerNullToZero; the field itself keeps whatever
	 * the setter stored, null included.
	 */
	public Integer getFinishCount() {
		return CommonXUtil.integerNullToZero(finishCount);
	}
	public void setFinishCount(Integer finishCount) {
		this.finishCount = finishCount;
	}
	public Integer getNormalCount() {
		return CommonXUtil.integerNullToZero(normalCount) ;
	}
	public void setNormalCount(Integer normalCount) {
		this.normalCount = normalCount;
	}
	public Integer getFirstDanger() {
		return CommonXUtil.integerNullToZero(firstDanger);
	}
	public void setFirstDanger(Integer firstDanger) {
		this.firstDanger = firstDanger;
	}
	public Integer getSecondDanger() {
		return CommonXUtil.integerNullToZero(secondDanger);
	}
	public void setSecondDanger(Integer secondDanger) {
		this.secondDanger = secondDanger;
	}
	public Integer getThreeDanger() {
		return CommonXUtil.integerNullToZero(threeDanger);
	}
	public void setThreeDanger(Integer threeDanger) {
		this.threeDanger = threeDanger;
	}

	public Integer getSum() {
		return sum;
	}

	public void setSum(Integer sum) {
		this.sum = sum;
	}
}
