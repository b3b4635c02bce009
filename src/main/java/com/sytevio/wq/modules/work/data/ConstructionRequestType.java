/*
 * Catalogues every request this module can send, giving each one a numeric code, a name string and
 * the alias of the service that handles it, and exposes them through the RequestInterface methods
 * strName(), order() and serviceAlias(). Constants are grouped by service alias: "project" and
 * "zhgd" entries carry a human-readable description as their name, while "lw", "siteOpen",
 * "devicePatrol" and "gddnMonitor" entries carry a URL-style path beginning with "/". The only
 * shared state is the three immutable-in-practice fields set once per constant by the constructor.
 * Lookup from a raw code back to a constant goes through the static valueOf(int), which scans the
 * declared constants in order and returns the first whose code matches, or null.
 */
package com.sytevio.wq.modules.work.data;

import com.sytevio.wq.service.RequestInterface;

/**
 * Each constant is built by the private constructor with (code, name, alias); the code is what
 * order() and valueOf(int) compare, so adding a constant means choosing a code not already present
 * or valueOf(int) will only ever find whichever of the two is declared first. Declaration order
 * matters only for that lookup, not for the codes themselves, which are not sorted (for example
 * 3053 follows 3052 but 3746 comes after 3061 and 3753 after 3762).
 */
public enum ConstructionRequestType implements RequestInterface {
	/**
	 * The only constant routed to the "passport" alias; every other constant uses one of the
	 * module's own service aliases, so a caller dispatching on serviceAlias() sees this one as a
	 * separate target.
	 */
	MODIFY_PW(309,"modify_pw", "passport"),
	
	/** 施工项目 */
	WORKER_PROJECT(3000, "企业的施工项目", "project"),
	// 修改最后使用的施工项目id
	WORKER_LASTPROJECTID(3001, "修改最后使用的施工项目id", "project"),
	// 统计当前各劳务公司在场工人数
	WORKER_PIE(3030, "统计当前各劳务公司在场工人数", "project"),
	// 统计最近一周出工人数
	WORKER_LINE(3021, "统计最近一周出工人数", "project"),
	// 即将超过合格证年龄（50岁）对加入项目中的工人统计
	WORKER_OVER_AGE(3013, "WORKER_OVER_AGE", "project"),
	// 协作成员同步
	WORKER_WORKER_SYNC(3010, "人员同步接口", "project"),
	// 人员详情
	WORKER_WORKER_DETAILS(3011, "人员详情接口", "project"),
	// 出工列表
	WORKER_WORK(3020, "出工列表接口", "project"),
	// 当前施工人员
	WORKER_WORK_ON(3023, "当前施工人员", "project"),
	// 将在场人员置为离场
	WORKER_WORK_OFF(3024, "将在场人员离场", "project"),
	// 即将超过安全培训年限
	WORKER_SAFETYTRINING(3014, "WORKER_SAFETYTRINING", "project"),
	// 未按《特种作业安全管理规定》开展工作（按总包单位与分包单位归类统计）
	WORKER_GROUP_LIST(3031, "WORKER_GROUP_LIST", "project"),
	// 手机短信换领合格证
	WORKER_MODIFY_CARD(3015, "WORKER_MODIFY_CARD", "project"),
	// 当天出工详情-设备操作员
	WORKER_WORK_DETAILS(3022, "WORKER_SAFETYTRINING_DETAILS", "project"),
	// 未按《特种作业安全管理规定》开展工作详情（按总包单位与分包单位归类统计人员详情）
	WORKER_SAFETYTRINING_DETAILS(3040, "WORKER_SAFETYTRINING_DETAILS", "project"),
	// 同步班组的项目和班组成员
	WORKER_WORKERS_SYNC(3052, "同步协作成员 3052 pjId 和 gId 必须有一个", "project"),
	// 项目组成员
	WORKER_PJ_MEMBER(3053, "项目组成员 3053", "project"),
	// 项目列表-通讯里用
	WORKER_PJ_LIST(3054, "项目列表-通讯里用 3054", "project"),
	// 申请加入施工项目列表
	WORKER_JOIN_LIST(3060, "申请加入施工项目列表", "project"),
	// 加入施工项目审核
	WORKER_JOIN_CHECK(3061, "加入施工项目审核", "project"),
	// 班组-新增
	WORKERGROUP_ADD(3746, "班组-新增", "project"),
	// 班组-修改
	WORKERGROUP_EIDT(3747, "班组-修改", "project"),
	// 班组-详情
	WORKERGROUP_DETAILS(3748, "班组-详情", "project"),
	// 获取项目里面所有人和班组长
	GET_INSPECT_MAN(3758, "获取项目里面所有人和班组长", "project"),
	//是否项目成员
	IS_PROJECT_MEMBER(3759, "是否项目成员", "project"),
	//删除组织
	DELETE_OPERATION(3762, "删除组织", "project"),
	// 劳务公司-新增
	LABOR_ADD(3753, "劳务公司-新增", "project"),
	
	// 劳务公司-新增工人
	LABOR_WORKER_NEW(4500, "劳务分包新增工人", "project"),
	// 劳务公司-修改
	LABOR_EDIT(4501, "修改劳务公司信息", "project"),
	// 劳务公司-删除
	LABOR_DELETE(4502, "删除劳务公司", "project"),
	// 工种数据
	WORKER_PROFESSION(4503, "工种列表", "project"),
	// 资格证书列表
	LABOR_CERTIFICATE_LIST(4504, "资格证书列表", "project"),
	// 新增资格证书
	LABOR_CERTIFICATE_NEW(4505, "新增资格证书", "project"),
	// 删除资格证书
	LABOR_CERTIFICATE_DELETE(4506, "删除资格证书", "project"),
	// 编辑工人
	LABOR_WORKER_EDIT(4507, "编辑工人", "project"),
	// 工人离场
	LABOR_WORKER_LEAVE(4508, "工人离场", "project"),
	// 编辑资格证书
	LABOR_CERTIFICATE_EDIT(4509, "编辑资格证书", "project"),
	// 劳务公司列表
	LABOR_LIST_LS(4510, "劳务公司-列表劳务分包模块", "project"),		
	
	
	// 违章原因-新增
	VIOLATION_REASON_NEW(4113, "违章原因-新增", "zhgd"),
	// 违章原因-列表
	VIOLATION_REASON_LIST(4114, "违章原因-列表", "zhgd"),
	// 违章-详情
	VIOLATION_DETAIL(4006, "违章-详情", "zhgd"),
	// 违章-新增
	VIOLATION_NEW(4007, "违章-新增", "zhgd"),
	// 是否设备管理人员
	IS_MACHINE_ADMIN(4101, "是否设备管理人员", "zhgd"),
	// 监督-加入项目
	INSPECT_JOIN_PJ(3721, "检查-加入项目", "zhgd"),
	// 监督-加入项目审核
	INSPECT_JOIN_PJ_CHECK(3722, "检查-审核项目", "zhgd"),
	// 监督-生成项目加入人员二维码
	INSPECT_PJ_QR(3723, "检查-生成项目二维码", "zhgd"),
	// 监督-项目-新增
	INSPECT_NEW_PROJECT(3724, "项目-新增", "zhgd"),
	// 监督-项目-编辑
	INSPECT_EDIT_PROJECT(3725, "项目-编辑", "zhgd"),
	// 监督-项目-列表
	INSPECT_PROJECT_LIST(3727, "项目-列表", "zhgd"),
	// 监督-项目部人员
	INSPECT_MAN_PROJECT(3728, "检查-项目部人员", "zhgd"),
	// 监督-部门人员
	INSPECT_MAN_DEP(3729, "检查-部门人员", "zhgd"),
	// 监督-项目状态修改
	INSPECT_PROJECT_STATUS(3743, "检查-项目状态修改", "zhgd"),
	// 随机抽查
	CHECK_ACCOUNT_RANDOM(4166, "随机抽查", "zhgd"),	
	// 检查意见
	CHECK_ACCOUNT_OPINION(4167, "检查记录", "zhgd"),	
	// 重点关注
	CHECK_ACCOUNT_IMPORT(4168, "重点关注", "zhgd"),	
	// 重点关注
	CHECK_ACCOUNT_IMPORT_NEW(4054, "重点关注", "zhgd"),	
	// 设备列表
	CHECK_ACCOUNT_MACHINE_LIST(4169, "设备列表", "zhgd"),
	// 项目列表
	CHECK_ACCOUNT_PROJECT_LIST(4170, "项目列表", "zhgd"),	
	
	// 巡更记录提交
	PATROL_LOG_ADD(3300, "3300 巡更记录提交", "zhgd"),
	// 巡更记录查询
	PATROL_LIST(3301, "3301 巡更记录查询", "zhgd"),
	// 我的巡更路线查询
	PATROL_ROUTE_LIST(3302, "3302 我的巡更路线查询", "zhgd"),
	// 线路巡更点列表
	PATROL_POINT_LIST(3303, "3303 线路巡更点列表", "zhgd"),
	// 巡更点查询
	PATROL_POINT_DETAIL(3304, "3304 巡更点查询", "zhgd"),
	// 删除巡更记录
	PATROL_LOG_DELETE(3305, "3305 删除巡更日志", "zhgd"),
	// 巡更详情
	PATROL_LOG_DETAIL(3306, "3306 巡更日志", "zhgd"),

	// 添加检查
	INSPECT_ADD(3701, "添加检查", "zhgd"),
		// 检查列表
	INSPECT_LIST(3702, "检查列表", "zhgd"),
	// 检查-阅读
	INSPECT_READ(3703, "检查-阅读", "zhgd"),
	// 检查-完成
	INSPECT_FINISH(3704, "检查-完成", "zhgd"),
	// 检查-评论
	INSPECT_REPLY(3705, "检查-评论", "zhgd"),
	// 检查-评论-删除
	INSPECT_REPLY_DELETE(3706, "检查-评论-删除", "zhgd"),
	// 检查-赞
	INSPECT_ZAN(3707, "检查-赞", "zhgd"),
	// 检查-赞-删除
	INSPECT_ZAN_DELETE(3708, "检查-赞-删除", "zhgd"),
	// 检查-统计
	INSPECT_SUM(3709, "检查-统计", "zhgd"),
	// 检查-集中程度
	INSPECT_FOCUS(3710, "检查-集中程度", "zhgd"),
	// 检查-删除
	INSPECT_DELETE(3713, "检查-删除", "zhgd"),	
	// 检查-综合统计
	INSPECT_SUM_COMPANY(3714, "检查-综合统计", "zhgd"),	
	// 检查-查看详情
	INSPECT_COMPANY_DETAILS(3715, "检查-查看详情", "zhgd"),	
	// 检查-综合统计-新增问题详情
	INSPECT_NEWDETAILS(3716, "检查-综合统计-新增问题详情", "zhgd"),	
	// 检查-综合统计-管理的项目
	INSPECT_SUM_COMPANY_MANAGE_PROJECT(3717, "检查-综合统计-管理的项目", "zhgd"),	
	// 添加检查项目
	INSPECT_ITEMS(3719, "检查-检查项目", "zhgd"),
	// 个人统计列表
	INSPECT_SUM_PERSON(3720, "个人统计列表", "zhgd"),
	
	// 安全技术交底新增
	DISCLOSURE_NEW(4019, "安全技术交底-新增", "zhgd"),
	// 安全技术交底编辑
	DISCLOSURE_EDIT(4020, "安全技术交底-编辑", "zhgd"),
	// 安全技术交底详情
	DISCLOSURE_DETAIL(4021, "安全技术交底-详情", "zhgd"),
	// 安拆告知新增
	INFORM_NEW(4022, "安拆告知-新增", "zhgd"),
	// 安拆告知编辑
	INFORM_EDIT(4023, "安拆告知-编辑", "zhgd"),
	// 安拆告知详情
	INFORM_DETAIL(4024, "安拆告知-详情", "zhgd"),
	// 安装验收新增
	ACCEPTANCE_NEW(4030, "安装验收-新增", "zhgd"),
	// 安装验收编辑
	ACCEPTANCE_EDIT(4031, "安装验收-编辑", "zhgd"),
	// 安装验收详情
	ACCEPTANCE_DETAIL(4032, "安装验收-详情", "zhgd"),
	// 加节新增
	ADD_FESTIVALL_NEW(4038, "加节-新增", "zhgd"),
	// 加节编辑
	ADD_FESTIVALL_EDIT(4039, "加节-编辑", "zhgd"),
	// 加节详情
	ADD_FESTIVALL_DETAIL(4040, "加节-详情", "zhgd"),
	// 维修保养新增
	MAINTAIN_NEW(4041, "维修保养-新增", "zhgd"),
	// 维修保养编辑
	MAINTAIN_EDIT(4042, "维修保养-编辑", "zhgd"),
	// 维修保养详情
	MAINTAIN_DETAIL(4043, "维修保养-详情", "zhgd"),
	//附墙安装新增
	WALL_INSTALL_NEW(4044, "附墙安装-新增", "zhgd"),
	//附墙安装编辑
	WALL_INSTALL_EDIT(4045, "附墙安装-编辑", "zhgd"),
	// 附墙安装详情
	WALL_INSTALL_DETAIL(4046, "附墙安装-详情", "zhgd"),
	// 计划进场新增
	ENTERPLAN_NEW(4141, "计划进场-新增", "zhgd"),
	// 计划进场详情
	ENTERPLAN_DETAIL(4142, "计划进场-详情", "zhgd"),
	// 计划进场编辑
	ENTERPLAN_EDIT(4143, "计划进场-编辑", "zhgd"),
	// 专项方案新增
	SPECIAL_PLAN_NEW(4144, "专项方案-新增", "zhgd"),
	// 专项方案编辑
	SPECIAL_PLAN_EDIT(4145, "专项方案-编辑", "zhgd"),
	// 专项方案详情
	SPECIAL_PLAN_DETAIL(4146, "专项方案-详情", "zhgd"),
	// 安装条件复核新增
	INSTALL_REVIEW_NEW(4176, "安装条件复核-新增", "zhgd"),
	// 安装条件复核详情
	INSTALL_REVIEW_DETAIL(4177, "安装条件复核-详情", "zhgd"),
	// 安装条件复核编辑
	INSTALL_REVIEW_EDIT(4178, "安装条件复核-编辑", "zhgd"),
	//垂直测量-新建
	MEASURE_NEW(4179, "垂直测量-新增", "zhgd"),
	//垂直测量-编辑
	MEASURE_EDIT(4180, "垂直测量-编辑", "zhgd"),
	//垂直测量-详情
	MEASURE_DETAIL(4181, "垂直测量-详情", "zhgd"),
	// 退场-新增
	EXIT_SITE_ADD(4050, "退场-新增", "zhgd"),
	// 退场-修改
	EXIT_SITE_UPDATE(4051, "退场-修改", "zhgd"),
	// 退场-详情
	EXIT_SITE_DETAILS(4052, "退场-详情", "zhgd"),
	// 节点-删除
	NODE_DELETE(4053, "节点-删除", "zhgd"),		
// 设备
	//新增项目设备
	MACHINE_ADD(4171, "新增项目设备", "zhgd"),
		//修改项目设备
	MACHINE_UPDATE(4172, "修改项目设备", "zhgd"),
		//项目设备 详情
	MACHINE_DETAILS(4173, "项目设备 详情", "zhgd"),
		//项目设备 统计
	MACHINE_SUM(4174, "项目设备 统计", "zhgd"),
	//设备退场
	MACHINE_EXIT(4175, "设备退场", "zhgd"),
	// 设备二维码
	MACHINE_QR(4189, "设备二维码", "zhgd"),
	// 项目设备 搜索
	MACHINE_SEARCH(4080, "项目设备 搜索", "zhgd"),
	//统计项目是否有检查
	CHECK_PROJECT(4097, "统计项目是否有检查", "zhgd"),
	//项目检查完成率列表
	CHECK_PROJECT_FINISH_RATE(4098, "项目检查完成率列表", "zhgd"),
	//年度趋势图
	CHECK_PROJECT_TU(4099, "年度趋势图", "zhgd"),
	//查询在用设备总量和子向项目列表
	USING_EQUIP_TITAL(4190, "查询在用设备总量和子向项目列表", "zhgd"),
	//查询在用设备总量里面的设备编号
	USING_EQUIP_NUM(4191, "查询在用设备总量里面的设备编号", "zhgd"),
	//查询在用设备下面项目列表 和 下面的设备列表
	USING_EQUIP_PRO(4192, "查询在用设备下面项目列表 和 下面的设备列表", "zhgd"),
	//查询在用设备省市分布
	USING_EQUIP_DISTRI(4193, "查询在用设备省市分布", "zhgd"),
	//租赁设备履约
	EQUIP_CURRENT_MONTH(4196, "租赁设备履约", "zhgd"),
	//公司层租赁设备履约
	EQUIP_HONOUR(4197, "公司层租赁设备履约", "zhgd"),
	//修改租赁设备履约
	EQUIP_EDIT(4198, "修改租赁设备履约", "zhgd"),
//  设备运营监控
	EQUIUP_MONITOR(4165, "设备运营监控 4165", "zhgd"),
	//机械管理合规校查
	CHECK_SCORE_INFO(4108, "机械管理合规校查", "zhgd"),
	//节点缺失数据
	CHECKANDRATE_NOTE(4105, "节点缺失数据", "zhgd"),
	//节点缺失数据设备
	CHECKANDRATE_NOTE_EQUIP(4104, "节点缺失数据设备", "zhgd"),
	//逾期未传定期检查
	CHECKANDRATE_DUE_TIME(4106, "逾期未传定期检查", "zhgd"),
	//逾期未传定期检查列表
	CHECKANDRATE_DUE_TIME_LIST(4107, "逾期未传定期检查列表", "zhgd"),
	//逾期未传维保检查
	CHECKANDRATE_DUE_UP(4103, "逾期未传维保检查", "zhgd"),
	//逾期未传维保检查列表
	CHECKANDRATE_DUE_UP_LIST(4102, "逾期未传维保检查列表", "zhgd"),
	//节点缺失数据设备
	PROCHECK_NOTE(4104, "节点缺失数据设备 4104", "zhgd"),
	
	// 首页统计
	MACHINE_INDEX_SUM(4090, "首页统计", "zhgd"),
	// 设备人员管理
	MACHINE_MAN_MANAGER(4091, "设备人员管理", "zhgd"),
	// 设备人员管理-项目列表
	MACHINE_MAN_PROJECT_LIST(4092, "项目列表", "zhgd"),
	//根据企业统一设备编码查询有关信息
	MACHINE_QUERY_BY_CODE(4182, "根据企业统一设备编码查询有关信息", "zhgd"),
	//查询设备规格型号
	MACHINE_MODE_LIST(4185, "查询设备规格型号", "zhgd"),
	//新增设备规格型号
	MACHINE_MODE_ADD(4186, "新增设备规格型号", "zhgd"),
	//查询厂家列表
	MACHINE_FACTORY_LIST(4184, "查询厂家列表", "zhgd"),
	//新增厂家
	MACHINE_FACTORY_ADD(4187, "新增厂家", "zhgd"),
	//自编号是否可用
	MACHINE_NUMBER_CANBEUSR(4195, "自编号是否可用", "zhgd"),
	
	
	// 人员类型列表
	MACHINE_MAN_TYPE_LIST(4088, "人员类型列表", "zhgd"),
	// 人员列表
	MACHINE_MAN_LIST(4087, "人员列表", "zhgd"),
	//获取符合条件的检查人员
	MACHINE_MAN_LIST_COMPANY(3760, "机管大师公司层选择检查人", "zhgd"),
	// 删除人员
	MACHINE_MAN_DELETE(4086, "删除人员", "zhgd"),
	// 设备人员 详情
	MACHINE_MAN_DETAILS(4085, "设备人员 详情", "zhgd"),
	// 设备人员 修改
	MACHINE_MAN_UPDATE(4084, "设备人员 修改", "zhgd"),
	// 设备人员 新增
	MACHINE_MAN_ADD(4083, "设备人员 新增", "zhgd"),
	// 设备人员 证件逾期或缺少
	MACHINE_MAN_DOCUMENT_OVERDUE(4095, "设备人员 证件逾期或缺少", "zhgd"),
	// 维修保养 本月
	MAINTENANCE_THIS_MONTH(4081, "维修保养 本月", "zhgd"),
	// 维修保养 统计
	MAINTENANCE_SUM(4082, "维修保养 统计", "zhgd"),
	// 维修保养 下月
	MAINTENANCE_NEXT_MONTH(4089, "维修保养 下月", "zhgd"),
	// 维保管理
	MAINTENANCE_MANAGE(4094, "维保管理", "zhgd"),
	// 维保管理 公司
	MAINTENANCE_COMPANY(4096, "维保管理 公司", "zhgd"),
	// 安拆合同 详情
	INSTALLATION_DETAILS(4151, "安拆合同 详情", "zhgd"),
	// 安拆合同 修改
	INSTALLATION_UPDATE(4152, "安拆合同 修改", "zhgd"),
	// 安拆合同 新增
	INSTALLATION_ADD(4150, "安拆合同 新增", "zhgd"),
	// 维保合同 详情
	MAINTENANCE_DETAILS(4154, "维保合同 详情", "zhgd"),
	// 维保合同 修改
	MAINTENANCE_UPDATE(4155, "维保合同 修改", "zhgd"),
	// 维保合同 新增
	MAINTENANCE_ADD(4153, "维保合同 新增", "zhgd"),
	// 租赁合同 详情
	RENT_OUT_DETAILS(4148, "租赁合同 详情", "zhgd"),
	// 租赁合同 修改
	RENT_OUT_UPDATE(4149, "租赁合同 修改", "zhgd"),
	// 租赁合同 新增
	RENT_OUT_ADD(4147, "租赁合同 新增", "zhgd"),
	// 定期检查添加
	INSPECT_REGULAR_ADD(4036, "INSPECT_REGULAR_ADD", "zhgd"),
	// 定期检查更新
	INSPECT_REGULAR_UPDATE(4111, "INSPECT_REGULAR_UPDATE", "zhgd"),
	// 定期检查详情
	INSPECT_REGULAR_DETAILS(4037, "INSPECT_REGULAR_DETAILS", "zhgd"),
	// 维修保养周期添加
	INSPECT_CYCLE_ADD(4047, "INSPECT_CYCLE_ADD", "zhgd"),
	// 维修保养周期更新
	INSPECT_CYCLE_UPDATE(4048, "INSPECT_CYCLE_UPDATE", "zhgd"),
	// 维修保养周期详情
	INSPECT_CYCLE_DETAILS(4049, "INSPECT_CYCLE_DETAILS", "zhgd"),
	// 使用登记添加
	USE_REGISTER_ADD(4033, "USE_REGISTER_ADD", "zhgd"),
	// 使用登记更新
	USE_REGISTER_UPDATE(4034, "USE_REGISTER_UPDATE", "zhgd"),
	// 使用登记详情
	USE_REGISTER_DETAILS(4035, "USE_REGISTER_DETAILS", "zhgd"),
	//设备台账设备列表
	MACHINE_ACCOUNT_MACHINE_LIST(4156, "MACHINE_ACCOUNT_MACHINE_LIST", "zhgd"),
	//设备台账列表
	MACHINE_ACCOUNT_LIST(4157, "MACHINE_ACCOUNT_LIST", "zhgd"),
	//电子台账检查记录
	MACHINE_ACCOUNT_CHECK_LIST(4161, "电子台账检查记录", "zhgd"),
	//重点节点督导计划-安装拆卸
	IMPORTANT_NODES_INSTALL(4194, "重点节点督导计划-安装拆卸", "zhgd"),
	//重点节点督导计划-加节
	IMPORTANT_NODES_ADDNODES(4160, "重点节点督导计划-加节", "zhgd"),
	//加节记录表
	IMPORTANT_ADDNODES_LIST(4164, "加节记录表", "zhgd"),
	//检查意见回复新增
	OPINION_REPLY_ADD(4162, "检查意见回复新增", "zhgd"),
	//检查意见新增
	OPINION_ADD(4100, "检查意见新增", "zhgd"),
	//检查意见列表
	OPINION_LIST(4163, "检查意见列表", "zhgd"),
	//传感器报警
	MONITOR_INFO(4109, "传感器报警", "zhgd"),
	//查询应急措施列表
	EMERGENCY_ACTION_QUERY(4125, "查询应急措施列表", "zhgd"),
	//新增应急措施-项目管理员、项目经理
	EMERGENCY_ACTION_ADD(4126, "新增应急措施-项目管理员、项目经理", "zhgd"),
	//修改应急措施
	EMERGENCY_ACTION_UPDATE(4127, "修改应急措施", "zhgd"),
	//删除应急措施
	EMERGENCY_ACTION_DELETE(4128, "删除应急措施", "zhgd"),
	//新增短信通知内容
	EMERGENCY_SMS_ADD(4129, "新增短信通知内容", "zhgd"),
	//查询手机号和发送内容
	EMERGENCY_SMS_PHONES(4131, "查询手机号和发送内容", "zhgd"),
	//启动应急
	EMERGENCY_START(4132, "启动应急", "zhgd"),
	//关闭应急
	EMERGENCY_STOP(4133, "关闭应急", "zhgd"),
	//设置安全总监
	EMERGENCY_SET_ADMIN(4134, "设置安全总监", "zhgd"),
	//一键应急启动后的详情
	EMERGENCY_DETAILS_ON(4135, "一键应急启动后的详情", "zhgd"),
	//应急措施详情
	EMERGENCY_DETAILS(4136, "应急措施详情", "zhgd"),
	// 是否有启动权限
	EMERGENCY_ISCAN_START(4137, "是否有启动权限", "zhgd"),
	// 查询安全总监
	EMERGENCY_MANAGER_QUERY(4138, "查询安全总监", "zhgd"),
	// 是否有操作权限
	EMERGENCY_ISCAN_OPERATION(4139, "是否有操作权限", "zhgd"),
	// 当前状态
	EMERGENCY_STATUS(4140, "当前状态", "zhgd"),
	//安全之星列表(正向和负向)
	PI_SAFE_LIST(4601, "安全之星列表(正向和负向) 4601", "zhgd"),
	//班组统计（和班组搜索）
	PI_SAFE_GROUPS(4602, "班组统计（和班组搜索） 4602", "zhgd"),
	//评选资格
	PI_SAFE_CANCLE(4603, "评选资格 4603", "zhgd"),
	//扣分清零
	PI_SAFE_REDUCE(4604, "扣分清零 4604", "zhgd"),
	//新增行为记录
	PI_BEHAVIORAL_ADD(4630, "新增行为记录 4630", "zhgd"),
	//删除行为记录
	PI_BEHAVIORAL_DELETE(4631, "删除行为记录 4631", "zhgd"),
	//查询行为记录列表
	PI_BEHAVIORAL_LIST(4632, "查询行为记录列表 4632", "zhgd"),
	//查询行为记录详情
	PI_BEHAVIORAL_DETAILS(4633, "查询行为记录详情 4633", "zhgd"),
	//行为事件列表
	PI_EVENT_LIST(4634, "行为事件列表 4634", "zhgd"),
	//查询人员行为记录
	PI_BEHAVIORAL_PERSON_DETAIL(4635, "查询人员行为记录 4635", "zhgd"),
	//行为记录操作权限
	PI_BEHAVIORAL_CAN_OP(4636, "正向激励操作权限： 企管、超管、项目管理员、项目经理、安全员 4636", "zhgd"),
	
	// 管理人员列表
	LIST_OF_MANAGERS(7002, "管理人员列表(带详情)7002", "project"),
	// 劳务公司列表
	LABORCOMPANY_COMPANY_LIST(7004, "劳务公司列表7004", "project"),
	// 劳务公司班组列表
	LABORCOMPANY_GOPUP_LIST(7203, "劳务公司班组列表7203", "project"),
	// 劳务工人列表
	LABORCOMPANY_WORKER_LIST(7005, "劳务工人列表7005", "project"),
	// 工人详情
	LABORCOMPANY_WORKER_DETAILS(7206, "工人详情7206", "project"),
	//新增甲方管理人员
	ADD_PARTY_A_MANAGEMENT_STAFF(7003, "新增甲方管理人员 7003", "project"),
	//验证
	VERIFICATION(7006, "BIP验证7006", "project"),
	//新增现场管理人员
	NEW_SITE_MANAGERS(7001, "新增现场管理人员 7001", "project"),
	//搜索
	SEARCH(7301, "搜索 7301", "project"),
	//区域列表
	AREA_LIST(7302, "区域列表", "project"),
	//新增区域
	AREA_ADD(7303, "新增区域", "project"),
		
	/** 现场管理人员统计与现场工人统计 */
	FIELD_MANAGEMENT_PERSONNEL(7202, "现场管理人员统计与现场工人统计 7202", "project"),
	
	/** ---------------------------------实名制--------------------------- **/
	
	// 黑名单人数
	BLACKLIST_NUM(31130,"/personBook/getBlackListCount","lw"),
	// 黑名单列表
	BLACKLIST_LIST(31090,"/workerBlack/getWorkerBlackList","lw"),
	// 黑名单详细
	BLACKLIST_DETAILS(31091,"/workerBlack/detailWorkerBlack","lw"),
	// 移除黑名单
	REMOVE_BLACKLIST(31092,"/workerBlack/removeWorkerBlack","lw"),
	// 加入黑名单
	ADD_BLACKLIST(31093,"/workerBlack/addWorkerBlackList","lw"),

	//月度记录 
	NEW_MONTHLY_RECORD(31080,"/personViolation/getViolationInfo","lw"), 
	/**
	 * Like the other "lw" entries, the name here is a path rather than a description, so strName()
	 * for this constant returns "/personViolation/findViolationCountByMonth"; codes 31080 to 31088
	 * share the "/personViolation" prefix but are not declared in numeric order.
	 */
	NEW_MONTHLY_RECORD_COMPANY(31085,"/personViolation/findViolationCountByMonth","lw"), 
	/**
	 * Declared between 31085 and 31081, so code order and declaration order diverge here;
	 * valueOf(31087) still finds it because the lookup compares codes, not positions.
	 */
	NEW_MONTHLY_FIVE_COMPANY(31087,"/personViolation/findViolationProjectTopFive","lw"), 
	// 查询近一月记录各类型分布情况
	RECORD_DISTRIBUTION(31081,"/personViolation/getViolationListByType","lw"),
	// 查询记录各类型分布情况
	RECORD_DISTRIBUTION_COMPANY(31086,"/personViolation/findViolationCountByType","lw"),
	// 查询不良记录和黑名单列表绑定
	LIST_OF_IRREGULARITIES(31082,"/personViolation/getViolationList","lw"),
	// 新增不良记录
	NEWVIOLATIONS(31083,"/personViolation/addViolation","lw"),
	// 删除不良记录
	REMOVE_IRREGULARITIES(31084,"/personViolation/deleteViolation","lw"),
	//行为事件列表
	BEHAVIOR_EVENTLIST_IRREGULARITIES(31088,"/personViolation/listViolaitonType","lw"),

	/** 管理人员考勤统计 */
	MANAGEMENT_ATTENDANCE(31100, "/personAttendance/findManagerAttendanceCount", "lw"),
	/** 劳务人员出勤统计 */
	LABORWORKOUT(31101, "/personAttendance/findWorkerAttendanceCount", "lw"),
	/** 劳务人员出勤率统计 */
	ATTENDANCE(31102, "/personAttendance/findWorkerAttendancePercentCount", "lw"),
	/** 七天连续未出工人员 */
	SEVENDAYS_OUTOFWORK(31103, "/personAttendance/findWeekWorkerAttendanceCount", "lw"),
	
	
	  /** 查询管理人员考勤列表  */
	MANAGEMENTATTENDANCE_LIST(31104,"/personAttendance/findManagerAttendanceList","lw"),
	/** 查询管理人员考勤详情 */
	MANAGEMENTATTENDANCE_DETAILS(31105,"/personAttendance/findManagerAttendanceDetail","lw"),
	/** 查询按工种统计出勤人数 */
	LABORSERVICEWORKERS_JOBTYPE(31106,"/personAttendance/findWorkerAttendanceCountByProfession","lw"),
	/** 查询按工种统计出勤率  */
	LABORSERVICEWORKERS_JOBTYPE_ATTENDANCERATE(31133,"/personAttendance/findWorkerAttendancePercentByProfession","lw"),
	/** 查询按工种统计在场人员列表  */
	LABORSERVICEWORKERS_JOBTYPE_DETAILS(31107,"/personAttendance/findWorkerAttendanceByProfession","lw"),
	/** 班组管理工资表—公司  */
	LABORSERVICEWORKERS_COMPANY(31108,"/personAttendance/findWorkerAttendanceCountByCooperator","lw"),
	/** 班组管理工资表—公司率  */
	LABORSERVICEWORKERS_COMPANY_ATTENDANCERATE(31132,"/personAttendance/findWorkerAttendancePercentByCooperator","lw"),
    /** 出工人员工资表—班组  */
	LABORSERVICEWORKERS_TEAM(31111,"/personAttendance/findWorkerAttendanceCountByGroup","lw"),
	/** 出工人员工资表—班组 出工率  */
	LABORSERVICEWORKERS_TEAM_ATTENDANCERATE(31131,"/personAttendance/findWorkerAttendanceCountPercentByGroup","lw"),
	/** 查询按班组出勤统计单个在场工人列表  */
	LABORSERVICEWORKERS_TEAM_DETAILS(31109,"/personAttendance/findWorkerAttendanceByGroup","lw"),
	/** 出工人员工资表—班组 —个人详情  */
	LABORSERVICEWORKERS_TEAM_PERSONALDETAILS(31110,"/personAttendance/findWorkerAttendanceDetail","lw"),
	/** 劳务人员出工楼栋列表  */
	LABORSERVICEWORKERS_BUILDING(7204,"劳务人员出工 楼栋列表7204","project"),
	/** 出勤统计楼栋列表  */
	LABORSTATISTICS(31112,"/humanWorkerStatistics/getHumanAttendance","lw"),
	/** 每日出勤统计列表  */
	LABORSTATISTICS_DETAILS(31113,"/humanWorkerStatistics/getHumanAttendanceRecord","lw"),
	/** 实名制系统上线项目数 */
	REALNAME_SYSTEM_ONLINE(31120,"/humanWorker/getProjectStatus","lw"),
	/** 离线项目名单 */
	REALNAME_OFFLINEPROJECT(31123,"/humanWorker/getOutlineProjectList","lw"),
	/** 现场人员情况 */
	LABORSITUATION(31121,"/humanWorker/getProjectStatistics","lw"),
	/** 考勤率低于70%项目列表 */
	LABORSITUATION_LOWATTENDANCE(31124,"/humanWorker/getProjectLevelList","lw"),
	/** 查询项目关键人出勤率 */
	ATTENDANCE_OF_FIELDMANAGERS(31122,"/humanWorker/getProjectKey","lw"),
	/** 查询项目关键人出勤人》70%项目列表 */
	ATTENDANCE_UNATTENDEDMANAGER(31125,"/humanWorker/getProjectKeyList","lw"),
	
	
	//****************  现场开放  ******************//
	/** 同步开放现场列表*/
	SITEOPEN_FIND_SITEOPENINVITATION_LIST(30001, "/siteopen/findSiteOpenInvitationList", "siteOpen"),
	/** 查询现场开放访客列表*/
	SITEOPEN_FIND_VISITOR_LIST(30002, "/siteopen/findVisitorList", "siteOpen"),
	/** 同步开放现场详细*/
	SITEOPEN_FIND_VISITOR_DETAIL(30003, "/siteopen/findVisitorDetail", "siteOpen"),
	/** 允许或拒绝访客访问*/
	SITEOPEN_ALLOW_OR_REFUSE(30004, "/siteopen/allowOrRefuse", "siteOpen"),
	/** 扫码验证访客*/
	SITEOPEN_VISITING_VERIFICATION(30005, "/siteopen/visitingVerification", "siteOpen"),
	/** 确认其他访客*/
	SITEOPEN_CONFIRM_THE_VISIT(30006, "/siteopen/confirmTheVisit", "siteOpen"),
	/** 查询现场开放访客记录*/
	SITEOPEN_FIND_VISITORS_RECORD(30007, "/siteopen/findVisitorsRecord", "siteOpen"),
	/** 生成临时访问证*/
	SITEOPEN_TEMPORARY_VISIT(30008, "/siteopen/temporaryVisit", "siteOpen"),
	/** 查询最近预约*/
	SITEOPEN_FIND_RECENT_APPOINTMENT(30009, "/siteopen/findRecentAppointment", "siteOpen"),
	/**取消该预约*/
	SITEOPEN_CANCEL_THE_APPOINTMENT(30010, "/siteopen/cancelTheAppointment", "siteOpen"),
	/** 全部预约*/
	SITEOPEN_ALL_RESERVATION(30011, "/siteopen/allReservation", "siteOpen"),
	/** 建筑企业	现场开放-预约申请/开放类型*/
	SITEOPEN_FIND_COMPANY_SITEOPEN_COUNT(30012, "/siteopen/findCompanySiteOpenCount", "siteOpen"),
	/** 建筑企业	访问统计*/
	SITEOPEN_FIND_COMPANY_VISIT_COUNT(30013, "/siteopen/findCompanyVisitCount", "siteOpen"),
	

	/** WIFI交底*/
	WIFI_EDUCATION_FINDIMPLEMENTATIONSITUATION(30014, "/wifiEducation/findImplementationSituation", "devicePatrol"),
	
	/**
	 * Both WIFI education paths (codes 30014 and 30015) use the "devicePatrol" alias even though
	 * their paths start with "/wifiEducation"; the alias and the path prefix are independent
	 * fields, so routing goes by serviceAlias() and not by the path text. Note that code 30122
	 * uses a different path ending in the same method name, under "/devicePatrol".
	 */
	WIFI_EDUCATION_FINDUNIMPLEMENTEDPROJECTLIST(30015, "/wifiEducation/findUnimplementedProjectList", "devicePatrol"),
	/** 数据请求 */
	MONITOR_ENVIRONMENT_PROJECT(31001, "/environmental/environmentalMonitor", "gddnMonitor"), MONITOR_ENVIRONMENT_EQUIPMENT_LIST(31002, "/environmental/equipmentList", "gddnMonitor"), MONITOR_ENVIRONMENT_EQUIPMENT_RECORD_DETAIL(31003, "/environmental/environmentalDetails", "gddnMonitor"), MONITOR_ENVIRONMENT_THRESHOLD_LIST(31004, "/environmental/thresholdList", "gddnMonitor"), MONITOR_ENVIRONMENT_THRESHOLD_SETTING(31005, "/environmental/editThreshold", "gddnMonitor"), MONITOR_ENVIRONMENT_MAIN(31006, "/environmental/environmentalOverview", "gddnMonitor"), MONITOR_LIFT_COMPANY(31007, "/elevator/getCompanyElevator", "gddnMonitor"), MONITOR_LIFT(31008, "/elevator/realTimeElevatorMonitor", "gddnMonitor"), MONITOR_LIFT_MONITOR_DETAIL(31009, "/elevator/elevatorMonitorSingleLiveStatus", "gddnMonitor"), MONITOR_LIFT_RECORD(31011, "/elevator/elevatorAnalyze", "gddnMonitor"), WEATHER_MAIN(31013, "/environmental/weatherForecast", "gddnMonitor"), MONITOR_DEVICE_MANAGER_LIST(31014, "/device/getDeviceList", "gddnMonitor"), MONITOR_DEVICE_DETAIL(31015, "/device/getDevice", "gddnMonitor"), MONITOR_DEVICE_EDIT(31016, "/device/elevatorInfoMaintain", "gddnMonitor"), MONITOR_DEVICE_SETTING(31017, "/device/updateElevatorStatus", "gddnMonitor"), MONITOR_TC_COMPANY(31018, "/towercrane/getTowercraneMonitor", "gddnMonitor"), MONITOR_TC(31019, "/towercrane/getProjectTowercraneMonitor", "gddnMonitor"), MONITOR_TC_RECORD(31020, "/towercrane/getTowercraneMonitorAnalysis", "gddnMonitor"), MONITOR_DEVICE_SELECT_LIST(31021, "/device/getGroupRefer", "gddnMonitor"), MONITOR_TC_STATISTICS(31022, "/towercrane/getProjectInfo", "gddnMonitor"), MONITOR_TC_MONITOR_DETAIL(31023, "/towercrane/getLiveMonitorDetail", "gddnMonitor"), MONITOR_LIFT_MONITOR_STATISTICS(31024, "/elevator/getProjectInfo", "gddnMonitor"),  MONITOR_LIFT_CAGERUNDATA(31025, "/elevator/elevatorMonitorCageRundata", "gddnMonitor"), MONITOR_TC_CAGERUNDATA(31026, "/towercrane/getTowercraneLiveMonitorDetailRunData", "gddnMonitor"), MONITOR_TC_MONITOR_STATISTICS(31027, "/towercrane/getProjectInfo", "gddnMonitor"), MONITOR_VIDEO_CENTER_SERRING(31028, "/deviceVideo/getMomitorCenterPlatform", "gddnMonitor"),// 获取视频中心平台
	/**
	 * Codes 31029 to 31033 run consecutively and all point at "/deviceVideo" paths under the
	 * "gddnMonitor" alias; the trailing note on each line is only a source comment and is not part
	 * of the constant's name string.
	 */
	MONITOR_VIDEO_CENTER_CAMERA_LIST(31029, "/deviceVideo/getCamerasEx", "gddnMonitor"),// 根据中心平台视频服务＊
	/**
	 * Name is the path "/deviceVideo/bindUnitUUIDAndProject", returned as-is by strName(); the
	 * binding target in the trailing note is not stored anywhere in the constant.
	 */
	MONITOR_VIDEO_CENTER_BIND(31030, "/deviceVideo/bindUnitUUIDAndProject", "gddnMonitor"),// 绑定单位与项目＊
	/**
	 * Query counterpart to the bind entry above; it shares the "/deviceVideo" prefix and
	 * "gddnMonitor" alias with every entry from 31028 to 31033.
	 */
	MONITOR_VIDEO_CENTER_INFO(31031, "/deviceVideo/getInfo", "gddnMonitor"),// 根据unitUuid查询视频中心平台信息
	/**
	 * The path ends in getIscRegionsByUnitUuid; like the other video-centre entries, its
	 * parameters are not described by this enum and are supplied by whatever sends the request.
	 */
	MONITOR_VIDEO_CENTER_AREA_LIST(31032, "/deviceVideo/getIscRegionsByUnitUuid", "gddnMonitor"),// 根据unitUuid获得某平台中的区域
	/**
	 * Last of the video-centre group; the next declared code, 31034, resumes the environmental,
	 * video and daily-report entries.
	 */
	MONITOR_VIDEO_CENTER_AREA_BIND(31033, "/deviceVideo/bindUnitUUIDAndSection", "gddnMonitor"),// 绑定单位与区域＊

	/**
	 * Six constants share this line, codes 31034 to 31039 in order;
	 * "/environmental/getProjectInfo" here mirrors the "/towercrane/getProjectInfo" and
	 * "/elevator/getProjectInfo" paths used by 31022, 31027 and 31024, so identical path tails
	 * appear under several codes and only the code distinguishes them in valueOf(int). The
	 * trailing note sits after MONITOR_VIDEO (31039).
	 */
	MONITOR_ENVIRONMENT_STATISTICS(31034, "/environmental/getProjectInfo", "gddnMonitor"), MONITOR_VIDEO_DEVICE(31035, "/deviceVideo/findDevicesByProjectID", "gddnMonitor"), MONITOR_VIDEO_DEVICE_SET(31036, "/deviceVideo/sortDevices", "gddnMonitor"), MONITOR_VIDEO_CATCH_RECORD(31037, "/deviceVideo/getCatchRecord", "gddnMonitor"), MONITOR_VIDEO_No_CATCH_TOTAL(31038, "/deviceVideo/getNonExceptionDays", "gddnMonitor"), MONITOR_VIDEO(31039, "/deviceVideo/videoMonitor", "gddnMonitor"), // 根据项目id获取单位uuid

	/**
	 * Thirteen constants, codes 31040 to 31052 in unbroken sequence, all "gddnMonitor"; paths span
	 * "/deviceVideo", "/dailyReport" and "/device" prefixes, so the alias alone does not identify
	 * the path family. The trailing comma before the next group is required because more constants
	 * follow.
	 */
	MONITOR_VIDEO_ACCOUNT(31040, "/deviceVideo/getUser", "gddnMonitor"), MONITOR_VIDEO_DEVICE_INFO(31041, "/deviceVideo/getPreviewParam", "gddnMonitor"), DAILY_PROJECT(31042, "/dailyReport/getProjectReport", "gddnMonitor"), DAILY_COMPANY(31043, "/dailyReport/getCompanyReport", "gddnMonitor"), MONITOR_DEVICE_ALARM_PUSH(31044, "/device/getAlarmPush", "gddnMonitor"), MONITOR_DEVICE_MESSAGE_READ(31045, "/device/setMessageHasRead", "gddnMonitor"), VIDEO_DEVICE_MESSAGE(31046, "/deviceVideo/getAllCatchRecord", "gddnMonitor"), VIDEO_DEVICE_MAIN(31047, "/deviceVideo/videoMonitorInfo", "gddnMonitor"), VIDEO_DEVICE_STATISTICAL(31048, "/deviceVideo/videoMonitorDetail", "gddnMonitor"), VIDEO_PLAYBACK(31049, "/deviceVideo/getPlaybackParamByPlanUuid", "gddnMonitor"), VIDEO_ISC_PREVIEW(31050, "/deviceVideo/controlCamera", "gddnMonitor"), VIDEO_ISC_PLAYBACK(31051, "/deviceVideo/playbackUrl", "gddnMonitor"), VIDEO_DEVICE_CHECK(31052, "/deviceVideo/checkUnitUuid", "gddnMonitor"),

	// 设备巡检

	/** 设备巡检已完成和超时 */
	DEVICEPATROL_FIND_PATROL_NOTE_DEMAND(30100, "/devicePatrol/findPatrolNoteDemand", "devicePatrol"),
	/** 查询巡检待办 */
	DEVICEPATROL_FIND_PATROL_DEMAND(30101, "/devicePatrol/findPatrolDemand", "devicePatrol"),
	/** 生成巡更日志 */
	DEVICEPATROL_ADD_PATROL_NOTE(30102, "/devicePatrol/addPatrolNote", "devicePatrol"),
	/** 查询巡更日志 */
	DEVICEPATROL_FIND_PATROL_NOTE_LIST(30103, "/devicePatrol/findPatrolNoteList", "devicePatrol"),
	/** 删除巡更日志 */
	DEVICEPATROL_DELETE_PATROL_NOTE(30104, "/devicePatrol/deletePatrolNote", "devicePatrol"),
	/** 整改情况完成 */
	DEVICEPATROL_FINISH_RECTIFICATION(30105, "/devicePatrol/finishRectification", "devicePatrol"),
	/** 点赞 */
	DEVICEPATROL_ADD_RAISE(30106, "/devicePatrol/addPraise", "devicePatrol"),
	/** 删除点赞 */
	DEVICEPATROL_DELETE_PRAISE(30107, "/devicePatrol/deletePraise", "devicePatrol"),
	/** 新增评论 */
	DEVICEPATROL_ADD_REPLY_PATROL_NOTE(30108, "/devicePatrol/addReplyPatrolNote", "devicePatrol"),
	/** 删除评论 */
	DEVICEPATROL_DELETE_REPLY_PATROL_NOTE(30109, "/devicePatrol/deleteReplyPatrolNote", "devicePatrol"),
	/** 查询巡检点查询 */
	DEVICEPATROL_FIND_PATROL_POINT_DETAIL(30110, "/devicePatrol/findPatrolPointDetail", "devicePatrol"),
	/** 查询巡检成员列表 */
	DEVICEPATROL_FIND_MEMBER_LIST(30111, "/devicePatrol/findMemberList", "devicePatrol"),
	/** 查询巡检路线及其巡检点 */
	DEVICEPATROL_FIND_PATROL_ROUTE_AND_POINT(30112, "/devicePatrol/findPatrolRouteAndPoint", "devicePatrol"),
	/** 查询巡检区域及其巡检点 */
	DEVICEPATROL_FIND_PATROL_POINT_AND_AREAT(30113, "/devicePatrol/findPatrolAreaAndPoint", "devicePatrol"),

	/** 整改情况全部*/
	DEVICEPATROL_ALL_FINISH_RECTIFICATION(30114, "/devicePatrol/allFinishRectification", "devicePatrol"),
	/** 整改日志日历 */
	DEVICEPATROL_FIND_PATROL_NOTE_CALENDAR(30115, "/devicePatrol/findPatrolNoteCalendar", "devicePatrol"),
	/** 根据巡检点查询成员*/
	DEVICEPATROL_FIND_MEMBER_BY_POINTID(30116, "/devicePatrol/findMemberByPointId", "devicePatrol"),
	/** 查询本月到项目的整改情况完整性和频率*/
	DEVICEPATROL_FIND_PATROL_IMPLEMENTATION_AND_QUESTION(30117, "/devicePatrol/findPatrolImplementationAndQuestion", "devicePatrol"),
	/** 查询本月巡检整改问题统计*/
	DEVICEPATROL_FIND_QUESTION_STATISTICAL(30118, "/devicePatrol/findQuestionStatistical", "devicePatrol"),
	/** 查询区域巡检问题列表*/
	DEVICEPATROL_FIND_PATROL_AREA_QUESTION_LIST(30119, "/devicePatrol/findPatrolAreaQuestionList", "devicePatrol"),
	/** 查询项目巡检问题列表*/
	DEVICEPATROL_FIND_PATROL_PROJECT_QUESTION_LIST(30120, "/devicePatrol/findPatrolProjectQuestionList", "devicePatrol"),
	/** 首页查询本周对到访项目和到访频率的列表（随机）*/
	DEVICEPATROL_FIND_PATROL_PROJECT_LIST_RANDOM(30121, "/devicePatrol/findPatrolProjectListRandom", "devicePatrol"),
	/** 查询首页项目统计*/
	DEVICEPATROL_FIND_UNIMPLEMENTED_PROJECT_LIST(30122, "/devicePatrol/findUnimplementedProjectList", "devicePatrol"),
	/** 搜索列表*/
	DEVICEPATROL_SEARCH_PROJECT_BY_NAME(30123, "/devicePatrol/searchProjectByName", "devicePatrol"),
	/** 查询未巡检的设备点*/
	DEVICEPATROL_FIND_NOPATROL_DEVICEPOINT(30124, "/devicePatrol/findNoPatrolDevicePoint", "devicePatrol"),
	
	/**
	 * 测试
	 */
	TEST(1000000, "/test", "gddnMonitor"),

	// WIFI交底
	// 答题记录
	WIFI_RECORD_LIST(4770, "答题记录 4770", "zhgd"),
	//题库列表
	WIFI_LIBRARY_LIST(4771, "题库列表  4771", "zhgd"),
	//题目列表
	WIFI_QUESTION_LIST(4772, "题目列表  4772", "zhgd"),
	//题目详情
	WIFI_QUESTION_DETAILS(4773, "题目详情  4773", "zhgd"),
	//答题设置
	WIFI_QUESTION_SETTING(4774, "答题设置 4774", "zhgd"),
	//设备管理列表
	WIFI_DEVICE_LIST(4775, "设备管理列表 4775", "zhgd"),
	//添加WIFI设备
	WIFI_DEVICE_ADD(4776, "添加WIFI设备 4776", "zhgd"),
	//修改WIFI设备
	WIFI_DEVICE_UPDATE(4777, "修改WIFI设备 4777", "zhgd"),
	//删除WIFI设备
	WIFI_DEVICE_DELETE(4778, "删除WIFI设备 4778", "zhgd"),
	//设备详情
	WIFI_DEVICE_DETAILS(4779, "设备详情 4779", "zhgd"),
	//修改答题设置
	WIFI_QUESTION_SETTING_UPDATE(4780, "修改答题设置 4780", "zhgd"),
	//答题设置详情
	WIFI_QUESTION_SETTING_DETAILS(4781, "答题设置详情 4781", "zhgd"),
	//题库状态状态全部启用 1  部分启用 2  禁用 3 删除 4   - 题库
	WIFI_LIBRARY_CHANGE_STATUS(4782, "全部启用 1  部分启用 2  禁用 3 删除 4   - 题库 4782", "zhgd"),
	//启用    - 题目
	WIFI_QUESTION_ON(4783, "启用    - 题目 4783", "zhgd"),
	//删除题目
	WIFI_QUESTION_DELETE(4784, "删除题目   4784", "zhgd"),
	//wifi统计
	WIFI_PROJECT_SUM(4785, "wifi项目部统计   4785", "zhgd"),
	/**
	 * This semicolon closes the constant list; it must stay before the field declarations, and the
	 * comma left on the preceding constant is allowed by Java's enum grammar.
	 */
	;

	/**
	 * The request code compared by valueOf(int) and returned by order(); stored boxed as Integer
	 * but always set from an int argument, so order() unboxes a non-null value.
	 */
	private Integer value;
	/**
	 * Either a description or a "/"-prefixed path depending on the alias group; no code in this
	 * enum parses or validates it, so its form is whatever the constant's declaration supplies.
	 */
	private String strName;
	/**
	 * Service alias string; seven distinct values appear across the constants: "passport",
	 * "project", "zhgd", "lw", "siteOpen", "devicePatrol" and "gddnMonitor".
	 */
	private String serviceAlias;

	/**
	 * Runs once per constant during enum class initialisation; the fields it sets are never
	 * reassigned by any shown method, so each constant's code, name and alias stay fixed for the
	 * life of the program.
	 */
	private ConstructionRequestType(int value, String strName, String serviceAlias) {
		this.value = value;
		this.strName = strName;
		this.serviceAlias = serviceAlias;
	}

	/**
	 * Returns the second constructor argument unchanged; for MONITOR_LIFT (31008) that is
	 * "/elevator/realTimeElevatorMonitor", for WORKER_PROJECT (3000) it is its description text.
	 */
	@Override
	public String strName() {
		return strName;
	}

	/**
	 * Despite its name, returns the request code, not the constant's declaration position; for
	 * TEST it yields 1000000, for MODIFY_PW 309. This is the value valueOf(int) matches against.
	 */
	@Override
	public int order() {
		return this.value;
	}

	/**
	 * Returns the third constructor argument unchanged, e.g. "lw" for BLACKLIST_NUM and "zhgd" for
	 * INSPECT_ADD.
	 */
	@Override
	public String serviceAlias() {
		return serviceAlias;
	}

	/**
	 * Overloads the compiler-generated valueOf(String); the two are chosen by argument type, so
	 * passing an int never reaches the name-based lookup, and passing a String never reaches this
	 * code-based one.
	 */
	public static ConstructionRequestType valueOf(int value) {
		// values() returns a fresh copy of the constant array on every call, so each lookup walks
		// the full list from the first declared constant; cost grows linearly with the number of
		// constants.
		for (ConstructionRequestType item : ConstructionRequestType.values()) {
			// First match wins. Code 4104 is declared twice, by CHECKANDRATE_NOTE_EQUIP and later
			// by PROCHECK_NOTE, so valueOf(4104) returns CHECKANDRATE_NOTE_EQUIP and PROCHECK_NOTE
			// cannot be reached through this method.
			if (item.order() == value)
				return item;
		}
		// Reached when no constant carries the code, for example valueOf(0) or any negative
		// number, since every declared code is between 309 and 1000000; callers must check for
		// null before calling strName(), order() or serviceAlias() on the result.
		return null;
	}
}
