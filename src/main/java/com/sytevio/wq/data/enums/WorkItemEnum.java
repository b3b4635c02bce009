/*
 * Defines the fixed set of work-bench entries, each pairing a lookup key, a display label, a
 * drawable resource and a numeric id, and exposes them through the WorkItemProtocal getters.
 * pulgNoOf turns a key string back into its constant by a case-insensitive scan over values(), so
 * keys must stay distinct for a lookup to have one answer.
 */
package com.sytevio.wq.data.enums;

import cn.dorbetec.commonmodule.service.WorkItemProtocal;

import com.sytevio.wq.R;

/**
 * ITEM枚举
 */
public enum WorkItemEnum implements WorkItemProtocal {

    /**
     * The id values are not the ordinal: they run 1 to 20 and then 22, 24, 26 to 29, so code
     * needing an id must call getId rather than ordinal().
     */
    NOTICE("notice", "公告", R.drawable.btn_announcement, 1),//公告
    WORK_SUM("stats", "统计", R.drawable.btn_census, 2), //工作统计
    CHECK_IN("sign", "考勤", R.drawable.btn_qiandao, 3),//签到
    WEBO("weibo", "同事圈", R.drawable.btn_cof, 4),//同事圈
    TASK("task", "任务", R.drawable.btn_assignment, 5),//任务
    PROJECT("project", "项目", R.drawable.btn_project, 6),//项目
    FILE("file", "文件", R.drawable.btn_document, 7),//文件
    DISCUSS("meeting", "微会议", R.drawable.btn_mc, 8),//微会议
    APPROVAL("approve", "审批", R.drawable.btn_shenpi, 9),//审批
    DAYREPORT("daily", "日报", R.drawable.btn_journal, 10),//日报
    CCPROJECT("cost_project", "咨询项目", R.drawable.btn_projectconsulting, 11),//咨询项目
    BLANK("blank", "", R.drawable.icon_blank, 12),//空白
    MORE("more", "更多", R.drawable.btn_more, 13),//更多
    CUSTOMER("customer", "客户", R.drawable.icon_kehu2, 14),//客户
    CUSTOMER_VISIT("customer_visit", "客户拜访", R.drawable.btn_kehubaif, 15),//客户拜访
    TRAJECTORY("track", "轨迹定位", R.drawable.icon_guijidingwei, 16),//轨迹定位
    CSPROJECT("consult", "咨询业务", R.drawable.btn_zxyw, 17),//咨询业务
    PERSON("person", "出工记录", R.drawable.icon_renyuanguanli, 18),//出工记录
    LINKMAN("customer_linkman", "客户联系人", R.drawable.btn_kehu, 19),//客户联系人
    SALE("sale", "销售单", R.drawable.icon_xiaoshoudan, 20),
    BIMCOULDPLATFORM("cloud_platform", "BIM云平台", R.drawable.icon_yunpingtai, 22),//BIM云平台
    SALETOOLS("shop_tools", "商城工具", R.drawable.icon_xsgj, 24),//商城工具
    DANGER_SOURCE("danger_source", "危险源", R.drawable.icon_weixianyuan, 26),//危险源

    SAFETY_EDUCATION("safety_education", "安全教育", R.drawable.icon_anquanjiaoyu, 27),//安全教育
    SAFETY_DISCLOSURE("safety_disclosure", "安全交底", R.drawable.icon_safety_disclosure, 28),//安全交底
    SAFETY_COMPLAINT("safety_complaint", "安全投诉", R.drawable.icon_safety_complaint, 29);

    private String key;

    private String name;

    /**
     * Kept as a boxed Integer because getPic overrides a WorkItemProtocal method returning
     * Integer; each constant passes a drawable resource id.
     */
    private Integer pic;

    private int id;

    WorkItemEnum(String key, String name, Integer pic, int id) {
        this.key = key;
        this.name = name;
        this.pic = pic;
        this.id = id;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Integer getPic() {
        return pic;
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * Returns the first constant whose key equals plugNo ignoring case, so "Notice" or "NOTICE"
     * both give NOTICE; an unknown key or a null argument (equalsIgnoreCase(null) is false) falls
     * through to null, which callers must check.
     */
    public static WorkItemEnum pulgNoOf(String plugNo) {
        for (WorkItemEnum wie : WorkItemEnum.values()) {
            if (wie.getKey().equalsIgnoreCase(plugNo))
                return wie;
        }
        return null;
    }
}
