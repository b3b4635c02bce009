package cn.dorbetec.bgymodule.data.enums;

/**
 * CommonInputEntity parcels these constants by ordinal, so add new ones at the end to keep
 * existing ordinals unchanged.
 */
public enum PageEnum {
    BUILD(1, "新增单位"),
    MONITOR(2,"新增单位"),

    PARTYA(3,"甲方"),

    PAGE_PROJECT_DETAIL_STAGE(100, "标段及相关单位"),

    PAGE_MEMBER_COMPANY(101, "选择公司"),

    PAGE_LIFT(102, "升降机-公司"),
    PAGE_TC(103, "塔吊-公司"),
    PAGE_TC_WROK_TIME(104, "塔吊-公司--工时"),
    PAGE_ENV(105, "环境监测-公司"),
    PAGE_VIDEO(106, "视频监控-公司"),
    PAGE_DP(107, "设备巡检-公司"),
    PAGE_SITEOPEN(108, "工地开放-公司"),
    PAGE_VISITORMANAGE(109, "访客管理-公司"),
    IRREGULAR_COMPANY(110, "违规行为-企业"),
    ATTENDANCE_COMPANY(111, "考勤-企业"),
    PERSONNEL_COMPANY(112, "人员名册-企业"),
    PAGE_ENU_SETTING(113, "环境监测 - 阈值设定"),
    PAGE_WIFI(114, "WiFi教育-公司");


    private int value;
    private String strName;

    PageEnum(int value, String st) {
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
     * Unlike the AuthEnum and BuildCompanyEnum lookups, an unknown value returns null here, so
     * callers must check for it.
     */
    public static PageEnum getVauleOf(int vauleof) {
        for (PageEnum pe : values()) {
            if (pe.value() == vauleof) {
                return pe;
            }
        }
        return null;
    }
}
