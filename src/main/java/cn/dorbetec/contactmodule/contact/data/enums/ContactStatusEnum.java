/*
 * Contact status codes, each with a display label; the codes run 0 to 3 and then jump to 11, so a
 * code is not the constant's ordinal and must be mapped through order() and valueOf(int).
 */
package cn.dorbetec.contactmodule.contact.data.enums;

import com.sytevio.wq.service.EnumInterface;

public enum ContactStatusEnum implements EnumInterface {

    NEW_CONTACT(0, "新同事"), 
    REGULAR(1, "正式员工"), 
    LEAVE(2, "离职员工"), 
    WQ_TEAM(3, "wq团队"),
    LOCAL(11, "本地通讯录");
    
    private Integer value;
    private String strName;
    
	ContactStatusEnum(int value, String strName){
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

	/**
	 * Compares each constant's order() with the argument; any code outside the five listed, for
	 * example 4, returns null.
	 */
	public static ContactStatusEnum valueOf(int value){
        ContactStatusEnum[] cses = ContactStatusEnum.values();
        for(ContactStatusEnum c : cses){
            if(c.order() == value){
                return c;
            }
        }
        return null;
    }
}
