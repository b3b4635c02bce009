/*
 * Message business types for the construction features, each a numeric code paired with a display
 * name.
 */
package com.sytevio.wq.modules.work.data;

import cn.dorbetec.commonmodule.msgcenter.data.MsgBusinessType;

public class ConstructionMsgBusinessType extends MsgBusinessType {
	
	/**
	 * Only forwards to the parent constructor; the constants below are created as plain
	 * MsgBusinessType objects, not as this subclass.
	 */
	public ConstructionMsgBusinessType(int value, String strName) {
		super(value, strName);
	}

	public static MsgBusinessType INSPECT_ADD = new MsgBusinessType(31, "易检");
	public static MsgBusinessType EMERGENCY = new MsgBusinessType(34, "一键应急");
	private static final int ContructionBusinessBegin = 3000;
	/**
	 * Codes 3001 to 3008 sit just above the private 3000 base, while INSPECT_ADD and EMERGENCY use
	 * the small codes 31 and 34.
	 */
	public static MsgBusinessType DAILY_REPORT = new MsgBusinessType(3001, "每日报告");
	public static MsgBusinessType TC_MONITOR = new MsgBusinessType(3002, "塔吊监控");
	public static MsgBusinessType LIFT_MONITOR = new MsgBusinessType(3003, "升降机监控");
	public static MsgBusinessType ENV_MONITOR = new MsgBusinessType(3004, "环境监测");
	public static MsgBusinessType PUNCH_MONITOR = new MsgBusinessType(3005, "考勤管理");
	public static MsgBusinessType DEVICE_PATROL = new MsgBusinessType(3006, "设备巡检");
	public static MsgBusinessType RECTIFICATION_TASK = new MsgBusinessType(3007, "整改任务");
	public static MsgBusinessType VIDEO_MONITOR = new MsgBusinessType(3008, "视频监控");


}
