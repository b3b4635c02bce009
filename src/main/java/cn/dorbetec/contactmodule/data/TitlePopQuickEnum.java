/*
 * Quick actions for a title pop-up menu, each with an integer id and a display name; the ids run
 * from 1 to 13, plus TEST at -1.
 */
package cn.dorbetec.contactmodule.data;

public enum TitlePopQuickEnum {

	/**
	 * The TEST and TALK names begin with a space, so an exact string comparison must include it.
	 */
	TEST(-1, " TEST"),
	/**
	 * 企信
	 */
	TALK(1, " TALK"),
	/**
	 * 讨论
	 */
	DISCUSS(2, "DISCUSS"),

	/**
	 * 协同
	 */
	WEBO(3, "WEBO"),
	/**
	 * 任务
	 */
	TASK(4, "TASK"),
	PROJECT(5, "PROJECT"),

	TMP(6, "tmp"),
	/**
	 * 添加好友
	 */
	ADD_FRIEND(7, "ADD_FRIEND"),
	/**
	 * 添加打卡
	 */
	ADD_PUNCH(8, "ADD_PUNCH"),

	/**
	 * 添加拜客
	 */
	ADD_VISIT(9, "ADD_VISIT"),

	ADD_APPROVAL(10, "ADD_APPROVAL"),
	/**
	 * 一键已读
	 */
	ALL_READED(11, "ALL_READED"),
	/**
	 * 新建项目部分组
	 */
	PROJECT_GROUP(12, "新建项目部分组"),
	/**
	 * 新建参建方分组
	 */
	JOIN_GROUP(13, "新建参建方分组"),;

	/**
	 * Boxed Integer, so comparing two values with == compares objects rather than numbers.
	 */
	private Integer value;

	private String strName;

	private TitlePopQuickEnum(Integer value, String strName) {
		this.value = value;
		this.strName = strName;
	}

	public String strName() {
		return strName;
	}

	public Integer value() {
		return this.value;
	}

}
