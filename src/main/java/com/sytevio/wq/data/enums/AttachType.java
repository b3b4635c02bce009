/*
 * Numeric codes for attachment kinds, each with a display label; value() gives the code, which is
 * not contiguous: 0 to 4, then 101 and 100.
 */
package com.sytevio.wq.data.enums;

/**
 * 附件的类型
 *
 */
public enum AttachType {

	NONE(0, "无附件"),
	PICTURE(1, "图片"), 
	VOICE(2, "语音"), 
	VIDEO(3, "视频"), 
	FILE(4, "其他文件"), 
	PICTURE_WITH_SOURCE(101, "原图"),
	TWO_IMG_PATH(100, "图片二次地址");

	private String strName;
	private int value;

	private AttachType(int value, String name) {
		this.value = value;
		this.strName = name;
	}

	public String strName() {
		return strName;
	}

	public int value() {
		return value;
	}
	

}
