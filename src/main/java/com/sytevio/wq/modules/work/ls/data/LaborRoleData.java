/*
 * Holds a role id and the roleType enum. The enum maps numeric codes 1–10 to Chinese display names
 * and supports lookup by code.
 */
package com.sytevio.wq.modules.work.ls.data;

import com.sytevio.wq.data.BaseData;

public class LaborRoleData extends BaseData {

	private Integer roleId;

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public enum roleType {
		MANAGER(1, "项目管理员"),
		JOINER(2, "项目成员"),
		CREATER(3, "项目创建人"),
		CHARGE(4, "项目经理"),
		TEAM(5, "参建各方"),
		COOMANAGER(6, "劳务公司项目经理"),
		GROUP_LEADER(7, "班组长"),
		COMMON(8, "普通工人"),
		NOAUTHEMPLOEE(9, "没有管理权限员工"),
		HASAUTHEMPLOEE(10, "有管理权限员工");

		private int value;
		private String strName;

		private roleType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return strName;
		}

		public int value() {
			return value;
		}

		/**
		 * Linear scan over all constants; an unknown code such as 0 or 11 returns null. This
		 * overloads, and does not replace, the built-in valueOf(String).
		 */
		public static roleType valueOf(int value) {
			roleType[] cts = roleType.values();
			for (roleType c : cts) {
				if (c.value == value) {
					return c;
				}
			}
			return null;
		}
	}

}
