/*
 * Permission levels from plain employee up to company administrator, codes 1 to 4, with a label
 * from strName() and a reverse lookup by code.
 */
package cn.dorbetec.contactmodule.contact.data.enums;

public enum RoleStatusEnum {

    EMPLOYEE(1,"员工"),
    ADMIN(2,"部门管理员"),
    SUPER_ADMIN(3,"超级管理员"),
    BUSI_ADMIN(4,"企业管理员");
    
	private int value;
	private String strName;
	

	RoleStatusEnum(int value, String strName){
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
	 * Returns the first constant whose value() equals the argument, or null when no code matches.
	 */
	public static RoleStatusEnum valueOf(int value){
		RoleStatusEnum[] rses = RoleStatusEnum.values();
        for (RoleStatusEnum rse : rses) {
			if (rse.value() == value)
				return rse;
		}
        return null;
    }
}
