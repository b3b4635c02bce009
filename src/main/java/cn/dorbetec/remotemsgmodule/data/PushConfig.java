package cn.dorbetec.remotemsgmodule.data;

/**
 * <p>推送开关配置类。</p>
 */
public class PushConfig {
    // 个推->安全
    public static boolean igetui_safe = true;
    // 信鸽
    public static boolean xinge = false;
    // 小米
    public static boolean xiaomi = false;
    // 华为
    public static boolean huawei = false;

    // 推送类型
    public static int pushType = PushTypeEnum.IGETUI_SAFE.order();

}
