/*
 * Camera commands for direction, zoom, focus, iris and going to a preset, each carrying a numeric
 * code, a Chinese label and a flag string. No lookup by code is provided, so callers pick
 * constants directly.
 */
package com.sytevio.wq.modules.work.monitor.data.enums;

/**
 * 摄像头转向枚举
 * 所有可用的摄像头转向指令
 */
public enum CommandEnum {
	
	LEFT(1, "左转", "LEFT"), RIGHT(2,"右转", "RIGHT"), UP(3,"上转", "UP"), DOWN(4,"下转", "DOWN"),ZOOM_IN(5,"焦距变大", "ZOOM_IN"),ZOOM_OUT(6,"焦距变小", "ZOOM_OUT"),
	LEFT_UP(7,"左上", "LEFT_UP"),LEFT_DOWN(8,"左下", "LEFT_DOWN"),RIGHT_UP(9,"右上", "RIGHT_UP"), RIGHT_DOWN(10,"右下", "RIGHT_DOWN"),
	FOCUS_NEAR(11,"焦点前移", "FOCUS_NEAR"), FOCUS_FAR(12,"焦点后移", "FOCUS_FAR"),IRIS_ENLARGE(13,"光圈扩大", "IRIS_ENLARGE"),
	IRIS_REDUCE(14,"光圈缩小", "IRIS_REDUCE"),GOTO_PRESET(15,"到预置点", "GOTO_PRESET");

	/**
	 * Codes run from 1 to 15 in declaration order, and every flag equals its constant's own name.
	 * The setters change the shared constant for all callers.
	 */
	private Integer type; // 1：左转, 2：右转, 3：上转, 4：下转, 5：焦距变大, 6：焦距变小, 7：左上 , 8：左下 , 9：右上, 10：右下,
	private String strName;
	private String flag;

	CommandEnum(Integer type, String str, String flag) {
		this.type = type;
		this.strName = str;
		this.flag = flag;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getStrName() {
		return strName;
	}

	public void setStrName(String strName) {
		this.strName = strName;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
