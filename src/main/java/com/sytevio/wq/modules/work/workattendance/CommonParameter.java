/*
 * Holds the shared string keys and integer request codes that the attendance screens use to pass
 * extras and match results, plus a set of string values that can travel under those keys. Both
 * inner classes only hold compile-time constants, so callers read them as
 * CommonParameter.IntentKey.X without creating any instance.
 */
package com.sytevio.wq.modules.work.workattendance;

public class CommonParameter {
	/**
	 * Keys for Intent extras or bundles. Sender and receiver must use the same constant, because a
	 * lookup with any other string finds nothing.
	 */
	public class IntentKey{
		public static final String NOTTOTHESCENE_SCREENING_ID = "NOTTOTHESCENE_SCREENING_ID";
		public static final String LABORATTENDANCE_TYPE = "LABORATTENDANCE_TYPE";
		public static final String LABORATTENDANCE_WORKERID = "LABORATTENDANCE_WORKERID";
		public static final String LABORSTATISTICS_TITLE = "LABORSTATISTICS_TITLE";
		public static final String LABORSTATISTICS_GROUPID = "LABORSTATISTICS_GROUPID";
		public static final String LABORSTATISTICS_COOPERATORID = "LABORSTATISTICS_COOPERATORID";
		public static final String LABORSTATISTICS_PROFESSIONID = "LABORSTATISTICS_PROFESSIONID";
		public static final String ATTENDANCEDETAILS = "ATTENDANCEDETAILS";//详情变量关键字
		public static final String NOTTOTHESCENE_LIST = "NOTTOTHESCENE_LIST";
		public static final String WORKTITLE = "WORKTITLE";//工种和团队的title
		/**
		 * The four request codes run from 1706 to 1709 with no repeats, so one onActivityResult
		 * can tell apart which launched screen is answering. Adding a code that reuses one of
		 * these would mix up those callbacks.
		 */
		public static final int ADDBLACKLIST_REQUESTCODE = 1706;//工种和团队添加到黑名单callback
		public static final int CHOICE_OF_WORKERS = 1707;//选择工人转包并返回list
		public static final int NEW_OFFENDERS = 1708;//复选框选中加入黑名单
        public static final int CHOICE_OF_WORKERS_IDS = 1709;//选择工人IDS
		public static final String WORKERSFILES_WKID = "WORKERSFILES_WKID";
		public static final String WORKERSFILES_WKDATA = "WORKERSFILES_WKDATA";

		public static final String MANAGEMENT_ATTENDANCE_NAME = "MANAGEMENT_ATTENDANCE_NAME";
		public static final String MANAGEMENT_ATTENDANCE_PHOTO = "MANAGEMENT_ATTENDANCE_PHOTO";
		public static final String MANAGEMENT_ATTENDANCE_PROFESSIONID = "MANAGEMENT_ATTENDANCE_PROFESSIONID";
		public static final String MANAGEMENT_ATTENDANCE_MANID = "MANAGEMENT_ATTENDANCE_MANID";

		public static final String ISADD_VIOLATORS = "ISADD_VIOLATORS";
		public static final String PROFESSIONID = "PROFESSIONID";
		/**
		 * Names the extra that carries a nested Bundle, so a receiver reads it with getBundleExtra
		 * under this key.
		 */
		public static final String BUNDLE = "BUNDLE";

		/**
		 * The constant's name and its stored text differ by an underscore, so code that rebuilds
		 * the key from the name would miss it. Always refer to the constant itself.
		 */
		public static final String STATISTICSDETAILSTYPE = "STATISTICSDETAILS_TYPE";
		public static final String STATISTICSDETAILS_VALUE = "STATISTICSDETAILS_VALUE";
	}
	/**
	 * Unlike IntentKey, these are payload values rather than keys, and each equals its own
	 * constant name. Receivers compare against them to choose a work-type, team, company or work
	 * branch.
	 */
	public class IntentValue{
		public static final String ATTENDANCEDETAILS_WORKTYPE = "ATTENDANCEDETAILS_WORKTYPE";
		public static final String ATTENDANCEDETAILS_TEAM = "ATTENDANCEDETAILS_TEAM";

		public static final String STATISTICSDETAILSVALUE_TEAM = "STATISTICSDETAILSVALUE_TEAM";
		public static final String STATISTICSDETAILSVALUE_COMPANY = "STATISTICSDETAILSVALUE_COMPANY";
		public static final String STATISTICSDETAILSVALUE_WORK = "STATISTICSDETAILSVALUE_WORK";
	}

}
