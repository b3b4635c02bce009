/*
 * Holds one person's acceptance summary: finished and normal counts, hazard counts at three levels
 * and a rank percentage. Each count getter passes its field through CommonXUtil.integerNullToZero,
 * while the stored values stay as the setters left them. The rank percentage is kept as a String
 * and is returned unchanged.
 */
package com.sytevio.wq.modules.work.inspect.data;

import com.sytevio.wq.component.utils.CommonXUtil;
import com.sytevio.wq.data.BaseData;

/**
 * 
 * 验收汇总个人侧实体
 *
 */
public class InspectSumPersonData extends BaseData{
	
	private Integer finishCount;
	private Integer normalCount;
	private Integer firstDanger;
	private Integer secondDanger;
	private Integer threeDanger;
	/**
	 * Stored as text, so any numeric use needs parsing, and it has no conversion like the count
	 * getters have.
	 */
	private String rankPercent;
	public Integer getFinishCount() {
		return CommonXUtil.integerNullToZero(finishCount);
	}
	public void setFinishCount(Integer finishCount) {
		this.finishCount = finishCount;
	}
	public Integer getNormalCount() {
		return CommonXUtil.integerNullToZero(normalCount);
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
	public String getRankPercent() {
		return rankPercent;
	}
	public void setRankPercent(String rankPercent) {
		this.rankPercent = rankPercent;
	}
}
