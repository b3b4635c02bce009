/*
 * Holds integer-coded constant tables, each enum pairing a stored int code with a display label
 * and sometimes a hint or key string. Most enums expose the code through value() and the label
 * through str() or description(). Several add a static valueOf(int) that scans values() in
 * declaration order and returns either the matching constant or just its label. No state is shared
 * between enums and nothing depends on call order. Codes within each enum are distinct, so the
 * first match a scan finds is the only one.
 */
package com.sytevio.wq.data.enums;

import com.sytevio.wq.service.SerachInterface;

public class WorkEnum {

	/**
	 * Consecutive codes 0 to 4, all distinct, so each can index a table of size
	 * ITEM_VIEW_TYPE_COUNT.
	 */
	public static final int ITEM_VIEW_TYPE_CONTACT = 0;
	public static final int ITEM_VIEW_TYPE_DEPARTMENT = 1;
	public static final int ITEM_VIEW_TYPE_PROJECT = 2;
	public static final int ITEM_VIEW_TYPE_GROUP = 3;
	public static final int ITEM_VIEW_TYPE_COMPANY = 4;
	/**
	 * Equals the number of codes above and is one past the highest; a new type needs the value 5
	 * and this count raised, or its code falls outside any table sized by it.
	 */
	public static final int ITEM_VIEW_TYPE_COUNT = 5;
	
	/**
	 * Carries an index separate from its code: NORMAL has code 2 but index 0, COMPLETE has code 3
	 * and index 3, so the two numbers must not be swapped when stored or used to pick a position.
	 */
	public enum DSStatusEnum {

		DS_STATE_NORMAL(2, "正常", 0),
		DS_STATE_COMPLETE(3, "完成", 3);

		private int value;
		private String strName;
		private int index;

		private DSStatusEnum(int value, String strName, int index) {
			this.value = value;
			this.strName = strName;
			this.index = index;
		}

		public String strName() {
			return strName;
		}
		public int value() {
			return value;
		}
		public int index() {
			return index;
		}
		/**
		 * Linear scan by code; valueOf(2) gives DS_STATE_NORMAL and any code other than 2 or 3
		 * gives null, so callers must null-check. Taking an int lets it sit beside the built-in
		 * valueOf(String) under the same name.
		 */
		public static DSStatusEnum valueOf(int value) {
			for (DSStatusEnum dsStatus : DSStatusEnum.values()) {
				if (dsStatus.value() == value) {
					return dsStatus;
				}
			}
			return null;
		}
	}
	
	// 快速填写原因
	public enum ReasonFastEnum {

		/**
		 * NONE uses -1, outside the positive codes of the real reasons.
		 */
		NONE(-1, "", ""),
		OUT(1, "出差", "今天出差了"),
		BUSI_OUT(2, "外出", "今天外出了");

		private int value;
		private String str;
		private String hint;

		private ReasonFastEnum(int value, String str, String hint) {
			this.value = value;
			this.str = str;
			this.hint = hint;
		}

		public int value() {
			return value;
		}
		public String str() {
			return str;
		}
		public String hint() {
			return hint;
		}
		/**
		 * Unlike most lookups here, this returns the hint text, not the constant: valueOf(1)
		 * yields OUT's hint and an unknown code such as 3 yields null. Callers needing str() must
		 * find the constant themselves.
		 */
		public static String valueOf(int value) {
			for (ReasonFastEnum typeEnum : ReasonFastEnum.values()) {
				if (typeEnum.value() == value) {
					return typeEnum.hint();
				}
			}
			return null;
		}
	}
	
	// 打卡提醒
	public enum PunchRemindEnum {

		/**
		 * Yes is 1 and no is 2; there is no lookup by code, so callers compare against value()
		 * directly.
		 */
		YES(1, "提醒"), NO(2, "不提醒");

		private int value;
		private String str;

		private PunchRemindEnum(int value, String str) {
			this.value = value;
			this.str = str;
		}

		public int value() {
			return value;
		}
		public String str() {
			return str;
		}
	}
	
	// 是否再次自动打卡
	public enum PunchExtEnum {

		YES(1, "还继续自动打卡"), NO(2, "不继续自动打卡");

		private int value;
		private String str;

		private PunchExtEnum(int value, String str) {
			this.value = value;
			this.str = str;
		}

		public int value() {
			return value;
		}
		public String str() {
			return str;
		}
	}
	
	// 是否自动打卡
	public enum PunchAutoEnum {

		YES(1, "自动"), NO(2, "不自动");

		private int value;
		private String str;

		private PunchAutoEnum(int value, String str) {
			this.value = value;
			this.str = str;
		}

		public int value() {
			return value;
		}
		public String str() {
			return str;
		}
	}
	
	// 打卡原因
	public enum PunchReasonEnum {

		/**
		 * Codes are not contiguous: the first group uses 11 to 14 and the rest use 5 to 10, 15 and
		 * 16, with COMMON at -1. No constant has a code from 0 to 4.
		 */
		COMMON(- 1, "正常", ""),
		ON(11, "迟到说明", "你迟到啦，请补充理由"),
		OFF(12, "早退说明", "还没到下班时间，请补充理由"),
		OUTSIDE(13, "范围外说明", "你不在打卡范围内，请拍照说明你的位置"),
		Overtime(14, "加班说明", "今天不是工作日，请补充加班理由"),
		EXT_ERROR_TIME(5, "打卡时间说明", "已过打卡时间"),
		EXT_WORK_PUNKED(6, "早上已打卡", "早上打过卡了噢"),
		EXT_NO_RULE(7, "不需要打卡", ""),
		EXT_TODAY_DONOT(8, "今天不需要打卡", ""),
		EXT_NEW_DEVICE(9, "新设备", ""),
		EXT_NO_AUTO(10, "没有设置自动", ""),
		EXT_EARLY_TIME(15, "还没到自动打卡时间", "还没到自动打卡时间"),
		NO_SERVER_TIME(16, "没有服务器时间", "没有服务器时间");

		private int value;
		private String str;
		private String hint;

		private PunchReasonEnum(int value, String str, String hint) {
			this.value = value;
			this.str = str;
			this.hint = hint;
		}

		public int value() {
			return value;
		}
		public String str() {
			return str;
		}
		public String hint() {
			return hint;
		}
		/**
		 * Returns the constant so hint() and str() stay reachable; valueOf(13) gives OUTSIDE,
		 * while 0 to 4 or any unlisted code gives null.
		 */
		public static PunchReasonEnum valueOf(int value) {
			for (PunchReasonEnum typeEnum : PunchReasonEnum.values()) {
				if (typeEnum.value() == value) {
					return typeEnum;
				}
			}
			return null;
		}
	}
	
	// 打卡工作时间
	public enum PunchWorkEnum {

		/**
		 * Declared in the order 1, 2, 4, 3, so values() does not run in code order; lookups match
		 * on value() and are unaffected, but anything listing values() sees code 4 before code 3.
		 */
		WORK_START(1, "上班"), WORK_END(2, "下班"), WORK_OFF_NOON(4, "上午下班"), WORK_ON_NOON(3, "下午上班");

		private int value;
		private String str;

		private PunchWorkEnum(int value, String str) {
			this.value = value;
			this.str = str;
		}

		public int value() {
			return value;
		}
		public String str() {
			return str;
		}
		/**
		 * With once true, the constant's own label comes back for all four codes. With once false,
		 * codes 1 and 2 get longer fixed labels instead, while 3 and 4 still return their own;
		 * valueOf(2, false) returns the literal for code 2 and valueOf(2, true) returns WORK_END's
		 * label. An unknown code returns null whatever once is.
		 */
		public static String valueOf(int value, boolean once) {
			for (PunchWorkEnum typeEnum : PunchWorkEnum.values()) {
				if (typeEnum.value() == value) {
					if (!once) {
						if (value == 1) {
							return "上班时间";
						} else if (value == 2) {
							return "下班时间";
						}
					}
					return typeEnum.str();
				}
			}
			return null;
		}
	}
	
	// 打卡设置是谁可见
	public enum PunchCanSeeEnum {

		/**
		 * INIT at -1 marks an unset value, outside the 0 and 1 pair.
		 */
		INIT(- 1, "INIT"), YES(1, "是"), NO(0, "否");

		private int value;
		private String str;

		private PunchCanSeeEnum(int value, String str) {
			this.value = value;
			this.str = str;
		}

		public int value() {
			return value;
		}
		public String str() {
			return str;
		}
	}
	
	// 打卡设置是谁是管理员
	public enum PunchAdminEnum {

		/**
		 * YES is 0 and NO is 1, the reverse of PunchCanSeeEnum, so a raw 0 or 1 must be read
		 * through the enum it belongs to and never carried across between these two.
		 */
		INIT(- 1, "INIT"), YES(0, "是"), NO(1, "否");

		private int value;
		private String str;

		private PunchAdminEnum(int value, String str) {
			this.value = value;
			this.str = str;
		}

		public int value() {
			return value;
		}
		public String str() {
			return str;
		}
	}
	
	// 设备检测是否新设备
	public enum DeviceNewEnum {

		/**
		 * Uses 1 for yes and 0 for no, unlike EarlyEnum and DelayEnum, which use 2 and 1, so each
		 * flag's codes belong to its own enum.
		 */
		YES(1, "是"), NO(0, "否");

		private int value;
		private String str;

		private DeviceNewEnum(int value, String str) {
			this.value = value;
			this.str = str;
		}

		public int value() {
			return value;
		}
		public String str() {
			return str;
		}
	}
	
	// 打卡设置是否早退
	public enum EarlyEnum {

		// 2是，1否
		YES(2, "是"), NO(1, "否");

		private int value;
		private String str;

		private EarlyEnum(int value, String str) {
			this.value = value;
			this.str = str;
		}

		public int value() {
			return value;
		}
		public String str() {
			return str;
		}
	}
	
	// 打卡设置是否迟到
	public enum DelayEnum {

		// 2是，1否
		YES(2, "是"), NO(1, "否");

		private int value;
		private String str;

		private DelayEnum(int value, String str) {
			this.value = value;
			this.str = str;
		}

		public int value() {
			return value;
		}
		public String str() {
			return str;
		}
	}
	
	// 打卡设置是应用于全部员工还是部分员工
	public enum IsAllEnum {

		// 1是，2否
		YES(1, "是"), NO(2, "否");

		private int value;
		private String str;

		private IsAllEnum(int value, String str) {
			this.value = value;
			this.str = str;
		}

		public int value() {
			return value;
		}
		public String str() {
			return str;
		}
	}
	
	public enum WorkDayEnum {

		/**
		 * Monday is 1 through Sunday 7, the same numbering as java.time.DayOfWeek.getValue() but
		 * not java.util.Calendar, where Sunday is 1; convert before mixing with Calendar fields.
		 */
		Monday(1, "一", "星期一"),
		Tuesday(2, "二", "星期二"),
		Wednesday(3, "三", "星期三"),
		Thursday(4, "四", "星期四"),
		Friday(5, "五", "星期五"),
		Saturday(6, "六", "星期六"),
		Sunday(7, "日", "星期日");

		private int value;
		private String str;
		private String displayname;

		private WorkDayEnum(int value, String str, String displayname) {
			this.value = value;
			this.str = str;
			this.displayname = displayname;
		}

		public int value() {
			return value;
		}
		public String str() {
			return str;
		}
		public String displayName() {
			return displayname;
		}
		/**
		 * Returns the one-character str() label, not displayName(); valueOf(7) gives Sunday's
		 * short label, and codes outside 1 to 7, including 0, give null.
		 */
		public static String valueOf(int value) {
			for (WorkDayEnum typeEnum : WorkDayEnum.values()) {
				if (typeEnum.value() == value) {
					return typeEnum.str();
				}
			}
			return null;
		}
	}
	
	public enum PunchStatusEnum {

		NORMAL(0, "正常"),
		DELAY(1, "迟到"),
		LEAVE_EARLY(2, "早退"),
		OUTSIDE(3, "范围外"),
		NEW_DEVICE(4, "新设备"),
		NO_PUNCH(5, "未打卡"),
		EATRA_DAY(6, "加班"),
		NO_END(7, "未签退"),
		NO_START(8, "未签到");

		private int value;
		private String str;

		private PunchStatusEnum(int value, String str) {
			this.value = value;
			this.str = str;
		}

		public int value() {
			return value;
		}
		public String str() {
			return str;
		}
		/**
		 * Codes 0 to 8 each give their label and any other code gives null; only text is returned,
		 * so the constant cannot be recovered from the result.
		 */
		public static String valueOf(int value) {
			for (PunchStatusEnum typeEnum : PunchStatusEnum.values()) {
				if (typeEnum.value() == value) {
					return typeEnum.str();
				}
			}
			return null;
		}
	}
	
	public enum ApprovalStatusEnum {

		/**
		 * Codes 1, 3, 4 and 8 form one series and 11 to 14 another, with 9 apart; 2, 5 to 7 and 10
		 * have no constant.
		 */
		P_WAITRES(1, "审批中"), P_ALLPASS(3, "已通过"), P_FAILPASS(4, "已驳回"), P_BACK(8, "已撤回"),

		A_PAID(9, "已付款"),

		A_WAIT(11, "待审批"), A_DOING(12, "待审批"), A_PASS(13, "已同意"), A_NOTPASS(14, "已驳回");

		private int value;
		private String str;

		private ApprovalStatusEnum(int value, String str) {
			this.value = value;
			this.str = str;
		}

		public int value() {
			return value;
		}
		public String str() {
			return str;
		}
		/**
		 * Returns only the label, and labels repeat: 11 and 12 share one, as do 4 and 14, so a
		 * result cannot be mapped back to a single code. Unlisted codes such as 2 give null.
		 */
		public static String valueOf(int value) {
			for (ApprovalStatusEnum typeEnum : ApprovalStatusEnum.values()) {
				if (typeEnum.value() == value) {
					return typeEnum.str();
				}
			}
			return null;
		}
	}
	
	// 审批单录入方式
	public enum ApprovalEnterEnum {

		/**
		 * Codes 1 to 5 with no lookup by code.
		 */
		MODIFY_SELF(1, "自己修改"),
		MODIFY_ADMIN(2, "审批人修改"),
		MODULES(3, "模板"),
		COPY(4, "克隆"),
		NEW_IN(5, "新建");

		private int value;
		private String str;

		private ApprovalEnterEnum(int value, String str) {
			this.value = value;
			this.str = str;
		}

		public int value() {
			return value;
		}
		public String str() {
			return str;
		}
	}
	
	public enum ApprovalTypeEnum {

		APPROVAL(1, "通用审批"),
		REIMBURSE(2, "报销审批"),
		PUNCH(3, "异常考勤说明"),
		COST(4, "费用报销单"),
		TEAMBUILDING(5,"团建费用事前申请单"),
		PURCHASE(6, "物资采购付款申请单"),
		ENTERTAIN(7, "招待费用事前申请单"),
		TRAVEL(8, "差旅费报销单"),
		APPLY(9, "经营用款申请单");

		private int value;
		private String str;

		private ApprovalTypeEnum(int value, String str) {
			this.value = value;
			this.str = str;
		}

		public int value() {
			return value;
		}
		public String str() {
			return str;
		}
		/**
		 * Codes 1 to 9 each give their label; anything else, including 0, gives null.
		 */
		public static String valueOf(int value) {
			for (ApprovalTypeEnum typeEnum : ApprovalTypeEnum.values()) {
				if (typeEnum.value() == value) {
					return typeEnum.str();
				}
			}
			return null;
		}
	}
	
	// 审批人相关
	public enum ApprovalManTypeEnum {

		/**
		 * Codes 1 to 3, then 9 for OTHER; there is no lookup by code.
		 */
		PROPOSER(1, "申请人"), APPROVER(2, "审批人"), INFORMED(3, "知会人"), OTHER(9, "其它");

		private int value;
		private String str;

		private ApprovalManTypeEnum(int value, String str) {
			this.value = value;
			this.str = str;
		}

		public int value() {
			return value;
		}
		public String str() {
			return str;
		}
	}
	
	// 任务分级枚举
	public enum TaskClassEnums {

		TASK_CLASS_DISABLE(1, "不分级"), TASK_CLASS_ENABLE(2, "分级");

		private int value;
		private String description;

		private TaskClassEnums(int value, String description) {
			this.value = value;
			this.description = description;
		}

		public int value() {
			return value;
		}

		public String description() {
			return description;
		}

		/**
		 * Returns the constant, or null for any code other than 1 or 2.
		 */
		public static TaskClassEnums valueOf(int value) {
			for (TaskClassEnums status : TaskClassEnums.values()) {
				if (status.value() == value) {
					return status;
				}
			}
			return null;
		}
	}
	
	public enum ProjectCatelogEnums {

		/**
		 * Each entry pairs a code with a short key string; codes are declared 1, 2, 4, 3, so
		 * values() order differs from code order.
		 */
		PROJECT_NAME(1, "项目名称", "title"), PROJECT_PRIN(2, "负责人", "prin"), PROJECT_PART(4, "参与人", "part"), PROJECT_ENDP(3, "委托单位", "endp");

		private int value;
		private String description;
		private String key;

		private ProjectCatelogEnums(int value, String description, String key) {
			this.value = value;
			this.description = description;
			this.key = key;
		}

		public int value() {
			return value;
		}

		public String description() {
			return description;
		}

		public String key() {
			return key;
		}

		/**
		 * Unlike the other lookups, an unmatched code does not give null: valueOf(0) or
		 * valueOf(99) falls back to PROJECT_NAME, so callers cannot tell an unknown code from code
		 * 1.
		 */
		public static ProjectCatelogEnums valueOf(int value) {
			for (ProjectCatelogEnums status : ProjectCatelogEnums.values()) {
				if (status.value() == value) {
					return status;
				}
			}

			return PROJECT_NAME;
		}
	}
	
	// 合同搜索菜单
	public enum CsContractSearchEnum implements SerachInterface {

		/**
		 * The fourth argument is the flag returned by isSelectMan(); it is true for the two
		 * constants keyed admin and part, codes 4 and 3, and false for the other two.
		 */
		CONTRACT_NAME(1, "合同名称", "title", false), 
		CONTRACT_COMPANY(2, "甲方单位", "company", false), 
		CONTRACT_ADMIN(4, "负责人", "admin", true), 
		CONTRACT_PARTIN(3, "参与人", "part", true);

		private int value;
		private String description;
		private String key;
		private boolean selectMan;

		private CsContractSearchEnum(int value, String description, String key, boolean selectMan) {
			this.value = value;
			this.description = description;
			this.key = key;
			this.selectMan = selectMan;
		}

		/**
		 * Each accessor overrides a SerachInterface method, so code holding the interface type
		 * reads code, label, key and flag without naming this enum; there is no lookup by code
		 * here.
		 */
		@Override
		public int value() {
			return value;
		}
		@Override
		public String description() {
			return description;
		}
		@Override
		public boolean isSelectMan() {
			return this.selectMan;
		}
		@Override
		public String key() {
			return key;
		}
	}
	
	public enum ProjectProfessionTypeEnums {

		/**
		 * Codes 1 to 11 are all used, but OTHER with code 9 is declared last, after 10 and 11, so
		 * values() order is not code order.
		 */
		MUNICIPAL(1, "市政"),
		BUILDING(2, "建筑"),
		INSTALL(3, "安装"),
		GARDENS(4, "园林"),
		WATERCON(5, "水利"),
		TRAFFIC(6, "交通"),
		MUNICIPAL_ROAD(7, "市政道路"),
		MUNICIPAL_BRIDGE(8, "市政桥梁"),
		JINGZHUANG(10, "精装"),
		MUQIANG(11, "幕墙"),
		OTHER(9, "其它");

		private int value;
		private String description;

		private ProjectProfessionTypeEnums(int value, String description) {
			this.value = value;
			this.description = description;
		}

		public int value() {
			return value;
		}

		public String description() {
			return description;
		}

		/**
		 * Returns the constant, or null for an unmatched code such as 0 or 12.
		 */
		public static ProjectProfessionTypeEnums valueOf(int value) {
			for (ProjectProfessionTypeEnums tpye : ProjectProfessionTypeEnums.values()) {
				if (tpye.value() == value) {
					return tpye;
				}
			}
			return null;
		}
	}
	
	public enum ProjectServiceTypeEnums {

		/**
		 * In this table each audit code is its matching compile code plus 7: BUDGET_COMPILE 1
		 * pairs with BUDGET_AUDIT 8 and RECKON_COMPILE 7 with RECKON_AUDIT 14. Adding a constant
		 * to one half alone breaks that offset.
		 */
		BUDGET_COMPILE(1, "预算编制"),
		BALANCE_COMPILE(2, "工程结算编制"),
		BID_OFFER_COMPILE(3, "投标报价编制"),
		INVENTORY_CONTROLPRICE_COMPILE(4, "清单及控制价编制"),
		INVENTORY_COMPILE(5, "清单编制"),
		ESTIMATES_COMPILE(6, "概算编制"),
		RECKON_COMPILE(7, "估算编制"),

		BUDGET_AUDIT(8, "预算审核"),
		BALANCE_AUDIT(9, "工程结算审核"),
		BID_OFFER_AUDIT(10, "投标报价审核"),
		INVENTORY_CONTROLPRICE_AUDIT(11, "清单及控制价审核"),
		INVENTORY_AUDIT(12, "清单审核"),
		ESTIMATES_AUDIT(13, "概算审核"),
		RECKON_AUDIT(14, "估算审核");

		private int value;
		private String description;

		private ProjectServiceTypeEnums(int value, String description) {
			this.value = value;
			this.description = description;
		}

		public int value() {
			return value;
		}

		public String description() {
			return description;
		}

		/**
		 * Returns the constant, or null for any code outside 1 to 14.
		 */
		public static ProjectServiceTypeEnums valueOf(int value) {
			for (ProjectServiceTypeEnums tpye : ProjectServiceTypeEnums.values()) {
				if (tpye.value() == value) {
					return tpye;
				}
			}
			return null;
		}
	}
}
