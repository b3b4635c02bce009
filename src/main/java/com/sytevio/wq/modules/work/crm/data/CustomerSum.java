/*
 * Holds one set of sales statistics. These are counts of new customers, customer information,
 * intentions, deals and follow-up activities, some split by day, week and month, plus several
 * conversion times, a report date and two identifier fields. Three constructors build it: the
 * empty one leaves every field null, the String one sets only oid, and the boolean one gives
 * almost every counter a fixed distinct number. Every numeric field is a boxed Integer, so any of
 * them can be null when read.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

/**销售所得的数据统计
 * 
 *
 */

public class CustomerSum extends BaseData {
	private static final long serialVersionUID = 1L;
	/**
	 * Totals and their day, week and month breakdowns are independent fields; setting a total does
	 * not update any breakdown, and no code here derives one from another.
	 */
	private Integer addCustomerCount; //新增客户
	private Integer addCustomerMsgCount;//新增客商信息
	private Integer firstvisitCount; //经审核为首次走访的客户
	private Integer weekAddcustomermsgCount; //本周新增客户信息数量
	private Integer monthAddcustomermsgCount;//本月新增客户信息数量
	private Integer dayAddcustomerCount; //当天新增的客户数量
	private Integer dayAddcustomermsgCount; //当天新增的客商信息数量
	private Integer monthAddcustomerCount; //本月新增客户数量
	private Integer weekAddcustomerCount; //本周新增客户数量
	private Integer weekMakeabargainCount;//本周达成意向数量
	private Integer monthMakeabargainCount; //本月达成意向数量
	private Integer intentionCount;//达成意向
	private Integer makeabargainCount; //已成交
	private Integer addLinkmanCount; //添加客户联系人数
	private Integer postponeCount; //达成延期意向
	/**
	 * All the *Time fields are Integers, so any fractional time must be rounded or cut by whoever
	 * stores it.
	 */
	private Integer potentialCountTime; //潜在客户转化时间
	private Integer intentionCountTime; //意向客户转化时间
	private Integer makeabargainCountTime; //成交客户的平均时间
	private Integer postponeCountTime; //延期客户转化时间
	private Integer telephoneCommunication; //电话沟通
	private Integer clientReview;  //客户考察
	private Integer withDoingEngineering; //参与投标
	private Integer offerpriceCcount; //客户报价
	private Integer dayMakeabargainCount; //当天达成意向数量
	private Integer driveApplication; //试用软件
	/**
	 * Kept as a String, so its format is whatever the caller writes; no constructor sets it.
	 */
	private String reportDate; //报告日期 
	private Integer takePart;  //参与研讨会
	private Integer homeDemo;//上门演示
	private Integer toAnswer;//解答疑问
	private Integer salesVisit;//销售访问
	/**
	 * Although marked as a key, it gets 22 from the boolean constructor, the same way the other
	 * counters get their numbers.
	 */
	private Integer countId; //主键
	private String oid; //主键

	/**
	 * Leaves every field null; unboxing any counter to int then throws NullPointerException.
	 */
	public CustomerSum(){};
	/**
	 * Sets oid only; all counters and reportDate stay null.
	 */
	public CustomerSum(String oid){
		this.oid = oid ;
	};

	/**
	 * The argument is never read: true and false alike assign 28 Integer fields a distinct number
	 * from 1 to 28, and leave dayAddcustomermsgCount, makeabargainCountTime, reportDate and oid
	 * null. For example, new CustomerSum(false).getAddCustomerCount() returns 7 and
	 * getDayAddcustomermsgCount() returns null.
	 */
	public CustomerSum( boolean notNUll){
		// 本周新增客户信息数
		weekAddcustomermsgCount = 1;
		// 本日新增客户数
		dayAddcustomerCount = 2;
		// 本月新增客户信息数 
		monthAddcustomermsgCount = 3;
		// 首次走访成功数量
		firstvisitCount = 4;
		// 潜在客户平均转化时间
		potentialCountTime = 5;
		// 本日达成意向数
		dayMakeabargainCount = 6;
		// 新增客户数
		addCustomerCount = 7;
		// 新增联系人数
		addLinkmanCount = 8;
		// 新增客户信息数分子
		addCustomerMsgCount = 9;
		// 电话沟通数
		telephoneCommunication = 10;
		// 本周新增客户数
		weekAddcustomerCount = 11;
		// 本月新增客户数
		monthAddcustomerCount = 12;
		// 本周达成意向数
		weekMakeabargainCount = 13;
		// 本月达成意向数
		monthMakeabargainCount = 14;
		// 意向客户转化时间
		intentionCountTime = 15;
		// 客户考察
		clientReview = 16;
		// 参与投标
		withDoingEngineering = 17;
		// 客户报价
		offerpriceCcount = 18;
		// 逾期客户平均转化时间
		postponeCountTime = 19;
		//达成延期意向数
		postponeCount = 20;
		//试用软件分子
		driveApplication = 21;
		//主键ID
		countId = 22;
		//销售访问
		salesVisit = 23;
		//参与研讨会
		takePart = 24;
		//解答疑问
		toAnswer = 25;
		//上门演示
		homeDemo = 26;
		//达成意向数
		intentionCount = 27;
		//已成交数量
		makeabargainCount = 28;
		
	};
	/**
	 * Null unless set, or 27 when built by the boolean constructor.
	 */
	public Integer  getIntentionCount() {
		return intentionCount;
	}
	public void setIntentionCount(Integer  intentionCount) {
		this.intentionCount = intentionCount;
	}
	/**
	 * The boolean constructor gives this 28, the highest of its fixed numbers.
	 */
	public Integer  getMakeabargainCount() {
		return makeabargainCount;
	}
	public void setMakeabargainCount(Integer  makeabargainCount) {
		this.makeabargainCount = makeabargainCount;
	}
	public Integer  getWeekAddcustomermsgCount() {
		return weekAddcustomermsgCount;
	}
	public void setWeekAddcustomermsgCount(Integer  weekAddcustomermsgCount) {
		this.weekAddcustomermsgCount = weekAddcustomermsgCount;
	}
	public Integer  getDayAddcustomerCount() {
		return dayAddcustomerCount;
	}
	public void setDayAddcustomerCount(Integer  dayAddcustomerCount) {
		this.dayAddcustomerCount = dayAddcustomerCount;
	}
	public Integer  getMonthAddcustomermsgCount() {
		return monthAddcustomermsgCount;
	}
	public void setMonthAddcustomermsgCount(Integer  monthAddcustomermsgCount) {
		this.monthAddcustomermsgCount = monthAddcustomermsgCount;
	}
	public Integer  getFirstvisitCount() {
		return firstvisitCount;
	}
	public void setFirstvisitCount(Integer  firstvisitCount) {
		this.firstvisitCount = firstvisitCount;
	}
	public Integer  getPotentialCountTime() {
		return potentialCountTime;
	}
	public void setPotentialCountTime(Integer  potentialCountTime) {
		this.potentialCountTime = potentialCountTime;
	}
	public Integer  getDayMakeabargainCount() {
		return dayMakeabargainCount;
	}
	public void setDayMakeabargainCount(Integer  dayMakeabargainCount) {
		this.dayMakeabargainCount = dayMakeabargainCount;
	}
	public Integer  getAddCustomerCount() {
		return addCustomerCount;
	}
	public void setAddCustomerCount(Integer  addCustomerCount) {
		this.addCustomerCount = addCustomerCount;
	}
	public Integer  getAddLinkmanCount() {
		return addLinkmanCount;
	}
	public void setAddLinkmanCount(Integer  addLinkmanCount) {
		this.addLinkmanCount = addLinkmanCount;
	}
	public Integer  getAddCustomerMsgCount() {
		return addCustomerMsgCount;
	}
	public void setAddCustomerMsgCount(Integer  addCustomerMsgCount) {
		this.addCustomerMsgCount = addCustomerMsgCount;
	}
	public Integer  getTelephoneCommunication() {
		return telephoneCommunication;
	}
	public void setTelephoneCommunication(Integer  telephoneCommunication) {
		this.telephoneCommunication = telephoneCommunication;
	}
	public Integer  getWeekAddcustomerCount() {
		return weekAddcustomerCount;
	}
	public void setWeekAddcustomerCount(Integer  weekAddcustomerCount) {
		this.weekAddcustomerCount = weekAddcustomerCount;
	}
	public Integer  getMonthAddcustomerCount() {
		return monthAddcustomerCount;
	}
	public void setMonthAddcustomerCount(Integer  monthAddcustomerCount) {
		this.monthAddcustomerCount = monthAddcustomerCount;
	}
	public Integer  getWeekMakeabargainCount() {
		return weekMakeabargainCount;
	}
	public void setWeekMakeabargainCount(Integer  weekMakeabargainCount) {
		this.weekMakeabargainCount = weekMakeabargainCount;
	}
	public Integer  getMonthMakeabargainCount() {
		return monthMakeabargainCount;
	}
	public void setMonthMakeabargainCount(Integer  monthMakeabargainCount) {
		this.monthMakeabargainCount = monthMakeabargainCount;
	}
	public Integer  getIntentionCountTime() {
		return intentionCountTime;
	}
	public void setIntentionCountTime(Integer  intentionCountTime) {
		this.intentionCountTime = intentionCountTime;
	}
	public Integer  getClientReview() {
		return clientReview;
	}
	public void setClientReview(Integer  clientReview) {
		this.clientReview = clientReview;
	}
	public Integer  getWithDoingEngineering() {
		return withDoingEngineering;
	}
	public void setWithDoingEngineering(Integer  withDoingEngineering) {
		this.withDoingEngineering = withDoingEngineering;
	}
	/**
	 * The getter and setter keep the field's spelling, so bean-based mapping sees the property
	 * name offerpriceCcount.
	 */
	public Integer  getOfferpriceCcount() {
		return offerpriceCcount;
	}
	public void setOfferpriceCcount(Integer  offerpriceCcount) {
		this.offerpriceCcount = offerpriceCcount;
	}
	public Integer  getPostponeCountTime() {
		return postponeCountTime;
	}
	public void setPostponeCountTime(Integer  postponeCountTime) {
		this.postponeCountTime = postponeCountTime;
	}
	public Integer  getPostponeCount() {
		return postponeCount;
	}
	public void setPostponeCount(Integer  postponeCount) {
		this.postponeCount = postponeCount;
	}
	
	/**
	 * Set to 21 by the boolean constructor; otherwise null until set.
	 */
	public Integer  getDriveApplication() {
		return driveApplication;
	}
	public void setDriveApplication(Integer  driveApplication) {
		this.driveApplication = driveApplication;
	}
	public Integer  getCountId() {
		return countId;
	}
	public void setCountId(Integer  countId) {
		this.countId = countId;
	}
	
	public Integer  getSalesVisit() {
		return salesVisit;
	}
	public void setSalesVisit(Integer  salesVisit) {
		this.salesVisit = salesVisit;
	}
	
	public Integer  getTakePart() {
		return takePart;
	}
	public void setTakePart(Integer  takePart) {
		this.takePart = takePart;
	}
	
	
	public Integer  getToAnswer() {
		return toAnswer;
	}
	public void setToAnswer(Integer  toAnswer) {
		this.toAnswer = toAnswer;
	}
	
	public Integer  getHomeDemo() {
		return homeDemo;
	}
	public void setHomeDemo(Integer  homeDemo) {
		this.homeDemo = homeDemo;
	}
	
	/**
	 * Null after every constructor; only setReportDate fills it.
	 */
	public String getReportDate() {
		return reportDate;
	}
	public void setReportDate(String reportDate) {
		this.reportDate = reportDate;
	}
	/**
	 * Non-null only after the String constructor or setOid.
	 */
	public String getOid() {
		return oid;
	}
	public void setOid(String oid) {
		this.oid = oid;
	}
	/**
	 * The boolean constructor skips this field, so it is null after every constructor until the
	 * setter runs.
	 */
	public Integer  getDayAddcustomermsgCount() {
		return dayAddcustomermsgCount;
	}
	public void setDayAddcustomermsgCount(Integer  dayAddcustomermsgCount) {
		this.dayAddcustomermsgCount = dayAddcustomermsgCount;
	}
	/**
	 * Like dayAddcustomermsgCount, left null by all three constructors.
	 */
	public Integer  getMakeabargainCountTime() {
		return makeabargainCountTime;
	}
	public void setMakeabargainCountTime(Integer  makeabargainCountTime) {
		this.makeabargainCountTime = makeabargainCountTime;
	}
	
}
