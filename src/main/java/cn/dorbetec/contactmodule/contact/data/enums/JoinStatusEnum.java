package cn.dorbetec.contactmodule.contact.data.enums;

/**
 * 用户加入企业的状态（joinStatus）
 */
public enum JoinStatusEnum {

    HAVE_JOIN("1"),
    ON_APPLY("2");

    private String value;

    JoinStatusEnum(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

}
