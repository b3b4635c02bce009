/*
 * Groups coded enumerations as nested types of EnumData. Each constant pairs a numeric or string
 * code with a display label, and some also carry an index, a second label or an R.color resource
 * id. Codes go out through value(), getValue() or, for the EnumInterface implementers, order().
 * Going back from a code is a static valueOf(int), indexOf or nameOf that scans values() in
 * declaration order and returns the first match. An unmatched code gives a fixed default constant
 * in some enums and null in others, and several enums offer no reverse lookup at all. Codes,
 * indexes and declaration order often disagree, so ordinal() cannot stand in for either.
 */
package com.sytevio.wq.data.enums;

import com.sytevio.wq.R;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.service.EnumInterface;

public class EnumData extends BaseData {
	private static final long serialVersionUID = 1L;

	/**
	 * Codes run 1 to 8 in declaration order. value() exposes the code and strName() the label.
	 */
	public enum CustormLinkTalkType {
		PHONE(1, "电话交流"), // 1:电话交流
		SALE(2, "销售访问"), // 2:销售访问
		TOANSWER(3, "上门解疑"), // 3:上门解疑
		DOORDEMO(4, "上门演示"), // 4:上门演示
		ATTENDTRAIN(5, "参加培训"), // 5:参加培训
		PROMOTEAPPLICATION(6, "推动应用"), // 6:推动应用
		CUSTORMREVIEW(7, "客户回访"), // 7:客户回访
		ACCOMPANY_PROJECT(8, "陪做工程"); // 8:陪做工程
		private int value;
		private String strName;

		CustormLinkTalkType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}

		/**
		 * Overloads the compiler-generated valueOf(String) with an int lookup that scans values()
		 * for a matching code. It never returns null: valueOf(0) and valueOf(9) both fall back to
		 * PHONE, so a bad code cannot be told apart from a genuine 1 afterwards.
		 */
		public static CustormLinkTalkType valueOf(int value) {
			for (CustormLinkTalkType type : CustormLinkTalkType.values()) {
				if (type.value() == value) {
					return type;
				}
			}
			return PHONE; // 默认电话交流
		}
	}

	// 客户属性-行业
	public enum CustormIndustryAttributeType {
		JIAFANG(0, "甲方"), // 0:甲方
		SHIGONG(1, "施工"), // 1:施工
		SHEJI(2, "设计"), // 2:设计
		XUEXIAO(3, "学校"), // 3:学校
		ZHENGFU(4, "政府"), // 4:政府
		HEZUO(5, "合作伙伴"), // 5:合作伙伴
		QITA(6, "其他"); // 6:其他

		private int value;
		private String strName;

		CustormIndustryAttributeType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}

		/**
		 * Codes here start at 0, so the fallback JIAFANG is also the constant for code 0. An
		 * out-of-range code such as 7 or -1 looks the same as a real 0 after this lookup.
		 */
		public static CustormIndustryAttributeType valueOf(int value) {
			for (CustormIndustryAttributeType type : CustormIndustryAttributeType.values()) {
				if (type.value() == value) {
					return type;
				}
			}
			return JIAFANG; // 默认甲方
		}

	}

	// 联系人-专业
	public enum CustormLinkMjorType {
		TUJIAN(1, "土建"), // TUJIAN
		ANZHUANG(2, "安装"), // 2- ANZHUANG
		SHIZHENG(3, "市政"), // 3- SHIZHENG
		YUANLIN(4, "园林"), // 4- YUANLIN
		GONGLU(5, "公路"), // 5- GONGLU
		SHUILI(6, "水利"), // 6- SHUILI
		DIANLI(7, "电力"), // 7- DIANLI
		GUOTU(8, "国土"), // 8- GUOTU
		QITA(9, "其他"); // 9- QITA
		private int value;
		private String strName;

		CustormLinkMjorType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}

		/**
		 * An unmatched code falls back to TUJIAN, code 1, rather than null. For example,
		 * valueOf(0) and valueOf(10) both give TUJIAN.
		 */
		public static CustormLinkMjorType valueOf(int value) {
			for (CustormLinkMjorType type : CustormLinkMjorType.values()) {
				if (type.value() == value) {
					return type;
				}
			}
			return TUJIAN; // 默认土建
		}

	}

	// 发送错误
	public enum SendErrorType {
		/**
		 * Codes 1 to 7 are paired with English tags rather than display labels. No int lookup is
		 * declared, so turning a code back into a constant needs a scan of values().
		 */
		PROJECT_PROGRESS(1, "ProjectProgress"), TASKP_ROGRESS(2, "TaskProgress"), WEBO(3, "Webo"), TASK(4, "task"), TALK(5, "talk"), DISCUSS_PROGRESS(6, "discuss"), WORK_CENTER(7, "work_center");

		private int value;
		private String strName;

		SendErrorType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}
	}

	// Project 分页类型 1-我负责的 / 2-我参与的 / 3-所有 / 12-我所有
	public enum ProjectBtypeEnum {
		/**
		 * Codes are not contiguous (1, 2, 3, then 12), so indexing an array by code would not fit.
		 * No reverse lookup is declared.
		 */
		PJ_BTYPE_MYPRIN(1, "我负责的"), // PJ_BTYPE_MYPRI
		PJ_BTYPE_MYPART(2, "我参与的"), // 2:我参与的,
		PJ_BTYPE_ALL(3, "所有"), // 3:全部
		PJ_BTYPE_MY(12, "我所有"); // 12:我所有的项目

		private int value;
		private String strName;

		ProjectBtypeEnum(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}

	}

	// MmProject状态 1-正常 / 2-完成 /5-暂缓 / 6-过期 / 10-正常
	public enum ProjectStatusEnum {
		/**
		 * Each constant carries a code, a label and a separate index. The index follows neither
		 * code nor declaration order: NORMAL 0, DELAY 1, PAUSE 2, COMPLETE 3, ALL_COMMON 5, and no
		 * constant has 4. NORMAL and ALL_COMMON share a label but have different codes, 1 and 10.
		 */
		PJ_STATE_NORMAL(1, "正常", 0), // PJ_STATE_NORMAL,
		PJ_STATE_COMPLETE(2, "完成", 3), // 2:完成
		PJ_STATE_DELAY(6, "过期", 1), // 6:过期
		PJ_STATE_PAUSE(5, "暂缓", 2), // 5:暂缓
		PJ_STATE_ALL_COMMON(10, "正常", 5); // 10:正常
		private int value;
		private String strName;
		private int index;

		ProjectStatusEnum(int value, String strName, int index) {
			this.value = value;
			this.strName = strName;
			this.index = index;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}

		public int index() {
			return this.index;
		}

		/**
		 * Returns null for any unmatched code, for example 3 or 4, since the codes jump from 2 to
		 * 5. There is no lookup by index, so index() only maps outward.
		 */
		public static ProjectStatusEnum valueOf(int value) {
			for (ProjectStatusEnum pse : ProjectStatusEnum.values()) {
				if (pse.value() == value) {
					return pse;
				}
			}
			return null;
		}

	}

	// Task状态 -1-过期 / 1-未接受 / 2-正常 / 3-完成 / 6-暂缓 / 7-待验收
	public enum TaskStatusEnum {
		/**
		 * Every index equals its code (-1, 1, 2, 3, 6, 7), so indexOf and valueOf return the same
		 * constant for the same number. The fourth field, read by string(), is a second label that
		 * differs from strName for most constants. Three strName values end in a trailing space,
		 * so exact text comparisons must include it.
		 */
		TK_STATE_NORMAL(2, "正常", 2, "待完成"), // 2:正常
		TK_STATE_COMPLETE(3, "完成", 3, "待验收"), // 3:完成
		TK_STATE_DELAY(-1, "过期 ", -1, "过期"), // -1:过期
		TK_STATE_RECEIVE(1, "未接受 ", 1, "待接收"), // TK_STATE_RECEIVE
		TK_STATE_CHECK(7, "待验收 ", 7, "已验收"), // 7:待验收
		TK_STATE_PAUSE(6, "暂缓", 6, "暂缓"); // 6:暂缓
		private int value;
		private String strName;
		private int index;
		private String string;

		TaskStatusEnum(int value, String strName, int index, String string) {
			this.value = value;
			this.strName = strName;
			this.index = index;
			this.string = string;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}

		public int index() {
			return this.index;
		}

		public String string() {
			return this.string;
		}

		/**
		 * valueOf(-1) gives TK_STATE_DELAY. Codes outside the set, such as 0, 4 or 5, return null.
		 */
		public static TaskStatusEnum valueOf(int value) {
			for (TaskStatusEnum tse : TaskStatusEnum.values()) {
				if (tse.value() == value) {
					return tse;
				}
			}
			return null;
		}

		/**
		 * Scans on the index field. Because indexes mirror codes, indexOf(7) and valueOf(7) both
		 * give TK_STATE_CHECK. Unmatched input returns null.
		 */
		public static TaskStatusEnum indexOf(int index) {
			for (TaskStatusEnum tse : TaskStatusEnum.values()) {
				if (tse.index() == index) {
					return tse;
				}
			}
			return null;
		}

	}

	// 客户 项目进展情况
	public enum CsProjectProgressEnum {
		/**
		 * Besides its code and label, each constant holds an R.color resource id for drawing its
		 * state. The accessors use get-prefixed names rather than value() and strName(). The
		 * HAVE_DELAY label carries a trailing space.
		 */
		GOGOING(1, "正常进行", R.color.state_gogoing), // GOGOING
		HAVE_DELAY(2, "有延期 ", R.color.state_late), // HAVE_DELAY
		OVER(3, "已完成", R.color.main_color);
		private int value;
		private String strName;
		private int colorId;

		CsProjectProgressEnum(int value, String strName, int colorId) {
			this.value = value;
			this.strName = strName;
			this.colorId = colorId;
		}

		public int getValue() {
			return value;
		}

		public String getStrName() {
			return strName;
		}

		public int getColorId() {
			return colorId;
		}

		/**
		 * Reads the private field directly instead of through the getter. Codes outside 1 to 3
		 * return null.
		 */
		public static CsProjectProgressEnum valueOf(int value) {
			for (CsProjectProgressEnum cppe : CsProjectProgressEnum.values()) {
				if (cppe.value == value) {
					return cppe;
				}
			}
			return null;
		}
	}

	// 客户 项目复核
	public enum CsProjectReviewEnum {
		/**
		 * Codes 1 to 4 follow declaration order. The lookup below returns null for anything else.
		 */
		NOREVIEW(1, "未复核"), // NOREVIEW
		PASSED(2, "已通过"), // PASSED
		NOPASSED(3, "未通过"),
		NODOPASSED(4, "无需审核");
		private int value;
		private String strName;

		CsProjectReviewEnum(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public int getValue() {
			return value;
		}

		public String getStrName() {
			return strName;
		}

		public static CsProjectReviewEnum valueOf(int value) {
			for (CsProjectReviewEnum cpre : CsProjectReviewEnum.values()) {
				if (cpre.value == value) {
					return cpre;
				}
			}
			return null;
		}
	}

	// 客户 项目状态
	public enum CsProjectStatusEnum {
		/**
		 * Colour ids repeat: GOGOING and FINISH share main_color, while DELAY, SUSPEND and SAVE
		 * share state_late. Colour alone therefore does not identify a status.
		 */
		GOGOING(1, "正常", R.color.main_color), // GOGOING//正常
		DELAY(2, "有延期", R.color.state_late), // 有延期
		SUSPEND(3, "暂缓", R.color.state_late), // 暂缓
		FINISH(4, "已完成", R.color.main_color), // 已完成
		SAVE(5, "存档", R.color.state_late); // 己存档
		private int value;
		private String strName;
		private int colorId;

		CsProjectStatusEnum(int value, String strName, int colorId) {
			this.value = value;
			this.strName = strName;
			this.colorId = colorId;
		}

		public int getColorId() {
			return colorId;
		}

		public int getValue() {
			return value;
		}

		public String getStrName() {
			return strName;
		}

		/**
		 * Returns null for codes outside 1 to 5.
		 */
		public static CsProjectStatusEnum valueOf(int value) {
			for (CsProjectStatusEnum cpse : CsProjectStatusEnum.values()) {
				if (cpse.value == value) {
					return cpse;
				}
			}
			return null;
		}
	}

	// 客户-项目文件
	public enum CsFileType {
		/**
		 * Codes 1 to 6 follow declaration order. The lookup below returns null for anything else.
		 */
		CostCALCULATION(1, "造价计算"), // 1:"造价计算",
		PRESENNTATION(2, "报告"), // 2:"报告",
		BIDDINGAGENCY(3, "招标代理"), // 3:"招标代理",
		GENERALTASK(4, "一般任务"), // 4:"一般任务",
		REVENUERECOGNITION(5, "创收确认"), // 5:"创收确认",
		PLANCONFIRMATION(6, "产值分配"); // 6:"产值分配"
		private int value;
		private String strName;

		CsFileType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public int getValue() {
			return value;
		}

		public String getStrName() {
			return strName;
		}

		public static CsFileType valueOf(int value) {
			for (CsFileType type : CsFileType.values()) {
				if (type.value == value) {
					return type;
				}
			}
			return null;
		}
	}

	public enum DistanceUnit {
		/**
		 * Declaration order does not follow the codes: DISTANCE_M comes first but has code 2, and
		 * DISTANCE_M2 has code 1. So ordinal() + 1 matches value() only for the last two
		 * constants.
		 */
		DISTANCE_M(2, "m"), DISTANCE_M2(1, "㎡"), DISTANCE_KM(3, "km"), DISTANCE_ZUO(4, "座");

		private int value;
		private String nameString;

		DistanceUnit(int value, String nameString) {
			this.value = value;
			this.nameString = nameString;
		}

		public String strName() {
			return this.nameString;
		}

		public int value() {
			return this.value;
		}

		/**
		 * An unmatched code falls back to DISTANCE_M, whose code is 2, not to code 1. For example,
		 * valueOf(0) returns DISTANCE_M.
		 */
		public static DistanceUnit valueOf(int value) {
			for (DistanceUnit unit : DistanceUnit.values()) {
				if (unit.value == value) {
					return unit;
				}
			}
			return DISTANCE_M;
		}

	}

	public enum MonetaryUnit {
		MONEY_YUAN(1, "元"), MONEY_WANYUAN(2, "万元");
		private int value;
		private String nameString;

		MonetaryUnit(int value, String nameString) {
			this.value = value;
			this.nameString = nameString;
		}

		public String strName() {
			return this.nameString;
		}

		public int value() {
			return this.value;
		}

		/**
		 * Any code other than 2 gives MONEY_YUAN, code 1, so this lookup never yields null.
		 */
		public static MonetaryUnit valueOf(int value) {
			for (MonetaryUnit unit : MonetaryUnit.values()) {
				if (unit.value == value) {
					return unit;
				}
			}
			return MONEY_YUAN;
		}
	}

	// Task 时间  1-今天 / 2-明天 / 3-即将 / 4-以后
	public enum TaskTimeEnum {
		/**
		 * Index is always the code minus one (0 to 3) and matches declaration order, so index()
		 * equals ordinal() for every constant. The UPCOMING label carries a trailing space.
		 */
		TK_TIME_TODAY(1, "今天", 0), // 1:今天
		TK_TIME_TOMORROW(2, "明天", 1), // 2:明天
		TK_TIME_UPCOMING(3, "即将 ", 2), // 3:即将
		TK_TIME_LATER(4, "以后再说", 3);// 4:以后再说
		private int value;
		private String strName;
		private int index;

		TaskTimeEnum(int value, String strName, int index) {
			this.value = value;
			this.strName = strName;
			this.index = index;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}

		public int index() {
			return this.index;
		}

		public static TaskTimeEnum valueOf(int value) {
			for (TaskTimeEnum tte : TaskTimeEnum.values()) {
				if (tte.value() == value) {
					return tte;
				}
			}
			return null;
		}

		/**
		 * indexOf(0) gives TK_TIME_TODAY and indexOf(3) gives TK_TIME_LATER. Any other value
		 * returns null, just as valueOf does for codes outside 1 to 4.
		 */
		public static TaskTimeEnum indexOf(int index) {
			for (TaskTimeEnum tte : TaskTimeEnum.values()) {
				if (tte.index() == index) {
					return tte;
				}
			}
			return null;
		}
	}

	// Task 紧急度  1-普通 / 2-紧急
	public enum TaskLevel {
		TK_LEVEL_COMMON(1, "普通"), // 1:普通
		TK_LEVEL_URGENT(2, "紧急");// 2:紧急
		private int value;
		private String nameString;

		TaskLevel(int value, String nameString) {
			this.value = value;
			this.nameString = nameString;
		}

		public String strName() {
			return this.nameString;
		}

		public int value() {
			return this.value;
		}

		/**
		 * Any code other than 2, including 0 and negatives, yields TK_LEVEL_COMMON.
		 */
		public static TaskLevel valueOf(int value) {
			for (TaskLevel level : TaskLevel.values()) {
				if (level.value == value) {
					return level;
				}
			}
			return TK_LEVEL_COMMON; // 默认是普通
		}
	}

	// Task 类型   1-按时间查看 / 2-按状态查看 / 3-查看全部
	public enum TaskTypeEnum {
		TK_TYPE_TIME(1, "按日期查看"), // 1:按时间查看
		TK_TYPE_STATE(2, "按状态查看"), // 2:按状态查看
		TK_TYPE_DEFAULT(3, "查看全部");// 3:全部
		private int value;
		private String strName;

		TaskTypeEnum(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}
	}

	// Task 所属项目   1-是 / 2-否
	public enum TaskInProjectEnum {
		SHOW(1, "是"), // 1:是
		NO_SHOW(2, "否");// 2:否
		private int value;
		private String strName;

		TaskInProjectEnum(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}
	}

	// Project 状态标记   1-是 / 0-否
	public enum PJstatEnum {
		/**
		 * Codes use 1 for yes and 0 for no. TaskInProjectEnum above uses 1 and 2 for the same
		 * pair, so the two cannot be mixed.
		 */
		PJ_TREU(1, "是"), // MmProject是
		PJ_FALSE(0, "否");// MmProject否
		private int value;
		private String strName;

		PJstatEnum(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}
	}

	// Task 分页类型  1-我负责,我参与 / 2-我托付的 / 3-我参与的 / 4-所有 / 5-已经完成 / 6-负责的
	public enum TaskBtypeEnum {
		/**
		 * Codes 1 to 6 follow declaration order. No reverse lookup is declared, so only value()
		 * and strName() lead out of a constant.
		 */
		TK_BTYPE_MYPRIN(1, "我负责的 + 我参与的"), // 1:我负责的 + 我参与的
		TK_BTYPE_MYGIVE(2, "我托付的"), // 2:我托付的
		TK_BTYPE_MYPART(3, "我参与的"), // 3:我参与的
		TK_BTYPE_ALL(4, "所有"), // 4:所有
		TK_BTYPE_OVER(5, "已完成"), // 5:已完成
		TK_BTYPE_MYLEARD(6, "负责的"); // 6:负责的
		private int value;
		private String strName;

		TaskBtypeEnum(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}
	}

	// Discuss状态 1-未开始 / 2-进行中 / 3-已完成 / 4-已删除
	public enum DiscussStatusEnum {
		/**
		 * The indexes form an ordering of 0 to 3 that matches neither code nor declaration order:
		 * NOTE_BEGIN 0, COMPLETE 1, DELETE 2, NORMAL 3. No indexOf exists, so index() only maps
		 * outward.
		 */
		DS_STATE_NOTE_BEGIN(1, "未开始", 0), // 1:未开始
		DS_STATE_NORMAL(2, "进行中", 3), // 2:进行中
		DS_STATE_COMPLETE(3, "已完成", 1), // 3:已完成
		DS_STATE_DELETE(4, "已删除", 2);// 4:已删除
		private int value;
		private String strName;
		private int index;

		DiscussStatusEnum(int value, String strName, int index) {
			this.value = value;
			this.strName = strName;
			this.index = index;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}

		public int index() {
			return this.index;
		}

		/**
		 * Returns null for codes outside 1 to 4.
		 */
		public static DiscussStatusEnum valueOf(int value) {
			for (DiscussStatusEnum dse : DiscussStatusEnum.values()) {
				if (dse.value() == value) {
					return dse;
				}
			}
			return null;
		}
	}

	// Discuss 类型   1-我负责的会议 / 2-我给别人的会议 / 3-我参与的 / 4-所有
	public enum DiscussBtypeEnum {
		DS_BTYPE_MYPRIN(1, "我负责的会议"), // 1:我负责的会议
		DS_BTYPE_MYGIVE(2, "我给别人的会议"), // 2:我给别人的会议
		DS_BTYPE_MYPART(3, "我参与的会议"), // 3:我参与的
		DS_BTYPE_ALL(4, "所有会议");// 4:所有
		private int value;
		private String strName;

		DiscussBtypeEnum(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}

		/**
		 * Unlike TaskBtypeEnum and ProjectBtypeEnum, this type has an int lookup. Unmatched codes
		 * return null.
		 */
		public static DiscussBtypeEnum valueOf(int value) {
			for (DiscussBtypeEnum dbe : DiscussBtypeEnum.values()) {
				if (dbe.value() == value) {
					return dbe;
				}
			}
			return null;
		}
	}

	// 会议邀请推送 审批类型
	public enum DiscussCheckEnum {
		/**
		 * Codes 1 to 4 follow declaration order, and the lookup below returns null outside that
		 * range.
		 */
		WAITING(1, "待审核"), AGREE(2, "同意"), DISAGREE(3, "拒绝"), CANCEL(4, "取消");
		private int value;
		private String strName;

		DiscussCheckEnum(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}

		public static DiscussCheckEnum valueOf(int value) {
			for (DiscussCheckEnum dce : DiscussCheckEnum.values()) {
				if (dce.value() == value) {
					return dce;
				}
			}
			return null;
		}
	}

	public enum DiscussJoinEnum {
		/**
		 * Declared in descending code order, so ordinal() runs opposite to value(). COULD_APPLY
		 * has ordinal 0 and code 3, while ALREADY_JOIN has ordinal 2 and code 1.
		 */
		COULD_APPLY(3, "未加入"), CHECKING(2, "审核中"), ALREADY_JOIN(1, "已加入");
		private int value;
		private String strName;

		DiscussJoinEnum(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}

		public static DiscussJoinEnum valueOf(int value) {
			for (DiscussJoinEnum dje : DiscussJoinEnum.values()) {
				if (dje.value() == value) {
					return dje;
				}
			}
			return null;
		}
	}

	/**
	 * order() returns the stored code. The constructor takes an int, so the boxed field is never
	 * null and unboxing in order() cannot fail.
	 */
	public enum AcceptEnum implements EnumInterface {

		ACCEPT(1, "接受"), // 1:接受
		REJECT(2, "拒接"); // 2:拒接
		private Integer value;
		private String strName;

		AcceptEnum(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		@Override
		public String strName() {
			return strName;
		}

		@Override
		public int order() {
			return value;
		}

	}

	/**
	 * Codes 1 to 4 are exposed only through EnumInterface. No static lookup is declared, so
	 * mapping a code back needs a scan of values() comparing order().
	 */
	public enum StateEnum implements EnumInterface {
		NOT_IN(1, "未接"), // 1:未接
		IN_PROGRESS(2, "进行中"), // 2:进行中
		COMPLETED(3, "已完成"),
		DELETE(4, "已删除");

		private Integer value;
		private String strName;

		StateEnum(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		@Override
		public String strName() {
			return strName;
		}

		@Override
		public int order() {
			return value;
		}

	}

	/**
	 * Codes start at 0 here. The constructor takes an Integer, but both constants pass literals,
	 * so the unboxing in order() always succeeds.
	 */
	public enum ShowNoticeEnum implements EnumInterface {
		SHOW_SELF(0, "自己发送"), // 0:自己发送
		SHOW_OTHER(1, "别人发送"); // 1:别人发送

		private Integer value;
		private String strName;

		ShowNoticeEnum(Integer value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		@Override
		public String strName() {
			return strName;
		}

		@Override
		public int order() {
			return value;
		}
	}

	/**
	 * Declared as 2 then 1, so ordinal() does not track order(). The lookup below therefore
	 * matches on order().
	 */
	public enum VisableProject implements EnumInterface {
		VISUAL_PARTNER(2, "项目成员可见"), VISUAL_ALL(1, "所有同事可见");
		private Integer value;
		private String strName;

		VisableProject(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		@Override
		public String strName() {
			return this.strName;
		}

		@Override
		public int order() {
			return this.value;
		}

		/**
		 * valueOf(1) returns VISUAL_ALL and valueOf(2) returns VISUAL_PARTNER. Any other code
		 * returns null.
		 */
		public static VisableProject valueOf(int value) {
			for (VisableProject vt : VisableProject.values()) {
				if (vt.order() == value) {
					return vt;
				}
			}
			return null;
		}
	}

	// 客户隐私（1-所有同事可见，2-任务成员可见，3-项目成员可见）
	public enum TUserPrivacy implements EnumInterface {

		/**
		 * Declaration order is 2, 3, 1, while the heading comment lists 1, 2, 3. Lookups must go
		 * through order() rather than ordinal().
		 */
		VISUAL_TASK_MEM(2, "任务成员可见"), VISUAL_PARTNER(3, "项目成员可见"), VISUAL_ALL(1, "所有同事可见");

		private Integer value;
		private String strName;

		TUserPrivacy(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		@Override
		public String strName() {
			return this.strName;
		}

		@Override
		public int order() {
			return this.value;
		}

		/**
		 * Returns null for codes outside 1 to 3.
		 */
		public static TUserPrivacy valueOf(int value) {
			for (TUserPrivacy vt : TUserPrivacy.values()) {
				if (vt.order() == value) {
					return vt;
				}
			}
			return null;
		}
	}

	public enum VisableDiscuss implements EnumInterface {
		/**
		 * Uses the same 2-then-1 layout and order()-based lookup as VisableProject, with its own
		 * label for code 2.
		 */
		VISUAL_PARTNER(2, "仅会议成员可见"), VISUAL_ALL(1, "所有同事可见");
		private Integer value;
		private String strName;

		VisableDiscuss(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		@Override
		public String strName() {
			return this.strName;
		}

		@Override
		public int order() {
			return this.value;
		}

		public static VisableDiscuss valueOf(int value) {
			for (VisableDiscuss vt : VisableDiscuss.values()) {
				if (vt.order() == value) {
					return vt;
				}
			}
			return null;
		}
	}

	public enum RedDotTypeEnum {

		/**
		 * Codes are strings rather than ints and skip "2": the set is "1" and "3" through "8".
		 * Compare them with equals, not ==. No lookup from code to constant is declared.
		 */
		NOTICE("1", "公告"), TASK("3", "任务"), DISCUSS("4", "讨论"), PROJECT("5", "项目"), CONTACT("6", "联系人"), PK("7", "pk"), CCPROJECT("8", "CC项目");
		private String value;
		private String strName;

		RedDotTypeEnum(String value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public String value() {
			return this.value;
		}
	}

	public enum LoginWayTypeEnum {
		/**
		 * Codes run 0 to 2. value() returns a boxed Integer, so compare results with equals or
		 * unbox them first.
		 */
		OTHER(0, "其他方式"), QQ(1, "QQ登录"), WX(2, "wx登录");
		private Integer value;
		private String strName;

		LoginWayTypeEnum(Integer value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public Integer value() {
			return this.value;
		}

	}

	public enum JoinCheckStatusEnum {
		CHECK_OK(1, "审核通过"), CHECK_REFUSE(2, "审核拒绝"), APPLAY_CANCEL(3, "取消申请");
		private Integer value;
		private String strName;

		JoinCheckStatusEnum(Integer value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public Integer value() {
			return this.value;
		}

	}

	// Pk类型 1-观点、 2-工位、
	public enum PkTypeEnum {
		VIEW(1, "观点"), // 1:观点
		POSITION(2, "工位");// 2:工位
		private int value;
		private String strName;

		PkTypeEnum(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}
	}

	// Pk投票匿名类型 1-非匿名、 2-匿名、
	public enum NoNameEnum {
		HasName(1, "非匿名"), // 1:非匿名
		NoName(2, "匿名");// 2:匿名
		private int value;
		private String strName;

		NoNameEnum(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}
	}

	public enum HasVoteEnum {
		/**
		 * Code 0 stands for no vote, and 1 and 2 are the two choices. No reverse lookup is
		 * declared.
		 */
		NOVOTE(0, "未投票"), SUPPORT(1, "支持"), OPPOSE(2, "反对");
		private int value;
		private String strName;

		HasVoteEnum(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}
	}

	public enum DiscussSendStatusEnum {
		/**
		 * Codes run -1, 0, 1, so 0 maps to ERROR rather than to SENDING.
		 */
		SENDING(-1, ""), ERROR(0, "发送失败"), SUCCEED(1, "发成功");
		private Integer value;
		private String strName;

		DiscussSendStatusEnum(Integer value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return strName;
		}

		public Integer value() {
			return value;
		}

	}

	public enum TLType {
		/**
		 * Codes are the strings "0" and "1" rather than ints, so compare them with equals.
		 */
		TALK("0", "聊天"), DISCUSS("1", "会议");
		private String value;
		private String strName;

		TLType(String value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return strName;
		}

		public String value() {
			return value;
		}

	}

	public enum BindType {
		BINDED(1, "已绑定"), UNBIND(2, "未绑定");
		private int value;
		private String strName;

		BindType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}
	}

	public enum RemindType {
		/**
		 * Codes 1 to 8 follow declaration order. This is the only enum in the class with a lookup
		 * by label as well as by code.
		 */
		REMIND_ONLY(1, "仅一次"), REMIND_DAY(2, "每天"), REMIND_WEEKDAY(3, "每工作日（周一到周五）"), REMIND_WEEK(4, "每周"), REMIND_MONTH(5, "每月"), REMIND_YEAR(6, "每年"), REMIND_NO(7, "从不提醒"), REMIND_CUSTOM(8, "自定义提醒");
		private int value;
		private String strName;

		RemindType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}

		/**
		 * Matches the label exactly with equals, so the text must agree character for character. A
		 * null argument makes every equals return false, so the method returns null instead of
		 * throwing.
		 */
		public static RemindType nameOf(String strName) {
			for (RemindType tse : RemindType.values()) {
				if (tse.strName().equals(strName)) {
					return tse;
				}
			}
			return null;
		}

		/**
		 * Returns null for codes outside 1 to 8.
		 */
		public static RemindType valueOf(int value) {
			for (RemindType tse : RemindType.values()) {
				if (tse.value == value) {
					return tse;
				}
			}
			return null;
		}

	}

	public enum MediaType {
		/**
		 * Each label is the constant's own name, so strName() equals name() for all three.
		 * TalkBgImgType and AddManType below follow the same pattern.
		 */
		IMAGE(1, "IMAGE"), VIDEO(2, "VIDEO"), FILE(3, "FILE");
		private int value;
		private String strName;

		MediaType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}
	}

	public enum TalkBgImgType {
		DRAWABLE(1, "DRAWABLE"), PATH(2, "PATH");

		private Integer value;
		private String strName;

		TalkBgImgType(Integer value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public Integer value() {
			return this.value;
		}
	}

	public enum AddManType {
		ALLOW(1, "ALLOW"), FORBID(2, "FORBID");

		private Integer value;
		private String strName;

		AddManType(Integer value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public Integer value() {
			return this.value;
		}
	}

	public enum DocType {
		FILE(1, "文件"), DOC(2, "目录");

		private Integer value;
		private String strName;

		DocType(Integer value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return strName;
		}

		public Integer value() {
			return value;
		}
	}

	// Webo关注 1-关注 2-未关注
	public enum WeboAttentEnum {
		/**
		 * The first label begins with a space, as do the first labels of several enums below. Trim
		 * before comparing if exact text matters.
		 */
		ATTENTION(1, " 关注"), UN_ATTENTION(2, "未关注");
		private Integer value;
		private String strName;

		WeboAttentEnum(Integer value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return strName;
		}

		public Integer value() {
			return value;
		}

	}

	// LoginJoinIsModifyPwdEnum 1-不强制 2-强制
	public enum LoginJoinIsModifyPwdEnum {
		INEDIT_PWD(1, " 不强制"), NOTEDIT_PWD(2, "强制");
		private Integer value;
		private String strName;

		LoginJoinIsModifyPwdEnum(Integer value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return strName;
		}

		public Integer value() {
			return value;
		}

	}

	// Webo列表 1-normal，2-关注，3-at,4-分类
	public enum WeboListTypeEnum {
		NORMAL(1, " normal"), ATTENTION(2, "attention"), AT(3, "at"), CATEGORY(4, "category");
		private int value;
		private String strName;

		WeboListTypeEnum(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}
	}

	// 上报时间 1-全天上报，2-按考勤规则中的上班时间上报
	public enum ReportStatusEnum {
		ALL_DAY(1, " 全天上报"), CHECK_RULE(2, "按考勤规则中的上班时间上报");
		private Integer value;
		private String strName;

		ReportStatusEnum(Integer value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return strName;
		}

		public Integer value() {
			return value;
		}

		/**
		 * Takes and compares Integer values. When no constant matches, it returns CHECK_RULE, code
		 * 2, rather than null, so a null or unknown code reads as the check-rule setting.
		 */
		public static ReportStatusEnum valueOf(Integer value) {
			for (ReportStatusEnum type : ReportStatusEnum.values()) {
				if (type.value == value) {
					return type;
				}
			}
			return CHECK_RULE;
		}
	}

	// WorkReport 是否上报
	public enum ReportPositonEnum {
		OPEN_REPORT(1, " 上报"), NO_REPORT(2, "不上报");
		private Integer value;
		private String strName;

		ReportPositonEnum(Integer value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return strName;
		}

		public Integer value() {
			return value;
		}
	}

	// 签到是否公开 1-公开 2-不公开
	public enum CheckinSetEnum {
		CHECKIN_PUBLIC(1, " 公开"), CHECKIN_PRIVATE(2, "不公开");
		private Integer value;
		private String strName;

		CheckinSetEnum(Integer value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return strName;
		}

		public Integer value() {
			return value;
		}
	}

	// WeboSet设置提醒 1-全部，2-仅关注提醒
	public enum WeboSetTipEnum {
		TIP_ALL(1, " 全部提醒"), TIP_ATTENTION(2, "仅关注提醒");
		private Integer value;
		private String strName;

		WeboSetTipEnum(Integer value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return strName;
		}

		public Integer value() {
			return value;
		}
	}

	public enum TaskSaixuanType {
		/**
		 * Codes 1 and 2 follow declaration order.
		 */
		ALL(1, "全部任务"), NOT_ALL(2, "不看项目下的任务");
		private int value;
		private String strName;

		TaskSaixuanType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}

		/**
		 * Returns null for any code other than 1 or 2.
		 */
		public static TaskSaixuanType valueOf(int value) {
			for (TaskSaixuanType type : TaskSaixuanType.values()) {
				if (type.value == value) {
					return type;
				}
			}
			return null;
		}
	}

}
