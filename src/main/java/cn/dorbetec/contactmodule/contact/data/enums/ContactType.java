package cn.dorbetec.contactmodule.contact.data.enums;

/**
 * 通讯录的类型
 */
public enum ContactType {

    ENTERPRISE(1),
    MEMBER(2),
    PROJECT_MEMBER(3),
    PROJECT_MEMBER_CHILD(4),
    WORKER(5);

    private int value;

    ContactType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

}
