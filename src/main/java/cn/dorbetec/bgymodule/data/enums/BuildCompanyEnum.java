package cn.dorbetec.bgymodule.data.enums;

/**
 * 创建单位 枚举
 */

public enum BuildCompanyEnum {
    BUILD(1, "施工单位"),
    MONITOR(2,"监理单位"),
    PARTYA(3,"甲方");

    private int value;
    private String strName;

    BuildCompanyEnum(int value, String st) {
        this.value = value;
        strName = st;
    }

    public String strName() {
        return strName;
    }

    public int value() {
        return value;
    }

    /**
     * Maps 1, 2 and 3 to BUILD, MONITOR and PARTYA. Any other value falls back to BUILD, so this
     * never returns null.
     */
    public static BuildCompanyEnum getVauleOf(int vauleof) {
        if(vauleof == BUILD.value){
            return BUILD;
        }else if(vauleof == MONITOR.value){
            return MONITOR;
        }else if(vauleof == PARTYA.value){
            return PARTYA;
        }
        return BUILD;
    }
}
