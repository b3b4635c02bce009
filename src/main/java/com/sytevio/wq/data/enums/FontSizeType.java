/*
 * Font size choices, each with a point value, a label and a scale factor equal to value divided by
 * 16, so NORMAL is 1f and BIG is 18/16 = 1.125f.
 */
package com.sytevio.wq.data.enums;

/**
 * 字体大小
 * 
 */
public enum FontSizeType {
	SMALL(14, "小",0.875f),//14
	NORMAL(16, "标准",1f),//16
	BIG(18, "大",1.125f),//18
	VERY_BIG(20, "超大",1.25f),//20
	VERY_VERY_BIG(22, "特大",1.375f);//22
	
	private int value;
	private String strName;
	private float portion;

	private FontSizeType(int value, String strName,float portion) {
		this.value = value;
		this.strName = strName;
		this.portion = portion;
	}

	public String strName() {
		return strName;
	}

	public int value() {
		return value;
	}
	
	public float portion() {
		return portion;
	}

	/**
	 * Only the even values 14 to 22 match; 15 returns null.
	 */
	public static FontSizeType valueOf(int value) {
		for (FontSizeType item : FontSizeType.values()) {
			if (item.value == value) {
				return item;
			}
		}
		return null;
	}

}
