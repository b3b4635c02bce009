/*
 * Two modes for which colleagues a contact list shows, each with an int code read through order()
 * and a display label read through strName().
 */
package cn.dorbetec.contactmodule.contact.data.enums;

import com.sytevio.wq.service.EnumInterface;

public enum ContactEnum implements EnumInterface {

    DEP(1,"只显示部门下同事"), 
    ALL(2,"显示所有同事");
    
    private Integer value;
    private String strName;
    
	ContactEnum(int value, String strName){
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
	 * Overloads the built-in valueOf(String) with a linear scan over values(); a code with no
	 * match, such as 0, yields null, so callers must check for it.
	 */
	public static ContactEnum valueOf(int value){
	    ContactEnum[] ces = ContactEnum.values();
        for(ContactEnum ce : ces){
            if(ce.order() == value){
                return ce;
            }
        }
        return null;
	}
}
