package cn.dorbetec.contactmodule.member.data.enums;

/**
 * Friend relation states coded -1 and 1 to 4, with no 0, each with a label read through value()
 * and strName().
 */
public enum FriendStatusType {

	NONE(-1, "非好友关系"), // 非好友关系
	NORMAL(1, "正常"), // 正常
	DELETE(2, "删除"), // 删除
	BLACKLIST(3, "黑名单"), // 黑名单
	WQTEAM(4, "WQ团队");

	private FriendStatusType(int value, String strName) {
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
