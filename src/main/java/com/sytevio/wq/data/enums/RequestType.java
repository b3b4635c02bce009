/*
 * Maps each client request kind to a fixed numeric code, a text label and a service alias string,
 * held in three fields that the constructor sets once per constant. Callers read them through
 * strName(), order() and serviceAlias(), and can turn a received code back into a constant with
 * the static valueOf(int) lookup, which scans the constants in declaration order. Codes are not
 * unique across constants, so declaration order decides which constant a shared code resolves to.
 * The alias sorts constants into a small set of strings such as passport, oa and real, while the
 * label is free text that also repeats across constants.
 */
package com.sytevio.wq.data.enums;

import com.sytevio.wq.service.RequestInterface;

/**
 * Declaration order below is meaningful beyond readability: it fixes each constant's ordinal() and
 * compareTo() result, and it decides which constant valueOf(int) returns when two constants carry
 * the same code. Moving a constant can therefore change lookup results even though no value
 * changes.
 */
public enum RequestType implements RequestInterface {

    /**
     * Codes do not follow declaration order: this first constant is 8000, the next is 3038 and the
     * one after is 8001. No lookup may assume that codes are sorted or contiguous, which is why
     * valueOf(int) walks the whole list.
     */
    COMPANY_PHONE_EMAIL(8000, "关于界面获取服务电话和服务邮箱", "company"), //关于界面获取服务电话和服务邮箱
    FIND_PROJECT_PICTURES(3038, "FIND_PROJECT_PICTURES", "project"), //公司首页点击某一项数据
    FIND_LAST_PROJECT_PICTURE(8001, "FIND_LAST_PROJECT_PICTURE", "company"), //公司首页点击某一项数据



    /**
     * This is the only constant whose alias is gddnMonitor, and its label is path-shaped text
     * rather than a description. Whatever reads serviceAlias() must therefore handle an alias that
     * no other constant here uses.
     */
    COMPANY_HOME_BASE_DATA(60001, "/companyHome/baseData", "gddnMonitor"), //公司首页基本数据

    /**
     * REPORTE_LOG (205, company) and REPORT_LOG further down (321, passport) differ by one letter
     * but have different codes and aliases. The implicit valueOf(String) matches names exactly, so
     * the spelling picks the endpoint.
     */
    REPORTE_LOG(205, "切换企业上报日志", "company"), //切换企业上报日志


    /**
     * This label is a copy of the constant name, while most neighbouring labels are descriptions.
     * strName() is display text only, so use name() or valueOf(String) when the constant's
     * identity is needed.
     */
    LOGIN_WX(220, "LOGIN_WX", "passport"),
    GET_WEIXUN_URL(224, "晨星快速注册URL获取", "passport"), //快速注册URL获取

    // 通行证
    QQ_LOGIN(203, "qq_login", "passport"),
    GET_VERIFICATION_CODE(101, "获取验证码", "passport"),
    GET_VERIFICATION_CODE_FOR_FIND_PWD(107, "获取验证码,找回密码", "passport"),
    SET_NEW_PWD(109, "重设密码", "passport"), //重设密码
    CHECK_VERIFICATION_CODE(102, "校验验证码", "passport"),
    EMAIL_SEND_CODE(206, "邮件发送验证码", "passport"),
    EMAIL_CHECK_CODE(207, "校验邮件验证码", "passport"),
    EMAIL_SEND_CODE_BIND(208, "邮件发送验证码-绑定-更换-解绑", "passport"),
    EMAIL_CHECK_CODE_BIND(319, "校验邮件验证码-绑定-更换-解绑", "passport"),
    EMAIL_UPDATE_PWD(211, "修改密码通过邮箱", "passport"),

    REG_BY_PHONE_NO(104, "注册", "passport"), //登录注册
    REG_BY_PHONE_NO_NEW(108, "注册个人信息", "passport"), //注册个人信息
    /**
     * Code 302 is also used by MODIFY_INFO below. Because this constant is declared first,
     * valueOf(302) resolves here, and MODIFY_INFO can only be reached by direct reference or by
     * name.
     */
    MODIFY_USER_INFO(302, "获取用户信息", "passport"), // 获取用户信息
    MODIFY_SYTEVIO_NAME(303, "修改weqia号", "passport"),
    MODIFY_USER_SIGNATURE(304, "修改个性签名", "passport"),
    /**
     * MODIFY_USER_NAME (305) and MODIFY_USER_CITY (307) carry the same label, so strName() cannot
     * tell them apart; order() or the constant itself must be used.
     */
    MODIFY_USER_NAME(305, "修改用户信息", "passport"),
    MODIFY_USER_CITY(307, "修改用户信息", "passport"),
    MODIFY_USER_SEX(308, "修改用户性别", "passport"),
    MODIFY_PW(309, "修改密码", "passport"),
    UPLOAD_USER_PIC(310, "上传个人头像图片", "passport"),
    GET_VERIFICATION_CODE_BINDPHONE(314, "申请手机验证码-绑定手机", "passport"),
    CHECK_VERIFICATION_CODE_BINDPHONE(315, "校验验证码-绑定手机", "passport"), // 直接校验验证码！
    UNBIND_PHONE_REQ(316, "请求解绑", "passport"), // 请求解绑
    UNBIND_PHONE_CHECK_VERIFICATION_CODE(317, "解绑验证", "passport"), // 校验当前手机验证码

    MODIFY_PW_CONSTRAINT(318, "强制修改密码不需要输入原始密码", "passport"),
    REPORT_LOG(321, "REPORT_LOG", "passport"),


    /**
     * LOGIN (202) sits between 323 and 221 in the list; codes within a group are not kept in
     * numeric order.
     */
    LOGIN(202, "登录", "passport"),
    /**
     * This is the only constant with the home alias.
     */
    PROJECT_DATA(323, "项目或企业信息", "home"),
    LOGIN_PHONE(221, "手机号登录时，申请手机验证码", "passport"),
    LOGIN_PHONE_CHECK(222, "手机号登录时，校验手机验证码", "passport"),

    /**
     * Shares 302 with MODIFY_USER_INFO, which is declared earlier, so valueOf(302) never returns
     * this constant.
     */
    MODIFY_INFO(302, "修改信息", "passport"),


    COMPANY_PLUG(362, "获取企业可用插件", "company"), //获取企业可用插件

    /**
     * The oa alias starts here and covers most of the constants that follow until the real-alias
     * worker group.
     */
    WEBO_CATEGORY_LIST(509, "同事圈分类", "oa"),
    NOTICE_UP_FILE(403, "发布公告带图片", "oa"),
    WEBO_REPLY(505, "同事圈回复", "oa"),

    /**
     * 同事圈
     */
    WEBO_DETAILS(504, "同事圈详情", "oa"),
    WEBO_COMMENT_DELETE(507, "评论删除", "oa"),
    WEBO_COMMENT(508, "评论列表", "oa"),
    WEBO_DELETE(506, "同事圈删除", "oa"),

    WEBO_ADD(502, "发布同事圈", "oa"),
    GET_WEBO_LIST(503, "获取同事圈列表", "oa"),
    WEBO_SUM(510, "微博统计", "oa"),
    WEBO_ATTENTION_LIST(513, "我关注的微博列表", "oa"),
    WEBO_AT_LIST(514, "@我的微博", "oa"),
    WEBO_PHOTO_GET(515, "WEBO_PHOTO_GET", "oa"),
    WEBO_PHOTO_SET(516, "WEBO_PHOTO_SET", "oa"),
    WEBO_WARN_GET(517, "WEBO_WARN_GET", "oa"),
    WEBO_WARN_SET(518, "WEBO_WARN_SET", "oa"),
    WEBO_UPLOAD_PHOTO(519, "WEBO_UPLOAD_PHOTO", "oa"),
    WEBO_ZAN(522, "点赞", "oa"),
    WEBO_ZAN_DEL(523, "取消赞", "oa"),

    /**
     * 工作圈
     */
    WC_ADD(1407, "发布工作圈", "oa"),
    WC_LIST(1408, "工作圈列表", "oa"),
    WC_COMMENT(1409, "回复评论", "oa"),
    WC_COMMENT_DEL(1410, "删除评论 ", "oa"),
    WC_ZAN(1412, "点赞", "oa"),
    WC_ZAN_DEL(1413, "取消赞", "oa"),
    WC_DEL(1414, "删除工作圈", "oa"),
    WC_DETAILS(1415, "工作圈详情", "oa"),
    WC_GET_PHOTO(1416, "获取工作圈背景", "oa"),
    WC_SET_PHOTO(1417, "设置工作圈背景", "oa"),
    /**
     * 聊天
     */
    TALK_UP_FILE(602, "聊天带图片", "oa"),
    TALK_UP_VOICE(605, "聊天带语音", "oa"),
    TALK_UP_VIDEO(606, "聊天视频", "oa"),
    TALK_UPLOAD_FILE(607, "聊天文件", "oa"),
    TALK_GET_REMIND(608, "talk_get_remind", "oa"),
    TALK_SET_REMIND(609, "talk_set_remind", "oa"),
    TALK_HISTORY(610, "talk_history", "oa"),
    TALK_HISTORY_DEL(611, "talk_history_del", "oa"),
    /**
     * TALK (601) is declared after constants with codes 602 to 611. Lookup still finds it, because
     * valueOf(int) compares every constant rather than relying on position.
     */
    TALK(601, "开始聊天", "oa"),
    /**
     * Same code as TALK_UP_FILE, so a code-based lookup of 602 yields TALK_UP_FILE, not this
     * constant.
     */
    TALK_WX(602, "开始聊天", "oa"),
    TALK_BACK(612, "talk_back", "oa"),

    /**
     * 公告
     */
    GET_NOTICE_LIST(401, "获取公告列表", "oa"),
    DEL_NOTICE(405, "删除公告", "oa"),
    GET_NOTICE_DETAIL(402, "公告详情", "oa"),
    PUBLISH_NOTICE(404, "发布公告", "oa"),
    GET_NOTICE_CATELOG(406, "获取公告分类", "oa"),
    READ_NOTICE(407, "阅读公告", "oa"),
    NOTICE_AYA(408, "notice_aya", "oa"),
    NOTICE_READED(409, "notice_readed", "oa"),
    NOTICE_UNREADED(410, "notice_unreaded", "oa"),

    /**
     * 会议
     */
    DISCUSS_OFLIST(901, "discuss_oflist", "oa"),
    DISCUSS_OFDETAILS(902, "discuss_ofdetais", "oa"),
    DISCUSS_REPLYOFLIST(903, "discuss_replyoflist", "oa"),
    PUBLISH_DISCUSS(904, "publish_discuss", "oa"),
    EDIT_DISCUSS(905, "edit_discuss", "oa"),
    REPLY_DISCUSS(906, "replay_discuss", "oa"),
    DEL_DISCUSS(907, "del_discuss", "oa"),
    DEL_DISCUSSREPLY(908, "del_discussreply", "oa"),
    FINISH_DISCUSS(909, "finish_discuss", "oa"),
    RESTART_DISCUSS(910, "restart_discuss", "oa"),
    DISCUSS_UP_FILE(911, "discuss_up_file", "oa"),
    DISCUSS_UP_VOICE(912, "会议上传语音", "oa"),
    DISCUSS_UP_VIDEO(913, "会议视频", "oa"),
    DISCUSS_UPLOAD_FILE(914, "会议文件", "oa"),
    /**
     * 947 is also the code of INIT_DISCUSS_TAG below. Being declared first, this constant is what
     * valueOf(947) returns.
     */
    DISCUSS_DELETE_FILE(947, "DISCUSS_DELETE_FILE", "oa"),
    DISCUSS_MODIFY_SINGLE(915, "会议单个修改", "oa"), // modify_single
    DISCUSS_ADD_MEM(916, "增加成员", "oa"),
    DISCUSS_DELETE_MEM(917, "删除成员", "oa"),
    DISCUSS_NOTICE(918, "会议通知", "oa"), //是否提醒全部成员
    DISCUSS_TRANS_ADMIN(931, "discuss_trans_admin", "oa"),
    DISCUSS_READ_ADD(932, "DISCUSS_READ_ADD", "oa"),
    DISCUSS_READ_DETAILS(933, "DISCUSS_READ_DETAILS", "oa"),
    DISCUSS_READED_MEMBERS(934, "DISCUSS_READED_MEMBERS", "oa"),
    DISCUSS_READED_HISTORY(935, "通告历史", "oa"),
    DISCUSS_FILES_LIST(936, "群文件列表", "oa"),
    QR_URL_DISCUSS(937, "QR_URL_DISCUSS", "oa"),
    DISCUSS_TONGGAO(940, "discuss_tonggao", "oa"),
    HB_RECEIVED(941, "HB_RECEIVED", "oa"),
    DISCUSS_TAG(946, "discuss_tag", "oa"),

    /**
     * 会议标签
     */
    ADD_DISCUSS_TAG(942, "add_discuss_tag", "oa"),
    DEL_DISCUSS_TAG(943, "del_discuss_tag", "oa"),
    EDIT_DISCUSS_TAG(944, "edit_discuss_tag", "oa"),
    /**
     * Duplicates DISCUSS_DELETE_FILE's 947, so it is reachable by reference or name but not
     * through valueOf(947).
     */
    INIT_DISCUSS_TAG(947, "init_discuss_tag", "oa"),
    SELECT_DISCUSS_TAG(945, "select_discuss_tag", "oa"),

    //会议
    DISCUSS_EXIT(925, "退出会议", "oa"),
    SEARCH_DISCUSS(926, "查找会议", "oa"),
    JOIN_DISCUSS(927, "加入会议", "oa"),
    JOIN_LIST_DISCUSS(928, "加入会议列表", "oa"),
    DISPOSE_DISCUSS(929, "处理会议请求", "oa"),

    /**
     * PK榜
     */
    PK_ADD(920, "pk_add", "oa"),

    PK_LIST(921, "pk_list", "oa"),

    PK_VOTE(923, "pk_vote", "oa"),

    PK_UP_FILE(924, "pk_up_file", "oa"),

    /***某团队里，由某个人发布的任务列表**/
    GET_TASK_LIST(701, "获取任务列表", "oa"),

    GET_TASK_DETAIL(702, "获取任务详情", "oa"),

    GET_TASK_PROGRESS(703, "获取进展", "oa"),

    PUBLISH_TASK(704, "发布任务", "oa"),

    MODIFY_TASK(705, "修改任务", "oa"), // modify_task

    ADD_TASK_PROGRESS(706, "添加进展", "oa"), // add_task_progress

    DELETE_TASK(707, "删除任务", "oa"),

    DELETE_TASK_PROGRESS(708, "删除进展", "oa"),

    TASK_COMPLETE(709, "完成", "oa"),

    TASK_RESTART(710, "重启任务", "oa"), // restart_task

    TASK_UP_FILE(711, "发布任务带图片", "oa"),

    // task_remind_list 待办事项
    TASK_REMIND_LIST(712, "TASK_REMIND_LIST", "oa"),

    // 获取统计信息
    TASK_STATISTICS(713, "获取任务统计", "oa"),

    // 点击编辑 任务单项
    TASK_EDIT_TIME(714, "编辑任务单项", "oa"),

    // 任务提醒列表
    TASK_REMIND_ADD(715, "任务提醒列表", "oa"),

    // p点击编辑，选择任务状态
    TASK_EDIT_STATUS(716, "编辑任务状态", "oa"),

    //附件列表
    TASK_ATTACH_LIST(720, "附件列表", "oa"),
    TASK_ATTACH_DEL(721, "任务附件删除", "oa"),

    //任务设置为隐藏，删除任务
    SHOW_DELETE_TASK_LIST(736, "已删除任务列表", "oa"),
    BACK_DELETE_TASK(737, "恢复已删除任务", "oa"),

    TASK_SUM(722, "任务统计", "oa"),
    TASK_MOVE(730, "task_move", "oa"),
    TASK_NOTICE(731, "TASK_NOTICE", "oa"),
    TASK_CHANGE_STATUS(733, "编辑任务状态", "oa"),
    TASK_MODIFY_SINGLE(723, "task_modify_single", "oa"),

    // 管理员相关的接口
    TASK_MAN_ADD(725, "任务添加人员", "oa"),
    TASK_MAN_DELETE(726, "任务删除人员", "oa"), // task_man_delete
    TASK_MAN_LIST(724, "任务成员列表", "oa"),
    TASK_MAN_TRANSFER(727, "转移负责人", "oa"),
    TASK_UP_FILE_ADD(728, "task_up_file_add", "oa"),
    TASK_SHADE(734, "TASK_SHADE", "oa"), // task_shade

    /**
     * 项目
     **/
    PROJECT_LIST(805, "项目列表", "oa"), // 项目列表
    PROJECT_PUBLISH(806, "发布项目", "oa"), // 发布项目
    PROJECT_DETAILS(807, "项目详情", "oa"), // 项目详情
    PROJECT_REPLY_LIST(808, "项目回复列表", "oa"),
    PROJECT_EDIT(809, "项目编辑", "oa"),
    PROJECT_DELETE(811, "项目删除", "oa"),
    PROJECT_DELETE_REPLY(812, "项目回复删除", "oa"),
    PROJECT_FINISH(813, "项目完成", "oa"),
    PROJECT_RESTART(814, "项目重启", "oa"),
    PROJECT_MAN_ADD(815, "项目新增人员", "oa"),
    PROJECT_MAN_DELETE(816, "项目删除人员", "oa"),
    PROJECT_MAN_LIST(817, "项目成员列表", "oa"),
    PROJECT_REPLY(820, "项目动态回复", "oa"),
    PROJECT_CHANGE_STATE(821, "project_change_state", "oa"),
    GET_PROJECT_ATTACHMENT(822, "get_project_attachment", "oa"),
    PROJECT_STATISTICS(824, "项目统计", "oa"),
    PROJECT_COPY(826, "项目拷贝", "oa"),
    PROJECT_ATTACHMENT_DEL(827, "删除项目附件", "oa"),
    PROJECT_SUM(828, "项目统计", "oa"),
    PROJECT_MAN_TRANSFER(818, "项目成员转移负责人", "oa"),
    PROJECT_UP_FILE_ADD(823, "项目文件上传", "oa"),
    PROJECT_UP_FILE(825, "项目文件上传接口", "oa"),

    PROJECT_DEL_LIST(853, "已删项目列表", "oa"),
    PROJECT_NOTICE(854, "是否提醒", "oa"),
    PROJECT_UPDATE_CUSTOMER(855, "更改关联客户", "oa"),
    /**
     * Listed in the project block but coded 603, next to the chat codes 601 to 612. The block
     * headings are comments only; the code and alias are what identify the request.
     */
    REQUEST_MSG_SEND_TYPE(603, "消息已达/已读状态", "oa"),

    RECOVER_PROJECT(852, "RECOVER_PROJECT", "oa"),
    /**
     * 1023 falls in the 1001 to 1024 range used by the CC_PROJECT constants, whereas
     * RECOVER_PROJECT above uses 852 in the project range.
     */
    RECOVER_CCPROJECT(1023, "RECOVER_CCPROJECT", "oa"),

    PROJECT_MODIFY_SINGLE(829, "project_modify_single", "oa"), // modify_single

    /**
     * 文件
     */
    FOLD_ADD(1101, "添加目录", "oa"),
    FOLD_NAME_UPDATE(1102, "修改目录", "oa"),
    FOLD_DELETE(1104, "删除目录", "oa"),
    FILE_UPLOAD(1110, "文件上传", "oa"),
    FILE_ADD(1111, "添加文件到目录", "oa"),
    FILE_NAME_UPADTE(1112, "修改文件名称", "oa"),
    FILE_DELETE(1113, "删除文件", "oa"),
    FOLD_FILE_QUERY(1115, "目录+文件分页查询", "oa"),
    FOLD_AUTHORITY_EDIT_VIEW(1116, "FOLD_AUTHORITY_EDIT_VIEW", "oa"),
    FOLD_AUTHORITY_EDIT(1117, "FOLD_AUTHORITY_EDIT", "oa"),
    FOLD_LOG(1118, "FOLD_LOG", "oa"),
    FOLD_MOVE_ORDER(1119, "FOLD_MOVE_ORDER", "oa"),
    FILE_DELETE_LIST(1130, "FILE_DELETE_LIST", "oa"),
    FILE_RECOVER(1131, "FILE_RECOVER", "oa"),
    FILE_MOVE_ORDER(1132, "FILE_MOVE_ORDER", "oa"),

    /**
     * CO统计
     */
    CO_SUM(1200, "CO_SUM", "oa"),

    /**
     * 精简界面详情
     */
    MINI_DETAILS_TASK(729, "获取详情 精简字段【头像+标题】", "oa"),
    MINI_DETAILS_DISCUSS(930, "获取详情 精简字段【头像+标题】", "oa"),
    MINI_DETAILS_PROJECT(850, "获取详情 精简字段【头像+标题】", "oa"),
    MINI_DETAILS_CCPROJECT(1022, "获取详情 精简字段【头像+标题】", "oa"),

    /**
     * 企业资产
     */
    COMPANY_ASSETS_LIST(3850, "企业资产列表", "oa"),
    COMPANY_ASSETS_DETAIL(3851, "企业资产详情", "oa"),
    COMPANY_ASSETS_EDIT(3852, "企业资产编辑", "oa"),

    /**
     * 企业轨迹相关
     */
    TRAJECTORY_LOCATION_LIST(2300, "trajectory_location_list", "oa"),
    TRAJECTORY_LOCATION_DETAIL_LIST(1938, "trajectory_location_detail_list", "oa"),
    TRAJECTORY_LOCATION_MAP(2302, "trajectory_location_map", "oa"),
    BATCH_LOCATION_REPORTING(1937, "batch_location_reporting", "oa"), // 上报页面

    /**
     * 工程项目
     */
    CC_PROJECT_LIST(1002, "项目列表", "oa"), // 项目列表
    CC_PROJECT_PUBLISH(1014, "发布项目", "oa"), // 发布项目
    CC_PROJECT_DETAILS(1001, "项目详情", "oa"), // 项目详情
    CC_PROJECT_REPLY_LIST(1003, "项目回复列表", "oa"),
    CC_PROJECT_EDIT(1009, "项目编辑", "oa"),
    CC_PROJECT_DELETE(1010, "项目删除", "oa"),
    CC_PROJECT_DELETE_REPLY(1012, "项目回复删除", "oa"),
    CC_PROJECT_FINISH(1013, "项目完成", "oa"),
    CC_PROJECT_RESTART(1016, "项目重启", "oa"),
    CC_PROJECT_MAN_ADD(1008, "项目新增参与人", "oa"),
    /**
     * Carries the same label as CC_PROJECT_DELETE. The two differ only by code, 1011 against 1010.
     */
    CC_PROJECT_MAN_DELETE(1011, "项目删除", "oa"),
    CC_PROJECT_MAN_LIST(1004, "项目成员列表", "oa"),
    CC_PROJECT_REPLY(1015, "项目动态回复", "oa"),
    CC_PROJECT_CHANGE_STATE(1018, "cc_project_change_state", "oa"),
    CC_PROJECT_UP_FILE(1019, "项目上传文件", "oa"),
    CC_GET_PROJECT_ATTACHMENT(1005, "cc_get_project_attachment", "oa"),
    CC_PROJECT_STATISTICS(1006, "项目统计", "oa"),
    CC_PROJECT_UP_FILE_ADD(1007, "CC项目增加附件", "oa"), //CC项目增加附件
    CC_PROJECT_MAN_TRANSFER(1017, "项目成员转移负责人", "oa"),
    CC_PROJECT_COPY(1020, "cc_project_copy", "oa"),
    CC_PROJECT_ATTACHMENT_DEL(1021, "删除工程项目附件", "oa"),
    CC_PROJECT_DEL_LIST(1024, "咨询项目删除列表", "oa"),


    /****咨询服务**/
    CS_PROJECT_RECORD_LIST(2601, "咨询项目成果列表", "oa"), // 咨询项目成果列表
    CS_PROJECT_RECORD_DETAIL_LIST(2603, "资料接收人列表", "oa"), // 资料接收人列表
    ADD_CS_PROJECT_RECORD(2600, "上传咨询项目成果", "oa"), // 上传咨询项目成果
    /**
     * Code 2602 appears again at CS_PROJECT_RECORD_FILE_LIST. valueOf(2602) returns this constant
     * because it is declared first.
     */
    SHOW_CS_PROJECT_RECORD_FILE(2602, "收发文等成果列表 （只显示附件）", "oa"), //收发文等成果列表 （只显示附件）


    CS_PROJECT_REPLY_LIST(2530, "ZZ咨询项目动态列表", "oa"), //咨询项目动态列表
    CS_NEW_CONTRACT(2525, "ZZ咨询项目新建合同", "oa"), //咨询项目新建合同
    /**
     * 2528 is shared with CS_LINKED_CONTRACT_PROJECT in the contract block much further down. This
     * earlier declaration is the one valueOf(2528) finds.
     */
    CHANGE_CS_LINKED_CONTRACT(2528, "ZZ咨询项目修改关联合同", "oa"), //咨询项目修改关联合同
    CS_CONTRACT_LIST(2526, "ZZ咨询项目合同列表", "oa"), //咨询项目合同列表
    CS_PROJECT_REPLY(2531, "ZZ咨询项目动态回复", "oa"), //咨询项目动态回复
    CS_PROJECT_REPLY_DEL(2532, "ZZ咨询项目动态删除", "oa"), //咨询项目动态删除

    CS_PROJECT_CLASSIFY_LIST(2520, "ZZ咨询新增项目业务类别", "oa"), //咨询新增项目业务类别
    CS_PROJECT_FILE_CLASSIFY_LIST(2700, "ZZ咨询项目上传文件资料类别", "oa"),  //咨询项目上传文件资料类别

    CS_PROJECT_DETAIL_DATA(2518, "ZZ咨询项目详情接口", "oa"), //咨询项目详情接口
    CS_PROJECT_BIDING_DATA(2523, "cs_project_biding_data", "oa"), //获取投标信息

    CS_CONTRACT_DETAIL_DATA(2527, "cs_contract_detail_data", "oa"),

    CS_NEED_TO_DATA(2810, "cs_need_to_data", "oa"), // 咨询计划自己待办数据
    /**
     * Shares 2602 with SHOW_CS_PROJECT_RECORD_FILE above, so code lookup never lands here.
     */
    CS_PROJECT_RECORD_FILE_LIST(2602, "ZZ咨询项目成果附件列表", "oa"), // 咨询项目附件列表


    //咨询项目产值
    CS_DETAIL_WORTH(2811, "咨询项目详情产值接口", "oa"),
    CS_DETAIL_WORTH_CONTRACT_RECEIVE(2812, "咨询项目详情合同应收明细", "oa"),
    CS_DETAIL_WORTH_CONTRACT_COST(2813, "咨询项目详情合同支出明细", "oa"),
    CS_DETAIL_WORTH_REAL_RECEIVE(2814, "咨询项目详情实际创收明细", "oa"),
    CS_DETAIL_WORTH_DISTRIBUTION_VALUE(2815, "咨询项目详情已分配产值", "oa"),
    CS_MY_PRODUCT_CYCLE(2816, "咨询项目我的周期产值", "oa"),
    CS_MY_PRODUCT_CYCLE_DETAIL(2817, "咨询项目产值明细", "oa"),
    CS_STATISTICS_PRODUCT(2818, "咨询项目统计", "oa"),

    CSPPROJECT_POSER_LIST(2500, "查看咨询项目权限列表", "oa"), //查看咨询项目权限列表
    ADD_CSPPROJECT_POSER_MAN(2501, "添加咨询项目权限人员", "oa"), //添加咨询项目权限人员
    DEL_CSPPROJECT_POSER_MAN(2502, "删除咨询项目权限人员", "oa"), // 删除咨询项目权限人员

    PUSH_CS_PROJECT(2510, "发布咨询项目", "oa"), // 发布咨询项目
    /**
     * 2511 is reused by CHANGE_PROJEC_DETAIL below. Lookup by code returns this constant, the
     * first declared.
     */
    EDIT_CS_PROJECT(2511, "编辑咨询项目", "oa"), //编辑咨询项目
    DEL_CS_PROJECT(2515, "删除咨询项目", "oa"), //删除咨询项目

    COMPLETE_CS_PROJECT(2513, "完成咨询项目", "oa"),  //完成咨询
    SAVE_CS_PROJECT(2537, "存档咨询项目", "oa"),  //存档咨询项目
    RESTART_CS_PROJECT(2514, "重启咨询项目", "oa"), //重启
    START_CS_REPORT_PROJECT(2524, "启动报备项目", "oa"), //启动报备

    CHANGE_CS_PROJECT_STATE(2516, "修改咨询项目状态", "oa"), //修改咨询项目状态

    CS_NEED_TO_TASK_LIST(2800, "查看待办任务列表", "oa"),  //查看待办任务列表

    REPORT_REVIEW(2801, "审批办理", "oa"), //审批办理
    REPORT_DETAIL(2802, "报告详情", "oa"),  //报告详情
    REPORT_REVIEW_LIST(2803, "审核日志列表", "oa"), // 审核日志列表

    CS_PROGRESS_CHILDER_LIST(2550, "咨询项目计划列表", "oa"), //咨询项目计划列表
    CS_PROGRESS_LIST(2540, "咨询项目标段列表", "oa"),  //咨询项目标段列表
    LOOK_CS_PROJECT(2512, "查看加搜索咨询项目列表", "oa"), //查看加搜索咨询项目列表
    CHANGE_PROJECT_ADMIN(2517, "转交负责人", "oa"), //转交负责人
    /**
     * Same code as EDIT_CS_PROJECT, which precedes it, so valueOf(2511) does not return this
     * constant.
     */
    CHANGE_PROJEC_DETAIL(2511, "修改项目详情", "oa"),  //修改项目详情
    DEL_PROJEC_PARTIN_MAN(2522, "删除项目参与人", "oa"), // 删除项目参与人
    ADD_PROJEC_PARTIN_MAN(2521, "添加项目参与人", "oa"), // 添加项目参与人

    //worker
    WORKER_BREAK_NEW(3070, "新增违规记录", "real"), // 新增违规记录
    WORKER_BREAK_LIST(3071, "违规记录列表", "real"), // 违规记录列表
    WORKER_BREAK_PERSON_LIST(3072, "个人违规记录列表", "real"), // 个人违规记录列表
    WORKER_BREAK_DEL(3073, "删除违规记录", "real"), // 删除违规记录
    WORKER_BREAK_SUM(3074, "统计违规次数", "real"), // 统计违规次数
    WORKER_BREAK_DETAIL(3075, "违规记录详情", "real"), // 违规记录详情

    /**
     * Alias project, which appears on only one other constant, FIND_PROJECT_PICTURES; the other
     * worker constants nearby use real.
     */
    WORKER_LASTPROJECTID(3001, "3001接口   修改最后使用的施工项目id", "project"), //修改最后使用的施工项目id

    WORKER_PIE(3030, "统计当前各劳务公司在场工人数", "real"), //统计当前各劳务公司在场工人数
    WORKER_LINE(3021, "统计最近一周出工人数", "real"), //统计最近一周出工人数
    WORKER_EXCEPTION(3012, "统计异常人数", "real"), //统计异常人数
    WORKER_WORK(3020, "出工列表接口", "real"), //出工列表接口
    WORKER_WORK_ON(3023, "当前施工人员", "real"), //当前施工人员
    WORKER_WORK_OFF(3024, "将在场人员离场", "real"), //将在场人员离场


    WORKER_SAFETYTRINING(3014, "WORKER_SAFETYTRINING", "real"), //根据出勤设备ID 或者 出勤记录创建的时间查询对应的安培工信息
    WORKER_GROUP_LIST(3031, "WORKER_GROUP_LIST", "real"), //所有班组负责人

    /**
     * The label matches that of WORKER_SAFETYTRINING_DETAILS below, while the codes are 3022 and
     * 3040. Identify these two by code or constant, not by label.
     */
    WORKER_WORK_DETAILS(3022, "WORKER_SAFETYTRINING_DETAILS", "real"), //出工详情
    WORKER_SAFETYTRINING_DETAILS(3040, "WORKER_SAFETYTRINING_DETAILS", "real"), //安拍讯详情

    DANGER_LIST(4201, "危险源列表", "real"),
    DANGER_DETAILS(4202, "危险源详情", "real"),

    /**
     * SAFETY_EDUCATION
     */
    SAFETY_EDUCATION_CATALOG_FILE_LIST(4221, "安全教育目录文件列表", "real"),
    SAFETY_EDUCATION_FILE_ADD(4216, "新增安全教育文件", "real"), //新增安全教育文件
    SAFETY_EDUCATION_FILE_RENAME(4217, "重命名安全教育文件", "real"), //重命名安全教育文件
    SAFETY_EDUCATION_FILE_DELETE(4218, "删除安全教育文件", "real"), //删除安全教育文件
    /**
     * 4219 is repeated by SAFETY_EDUCATION_FILE_LIST on the next line. valueOf(4219) returns this
     * constant because it comes first.
     */
    SAFETY_EDUCATION_FILE_MOVE(4219, "移动安全教育文件", "real"), //移动安全教育文件
    /**
     * Duplicates the previous constant's 4219, so it is not returned by code lookup.
     */
    SAFETY_EDUCATION_FILE_LIST(4219, "安全教育文件列表", "real"), //安全教育文件列表
    SAFETY_EDUCATION_CATALOG_ADD(4211, "新增安全教育目录", "real"), //新增安全教育目录
    SAFETY_EDUCATION_CATALOG_RENAME(4212, "重命名安全教育目录", "real"), //重命名安全教育目录
    SAFETY_EDUCATION_CATALOG_DELETE(4213, "删除安全教育目录", "real"), //删除安全教育目录
    SAFETY_EDUCATION_CATALOG_MOVE(4214, "移动安全教育目录", "real"), //移动安全教育目录
    SAFETY_EDUCATION_CATALOG_LIST(4215, "安全教育目录列表", "real"), //安全教育目录列表

    /**
     * COMPLAINT
     */
    COMPLAINT_BACK(3960, "complain_back", "real"), //投诉后重新打开投诉
    COMPLAINT_LIST(3951, "安全投诉列表", "real"), //安全投诉列表
    COMPLAINT_ONE(3956, "安全投诉单条投诉", "real"), //安全投诉单条投诉
    COMPLAINT_SUBMIT(3950, "发起安全投诉", "real"), //发起安全投诉
    COMPLAINT_MESSAGE(3952, "安全投诉消息", "real"), //安全投诉消息
    COMPLAINT_MESSAGE_DETAIL(3953, "安全投诉详情（消息列表）", "real"), //安全投诉消息
    COMPLAINT_GET_SAFETY_MEMBER_ID(3955, "安全投诉发起（获取安全员ID）", "real"),
    COMPLAINT_END(3954, "结束安全投诉", "real"), //结束安全投诉
    COMPLAINT_RED(3957, "安全投诉消除红点", "real"), //安全投诉消除红点
    COMPLAINT_READ(3958, "安全投诉已读", "real"), //安全投诉已读

    /**
     * SAFETYDISCLOSURE
     */
    DISCLOSURE_LIST(3900, "安全交底列表", "real"), //安全交底列表
    DISCLOSURE_SUBMIT(3901, "发起安全交底", "real"), //发起安全交底
    DISCLOSURE_GET_MEMBER(3902, "获取安全交底成员列表", "real"), //获取安全交底成员列表
    DISCLOSURE_REPLYOFLIST(3903, "安全交底进展列表", "real"), //安全交底进展列表
    DISCLOSURE_REPLY(3904, "回复安全交底", "real"), //回复安全交底
    DISCLOSURE_DELETE(3905, "删除安全交底", "real"), //删除安全交底
    DISCLOSURE_REPLY_DELETE(3906, "删除安全交底进展", "real"), //删除安全交底进展
    DISCLOSURE_END(3907, "结束安全交底", "real"), //结束安全交底
    DISCLOSURE_MEMBER_ADD(3908, "新增安全交底成员", "real"), //新增安全交底成员
    DISCLOSURE_MEMBER_REMOVE(3909, "移除安全交底成员", "real"), //移除安全交底成员
    DISCLOSURE_FILE_LIST(3910, "安全交底附件列表", "real"), //安全交底附件列表
    DISCLOSURE_OFDETAILS(3911, "安全交底单详情", "real"), //安全交底单详情

    /***OA考勤规则**/
    ADD_PUNCH_RULE(2121, "新增考勤规则", "oa"),//新增考勤规则
    EDIT_PUNCH_RULE(2122, "编辑考勤规则", "oa"),//编辑考勤规则
    DELETE_PUNCH_RULE(2123, "删除考勤规则", "oa"), //删除考勤规则
    PUNCH_RULE_LIST(2124, "考勤规则列表", "oa"), //考勤规则列表
    PUNCH_RULE_PEOPLE(2125, "考勤人列表", "oa"), //考勤人列表
    PUNCH_RULE_DETAIL(2126, "考勤规则详情", "oa"), //考勤规则详情
    PUNCH_CAN_SEE_REPORT(2127, "是否可查看报表", "oa"), //是否可查看报表
    SET_NOT_PUNCH_MEM(2117, "设置不参与考勤人员", "oa"), //设置不参与考勤人员
    GET_NOT_PUNCH_MEN(2118, "查看不参与考勤人员列表", "oa"), //查看不参与考勤人员列表
    SET_READ_PUNCH_MEM(2119, "设置谁看考勤报表", "oa"), //设置谁看考勤报表
    GET_READ_PUNCH_MEM(2120, "查看谁可以看考勤报表", "oa"), //查看谁可以看考勤报表
    DEL_NO_PUNCHMEM(2129, "删除不考勤人", "oa"), //删除不考勤人

    /**
     * 打卡
     */
    JUDGE_NEW_DEVICE(1900, "判断是否是新设备", "oa"), //判断是否是新设备
    NEW_DEVICE_DETAIL(1901, "新设备详情", "oa"), //新设备详情
    PUNCH_RANK(1902, "打卡排行", "oa"), //打卡排行
    PUNCH(1903, "打卡", "oa"), //打卡
    PUNCH_REPORT_FROM(1904, "统计报表", "oa"), //统计报表
    PERSON_PUNCH_STATISTICS(1906, "个人打卡统计", "oa"), //个人打卡统计
    SET_PUNCH_SETTING(1907, "考勤设置", "oa"), //考勤设置
    GET_PUNCH_SETTING(1908, "获取考勤设置", "oa"), //获取考勤设置
    GET_TODAY_PUNCH_DETAIL(1909, "获取当天考勤详情", "oa"), //获取当天考勤详情
    ADD_PUNCH_REASON(1910, "添加打卡理由", "oa"), //添加打卡理由
    GET_PUNCH_DETLL(1914, "上班打卡详情", "oa"), //上班打卡详情

    PUNCH_ZAN(1916, "打卡点赞", "oa"), //打卡点赞
    PUNCH_ZAN_CANCEL(1917, "打卡点赞cancel", "oa"), //打卡点赞
    PUNCH_RANK_ME(1918, "获取自己打卡排行详情", "oa"), //获取自己打卡排行详情
    GET_HOLIDAYS(1919, "1919节假日列表", "oa"), //1919节假日列表
    GET_HOLIDAYS_DETAILS(1920, "GET_HOLIDAYS_DETAILS", "oa"), //获取节假日详情

    //考勤报表
    PUNCH_ADMIN_RESULT_LIST(2130, "列表可看考勤报表", "oa"), //列表可看考勤报表
    PUNCH_ADMIN_RESULT_SET(2131, "设置谁可看考勤报表", "oa"), //设置谁可看考勤报表
    PUNCH_ADMIN_RESULT_DEL(2132, "删除查看报表权限", "oa"), //删除查看报表权限
    PUNCH_ADMIN_RESULT_DETAIL(2133, "可以查看的人详情", "oa"), //可以查看的人详情
    PUNCH_ADMIN_LIST(2135, "考勤管理员列表", "oa"), //考勤管理员列表
    PUNCH_ADMIN_SET(2136, "设置考勤管理员", "oa"), //设置考勤管理员
    PUNCH_ADMIN_DEL(2137, "删除考勤管理员", "oa"), //删除考勤管理员
    PUNCH_ADMIN_DETAIL(2138, "考前管理员详情", "oa"), //考前管理员详情
    PUNCH_ADMIN_JUDGE(2139, "是否是考勤管理员", "oa"), //判断是否是考勤管理员

    PUNCH_REPORT_FOCUS(1911, "考勤列表关注", "oa"), //考勤列表关注
    PUNCH_REPORT_FOCUS_LIST(1912, "考勤列表关注列表", "oa"), //考勤列表关注列表

    PUNCH_TODAY_STATIS(1913, "部门打卡统计", "oa"), //部门打卡统计

    CHECKIN_TODAY_STATIS(1060, "外出统计", "oa"), //外出统计

    AUTOMATIC_POSITION_JUDGE(1930, "是不是否拥有自动定位功能", "oa"), //是不是否拥有自动定位功能
    AUTOMATIC_POSITION_CHANGE(1933, "修改自动定位配置", "oa"), //修改自动定位配置
    AUTOMATIC_POSITION_PUNCH(1932, "自动定位上报", "oa"), //自动定位上报
    AUTOMATIC_POSITION_ADD_PEOPLE(1934, "添加不参与自动定位人员", "oa"), //添加不参与自动定位人员
    AUTOMATIC_POSITION_PEOPLE(1935, "查询不参与自动定位人员", "oa"), //查询不参与自动定位人员
    AUTOMATIC_POSITION_DELETE_PEOPLE(1936, "删除不参与自动定位人员", "oa"), //删除不参与自动定位人员
    AUTOMATIC_POSITION_FUNCTION(1931, "获取自动定位功能", "oa"), //获取自动定位功能
    AUTOMATIC_PUNCH_POSITION(1939, "获取个人所有企业的自动定位规则", "oa"), //获取个人所有企业的自动定位规则

    GET_PUNCH_TIME(2141, "获取哪天的规则", "oa"), //获取哪天的考勤时间


    //是否显示打卡排行！
    SHOW_PUNCH_RANKING(1921, "是否显示打卡排行！", "oa"), //是否显示打卡排行！


    /**
     * 签到
     */
    CHECKIN_ADD(1051, "签到", "oa"), //签到
    CHECKIN_LIST(1052, "checkin_list", "oa"), //签到
    CHECKIN_ALL(1053, "checkin_all", "oa"),
    CHECKIN_DELETE(1054, "checkin_delete", "oa"),

    /**
     * 1059 is also the code of CHECKIN_MEN_QUERY below. This earlier declaration wins in
     * valueOf(1059).
     */
    CHECKIN_UP_FILE(1059, "checkin_up_file", "oa"),

    CHECKIN_ISPUBLIC(1056, "CHECKIN_ISPUBLIC", "oa"),
    CHECKIN_ISPUBLIC_SET(1057, "CHECKIN_ISPUBLIC_SET", "oa"),

    //签到第二版本
    CHECKIN_DAY_QUERY(1058, "CHECKIN_DAY_QUERY", "oa"),
    /**
     * Shares 1059 with CHECKIN_UP_FILE, which is declared first, so a lookup of 1059 yields that
     * constant instead.
     */
    CHECKIN_MEN_QUERY(1059, "CHECKIN_MEN_QUERY", "oa"),

    /**
     * 客户关联
     */
    CUSTOMTER_ADD(1500, "CUSTOMTER_ADD", "oa"),
    CUSTOMTER_LIST(1501, "CUSTOMTER_LIST", "oa"),
    CUSTOMTER_INFO(1502, "CUSTOMTER_INFO", "oa"),
    CUSTOMTER_EDIT(1503, "CUSTOMTER_EDIT", "oa"),
    LINKMAN_EDIT(1504, "LINKMAN_EDIT", "oa"),
    CUSTOMTER_DEL(1505, "CUSTOMTER_DEL", "oa"),
    LINKMAN_DEL(1506, "LINKMAN_DEL", "oa"),
    /**
     * 1507 is reused by NEW_CUSTOMER_LINKMAN in the contact block below. valueOf(1507) resolves to
     * this constant.
     */
    LINKMAN_ADD(1507, "LINKMAN_ADD", "oa"),

    VISIT_ADD(1508, "VISIT_ADD", "oa"),
    VISIT_LIST(1509, "VISIT_LIST", "oa"),
    VISIT_DETAILS(1510, "VISIT_DETAILS", "oa"),
    VISIT_REPLY(1511, "VISIT_REPLY", "oa"),
    VISIT_REPLY_DELETE(1512, "VISIT_REPLY_DELETE", "oa"),
    VISIT_ZAN(1513, "VISIT_ZAN", "oa"),
    VISIT_ZAN_DEL(1514, "VISIT_ZAN_DEL", "oa"),
    VISIT_DELETE(1515, "VISIT_DELETE", "oa"),
    CUSTOMTER_LOG(1516, "CUSTOMTER_LOG", "oa"),
    CUSTOMTER_LINKMANS(1517, "CUSTOMTER_LINKMANS", "oa"),

    CUSTOMTER_MANAGE_LIST(1518, "CUSTOMTER_MANAGE_LIST", "oa"),
    CUSTOMTER_MANAGE_DETAILS(1519, "CUSTOMTER_MANAGE_DETAILS", "oa"),
    CUSTOMTER_MANAGE_ADD(1520, "CUSTOMTER_MANAGE_ADD", "oa"),
    CUSTOMTER_MANAGE_DEL(1521, "CUSTOMTER_MANAGE_DEL", "oa"),

    CUSTOMTER_DEL_LIST(1522, "CUSTOMTER_DEL_LIST", "oa"),
    CUSTOMTER_DEL_RECOVER(1523, "CUSTOMTER_DEL_RECOVER", "oa"),
    CUSTOMTER_HAS_LOCATION(1524, "CUSTOMTER_HAS_LOCATION", "oa"),
    CUSTOMTER_SUM(1525, "CUSTOMTER_SUM", "oa"),
    CUSTOMTER_SUM_DETAILS(1526, "CUSTOMTER_SUM_DETAILS", "oa"),

    CUSTOMTER_INFO_LIST(1527, "CUSTOMTER_INFO_LIST", "oa"),
    CUSTOMTER_INFO_SETTING_LIST(1528, "CUSTOMTER_INFO_SETTING_LIST", "oa"),
    CUSTOMTER_INFO_SETTING_UPDATE(1529, "CUSTOMTER_INFO_SETTING_UPDATE", "oa"),
    CUSTOMTER_INFO_SETTING_SWITCH(1530, "CUSTOMTER_INFO_SETTING_SWITCH", "oa"),
    CUSTOMTER_INFO_SETTING_LIST_FORSEARCH(1531, "CUSTOMTER_INFO_SETTING_LIST_FORSEARCH", "oa"),

    CUSTOMTER_SUM_MINI(1532, "CUSTOMTER_SUM_MINI", "oa"),
    VISIT_DRAFT_DELETE(1533, "VISIT_DRAFT_DELETE", "oa"),
    CUSTOMTER_UP_FILE_ADD(1534, "CUSTOMTER_UP_FILE_ADD", "oa"),
    CUSTOMTER_FILE_LIST(1535, "CUSTOMTER_FILE_LIST", "oa"),
    CUSTOMTER_FILE_DELETE(1536, "CUSTOMTER_FILE_DELETE", "oa"),
    CUSTOMTER_SUM_RECORD_DETAILS(1541, "CUSTOMTER_SUM_RECORD_DETAILS", "oa"),

    /**
     * 联系人重构！
     */

    CUSTOMER_LINKMAN_LIST(1539, "CUSTOMER_LINKMAN_LIST", "oa"),
    /**
     * Same code as LINKMAN_ADD above, so it can only be reached by reference or by name.
     */
    NEW_CUSTOMER_LINKMAN(1507, "NEW_CUSTOMER_LINKMAN", "oa"),
    GET_CUSTOMER_LINKMAN_DETAIL_FORM_NEW(1540, "GET_CUSTOMER_LINKMAN_DETAIL_FORM_NEW", "oa"),

    /**
     * 销售管理
     **/
    SALE_NEW(3200, "新建销售单", "oa"), //新建销售单
    SALE_EDIT(3201, "编辑销售单", "oa"), //编辑销售单
    SALE_NEW1(3013, "WORKER_OVER_AGE", "oa"),
    /**
     * Several sales labels in this block carry leading or trailing spaces. strName() returns them
     * unchanged, so any comparison or display that needs exact text must trim first.
     */
    SALE_LIST(3203, " 销售单列表", "oa"), //销售单列表
    SALE_DELETE(3202, "  删除销售单 ", "oa"), //删除销售单
    SALE_CHECK(3210, "  销售单审核", "oa"), //销售单审核
    SALE_DETAILS(3204, " 销售单详情", "oa"), //销售单详情


    LOCK_LIST_FOR_CHOOSE(3206, " 选择加密锁", "oa"), //选择加密锁
    LOCK_LIST_MY(3207, " 我的加密锁列表", "oa"), //我的加密锁列表
    LOCK_DETAILS(3208, " 加密锁详情", "oa"), //加密锁详情

    SALE_PRODUCT_AUTHORIZEDEADLINE(3209, " 授权期限-天999表示永久", "oa"), //授权期限，999天表示永久

    /**
     * 授权与开票
     */
    SALE_PRODUCT_LIST(3205, "SALE_PRODUCT_LIST", "oa"), //产品列表
    LOCK_PRE_LISENCE(3212, "加密锁预授权", "oa"), //加密锁预授权
    LOCK_PRE_LISENCE_LIST(3219, "加密锁预授权列表", "oa"), //加密锁预授权列表
    SALE_AUTHORIZATION(3220, "销售单授权", "oa"), //销售单授权
    SALE_TICKET_OPENING(3221, "销售单开票", "oa"), //销售单开票
    /**
     * 加密锁实名制接口
     **/
    REAL_NAME_LIST(3214, "加密锁实名制列表", "oa"), //加密锁实名制列表
    REAL_NAME_NEW(3215, "新增加密锁实名制", "oa"), //新增加密锁实名制
    REAL_NAME_EDIT(3216, "编辑加密锁实名制", "oa"), //编辑加密锁实名制
    REAL_NAME_DEL(3217, "删除加密锁实名制", "oa"), //删除加密锁实名制
    /**
     * 产品管理的接口  SALE_PRODUCT_***
     */

    PRODUCT_PACKAGE_NEW(3801, "新增自定义销售套餐", "oa"), //新增自定义销售套餐 PRODUCT_PACKAGE_NEW
    PRODUCT_PACKAGE_EDIT(3802, "自定义销售套餐编辑", "oa"), // 自定义销售套餐编辑
    PRODUCT_PACKAGE_DELETE(3803, "自定义销售套餐删除", "oa"), // 自定义销售套餐删除
    PRODUCT_PACKAGE_LIST(3804, "自定义销售套餐列表", "oa"), //自定义销售套餐列表
    PRODUCT_PACKAGE_DETAIL(3805, "自定义销售套餐详情", "oa"), //自定义销售套餐详情

    /**
     * 优惠码相关的接口
     */
    CONCESSION_CODE_LIST(3810, "优惠码列表", "oa"), // CONCESSION_CODE_LIST
    CONCESSION_CODE_NEW(3811, "新增优惠码", "oa"), // CONCESSION_CODE_NEW
    CONCESSION_CODE_DETAIL(3812, "优惠码详情", "oa"), // CONCESSION_CODE_DETAIL
    CONCESSION_CODE_DELETE(3813, "删除优惠码", "oa"), //CONCESSION_DELETE


    /**
     * 审批
     */
    APPROVAL_ADD(1807, "approval_add", "oa"),
    APPROVAL_DEFAULT_MEM(1808, "approval_default_mem", "oa"),
    APPROVAL_LIST(1811, "approval_list", "oa"),
    APPROVAL_DETAIL(1815, "approval_detail", "oa"),
    APPROVAL_REPLY_LIST(1816, "approval_reply_list", "oa"),

    APPROVAL_REPLY_DELETE(1818, "approval_reply_delete", "oa"),
    APPROVAL_REPLY(1821, "approval_reply", "oa"),
    APPROVAL_DEAL(1822, "approval_deal", "oa"),
    APPROVAL_SHADE(1823, "approval_shade", "oa"),
    APPROVAL_INFO_LIST(1824, "approval_info_list", "oa"),
    APPROVAL_INFO_SETTING_LIST(1825, "approval_info_setting_list", "oa"),
    APPROVAL_INFO_SETTING_UPDATE(1826, "approval_info_setting_update", "oa"),
    APPROVAL_INFO_SETTING_SWITCH(1827, "approval_info_setting_switch", "oa"),
    APPROVAL_ADD_MORE(1828, "approval_add_more", "oa"),
    APPROVAL_MAN_UPDATE(1829, "approval_man_update", "oa"),
    APPROVAL_PRE_LIST(1830, "approval_pre_list", "oa"),
    APPROVAL_DEFAULT_MEM_ALL(1831, "approval_default_mem_all", "oa"),
    MINI_APPROVAL_DETAIL(1832, "mini_approval_detail", "oa"),
    APPROVAL_PUNCH_REASON(1833, "approval_punch_reason", "oa"),

    /**
     * 审批各种类型相关的接口
     */
    APPROVAL_APPLY_NEW(4400, "新增经营用款申请单", "oa"), // [POST] 新增经营用款申请单
    APPROVAL_APPLY_DETAILS(4401, "经营用款申请单详情", "oa"), // [GET] 经营用款申请单详情
    APPROVAL_COST_NEW(4402, "新增费用报销申请单", "oa"), // [POST] 新增费用报销申请单
    APPROVAL_COST_DETAILS(4403, "费用报销申请单详情", "oa"), // [GET] 费用报销申请单详情

    APPROVAL_ENTERTAIN_NEW(4404, "新增招待费申请单", "oa"), // [POST]  新增招待费申请单
    APPROVAL_ENTERTAIN_DETAILS(4405, "招待费申请单详情", "oa"), // [GET]  招待费申请单详情
    APPROVAL_TEAMBUILDING_NEW(4406, "新增团建费申请单", "oa"), // [POST]  新增团建费申请单
    APPROVAL_TEAMBUILDING_DETAILS(4407, "团建费申请单详情", "oa"), // [GET]  团建费申请单详情
    APPROVAL_PURCHASE_NEW(4408, "新增物资采购申请单", "oa"), // [POST]  新增物资采购申请单
    APPROVAL_PURCHASE_DETAILS(4409, "物资采购申请单详情", "oa"), // [GET]  物资采购申请单详情
    APPROVAL_TRAVEL_NEW(4410, "新增差旅费报销申请单", "oa"), // [POST]  新增差旅费报销申请单
    APPROVAL_TRAVEL_DETAILS(4411, "差旅费报销申请单详情", "oa"), // [GET]  差旅费报销申请单详情

    APPROVAL_NOTICEMAN_EDIT(4412, "修改审批人、知会人", "oa"), // [Post]  修改审批人、知会人
    APPROVAL_POWER(4413, "权限获取", "oa"), // [Get]  权限获取
    APPROVAL_COST_EDIT(4414, "费用报销修改", "oa"), // [Post]  费用报销修改
    APPROVAL_TRAVEL_EDIT(4415, "差旅费用修改", "oa"), // [Post]  差旅费用修改
    APPROVAL_SELECT_LIST(4416, "选择经营用款报销单的列表", "oa"), //[GET] select_list

    APPROVAL_SELECTED_LIST(4417, "财务查询已选中的列表", "oa"), //[GET] approval_selected_list
    COST_CLASSIFICATION_LIST(4418, "费用一级部门列表", "oa"), // [GET] 费用一级部门列表 cost_classification_list
    TRAVEL_CLASSIFICATION_LIST(4419, "费用分类列表", "oa"), //[Get] travel_classification_list


    /**
     * 咨询服务，合同接口
     **/
    CS_CONTRACT_FILTER(2533, "合同搜索筛选接口", "oa"), // [GET] 合同搜索筛选接口
    /**
     * Shares 2528 with CHANGE_CS_LINKED_CONTRACT, declared far earlier, which is what
     * valueOf(2528) returns.
     */
    CS_LINKED_CONTRACT_PROJECT(2528, "合同关联项目", "oa"), // [POST] 合同关联项目
    // 合同状态修改
    CS_CONTRACT_STATUS_CHANGE(2563, "合同状态修改", "oa"),
    CS_CONTRACT_EDIT(2535, "编辑合同详情", "oa"), //[POST] 编辑合同详情
    CS_CONTRACT_FILE_EDIT(2534, "编辑合同文件", "oa"), //[POST] 编辑合同文件
    CS_CONTRACT_MEMBER_ADD(2560, "添加合同参与人", "oa"), // [POST] 添加合同参与人
    CS_CONTRACT_MEMBER_DEL(2561, "删除合同参与人", "oa"), // [POST] 删除合同参与人
    CS_CONTRACT_SHIFT_ADMIN(2562, "转移合同负责人", "oa"), // [POST] 转移合同负责人
    CS_CONTRACT_DYNAMIC(2821, "合同动态回复", "oa"), //合同动态回复
    CS_CONTRACT_DYNAMIC_LIST(2820, "合同动态列表", "oa"), //合同动态列表
    CS_CONTRACT_DYNAMIC_DEL(2822, "合同动态删除", "oa"), //合同动态删除

    /**
     * BIM云平台 wqbim
     **/
    BIM_CLOUD_LIST(3501, "云平台项目列表", "oa"), //[GET] 云平台项目列表
    BIM_CLOUD_PROJECT_DETAIL(3502, "云平台项目详情", "oa"), //[GET] 云平台项目详情接口
    BIM_CLOUD_PROJECT_MEMBER(3503, "云平台项目成员", "oa"), //[GET] bim_cloud_project_member
    BIM_CLOUD_FILE_LIST(3506, "云平台资料列表", "oa"), //[GET] 云平台资料列表更新
    BIM_CLOUD_MODE_LIST(3504, "云平台模型列表", "oa"), //[GET]  云平台模型列表


    /**
     * 判断是否有企业权限
     */
    JUDGE_PROJECT_COMPANY(6002, "判断是否有企业权限", "company"),
    /**
     * The semicolon ends the constant list. Java requires it because fields, a constructor and
     * methods follow in the enum body.
     */
    ;


    /**
     * Enum constructors are implicitly private and run once per constant while the class
     * initializes. The int parameter named order is autoboxed into the Integer field value, so
     * that field is never null for any constant.
     */
    RequestType(int order, String strName, String serviceAlias) {
        this.value = order;
        this.strName = strName;
        this.serviceAlias = serviceAlias;

    }

    /**
     * Returns the label exactly as written in the declaration, spaces included. Labels repeat
     * across constants, so it is not a key.
     */
    public String strName() {
        return strName;
    }

    /**
     * Unboxes value back to int. No null check is needed, because the constructor only ever
     * receives a primitive.
     */
    public int order() {
        return value;
    }

    /**
     * Returns the alias string given at declaration; the constants above use only a few distinct
     * aliases, most often oa, passport and real.
     */
    public String serviceAlias() {
        return serviceAlias;
    }

    /**
     * Declared after the methods, which Java permits. Nothing in this enum writes these fields
     * after construction.
     */
    private Integer value;
    private String strName;
    private String serviceAlias;

    // returns the first constant with this order, or null
    public static RequestType valueOf(int order) {
        // values() hands back a fresh copy of the constant array on every call. The loop visits
        // constants in declaration order, which is what makes an earlier duplicate code win.
        for (RequestType busType : RequestType.values()) {
            // Compares unboxed ints. For order 302, MODIFY_USER_INFO matches before the scan ever
            // reaches MODIFY_INFO, and the method returns at once.
            if (busType.order() == order)
                return busType;
        }
        // Reached only when no constant carries the code, for example 0 or any negative number,
        // since every declared code is positive.
        return null;
    }


}
