/*
 * Employee status and admin-role actions coded 1 to 8, each with a label; value() returns the code
 * and strName() the label, and there is no lookup from a code back to an entry.
 */
package cn.dorbetec.contactmodule.member.data.enums;

public enum EmpStatsType {
	NORMAL(1, "在职"),
	LEAVE(2, "离职"),
	DELETE(3, "删除"),
	SETADMIN(4, "设为部门管理员"),
	CANCELMANAGER(5, "取消管理员"),
	SET_BUSI_ADMIN(6, "设为企业管理员"),
	SET_PROJECT_ADMIN(7, "设为项目管理员"),
	CANCEL_PROJECT_ADMIN(8, "取消项目管理员");

	private EmpStatsType(int value, String strName) {
		this.value = value;
		this.strName = strName;
	}

	private int value;
	private String strName;

	public String strName() {
		return strName;
	}

	public int value() {
		return value;
	}

}
