/*
 * Shared static values for the contact module: intent extra keys, request and menu ids, refresh
 * result codes, id prefixes and size limits.
 */
package cn.dorbetec.contactmodule.data;

/**
 * 通讯常量
 * ContactConstants.java
 */
public class ContactConstants {

	/**
	 * Not final, unlike the rest, so code can switch it at runtime and every later read sees the
	 * new value.
	 */
	public static boolean DEBUG_CONTACT = false;
	public static final String KEY_CONTACT  = "contact";
	
	public static final String KEY_CONTACT_NO_TALK = "contact_no_talk";
	
	/**
	 * A string id rather than an int, so it can be compared with other string ids.
	 */
	public static final String DEP_TEAM_ID = "-100";
	
	public final static String KEY_BASE_DATA = "KEY_BASE_DATA";
	public final static String KEY_BASE_INT = "KEY_BASE_INT";
	
	public final static int ID_EDIT = 1;
	public final static int ID_DELETE = 3;
	
	public final static String PRE_ORGANIZE_ID = "-101";		// 组织机构前缀
	public final static String KEY_PARAM_ENTITY = "param_discuss";
	
	public static final String KEY_MC_TYPE = "key_mc_type";
	public static final String KEY_MC_READED = "key_mc_readed";
	
	public static final String PRE_NODEP = "NODEP";
	
	public static final String PROJECT_MEMBER_PREF="pro::";
	
	/**
	 * A limit of 1000, the same number as LARGE_PAGE_SIZE just below.
	 */
	public static final int MAX_CONTACT_SIZE = 1000;
	public static final int LARGE_PAGE_SIZE = 1000;
	public static final int MAX_DEPARTMENT_SIZE = 100;
	
	/**
	 * These request codes are distinct from one another, so a result handler can branch on them
	 * without ambiguity.
	 */
	public static final int REQUESTCODE_AT_PEOPLE = 3;
	public static final int REQUESTCODE_ADMIN = 106; 
	public static final int REQUESTCODE_PART_IN = 107; 
	public static final int REQUESTCODE_MC = 116; 
	public static final int REQUESTCODE_WS = 117; 
	public static final int REQUESTCODE_GET_DEPAETMENT = 120; 
	public static final int REQUESTCODE_GET_TAG = 121; 
	
	public static final int ID_DELETE_PART_IN = 25; 
	
	public static final int DELETE_PARTIN_SUCCESS = 30;
	
	public static final int PROJECT_DETAIL_MORE = 130;
	
	public static final String EDIT_PARAM = "editparams";
	
	public static final String PARAM_PROJECT_DETAIL = "PARAM_PROJECT_DETAIL";
}
