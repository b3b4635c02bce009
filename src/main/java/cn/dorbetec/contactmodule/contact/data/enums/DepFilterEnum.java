/*
 * Department filter kinds, each with an int code from value() and a label from str(); NONE carries
 * -1 as the code for applying no filter.
 */
package cn.dorbetec.contactmodule.contact.data.enums;

public enum DepFilterEnum {
    
    NONE(-1,"没有filter"),
    PUNCH_MANAGER(1,"考勤管理员"),
    PUNCH_CANSEE(2,"考勤查看"),
    FILE_ADMIN(3,"文件管理");

    private int value;
    private String str;
    
    DepFilterEnum(int value,String str){
        this.value = value;
        this.str = str;
    }
    
    public int value(){
        return value;
    }
    
    public String str(){
        return str;
    }
}
