/*
 * Sort direction codes: DOWN is 1 and means descending, UP is 2 and means ascending.
 */
package com.sytevio.wq.modules.work.monitor.data.enums;

public enum SortEnum {
	
	DOWN(1, "降序"), UP(2,"升序");
	
	private int value;
	
	private String strName;
	
	private SortEnum(int value, String str) {
		this.value = value;
		this.strName = str;
	}
	
	public String strName() {
		return strName;
	}
	
	public int value() {
		return value;
	}
	
	/**
	 * Any code other than 1 or 2 yields null.
	 */
	public static SortEnum getVauleOf(int value) {
		SortEnum se = null;
		for(SortEnum s : SortEnum.values()) {
			if(s.value() == value) {
				se = s;
				break;
			}
		}
		return se;
	}

}
