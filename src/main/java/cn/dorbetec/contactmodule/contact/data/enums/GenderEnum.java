/*
 * Gender codes 1 to 3 with display labels, exposed through order() and strName(), plus
 * valueOf(int) to map a stored code back to a constant.
 */
package cn.dorbetec.contactmodule.contact.data.enums;

import com.sytevio.wq.service.EnumInterface;

public enum GenderEnum implements EnumInterface {
	
	MALE(1, "男"), FEMALE(2, "女"), UNKOWN(3, "未知");
	
	private Integer value;
    private String strName;
    
	GenderEnum(int value, String strName){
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
	 * An unmatched code does not yield null here; 0 or 4 falls through the loop and returns MALE,
	 * the same result as code 1.
	 */
	public static GenderEnum valueOf(int value){
        GenderEnum[] ges = GenderEnum.values();
        for(GenderEnum g : ges){
            if(g.order() == value){
                return g;
            }
        }
        return MALE;
    }

}
