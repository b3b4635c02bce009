/*
 * Maps plan status codes 1 to 6 to a label and a drawable resource id; valueOf(int) recovers the
 * constant from a stored code.
 */
package com.sytevio.wq.data.enums;

import com.sytevio.wq.R;

/**
 * 咨询计划状态唯一标识
 */
public enum CsProjectPlanEnum {
	
	GOGOING(2, "待提交",R.drawable.icon_jxz),//进行中
	OVER(4, "办结",R.drawable.icon_ywc),//已完成
	DEL(3, "待复核",R.drawable.icon_jxz),//被退回

	NO_START(1, "待开始",R.drawable.icon_wks),//未开始
	POST_OVRE(5, "延期完成",R.drawable.icon_yqwc),//延期完成
	HAVE_DELAY(6, "有延期",R.drawable.icon_yyq)//有延期
	;
	
	private int value;
	/**
	 * Holds the R.drawable id passed third to the constructor; GOGOING and DEL share the same one.
	 */
	private int colorId;
	private String strName;

	private CsProjectPlanEnum(int value, String strName,int colorId) {
		this.value = value;
		this.strName = strName;
		this.colorId=colorId;
	}

	public int getValue() {
		return value;
	}

	public String getStrName() {
		return strName;
	}

	public int getColorId() {
		return colorId;
	}

	/**
	 * Scans values() for a matching code; anything outside 1 to 6, such as 0, returns null.
	 */
	public static CsProjectPlanEnum valueOf(int value) {
		for (CsProjectPlanEnum item : CsProjectPlanEnum.values()) {
			if (item.value == value) {
				return item;
			}
		}
		return null;
	}

}
