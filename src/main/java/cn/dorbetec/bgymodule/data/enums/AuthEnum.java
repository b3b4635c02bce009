package cn.dorbetec.bgymodule.data.enums;

public enum AuthEnum {
    ALLAUTH(1, "权限内的"),

    PROJECTAUTH(2, "能切换项目的");


    private int value;
    private String strName;

    AuthEnum(int value, String st) {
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
     * Returns the constant whose value() matches. Any unknown value falls back to ALLAUTH, never
     * null.
     */
    public static AuthEnum getVauleOf(int vauleof) {
        for (AuthEnum ae : values()) {
            if (ae.value() == vauleof) {
                return ae;
            }
        }
        return ALLAUTH;
    }
}
