/*
 * Named refresh keys, each pairing an int value with a Chinese description. MemberActivity passes
 * MEMBER to ContactApplicationLogic.wantRf to decide whether to reload its list.
 */
package cn.dorbetec.contactmodule.data;

public class RefreshKey {
	/**
	 * 通讯录
	 */
	public static final RefreshKey CONTACT = new RefreshKey(12, "通讯录");
	/**
	 * 企业信息
	 */
	public static final RefreshKey ENTERPRISE_INFO = new RefreshKey(13, "企业信息");
	/**
	 * 朋友
	 */
	public static final RefreshKey MEMBER = new RefreshKey(15, "朋友");
	/**
	 * 添加部门
	 */
	public static final RefreshKey DEPARTMENT = new RefreshKey(20, "添加部门");
	/**
	 * 聊天状态
	 */
	public static final RefreshKey TALK_STATE = new RefreshKey(21, "聊天状态");
	/**
	 * 新工人
	 */
	public static final RefreshKey WORKER_NEX = new RefreshKey(31, "新工人");
	/**
	 * 插件列表
	 */
	public static final RefreshKey PLUG_IN_UNIT = new RefreshKey(101, "插件列表");
	/**
	 * 项目部门
	 */
	public static final RefreshKey PROJECT_DEPARTMENT = new RefreshKey(102, "项目部门");

	/**
	 * 修改项目部门
	 */
	public static final RefreshKey MODIFY_DEP_NAME = new RefreshKey(103, "修改项目部门");

	private int value;
	private String description;

	/**
	 * Values are not checked for uniqueness, and equals is not overridden, so two keys built with
	 * the same value are still different objects.
	 */
	public RefreshKey(int value, String description) {
		this.value = value;
		this.description = description;
	}

	public int value() {
		return value;
	}

	public String description() {
		return description;
	}
}
