/*
 * Extends RefreshEnum with int codes for contact-module refreshes. The codes are plain static int
 * constants rather than instances, so callers compare them with ints directly. The constructor
 * only forwards its value to RefreshEnum.
 */
package cn.dorbetec.contactmodule.data;

import com.sytevio.wq.data.enums.RefreshEnum;

/**
 * 数据刷新暂存数据
 * ContactRefreshEnum.java
 */
public class ContactRefreshEnum extends RefreshEnum {

	public ContactRefreshEnum(int value) {
		super(value);
	}

	/**
	 * The values in this class are not in numeric order, though none of them repeat, so a new code
	 * has to be checked against every one listed, not just the last.
	 */
	public static final int CONTACT = 17;			// 好友数据刷新
	public static final int MEMBER_ACTIVITY = 3;
	public static final int MODIFY_DEP_NAME = 26;
	public static final int WORKER_NEW = 41;
	
	public static final int REF_CONSTRUCTION_CONTACT = 59;	
	public static final int REF_CONSTRUCTION_CONTACT_NET = 58;	
	
	public static final int WORK_JOIN_REFRESH = 46;
	
	public static final int PM_LIST_REF = 67;
	public static final int PM_DEP_LIST_REF = 68;	
	
	public static final int GROUP_REFRESH = 147;
	public static final int GROUP_LOAD_SUCCESS = 148;
	public static final int MONITOR_RECORD = 149;
	public static final int PROJECT_DETAIL = 150;
	public static final int MONITOR_VIDEO_RECORD = 151;
	public static final int MONITOR_RECORD_ENV = 152;
	public static final int MONITOR_RECORD_LIFT = 153;
	public static final int MONITOR_RECORD_TC = 154;
	public static final int MONITOR_VIDEO_PUSH = 155;
	
}
