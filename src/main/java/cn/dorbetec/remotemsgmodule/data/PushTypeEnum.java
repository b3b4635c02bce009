/*
 * Lists the push channels with their numeric codes and labels. The codes have gaps, for example 6
 * jumps to 13 and 16 jumps to 19. order() exposes the code, which PushConfig uses for its default
 * pushType and the receivers send to the server as a string.
 */
package cn.dorbetec.remotemsgmodule.data;

import com.sytevio.wq.service.EnumInterface;

/**
 * <p>推送类型。</p>
 */
public enum PushTypeEnum implements EnumInterface {
    /**
     * 1:JPUSH推送服务<br/>
     * 2:个推服务<br/>
     * 3:IOS公司帐号推送服务<br/>
     * 4:IOS企业帐号推送服务<br/>
     * 5:推服务-安全
     */
    JPUSH(1, "JPUSH推送服务"),
    IGETUI(2, "个推服务"),
    IOS_PUSH(3, "IOS公司帐号推送服务"),
    IOS_IN_HOUSE(4, "IOS企业帐号推送服务"),
    IGETUI_SAFE(5, "推服务-安全"),
    XINGE(6, "信鸽服务"),
    XIAOMI(13, "Android-小米推送"),
    XIAOMI_WQ2(14, "Android-小米推送-wq2"),
    ANDROID_IGETUI_IN_HOUSE(15, "Android-个推服务-wq2"),
    HUAWEI(16, "Android-华为推送"),
    HUAWEI_NEW(19, "Android-新的华为推送");

    private int value;
    private String strName;

    PushTypeEnum(int argValue, String argStrName) {
        value = argValue;
        strName = argStrName;
    }

    public String strName() {
        return strName;
    }

    public int order() {
        return value;
    }

    /**
     * Looks up a constant by code in declaration order, so valueOf(5) gives IGETUI_SAFE while a
     * gap such as 7 gives null.
     */
    public static PushTypeEnum valueOf(int value) {
        for (PushTypeEnum bt : PushTypeEnum.values()) {
            if (bt.order() == value) {
                return bt;
            }
        }
        return null;
    }
}
