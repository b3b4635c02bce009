/*
 * Extends ContactRefreshEnum with int constants that name refresh events for this app's screens.
 * The constants are plain ints rather than instances. The only instance path is the constructor,
 * which forwards one value to the parent.
 */
package com.sytevio.wq.data.enums;

import cn.dorbetec.contactmodule.data.ContactRefreshEnum;

public class ModuleRefreshEnum extends ContactRefreshEnum {

    /**
     * Of the constants below, only UPFILE_UUID at 20075 lies at or above this base; every other
     * one falls between 1 and 74.
     */
    public static final int WQCLIENT_REFRESH_BASE = 20000;
    /**
     * Values are distinct within this class but not declared in numeric order, so new codes must
     * be checked against the whole list, not only the neighboring lines.
     */
    public static final int WC_ADD = 1; // 工作圈添加
    public static final int WEBO_ADD = 2;
    public static final int PROJECT_DYNAMIC = 4;
    public static final int PJ_TASK = 5;
    public static final int PJ_DYNAMIC = 6;
    public static final int WORK_ATTACH = 7;
    public static final int PJ_MEMBER = 8;
    public static final int PJ_DETAIL = 9;
    public static final int VISIT_DRAFT = 10; // 客户草稿箱
    public static final int CUSTOMER_UPDATE = 12; // 客户信息修改
    public static final int TK_DYNAMIC = 13; // 任务动态
    public static final int TK_MEMBER = 15; // 任务人员
    public static final int TK_DETAIL = 16; // 任务刷新详情
    public static final int TK_NEW = 28; // 任务直接显示为新
    /**
     * RE_PUNCH, END_PUNCH and REPUNCH_REASON share one trailing comment but are separate codes 29,
     * 30 and 31.
     */
    public static final int RE_PUNCH = 29; // 考勤状态
    public static final int END_PUNCH = 30; // 考勤状态
    public static final int REPUNCH_REASON = 31; // 考勤状态
    public static final int HAS_CHILD_TASK = 32;

    /**
     * Declared after 32 although its value is 18; placement here says nothing about value.
     */
    public static final int UPFILE_SUCCESS = 18; // 上传文件成功,需要回调到activity

    /**
     * Sits far outside the 1 to 74 range used by its neighbors.
     */
    public static final int UPFILE_UUID = 20075; // 上传文件成功get UUID

    public static final int CUSTOMER_LIST_REFRESH = 21; // 客户列表刷新

    public static final int MY_APPROVAL_LIST_REFRESH = 22; // 我的审批列表刷新

    public static final int CHECKIN_DRAFT = 20; // 签到草稿刷新

    public static final int RELOAD_PUNCH_LIST = 23; // 刷新考勤列表

    public static final int RELOAD_NO_PUNCHMAN_LIST = 24; // 刷新未考勤人员列表

    public static final int RELOAD_BY_AUTO = 25; // 自动刷新

    public static final int RELOAD_NO_POSITION_LIST = 33; // 刷新考勤记录列表

    public static final int AUTO_PUNCH_END = 34; // 刷新后台考勤记录结束

    public static final int AUTO_SHOW_WEBO_RED = 35; // 显示工作圈红包

    public static final int LINKMAN_LIST_REFRESH = 43; // 联系人列表刷新

    public static final int CUSTOMER_LIST_REFRESH_NEAR = 52; // 附近的客户刷新

    public static final int SALE_LIST_REFRESH = 42; // 销售单刷新

    public static final int REFRESH_NEEDTO_LIST = 40; // 刷新咨询计划列表

    public static final int WORKOFF_REFRESH = 45; // 考勤记录修改查询

    public static final int WORKER_MAN_BREAK = 57; // 人员违规记录

    public static final int WORKER_BREAK = 56; // 工人违规记录

    public static final int FILE_RECOVER = 38; // 文件恢复

    public static final int CRM_COMPANY_ASSETS = 65; // 公司资质

    public static final int PJ_LIST_REF = 71; // 项目列表刷新

    public static final int DISCLOSURE_LIST_REF = 72; // 安全交底刷新

    public static final int REF_LOGIN_SUCCESS = 73; // 刷新登陆页面

    public static final int MODIFY_USER_INFO = 74; // 修改用户信息后广播刷新界面

    public static final int CS_CONTRACT_LIST = 49; // 咨询合同列表

    public static final int CS_CONTRACT_FILE_ADD = 50; // 添加合同

    public static final int CS_CONTRACT_REPLY = 51; // 回复合同

    /**
     * Passes the value straight to ContactRefreshEnum.
     */
    public ModuleRefreshEnum(int value) {
        super(value);
    }
}
