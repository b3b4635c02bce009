/*
 * Fixed entries for header rows in the contact list, each with a numeric id, a label and a
 * drawable, turned into rows by the MemberData(MemberEnum) constructor. Every id is negative
 * except DEPARTMENT at 5, and no two entries share one.
 */
package cn.dorbetec.contactmodule.member.data;

import cn.dorbetec.contactmodule.R;

public enum MemberEnum {
	
	NEW_FRIEND(-100, "新的朋友", R.drawable.icon_newf), 
	NEW_CO_WORKER(-101, "新的同事", R.drawable.icon_workmate), 
	DISCUSS(-102, "微会议" , R.drawable.icon_meeting),
	LABEL(-103, "标签", R.drawable.icon_label), 
	DEPARTMENT(5, "部门", R.drawable.department_icon),
	ATTENTION(-104, "关注的人", R.drawable.attention_icon),
	ALL_CONTACT(-105, "全体员工", R.drawable.icon_allren),
	MY_FRIEND(-106, "我的朋友", R.drawable.icon_myfriend),
	WORKER_OVERAGE(-107, "超工龄施工人员", R.drawable.icon_cglsgry),
	WORKER_SAFETY_TRAINING(-108, "安全培训记录", R.drawable.icon_aqpx),
	WORKER_CONTACT(-109, "工人", R.drawable.icon_gongren),
	WORKER_JOIN(-110, "新的工友", R.drawable.icon_xingongyou),
	WORKER_CONTACT_MY(-111, "我的工友", R.drawable.icon_wdgyou),
	CCBIM_GROUP(-112, "分组", R.drawable.group_icon);

	private MemberEnum(int mid, String name, Integer pic) {
		this.mid = mid;
		this.name = name;
		this.pic = pic;
	}

	private int mid;
	private String name;
	private Integer pic;

	public int getMid() {
		return mid;
	}

	public String getName() {
		return name;
	}

	public Integer getPic() {
		return pic;
	}

	/**
	 * Scans the entries in order; midOf(-100) returns NEW_FRIEND, while an id no entry has, such
	 * as 0, returns null, so callers must check for null.
	 */
	public static MemberEnum midOf(int paramMid) {
		for (MemberEnum me : values()) {
			if (me.getMid() == paramMid)
				return me;
		}
		return null;
	}
}
