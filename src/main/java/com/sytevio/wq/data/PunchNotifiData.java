/*
 * Holds one day's punch-time settings for a rule: its rule ID, punch type, and the morning,
 * evening and optional noon on/off times, all kept as strings. The @Table mark ties it to
 * punch_notifi_data. Values arrive either through one of the constructors or through the setters,
 * and nothing here checks or parses the time strings.
 */
package com.sytevio.wq.data;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;

/**
 * 通知界面数据类
 */
@Table(name = "punch_notifi_data")
public class PunchNotifiData extends BaseData {

	private static final long serialVersionUID = 1L;
	
	private String ruId;
	@Id
	private String day;
	private int attendtype;
	private String onTime;
	private String offTime;
	private String onTimeNoon;
	private String offTimeNoon;
	
	/**
	 * Leaves every field at its default: null strings and attendtype 0. Values then come only from
	 * the setters.
	 */
	public PunchNotifiData() {
		
	}
	
	/**
	 * Sets the five core values and leaves onTimeNoon and offTimeNoon null, so readers of the noon
	 * getters must expect null for records built this way.
	 */
	public PunchNotifiData(String ruId, String day, int attendtype,
			String onTime, String offTime) {
		super();
		this.ruId = ruId;
		this.day = day;
		this.attendtype = attendtype;
		this.onTime = onTime;
		this.offTime = offTime;
	}

	/**
	 * Same as the five-argument form, but it also fills the two noon times.
	 */
	public PunchNotifiData(String ruId, String day, int attendtype,
			String onTime, String offTime, String onTimeNoon,
			String offTimeNoon) {
		super();
		this.ruId = ruId;
		this.day = day;
		this.attendtype = attendtype;
		this.onTime = onTime;
		this.offTime = offTime;
		this.onTimeNoon = onTimeNoon;
		this.offTimeNoon = offTimeNoon;
	}
	/**
	 * 规则ID
	 * @return
	 */
	public String getRuId() {
		return ruId;
	}
	
	/**
	 * 规则ID
	 * @param ruId
	 */
	public void setRuId(String ruId) {
		this.ruId = ruId;
	}
	
	/**
	 * 年月日中的日
	 * @return
	 */
	public String getDay() {
		return day;
	}
	
	/**
	 * 年月日中的日
	 * @param day
	 */
	public void setDay(String day) {
		this.day = day;
	}
	
	/**
	 * 打卡类型
	 * @return
	 */
	public int getAttendtype() {
		return attendtype;
	}
	
	/**
	 * 打卡类型
	 * @param attendtype
	 */
	public void setAttendtype(int attendtype) {
		this.attendtype = attendtype;
	}
	
	/**
	 * 上班时间
	 * @return
	 */
	public String getOnTime() {
		return onTime;
	}
	
	/**
	 * 上班时间
	 * @param onTime
	 */
	public void setOnTime(String onTime) {
		this.onTime = onTime;
	}
	
	/**
	 * 下班时间
	 * @return
	 */
	public String getOffTime() {
		return offTime;
	}
	
	/**
	 * 下班时间
	 * @param offTime
	 */
	public void setOffTime(String offTime) {
		this.offTime = offTime;
	}
	
	/**
	 * 中午上班时间
	 * @return
	 */
	public String getOnTimeNoon() {
		return onTimeNoon;
	}
	
	/**
	 * 中午上班时间
	 * @param onTimeNoon
	 */
	public void setOnTimeNoon(String onTimeNoon) {
		this.onTimeNoon = onTimeNoon;
	}
	
	/**
	 * 中午下班时间
	 * @return
	 */
	public String getOffTimeNoon() {
		return offTimeNoon;
	}
	
	/**
	 * 中午下班时间
	 * @param offTimeNoon
	 */
	public void setOffTimeNoon(String offTimeNoon) {
		this.offTimeNoon = offTimeNoon;
	}
	
	
}
