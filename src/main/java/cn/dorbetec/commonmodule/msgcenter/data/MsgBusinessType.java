package cn.dorbetec.commonmodule.msgcenter.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息的业务类型（会话列表、消息中心的 business_type）。各模块在子类中定义自己的类型，
 * 编码不能重复；每个实例创建时登记，按编码可查到名称。
 */
public class MsgBusinessType {

    private static final List<MsgBusinessType> ALL = new ArrayList<MsgBusinessType>();

    public static MsgBusinessType MSG_CENTER = new MsgBusinessType(5, "消息中心");
    public static MsgBusinessType INVITE = new MsgBusinessType(6, "邀请同事");
    public static MsgBusinessType MC_MEMBER = new MsgBusinessType(9, "好友申请");
    public static MsgBusinessType MC_ENTERPRISE_CONTACT = new MsgBusinessType(12, "通讯录");
    public static MsgBusinessType MC_OUT_MSG = new MsgBusinessType(13, "应用消息");
    public static MsgBusinessType MC_WORKER = new MsgBusinessType(14, "用工申请");
    public static MsgBusinessType HB_MSG = new MsgBusinessType(16, "红包");
    public static MsgBusinessType HB_COME_MSG = new MsgBusinessType(20, "红包到账");
    public static MsgBusinessType HB_REMOVE_MSG = new MsgBusinessType(21, "红包退款");
    public static MsgBusinessType JOIN_MORE = new MsgBusinessType(22, "加入申请");
    public static MsgBusinessType FOLD_ADMIN = new MsgBusinessType(24, "文件");
    public static MsgBusinessType CS_NEEDTODO = new MsgBusinessType(27, "待办");
    public static MsgBusinessType PROJECT_INFO = new MsgBusinessType(38, "项目信息");

    private int value;
    private String strName;

    public MsgBusinessType(int value, String strName) {
        this.value = value;
        this.strName = strName;
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    public int value() {
        return value;
    }

    public String strName() {
        return strName;
    }

    /** 按编码取名称，未知编码返回空串 */
    public static String srtNameOfVaule(int value) {
        synchronized (ALL) {
            for (MsgBusinessType type : ALL) {
                if (type.value == value) {
                    return type.strName;
                }
            }
        }
        return "";
    }

}
