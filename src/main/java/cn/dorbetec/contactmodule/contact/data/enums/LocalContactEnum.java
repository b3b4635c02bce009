/*
 * States of a local address-book entry, codes 1 to 6, each paired with a short label read through
 * strName() and its code read through value().
 */
package cn.dorbetec.contactmodule.contact.data.enums;

public enum LocalContactEnum {

    NOT_IN_SYTEVIO(1, "邀请"),
    NOT_REQ(2, "添加"),
    IN_REQ(3, "等待验证"),
    REQED(4, "接受"),
    IS_FRIEND(5, "已添加"),
	IS_BLOCK(6, "黑名单");
    
    private Integer value;
    private String strName;
    
	LocalContactEnum(int value, String strName){
		this.value = value;
		this.strName = strName;
	}
	
	public String strName() {
		return strName;
	}

	public int value() {
		return value;
	}

}
