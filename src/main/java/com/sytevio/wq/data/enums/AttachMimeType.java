/*
 * Pairs each attachment category with a MIME type string from value() and a display label from
 * strName(); the constructor takes the MIME string first.
 */
package com.sytevio.wq.data.enums;

/**
 * 文件MimeType
 *
 */
public enum AttachMimeType {

	MIME_PICTURE("image/jpeg", "图片"), 
	MIME_VOICE("audio/amr", "语音"), 
	MIME_VIDEO("video/mp4", "视频"),
	MIME_FILE("", "其他文件");
	

	private String strName;
	private String value;


	private AttachMimeType(String value,String name) {
		this.value = value;
		this.strName = name;
	}

	public String strName() {
		return strName;
	}

	public String value() {
		return value;
	}

}
