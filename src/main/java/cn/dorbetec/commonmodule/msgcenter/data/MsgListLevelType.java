package cn.dorbetec.commonmodule.msgcenter.data;

/**
 * 会话列表的层级：ONE 显示在消息页，TWO 收在消息中心等二级列表里
 */
public enum MsgListLevelType {

    ONE(1),
    TWO(2);

    private int value;

    MsgListLevelType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

}
