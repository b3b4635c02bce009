/*
 * String constants used as Permission.functionCode values, grouped by feature under headings.
 * Every P_ name holds a value starting with "p_", and every C_ name holds one starting with "c_".
 * PermissionAspect picks the project or company set by funType alone, so the prefix does not
 * choose the set.
 */
package com.sytevio.wq.aop.aspectj;

/**
 * Function codes for Permission.functionCode, looked up with contains in
 * SytevioApplication.permissionCompany or permissionProject.
 */
public class PermissionKeys {
	
	/* 项目信息维护 */

	public static final String P_PROJECT_SETUP = "p_ProjectSetup";

	/* 考勤管理 */

	public static final String C_ATTENDANCE_BROWSE = "c_Attendance_browse";

	public static final String P_ATTENDANCE_BROWSE = "p_Attendance_browse";

	/**环境监测信息维护*/
	
	public static final String P_ENVMONITOR_MAINTAIN = "p_EnvMonitor_maintain";

	public static final String P_ENVMONITOR_BROWSE = "p_EnvMonitor_browse";

	public static final String C_ENVMONITOR_BROWSE = "c_EnvMonitor_browse";
	
	/** 不良行为事记录维护 */

	public static final String P_IRREGULARITIES_MAINTAIN = "p_Irregularities_maintain";

	public static final String P_IRREGULARITIES_BROWSE = "p_Irregularities_browse";

	public static final String C_IRREGULARITIES_BROWSE = "c_Irregularities_browse";
	
	/** 实名制人员维护 */
	
	public static final String P_PERSON_LABOR_REGISTER="p_Person_labor_register";
	/**
	 * The labor registration codes at the two levels differ only in their first letter.
	 */
	public static final String C_PERSON_LABOR_REGISTER="c_Person_labor_register";
	
	/** 定位自拍机 */
	
	public static final String P_SITEOPEN_MAINTAIN="p_SiteOpen_maintain";
	
	public static final String P_SITEOPEN_BROWSE="p_SiteOpen_browse";

	public static final String C_SITEOPEN_BROWSE="c_SiteOpen_browse";
	
	/** 塔吊监测设置 */
	public static final String P_TCMONITOR_MAINTAIN ="p_tcMonitor_maintain"; 
	
	/**
	 * Lookups use contains, which compares strings exactly, so the lower-case "tc" must match the
	 * stored code character for character.
	 */
	public static final String P_TCMONITOR_BROWSE ="p_tcMonitor_browse"; 
	
	public static final String C_TCMONITOR_BROWSE ="c_tcMonitor_browse"; 
	/** 施工升降机设置 */
	public static final String P_LIFTMONITOR_MAINTAIN ="p_LiftMonitor_maintain"; 
	
	public static final String P_LIFTMONITOR_BROWSE ="p_LiftMonitor_browse"; 
	
	public static final String C_LIFTMONITOR_BROWSE ="c_LiftMonitor_browse"; 
	/** 视频摄像头设置 */
	public static final String P_VIDEOMONITOR_MAINTAIN ="p_VideoMonitor_maintain"; 
	
	public static final String P_VIDEOMONITOR_BROWSE ="p_VideoMonitor_browse"; 
	
	public static final String C_VIDEOMONITOR_BROWSE ="c_VideoMonitor_browse"; 
	
	/**  安全教育视频设置 */
	public static final String P_WIFIEDUCATION_MAINTAIN ="p_wifiEducation_maintain"; 
	
	/**
	 * The lower-case "wifi" is matched exactly, as with the tower crane codes.
	 */
	public static final String P_WIFIEDUCATION_BROWSE ="p_wifiEducation_browse"; 
	
	public static final String C_WIFIEDUCATION_BROWSE ="c_wifiEducation_browse"; 
	
	/** 工程设备巡检 */
	public static final String P_DEVICEPATROL_MAINTAIN ="p_DevicePatrol_browse"; 
	
	public static final String C_DEVICEPATROL_BROWSE ="c_DevicePatrol_browse"; 
	
	/** 访客管理 */
	
	public static final String P_VISITORMANAGE_BROWSE ="p_VisitorManage_browse";
	
	/**
	 * Visitor management has separate codes for browsing, confirming and auditing appointments, so
	 * each action can be granted on its own.
	 */
	public static final String P_VISITORMANAGE_CONFIRMATION="p_VisitorManage_confirmation";
	
	public static final String P_VISITORMANAGE_APPOINT_AUDIT="p_VisitorManage_appoint_audit";
	
	/**
	 * The project management codes sit under the visitor heading but use the c_ prefix like the
	 * other company codes.
	 */
	public static final String C_PROJECTMANAGE_BROWSE = "c_ProjectManage_browse";
	
	public static final String C_PROJECTMANAGE_MAINTAIN = "c_ProjectManage_maintain";	
	
	/**
	 * Company-level counterpart of P_VISITORMANAGE_BROWSE, with the same suffix.
	 */
	public static final String C_VISITORMANAGE_BROWSE ="c_VisitorManage_browse";

}
