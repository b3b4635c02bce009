/*
 * Gathers the app-wide constants that screens, messaging and uploads share: intent and bundle
 * keys, activity request codes, broadcast action names, web addresses, size and time limits, and
 * one helper that derives a width from the screen metrics. Every field is final except LAW_URL and
 * QQ_FIND_PWD, and two paths are taken from PathUtil.getWQPath() when the class initializes.
 * String and primitive fields set by constant expressions are copied into the classes that read
 * them at compile time, so a value edited here reaches those classes only once they are rebuilt.
 * Several numeric codes share a value, so two such constants can be told apart only by a handler
 * that never receives both.
 */
package com.sytevio.wq.data.global;

import com.sytevio.utils.DeviceUtil;
import com.sytevio.utils.datastorage.file.PathUtil;

/**
 * 项目常量定义
 */
public class GlobalConstants {

	public static final String SPIT_SENDMEDIA_D = ",";

	public static final String LOGIN_USER_CACHE = "login_user_cache";

	public static final String KEY_TITLE = "title";
	public static final String KEY_ORI_STR = "originObject";
	public static final String KEY_ORI_TYPE = "originType";

    public static final String KEY_SELECT_PROJECT_LIST = "KEY_SELECT_PROJECT_LIST";
    public static final String KEY_IS_FROM_ABOUT = "is_from_about";// 是否来自关于页面

	public static final int PAGE_CACHE_COUNT = 100;

	public static final String PATH_ROOT = "Sytevio";

	/**
	 * Not final, so callers read this field at run time instead of receiving an inlined copy, and
	 * any code can reassign it; QQ_FIND_PWD below behaves the same way.
	 */
	public static String LAW_URL = "http://portal.example/u.htm";

	public static String QQ_FIND_PWD = "https://aq.qq.com/cn2/findpsw/mobile_web_find_input_account";

	public static final String SYTEVIO_DOWMLOAD_URL = "http://server.example/d.htm";

	public static final String SYTEVIO_CN_URL = "http://www.home.example";

	public static final String SYTEVIO_YJ_URL = "http://server.example/activity/promotion_m.htm";

	/** 未接受到的业务消息，考勤等 */
	public static final String PUSH_MSG_STATUS_KEY = "push_msg_status";

	/**
	 * 0x1FC is 508, which sits inside the run of request codes from 501 to 528 declared further
	 * down, between SELECT_PROJECT_LIST_BACK_CODE (507) and ADD_REVIEW_PROGRESS (509).
	 */
	public static final int MODFY_PROJECT_DETAIL = 0x1FC;

	/** 对讲提示 */
	public static final String PUSH_TALK_KEY = "push_talk_key";

	/**
	 * 服务器地址
	 */
	public final static String SERVER_IP = "server.example";

	/** 腾讯开放平台应用 id */
	public static final String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";

	// 项目路径
	public static final String PICTURE_FOLD_NAME = PathUtil.getWQPath();
	// 私信
	public static final String MESSAGE_SENDTYPE_MODIFY_ACTION = "msg_is_read_or_arried_type";


	/** 挂起信息的接收广播 */
	public static final String MESSAGE_STATUS_RECEIVED_ACTION = "com.sytevio.wq.gobal.MESSAGE_STATUS_RECEIVED_ACTION";

	/** 投诉 */
	public static final String COMPLAIN_STATUS_RECEIVED_ACTION = "com.sytevio.wq.gobal.COMPLAIN_STATUS_RECEIVED_ACTION";

	/** 文件上传action */
	public static final String UPLOAD_FILE_ACTION = "com.sytevio.wq.gobal.UPLOAD_FILE_ACTION";

	public static final String KEY_GLOBALMSG = "key_globalmsgid";

	// 聊天内容的最大长度
	public static final Integer MAX_TALK_LENGTH = 220;

	// 视频图标宽度
	public static final Integer ICON_VIDEO_WIDTH = 120;

	/** 消息展示间隔等待时间 */
	public static final long MESSAGE_SHOW_INTERVAL = 5 * 60 * 1000;

	/**
	 * Both flags are constant true, so any branch a caller takes on them is fixed when that caller
	 * is compiled; changing them here does nothing for callers that are not rebuilt.
	 */
	public static final boolean NOTIFICATION_NEED_SOUND = true;
	public static final boolean NOTIFICATION_NEED_VIBRATE = true;

    public static final int SYS_NOCLEAR = -1;

    public static final String RECONMIT_RECORD_FILE = "RECONMIT_RECORD_FILE";
    //签发是否进入过二次编辑，二次编辑提交时会插入一条提交，但是实体状态并没有变化，需要区分
    public static final String RECORD_SGIN_CONMIT = "RECORD_SGIN_CONMIT";
    //项目详情页面是否可点击执行任务
    public static final String IS_CAN_CLICK_EDIT = "IS_CAN_CLICK_EDIT";
    //客户项目进度待办
    public static final String IS_CSPRIJECT_ADD_PROGRESS = "IS_CSPRIJECT_ADD_PROGRESS";
    //若是进行中项目详情进入计划页面（只看，不能编辑）
    public static final String PROJECT_PLAN_mIsReview = "PROJECT_PLAN_mIsReview";
    //已提交，管理员进入项目计划详情，根据状态可判断能否编辑
    public static final String PROJECT_PLAN_mNoAdmin = "PROJECT_PLAN_mNoAdmin";
    //是否提交过计划
    public static final String PROJECT_PLAN_mIsCommit = "PROJECT_PLAN_mIsCommit";

	/**
	 * ID_COM shares 6 with ID_CHANNEL_STATUS, and neighbours pair up the same way: 5 for ID_RUN
	 * and ID_CHANNEL_TIME, 7 for ID_CHARGE and ID_REMIND, 8 for ID_OVER and ID_OTHER, 10 for
	 * ID_SAVE and ID_ALL. One switch cannot use both members of a pair as case labels, and the
	 * number alone cannot show which of the two was meant.
	 */
	public static final int ID_COM = 6;

	public static final int ID_RESTART = 4;// 重新开启

	public static final int ID_RUN = 5;// 进行中

	public static final int ID_CHANNEL_TIME = 5;

	public static final int ID_CHANNEL_STATUS = 6;

	public static final int ID_COMPLETE = 2; // 阶段完成

	public static final int ID_CHARGE = 7; // 负责人

	/**
	 * The qualified name makes this reference to a field declared further down legal, and because
	 * ID_CHANNEL_DEFAULT is a compile-time constant the value is already set; ID_CHECK therefore
	 * equals 11 and cannot be told apart from ID_CHANNEL_DEFAULT.
	 */
	public static final int ID_CHECK = GlobalConstants.ID_CHANNEL_DEFAULT;// 审核

	public static final int ID_OVER = 8; // 结束

	public static final int ID_CHANNEL_DEFAULT = 11;

	public static final int ID_SAVE = 10;// 保存

	public static final int ID_ALL = 10;// 全部验收

	public static final int ID_PART = 9;// 部分验收

	public static final int ID_OTHER = 8;// 其它

	public static final int ID_REMIND = 7;// 提醒

	// 逻辑处理使用
	public static final int ID_JOIN_DISCUSS = 23;// 设置讨论组人员

	/**
	 * The logic-handling IDs take 19 to 23 and 26 to 29, each value once, so all of them can
	 * appear together in one switch.
	 */
	public static final int ID_NEW_TASK = 22;// 新建任务

	public static final int ID_SHARE = 20;// 分享

	public static final int ID_SHARE_TO_WB = 21;// 分享到微播

	public static final int ID_COPY = 19;

	public static final int ID_ADD_DISCUSS_TAG = 29;// 增加任务标签

	public static final int ID_MOVE_TO_PROJECT = 27;

	public static final int ID_MOVE_TO_PROJECT_TASK = 28;

	public static final int ID_TASK_MOVE = 26;// 任务移动

	/**
	 * The catalogue IDs take 12 to 15, just above ID_CHANNEL_DEFAULT (11), which keeps them apart
	 * from the status and channel values above.
	 */
	public static final int ID_CATELOGE_TITLE = 12;// 标题

	public static final int ID_CATELOGE_PRIN = 13;// 重点

	public static final int ID_CATELOGE_ENDP = 14;

	public static final int ID_CATELOGE_PART = 15;// 部分

	public static final String KEY_DATA = "KEY_DATA";

	/**
	 * The key text ends with a space, so a lookup matches only when this constant, and not a
	 * retyped literal, is used for both storing and reading.
	 */
	public static final String KEY_PROJECT_DATA = "project_data ";
	public static final String KEY_NO_OPEN_MODE = "KEY_NO_OPEN_MODE";
	public static final String KEY_TRANS_DATA = "trans_data";// need transmit data (activity-run)
	public static final String KEY_NEW_PROJECT = "new_project";// new project
	public static final String KEY_MODIFY_PROJECT = "modify_project";// modify project
	public static final String KEY_MODIFY_TASK = "modify_task";// modify channel
	public static final String KEY_NEW_TASK = "new_task";// new channel
	public static final String KEY_NEW_TASK_PROGRESS = "new_task_progress";// new channelprogress
	public static final String KEY_NEW_PROJECT_PROGRESS = "new_project_progress";// new project progress
	public static final String KEY_PROVINCE_ID = "pid";
	public static final String KEY_PROVINCE_NAME = "pname";
	public static final String KEY_CITY_ID = "cid";
	public static final String KEY_CITY_NAME = "cname";
	public static final String KEY_SEL_PROGRESS = "sel_progress";// 选择计划
	public static final String KEY_PK_TYPE = "PK_TYPE";// 抄送人类型
	public static final String KEY_DOWN_NODEID = "download_nodeid";// download file node id
	public static final String KEY_MODIFY_SYTEVIO = "sytevio";// modify sytevio
	public static final String KEY_MODIFY_SYTEVIO_FLAG = "sytevio_flag";// modify sytevio flag
	public static final String KEY_MODIFY_SYTEVIO_COUNT = "sytevio_count";// modify sytevio count
	public static final String KEY_MODIFY_FULL_NAME = "fullname";
	public static final String KEY_MODIFY_SIGNATURE = "signature";
	public static final String KEY_MODIFY_ENTERPRISE = "enterprise";
	public static final String KEY_NEW_CHECK = "new_check";// new check

	public static final String KEY_SEND_WEBO = "send_webo";

	public static final String KEY_SEND_NOTICE = "send_notice";
	public static final String KEY_SEND_WEBO_COMMENT = "send_webo_comment";

	public static final String KEY_SEND_PK = "send_pk";
	public static final String KEY_CONTACT_TMP_RETURN = "TMO";// 通讯录选择联系人后返回参数
	public static final String KEY_MSG_ADD_WEBO = "msg_add_webo";// 微播更新信息。@数，回复时
	public static final String KEY_MSG_ADD_TASK = "msg_add_task";// 任务添加信息。@数，回复时
	public static final String KEY_MSG_ADD_TASK_DETAILS = "msg_add_task_details";// 任务日志展示，提交按钮状态

	public static final String KEY_PARAM_CONTACT_MID = "key_contact_mid";// 联系人内码
	public static final String KEY_PARAM_CONTACT_NAME = "key_contact_name";// 联系人名称
	public static final String KEY_PARAM_DEPART_ID = "key_depart_id";// 部门id
	public static final String KEY_PARAM_DEPART_NAME = "key_depart_name";// 部门数据

	public static final String KEY_BASE_DATA2 = "KEY_BASE_DATA2";

	public static final String KEY_BASE_EDITAERAID = "KEY_BASE_EDITAERAID";
	public static final String KEY_BASE_EDITAERANAME = "KEY_BASE_EDITAERANAME";
	public static final String KEY_ADDREDD_DETAIL_NAME = "adetail";
	public static final String KEY_BASE_EDITLOCDATA = "KEY_BASE_EDITLOCDATA";

	public static final String KEY_LOC_SELECT_ADDRESS = "key_loc_select_address";
	public static final String KEY_LOC_SELECT_POINTX = "key_loc_select_pointx";
	public static final String KEY_LOC_SELECT_POINTY = "key_loc_select_pointy";

	public static final String KEY_APPROVAL_PUNCH_INDEX = "punch_index";
	public static final String KEY_APPROVAL_RTYPE = "rtype";
	public static final String KEY_APPROVAL_ENTER_TYPE = "enter_type";

	/**
	 * 任务id 存放的key
	 */
	public final static String KEY_TKID = "key_tkid";

	/**
	 * 编辑
	 */
	public final static String KEY_TASK_FILES = "key_task_files";
	/**
	 * 参数
	 */
	public final static String KEY_TASK_FATHER_TKID = "key_task_father_tkid";

	/**
	 * 项目ID
	 */
	public final static String KEY_INTENT_PROJECT_ID = "KEY_INTENT_PROJECT_ID";

	/**
	 * uploadFile key, contain picture/video/audio path and type
	 */
	public final static String KEY_UPLOAD_FILE = "uploadFile";

	/**
	 * I_NOTICE_LIST, REQUESTCODE_TIME_CHOOSE, MENU_ITEM and REQUEST_CODE_DEL_PIC all equal 1, so a
	 * result handler that can receive more than one of them cannot separate them by code.
	 */
	public static final int I_NOTICE_LIST = 1;

	public static final int REQUESTCODE_REMIND = 3;// 菜单事件返回

	public static final int REQUESTCODE_TIME_CHOOSE = 1;// 回调值

	public static final int REQUESTCODE_TYPE_CHOOSE = 2;// 回调值

	/**
	 * Request codes 100 to 114 form a decimal run, with 103 and 106 to 107 not taken;
	 * PROJECT_RUNNIG also holds 100, so the two must not be compared in the same place.
	 */
	public static final int REQUESTCODE_MODIFY_USERNAME = 100;// 编辑人员姓名

	public static final int REQUESTCODE_MODIFY_USERSIGNATURE = 101;// 编辑人员个人签名

	public static final int REQUESTCODE_MODIFY_SYTEVIO = 102;// 变更微信号

	public static final int REQUESTCODE_PROVINCE = 104;// 日历选择省份

	public static final int REQUESTCODE_CITY = 105;// 日历选择城市

	public static final int REQUESTCODE_NEW_PROJECT = 200;

	public static final int REQUESTCODE_NEW_PROJECT_PROGRESS = 201;

	public static final int REQUESTCODE_MODIFY_PROJECT = 202;

	public static final int REQUESTCODE_MODIFY_BIND = 204;

	public static final int REQUESTCODE_PROJECT_MAN = 203;

	// 表单

	public static final int REQUESTCODE_NEW_TASK = 108;// new task

	public static final int REQUESTCODE_NEW_TASK_PROGRESS = 109;// new task

	public static final int REQUESTCODE_MODIFY_TASK = 110;

	public static final int REQUESTCODE_SEND_WEBO = 111;// 发送微博

	public static final int REQUESTCODE_SEND_NOTICE = 112;// 发送公告

	public static final int REQUESTCODE_SEND_WEBO_COMMENT = 113;// 发送微播 回复

	public static final int REQUESTCODE_DELETE_PICTURE = 114;

    /**
     * 0x63 is 99, just below the decimal run starting at 100, and REQUESTCODE_AT (0x73) is 115,
     * directly after REQUESTCODE_DELETE_PICTURE (114).
     */
    public static final int REQUESTCODE_ADD = 0x63;

	public static final int REQUESTCODE_AT = 0x73;// at他人

	public static final int PROJECT_RUNNIG = 100; // 项目进行中

	public static final int PROJECT_COMPLETE = 101; // 项目完成

	// 多选按钮，保存
	public static final int MENU_ITEM = 1;

	/**
	 * In decimal these are 118, 122 and 317. The last one lies just past REQUESTCODE_READ (0x13b,
	 * 315) in the hexadecimal file codes, so a new code in that range must skip it.
	 */
	public static final int REQUESTCODE_SEND_PK = 0x76;
	public static final int REQUESTCODE_CHANGE_CORNET = 0x7A;
	public static final int REQ_GET_RED_PACKET = 0x13d;
	public static final int REQUEST_CODE_DEL_PIC = 1;

	public static final int CO_CREATE_OR_JOIN = -1;
	public static final int MAX_CO_NUMS = 10;
	/**
	 * From 501 here through 0x0210 (528), the codes form one unbroken run with each value used
	 * once. The run includes SELECT_DEPARTMENT_DATA (506), SELECT_PROJECT_LIST_BACK_CODE (507) and
	 * MODFY_PROJECT_DETAIL (508), which are declared elsewhere in the class; the first free value
	 * after it is 529.
	 */
	public static final int REQUET_COMPANY_DATA_CODE = 501;// 新建公司回调值
	public static final int ADD_POWER_MAN = 0x01f6;
	public static final int NEW_CS_PROJECT = 0x01f7;
	public static final int NEW_CS_PROJECT_FILE = 0x01f8;
	public static final int NEW_CS_PROJECT_POWER = 0x01f9;
	public static final int ADD_REVIEW_PROGRESS = 0x01fd;
	public static final int ADD_ROPORT_NEEDTO = 0x01fe;
	public static final int NEEDTO_ACTIVITY_ADD_ROPORT = 0x0200;
	public static final int NEW_ADD_ROPORT = 0x0201;
	public static final int CHANGE_PROJECT_ADMIN = 0x01ff;
	public static final int PUBFILE_SELECTANDSEARCH_PROJECT = 0x0202;
	public static final int CHANGE_PROJECT_TITLE = 0x0203;
	public static final int CHANGE_PROJECT_CONTACTNUM = 0x0204;
	public static final int CHANGE_PROJECT_PROJECTNUM = 0x0205;


	public static final int CHANGE_PROJECT_ADDRESS = 0x0206;

	public static final int CHANGE_PROJECT_Investment = 0x0207;
	public static final int CHANGE_PROJECT_Floor = 0x0208;

	public static final int Projecct_ConsultScope = 0x0209;
	public static final int Projecct_ClientItems = 0x020a;

	//咨询项目计划专用常量
	public static final int CONSULTPROJECT_CYCLE_BEGIN_TIME_REQUESTCODE = 0x020C;
	//显示计划周期开始时间
	public static final String CONSULTPROJECT_CYCLE_BEGIN_TIME_MESSAGE = "CONSULTPROJECT_CYCLE_BEGIN_TIME_MESSAGE";
	//显示计划周期结束时间
	public static final String CONSULTPROJECT_CYCLE_END_TIME_MESSAGE = "CONSULTPROJECT_CYCLE_END_TIME_MESSAGE";
	public static final String CONSULTPROJECT_PEOJECT_ADDRESS = "CONSULTPROJECT_PEOJECT_ADDRESS";
	public static final String CONSULTPROJECT_PEOJECT_ADDRESS_CODE = "CONSULTPROJECT_PEOJECT_ADDRESS_CODE";
	public static final String CONSULTPROJECT_PEOJECT_PROVINCE_CITY = "CONSULTPROJECT_PEOJECT_PROVINCE_CITY";

	//实施难度
	public static final int Projecct_ImplementDifficulty = 0x020b;

	//链接选则
	public static final int REQUESTCODE_LINK_SCREEN_SELECT = 0x020d;

	//客户项目新加进度
	public static final int REQUESTCODE_CUSTOMER_SCREEN_SELECT = 0x020e;


	public static final int REQUESTCODE_ADD_CUSTOMER_LINKMAN = 0x020f;
	public static final int REQUESTCODE_EDIT_CUSTOMER_LINKMAN = 0x0210;



	public static final String KEY_CCPROJECT_SER_CATELOG = "ccproject_catelog";

	public static final String KEY_CCPROJECT_UNIT_PHONE = "ccproject_unit_phone";
	public static final String KEY_CCPROJECT_MAIN_PER = "ccproject_mainper";
	public static final String KEY_CCPROJECT_UNIT_NAME = "ccproject_unit_name";
	public static final String KEY_CCPROJECT_DETAIL_ADDRESS = "ccproject_detail_address";
	public static final String KEY_CCPROJECT_UNIT_PEOPLE = "ccproject_unit_people";

	public static final String KEY_ADDRESS_NAME = "addressname";

    /**
     * 0x12c to 0x136 is 300 to 310, each used once; REQUESTCODE_CC_UNIT_SIGONG holds 307 even
     * though it is listed before the codes for 305 and 306.
     */
    public static final int REQUESTCODE_CC_SER_CATELOG = 0x12c;

    public static final int REQUESTCODE_CC_ZHAOJIA = 0x12d;

    public static final int REQUESTCODE_CC_JIAOBAN = 0x12e;

    public static final int REQUESTCODE_CC_ADDRESS_DETAIL = 0x12f;

    public static final int REQUESTCODE_CC_MAIN_PER = 0x130;

    public static final int REQUESTCODE_CC_UNIT_SIGONG = 0x133;
    public static final int REQUESTCODE_CC_UNIT_WEITUO = 0x131;
    public static final int REQUESTCODE_CC_UNIT_JIANZHU = 0x132;
    public static final int REQUESTCODE_CC_UNIT_JIANLI = 0x134;
    public static final int REQUESTCODE_CC_UNIT_DESIGN = 0x135;
    public static final int REQUESTCODE_CC_UNIT_BIANZHI = 0x136;


	public static final String UNIT_DATA = "UNIT_DATA";

	/**
	 * These are 313, 314 and 315, which leaves 311 and 312 free between them and the block that
	 * ends at 310.
	 */
	public static final int REQUESTCODE_GET_FILE = 0x139;
	public static final int REQUESTCODE_GET_FILE_URL = 0x13a;
	public static final int REQUESTCODE_READ = 0x13b;


	/**
	 * 0x258 is 600, well away from the other hexadecimal runs in the class.
	 */
	public static final int REQUEST_OPNEDWG_SUCCESS = 0x258;


	public static final String COMPLAINT_TYPE = "COMPLAINT_TYPE";

    public final static String MESSAGE_RECEIVED_ACTION = "com.sytevio.wq.gobal.MESSAGE_RECEIVED_ACTION";

	public static final int MAX_IMAGE_HEIGHT=1920;
	public static final int MAX_IMAGE_WIDTH=1080;
    /**
     *公告投票（收集意见）的最大可投票数 eg:极限值是9999
     */
	public static final int MAX_VOTE_COUNT=9999;

	public static final String CONTENT_UNIT = "CONTENT_UNIT";

    public static final String CONTENT_UNIT_INDEX = "CONTENT_UNIT_INDEX";

    public static final String KEY_BASE_STRING= "KEY_BASE_STRING";

	public static final String PROJECT_ID = "project_id";

	public static final String PROJECT_VISABLE = "project_visable";

	public static final String CHILDERN_TASK_PROJECT_ID = "childern_task_project_id";

	/**
	 * 默认数字
	 */
	public static final Integer CACHE_SIZE = 1000;
	/**
	 * 默认数字
	 */
    public static final Integer DELAY_NULL_TIME = 1000;
	/**
	 * 接来自新项目作为一个条件
	 */
	public static final String FROM_PROJECT = "from_project";

	/** 上传文件类型图片 */
	public static final String ONE_PIC = "one_pic";


	public static final String MONEY_OR_DISTANCE_NUMBER="MONEY_OR_DISTANCE_NUMBER";

	//推送拓展消息，群点名，督查督办
	public static final String KEY_EXTRAS = "extras";
	public static final String KEY_MESSAGE="message";
	public static final String KEY_UPLOAD="key_upload";

	/**
	 * 设备类型
	 */
	public static final String KEY_REGUSER = "regUser";


	public static final String KEY_REMID_TYPE = "remind_type";
	public static final String KEY_REMID_TIME = "remind_time";
	//为了二维码至项目/讨论组/任务的缓存做准备(注意要和CacheUtil.CACHE_LINK_SCREEN_SELECT这个对应，待统一)
	public static final String KEY_LINK_SCREEN_SELECT="KEY_LINK_SCREEN_SELECT";
	//显示所内所有办理中项目 传递项目id
	public static final String KEY_SHOW_CUSTOMER_LINKMAN_DETAIL = "KEY_SHOW_CUSTOMER_LINKMAN_DETAIL";

    public static final int SELECT_DEPARTMENT_DATA=0x01fa;

    public static final int SELECT_PROJECT_LIST_BACK_CODE=0x01fb;

	public static final String SHARE_CONTENT = "桩桩";

	public static final String TALK_BUSINESS_CARD = "[个人名片]";

	public static final String UNDER_CONSTRUCTION = "正在建设中...";
	//新建任务进度参数
	public static final String KEY_PARENT_PROGRESS = "parent_propress";

	/**
	 * Set once, during class initialization, from PathUtil.getWQPath(), and the value returned
	 * then is kept for the life of the process; PICTURE_FOLD_NAME is filled the same way. Since it
	 * is not a compile-time constant, it is never inlined, and reading it from another class
	 * triggers that initialization.
	 */
	public static final String LOCAL_URL_TAG = PathUtil.getWQPath();


	/**
	 * 推送类型
	 */
	public static final String KEY_MSG_TYPE = "key_msg_type";
	public static final String ACTIVITY_TOP_TITLE = "ACTIVITY_TOP_TITLE";

    /**
     * 1000*60*60*24*6 is computed in int and only then widened to long. It equals 518,400,000,
     * below the int limit of 2,147,483,647, and the same form stays in range up to 24 days
     * (2,073,600,000). At 25 days or more it would wrap before widening, so longer spans need a
     * long operand such as 1000L.
     */
    public static final long SIX_DAY_MILLISECOND = 1000 * 60 * 60 * 24 * 6;

	/**
	 * Seven days is 604,800,000, also within int range, and exactly SIX_DAY_MILLISECOND plus
	 * 86,400,000.
	 */
	public static final long SEVEN_DAY_MILLISECOND = 1000 * 60 * 60 * 24 * 7;
	//隐私协议
	public static final String PDFJS_URL_TAG = "/front/pdfjs.htm?file=";
	public static final String CHINT_KPI_URL = "http://kpi.example:9090/KPIMobile/mod/mykpi.do?action=default&c=YOUR_KPI_TOKEN";

	/**
	 * Like PDFJS_URL_TAG, these start with a slash and carry no host, so a base address has to be
	 * placed in front of them before they can be loaded.
	 */
	public static final String FUNCTION_QHYY_URL = "/m/dh/index.html";
	public static final String FUNCTION_INTRODUCE_URL = "/m/g.html";
	//持续查看Activity展示dialog引导，新增多选引导页面需要修改
	public static final String GUIDE_KEY_VISITLISTACTIVITY = "VisitListActivity";
	public static final String KEY_PART_IN_EMAIL = "part_in_email";
	public static final String KEY_PART_IN_MOBILE = "part_in_mobile";
	public static final String KEY_PART_IN_SYTEVIO = "part_in_sytevio";
	//JIPush使用的别名
	public static final String PRE_NOMID = "NOMID";
	//注意！！！ 用户在未选择公司或者企业圈 标记企业圈为null ,保证被拉企业圈那个这里为null就可以出来选择
	public static final String COID_NULL = "COID_NULL";

	public static final int BASE_SYTEVIO_REQUEST_ITYPE = 60000;

	/*********MainTabActivity*************/
	public static final String TYPE_CHOOSE_INT = "type_choose_int";
	/***********************************/

	public static final int stdLength() {
		// Reads the metrics from DeviceUtil on every call and caches nothing, so the result
		// follows whatever DeviceUtil reports at that moment. It removes 70 density-scaled units
		// from each of two sides and halves the remainder: a width of 1080 at density 3.0 gives
		// 1080 - 420 = 660, and then 330.
		float avg = DeviceUtil.getDeviceWidth();
		// The cast truncates toward zero before halving. On a screen narrower than 140 times the
		// density the difference is negative: 400 at density 3.0 gives -20, and then -10.
		int width = (int) (avg - DeviceUtil.getDeviceDensity() * 70 * 2);
		// Integer division drops an odd remainder, so 661 becomes 330 rather than 330.5.
		width /= 2;
		return width;
	}
}
