/*
 * Caches the text views of one punch-record row so a recycled row can be rebound without repeated
 * view lookups.
 */
package com.sytevio.wq.modules.work.punch.assist;

import android.widget.TextView;

public class ImportantPeoplePunchHolder {
	//title 时间：上午  07：59
	public TextView titleTimeView;
	
	//title 日期：06月01日
	public TextView titleDateView;
	
	//打卡状态：成功
	public TextView punchStatus;
	
	//打卡中文状态：考勤签到成功
	public TextView punchStatusChinese;
	
	//打卡时间：07:59
	public TextView punchTime;
	public TextView punchChineseTime;

}
