/*
 * Describes one punch rule: its times, working days, location and tolerance settings, mapped to
 * and from JSON and tied by @Table to punch_rule. Each @JSONField mark renames a field to its JSON
 * key, so a key "onTime" fills btime and "pointx" fills lat; fields without a mark keep their own
 * names. Two fields start with non-zero defaults, fromSo at 2 and holidays at 1. The other int and
 * long fields start at 0 until set.
 */
package com.sytevio.wq.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;

/**
 * 打卡规则数据类
 */
@Table(name = "punch_rule")
public class PunchRule extends BaseData {

	private static final long serialVersionUID = 1L;

	/**
	 * 规则ID
	 * 
	 */
	@Id
	@JSONField(name = "rId")
	private String ruleId;
	
	/**
	 * 规则名称
	 */
	@JSONField(name = "rName")
	private String name;
	
	/**
	 * 上班时间
	 */
	@JSONField(name = "onTime")
	private String btime;
	
	/**
	 * 下班时间
	 */
	@JSONField(name = "offTime")
	private String etime;
	
	/**
	 * 规则组员ID
	 */
	@JSONField(name = "manList")
	private String ruleMember;
	
	/**
	 * 工作日列表
	 */
	@JSONField(name = "dates")
	private String workDay;

	/**
	 * 打卡地点
	 */
	@JSONField(name = "addr")
	private String address;
	
	/**
	 * 地址经度
	 */
	@JSONField(name = "pointx")
	private Double lat;
	
	/**
	 * 地址纬度
	 */
	@JSONField(name = "pointy")
	private Double lon;
	
	/**
	 * 打卡距离的误差（单位：米）
	 */
	@JSONField(name = "deviation")
	private int allow;
	
	/**
	 * 延迟多少分钟内不算迟到（单位：分钟）
	 */
	@JSONField(name = "lTime")
	private int delayTime;
	
	/**
	 * 最早可以提前多少分钟打卡（但是超过这个时间不可以打卡）（单位：分钟）
	 */
	@JSONField(name = "eTime")
	private int earlyTime;
	
	/**
	 * 有这来决定上班迟到几分钟后就是迟到 
	 */
	private int late;
	
	/**
	 * 有这来决定上班早退几分钟后就是早退
	 */
	private int early;
	
	/**
	 * 打卡范围规则来自于 1：标准，2：自定义
	 */
	private int fromSo = 2;
	
	/**
	 * 修改打卡时间用户ID
	 */
	private String modifyMid;
	
	/**
	 * 规则的轨迹，差分钟一次的排除或距离过近的
	 */
	private String locusList;
	
	/**
	 * 打卡上下班序号
	 */
	private int attendType;
	
	/**
	 * 营地名称
	 */
	private String adName;
	
	/**
	 * 中午上班时间
	 */
	private String onTimeNoon;
	
	/**
	 * 中午下班时间
	 */
	private String offTimeNoon;
	
	/**
	 * 是否过滤（ 1:不过滤  2:过滤）
	 */
	private int holidays = 1;
	
	/**
	 * 节假日列表
	 */
	private String dateList;
	
	/**
	 * 调配工作日列表
	 */
	private String workdayList;
	
	/**
	 * 纪录最新时间
	 */
	private long recordTime;
	
	
	public String getRuleId() {
		return ruleId;
	}
	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getRuleMember() {
		return ruleMember;
	}
	public void setRuleMember(String ruleMember) {
		this.ruleMember = ruleMember;
	}
	
	public String getWorkDay() {
		return workDay;
	}
	public void setWorkDay(String workDay) {
		this.workDay = workDay;
	}
	
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * lat is filled from the JSON key "pointx" and lon from "pointy". Both are boxed Doubles, so
	 * they stay null when never set, unlike the int fields, which fall back to 0.
	 */
	public Double getLat() {
		return lat;
	}
	public void setLat(Double lat) {
		this.lat = lat;
	}
	public Double getLon() {
		return lon;
	}
	public void setLon(Double lon) {
		this.lon = lon;
	}
	/**
	 * allow comes from "deviation" and, per the field note, is a distance tolerance in metres; a 0
	 * here can mean either "not given" or "zero".
	 */
	public int getAllow() {
		return allow;
	}
	public void setAllow(int allow) {
		this.allow = allow;
	}
	/**
	 * delayTime ("lTime") and earlyTime ("eTime") are minute counts. Per the field notes, a
	 * delayTime of 5 means a punch up to 5 minutes after btime is not late, but this class applies
	 * neither value itself.
	 */
	public int getDelayTime() {
		return delayTime;
	}
	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}
	public int getEarlyTime() {
		return earlyTime;
	}
	public void setEarlyTime(int earlyTime) {
		this.earlyTime = earlyTime;
	}
	
	public int getLate() {
		return late;
	}
	public void setLate(int late) {
		this.late = late;
	}
	public int getEarly() {
		return early;
	}
	public void setEarly(int early) {
		this.early = early;
	}
	/**
	 * fromSo starts at 2, which the field note lists as the custom source, and this getter returns
	 * 2 until setFromSo changes it.
	 */
	public int getFromSo() {
		return fromSo;
	}
	
	public String getModifyMid() {
		return modifyMid;
	}
	public void setModifyMid(String modifyMid) {
		this.modifyMid = modifyMid;
	}
	public void setFromSo(int fromSo) {
		this.fromSo = fromSo;
	}
	public String getLocusList() {
		return locusList;
	}
	public void setLocusList(String locusList) {
		this.locusList = locusList;
	}
	public int getAttendType() {
		return attendType;
	}
	public void setAttendType(int attendType) {
		this.attendType = attendType;
	}
	public String getAdName() {
		return adName;
	}
	public void setAdName(String adName) {
		this.adName = adName;
	}
	public String getOnTimeNoon() {
		return onTimeNoon;
	}
	public void setOnTimeNoon(String onTimeNoon) {
		this.onTimeNoon = onTimeNoon;
	}
	public String getOffTimeNoon() {
		return offTimeNoon;
	}
	public void setOffTimeNoon(String offTimeNoon) {
		this.offTimeNoon = offTimeNoon;
	}
	/**
	 * btime and etime hold the main on and off times from the JSON keys "onTime" and "offTime";
	 * they are kept as unparsed strings.
	 */
	public String getBtime() {
		return btime;
	}
	public void setBtime(String btime) {
		this.btime = btime;
	}
	public String getEtime() {
		return etime;
	}
	public void setEtime(String etime) {
		this.etime = etime;
	}
	public String getDateList() {
		return dateList;
	}
	public void setDateList(String dateList) {
		this.dateList = dateList;
	}
	public String getWorkdayList() {
		return workdayList;
	}
	public void setWorkdayList(String workdayList) {
		this.workdayList = workdayList;
	}
	/**
	 * holidays starts at 1, which the field note reads as no filtering.
	 */
	public int getHolidays() {
		return holidays;
	}
	public void setHolidays(int holidays) {
		this.holidays = holidays;
	}
	public long getRecordTime() {
		return recordTime;
	}
	public void setRecordTime(long recordTime) {
		this.recordTime = recordTime;
	}
	
}
