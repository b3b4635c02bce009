/*
 * Maps a project-switch mode to an int code and a name; valueOf(int) turns a code back into its
 * constant.
 */
package cn.dorbetec.commonmodule.data;

public enum ToChangeProjectEnumType {

    COMMON(-1, "COMMON"),
    WORKER_BOTTOM(2, "WORKER_BOTTOM"),
    DANGER(5, "DANGER");

    private int value;
    private String strName;

    private ToChangeProjectEnumType(int value, String strName) {
        this.value = value;
        this.strName = strName;
    }
    public String strName(){return strName;}
    public int value(){return value;}

    /**
     * Linear search over the three constants; for example 5 returns DANGER, while an unknown code
     * such as 3 returns null.
     */
    public static ToChangeProjectEnumType valueOf(int value) {
        for (ToChangeProjectEnumType type : ToChangeProjectEnumType.values()) {
            if (type.value == value)
                return type;
        }
        return null;
    }

}
