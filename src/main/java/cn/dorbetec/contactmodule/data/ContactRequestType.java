/*
 * Catalogues the remote requests the contact module can issue, one enum constant per request, each
 * carrying an integer request code, a name string and a service alias string. The three overrides
 * hand these values to whatever consumes RequestInterface, and the static valueOf(int) maps a
 * received code back to its constant by scanning the declaration list. Constants are grouped
 * loosely by alias: "company", "passport", "oa", "project" and a single "real" entry. Codes are
 * not unique across the list, and the name strings mix lowercase command names, uppercase names
 * and Chinese descriptions, so the only lookup shown here goes by code.
 */
package cn.dorbetec.contactmodule.data;

import com.sytevio.wq.service.RequestInterface;

public enum ContactRequestType implements RequestInterface{

	/**
	 * 联系人模块接口
	 */

	FIND_BY_CONAME(103,"find_by_coname","company"),
	FIND_ADMIN_INFO(106,"find_admin_info","company"),
	CANCEL_APPLY(204,"cancel_apply","company"),// 取消申请
	NEW_OR_CHOOSE_CO_IN(201,"new_or_choose_co_in","company"),
	/**
	 * Unlike most entries, the name here is a Chinese description rather than a lowercase command
	 * string; strName() returns it exactly as written.
	 */
	GET_MEMBER_INFO(320,"获取联系人信息","passport"), // 获取联系人信息
	DISBAND_COMPANY(344,"dissolve_company","company"),// 解散企业
	ADD_DEPARTMENT(366,"add_department","company"), // 添加部门
	MODIFY_DEPARTMENT(367,"modify_department","company"), // 修改部门
	ADD_DEPARTMENT_MEM(368,"add_depaerment_men","company"),// 给部门加人
	REMOVE_DEPARTMENT_MEM(369,"remove_department_mem","company"),// 从部门移除人员
	DELETE_DEPAERT(380,"delete_department_mem","company"),
	REMOVE_CONTACT(382,"remove_contact","company"),// 从企业移除联系人
	CONTACT_SET_ADMIN(383,"contact_set_admin","company"), // 设为管理员
	CONTACT_REMOVE_ADMIN(384,"contact_remove_admin","company"),// 取消管理员

	/**
	 * Code 831 is also given to ALBUMAND_ATTENTION below; valueOf(831) scans in declaration order
	 * and so always returns this constant, never ALBUMAND_ATTENTION.
	 */
	GET_ENTERPRISE_MORE_INFO(831, "GET_ENTERPRISE_MORE_INFO", "company"),//获取企业更多资料值
	FIND_ALL_CO_INFO(356,"find_all_co_info","company"),// 关于企业信息
	GET_ADMIN_DEP(359,"GET_ADMIN_DEP","company"),// 获取管理员所管理的部门
	GET_ENTERPRISE_INFO(350,"get_enterprise_info","company"),// 获取企业信息
	 MODIFY_ENTERPRISE_SYTEVIO_NAME(351,"modify_enterprise_sytevio_name","company"), // 修改微企名称
	 MODIFY_ENTERPRISE_NAME(352,"modify_enterprise_name","company"), // 修改企业名称
	 MODIFY_ENTERPRISE_CITY(354,"modify_enterprise_city","company"), // 修改企业所在地
	 MODIFY_ENTERPRISE_INFO(355,"modify_enterprise_info","company"), // 修改企业信息
	 SYNC_CONTACT(357,"sync_contact","company"), // 同步联系人
	 
	 UPLOAD_ENTERPRISE_PIC(360,"upload_enterprise_pic","company"), // 上传企业认证图片
	 EXIT_CUR_CO(365,"exit_cur_co","company"), // 退出当前的企业
 	 QR_URL_COINFO(387,"QR_URL_COINFO","company"),//获取二维码需要的参数
	 COMPANY_PLUG_URL_PARAMS(364,"COMPANY_PLUG_URL_PARAMS","company"),// 获取创建配置信息 需要的参数
	 GET_ENTERPRISE_CONTACT(801, "get_enterprise_contact", "company"),//获取我加入的企业
	 GET_ENTERPRISE_NEW_CONTACT(802, "get_enterprise_new_contact", "company"),//获取企业申请加入列表
	 HANDLE_ENTERPRISE_CONTACT_ACCEPT(803, "handle_enterprise_contact_accept", "company"),//加入企业申请处理
	 INVITE_ENTERPRISE_CONTACT(804, "invite_enterprise_contact", "company"),//邀请加入企业
	 CO_CONTACT_DEPARTMENT(830, "co_contact_department", "company"),//企业通讯录 部门列表
	 /**
	  * Shares code 831 with GET_ENTERPRISE_MORE_INFO declared earlier, so valueOf(int) never
	  * yields this constant; it is reachable only by direct reference or through the generated
	  * valueOf(String).
	  */
	 ALBUMAND_ATTENTION(831, "get_detail_and_dy", "company"),//根据搜索内容返回朋友圈相册，今天是否有所关注
	 SYNC_DEPARTDATA(832, "sync_departdata", "company"),// 同步部门数据
	 DEPARTMENT_DETAILS(3757, "部门-详情", "company"),// 部门-详情


	 /**
	  * 联系人模块
	  */
	 SYSC_LOCAL_CONTACT_INFO(1306,"获取本地通讯录对应信息","passport"),// 获取本地通讯录对应信息
     GET_USER_INFO(301,"get_user_info","passport"),// 获取用户信息
     GET_UNKNOWN_USER_INFO(311,"get_unknown_user_info","passport"),// 获取陌生人信息
 	 QR_URL_USERINFO(322,"QR_URL_USERINFO","passport"),// 用户二维码(唯企号)
 	 /**
 	  * One of the two constants under the "oa" alias; its name string describes following and
 	  * unfollowing people.
 	  */
 	 WEBO_ATTENTION(511,"关注某些人，取消关注某些人【1，2】","oa"),// 唯播关注
 	 ATTENTION_LIST(512,"我关注的列表","oa"),// 唯播关注列表
 	FRIEND_LIST(1250, "同步好友列表", "passport"),//同步好友
	FRIEND_SYNC(1251, "同步新的好友列表", "passport"),//同步新的好友
	FRIEND_TAG_MEMBERS(1252, "标签下的好友", "passport"),//标签下的好友
	FRIEND_DETAILS(1253, "好友详情", "passport"), // 好友详情
	FRIEND_TAGS_LIST(1254, "标签列表", "passport"), // 标签列表
	FRIEND_TAG_ADD(1255, "新增标签", "passport"), //  新增标签
	FRIEND_TAG_EDIT(1256, "编辑标签", "passport"), // 编辑标签
	FRIEND_TAG_DELETE(1257, "删除标签", "passport"), //删除标签
	FRIEND_REMARK(1258, "备注", "passport"), // 备注
	FRIEND_MANY_TAGS(1260,"单人多标签","passport"),
	FRIEND_STATUS_EDIT(1261, "加入黑名单/删除好友", "passport"),
	FRIEND_SEARCH(1300, "好友搜索", "passport"),
	FRIEND_APPLY_FOR(1301, "申请加好友", "passport"), // 申请加好友
	FRIEND_CHECK_APPLY_FOR(1303, "验证好友申请", "passport"),

 	TRANS_SUPER_ADMIN(386,"trans_super_admin","company"),// 移交总管理员
 	
 	WORKER_LASTPROJECTID(3001,"3001接口   修改最后使用的施工项目id","project"),// 修改最后使用的施工项目id
	PM_DETAILS(3005,"项目详情","project"),// 项目详情
 	PM_EDIT(3006,"项目编辑","project"),// 项目编辑
 	PM_LIST_SEARCH(3007,"企业的项目列表","project"),// 企业的项目列表
 	PM_DELETE(3003,"项目删除","project"),// 项目删除
 	PM_REAL_DELETE(3004,"项目彻底删除","project"),// 项目彻底删除
 	PM_CHANGE_STATUS(3002,"项目已重启 和竣工","project"),// 项目状态修改
 	PM_ADD(3008,"新增项目","project"),// 新增项目
 	PM_MEMBERS(3028,"获取项目下的成员","project"),// 获取项目下的成员
 	PM_BANKS(3029,"获取银行列表","project"),// 获取银行列表
 	PM_MAN_LIST(3009,"项目人员","project"),// 项目人员
 	PM_MAN_EDIT(3017,"项目人员更改","project"),// 项目人员更改
 	/**
 	 * Same name string as PM_MAN_EDIT but a different code (3032 against 3017), so the two can be
 	 * told apart only by order().
 	 */
 	PM_MAN_EDIT_NEW(3032,"项目人员更改","project"),// 项目人员更改
 	PM_MAN_SMART(3033,"智慧工地项目","project"),// 智慧工地项目
 	PM_MAN_DEP_LIST(3018,"项目部部门列表","project"),// 项目部部门列表
 	PM_MAN_DEP_DELETE(3025,"项目部删除部门","project"),// 项目部删除部门
 	PM_MAN_ADD_PARTNER(3026,"新增参建各方人员","project"),// 新增参建各方人员
 	PM_MAN_ADD_DEP(3016,"增加项目部门","project"),// 增加项目部门
 	PM_MAN_DEP_DETAILS(3027,"项目部门详情","project"),// 项目部门详情
 	PM_MAN_PARTNER_DELETE(3019,"项目人员参建各方删除","project"),// 项目人员参建各方删除
 	
 	WORKER_OVER_AGE(3013,"WORKER_OVER_AGE","project"),
 	WORKER_WORKER_SYNC(3010,"人员同步接口","project"),// 人员同步接口
 	WORKER_WORKER_DETAILS(3011,"人员详情接口","project"),// 人员详情接口
 	WORKER_MODIFY_CARD(3015,"WORKER_MODIFY_CARD","project"),
 	WORKER_PROJECT_LIST(3050,"得到权限范围内的项目部列表","project"),// 得到权限范围内的项目部列表
 	WORKER_GROUP_SYNC(3051,"同步班组","project"),// 同步班组
 	WORKER_WORKERS_SYNC(3052,"同步协作成员 pjId 和 gId 必须有一个","project"),// 同步协作成员 pjId 和 gId 必须有一个
 	WORKER_PJ_MEMBER(3053,"项目组成员","project"),// 项目组成员
 	
 	BGY_WORKER_PROJECT_DEP_LIST(3034,"同步区域公司、城市公司列表","project"),// 同步区域公司、城市公司列表
 	BGY_WORKER_PROJECT_LIST(3035,"同步项目列表","project"),// 同步项目列表
 	BGY_WORKER_PROJECT_MANAGER(3036,"转交项目负责人","project"),// 转交项目负责人
 	BGY_WORKER_PROJECT_LOCATION(3037,"修改项目地址","project"),// 修改项目地址
 	BGY_WORKER_PROJECT_BID(3040,"新增标段","project"),// 新增标段
 	BGY_WORKER_PROJECT_BUILD_COMPANY(3041,"获取参建单位列表","project"),// 获取参建单位列表
 	BGY_WORKER_PROJECT_BUILD_COMPANY_QUERY(3042,"新增参建单位","project"),// 新增参建单位
 	BGY_WORKER_PROJECT_BID_LIST(3043,"获取项目标段信息","project"),// 获取项目标段信息
 	BGY_WORKER_PROJECT_STAGE_LIST(3044,"获取项目分期","project"),// 获取项目分期
 	
 	/**
 	 * The only constant that uses the "real" alias.
 	 */
 	WORKER_BREAK_SUM(3074,"统计违规次数","real"),// 统计违规次数
 	
 	
 	WORKER_JOIN_LIST(3060,"申请加入施工项目列表","project"),// 申请加入施工项目列表
 	WORKER_JOIN_CHECK(3061,"加入施工项目审核","project"),// 加入施工项目审核
 	JOIN_CHECK_INFO(3761,"JOIN_CHECK_INFO","project"),
	// 项目检查
	QR_URL_DEPARTMENT(3740,"生成子公司二维码","project"), // 生成子公司二维码
 	INSPECT_PJ_QR(3723,"检查-生成项目二维码","project"), // 检查-生成项目二维码
 	QR_URL_WORKERGROUP(3749,"生成班组二维码","project"), // 生成班组二维码
	JOIN_CHECK_SUB_CO(3742,"子公司-审核加入","project"), // 子公司-审核加入
	INSPECT_JOIN_PJ(3721,"检查-加入项目","project"), // 检查-加入项目
	INSPECT_JOIN_PJ_CHECK(3722,"检查-审核项目","project"), // 检查-审核项目
	JOIN_CHECK_GROUP(3751,"班组-审核加入","project"),// 班组-审核加入
	LABOR_ADD(3753,"劳务公司-新增","project"), // 劳务公司-新增
	LABOR_LIST(3754,"劳务公司-列表","project"), // 劳务公司-列表
	LABOR_LIST_LS(4510,"劳务公司-列表劳务分包模块","project"), // 劳务公司-列表劳务分包模块
	LABOR_ROLE(4511,"劳务分包-自己的角色","project"), // 劳务分包-自己的角色
	LABOR_GET_PJID(4512,"劳务分包-获取自己所在的项目ID，没有就不能进入","project"), // 获取自己所在的项目ID
	WORKERGROUP_ADD(3746,"班组-新增","project"), // 班组-新增
	WORKERGROUP_EIDT(3747,"班组-修改","project"), // 班组-修改
	WORKERGROUP_DETAILS(3748,"班组-详情","project"), // 班组-详情
	JOIN_WORKERGROUP(3750,"申请加入班组","project"),//申请加入班组
	WORKER_PROJECT(3000,"企业的施工项目","project"),// 企业的施工项目
 	GET_INSPECT_MAN(3758,"3758获取项目里面所有人和班组长","project"),// 3758获取项目里面所有人和班组长
 	INSPECT_NEW_PROJECT(3724,"项目-新增","project"), // 项目-新增
 	INSPECT_EDIT_PROJECT(3725,"项目-编辑","project"),
 	INSPECT_DETAILS_PJMANAGER(3726,"项目-详情","project"),
 	INSPECT_PROJECT_LIST(3727,"项目-列表","project"),
 	INSPECT_MAN_PROJECT(3728,"检查-项目部人员","project"), // 检查-项目部人员
 	INSPECT_MAN_DEP(3729,"检查-部门人员","project"), // 检查-部门人员
 	INSPECT_PROJECT_STATUS(3743,"检查-项目状态修改","project"), // 检查-项目状态修改
 	IS_CAN_OP(3744,"操作组织的权限","project"), // 操作组织的权限
 	IS_CAN_DELETE(3745,"是否可删除组织","project"), // 是否可删除组织
 	DELETE_OPERATION(3762,"删除组织","project"), // 删除组织
 	IS_PROJECT_MEMBER(3759,"是否项目成员","project"), // 是否项目成员
 	JOIN_DEPARTMETN(3741,"申请加入子公司","project"), // 加入子公司申请
	
	ALL_JURISDICTION(6001,"获取所有权限数据","company"),//获取所有权限数据
	/**
	 * The lone semicolon ends the constant list so fields and methods can follow; new constants
	 * must be added before it.
	 */
	;
	/**
	 * Boxed from the int constructor argument, so it is never null and order() can unbox it
	 * without a check.
	 */
	private Integer value;
  private String strName;
  private String serviceAlias;
  
  private ContactRequestType(int value, String strName, String serviceAlias)
  {
    this.value = Integer.valueOf(value);
    this.strName = strName;
    this.serviceAlias = serviceAlias;
  }

  @Override
  public String strName()
  {
    return this.strName;
  }

  /**
   * Returns the request code; despite the name this is unrelated to declaration position, which
   * ordinal() would give.
   */
  @Override
  public int order()
  {
    return this.value.intValue();
  }
  
  /**
   * Returns the alias fixed at construction, one of the five alias strings used in the list above.
   */
  @Override
  public String serviceAlias()
  {
    return this.serviceAlias;
  }

  /**
   * Overloads the generated valueOf(String) by matching on the request code instead of the
   * constant name. It walks values() in declaration order and returns the first constant whose
   * order() equals the argument, so for a duplicated code the earlier declaration wins; for
   * example valueOf(3757) returns DEPARTMENT_DETAILS and valueOf(831) returns
   * GET_ENTERPRISE_MORE_INFO.
   */
  public static ContactRequestType valueOf(int value)
  {
    // values() returns a fresh copy of the constant array on each call, so every lookup allocates
    // and then scans linearly.
    ContactRequestType[] types = values();
    for (ContactRequestType type : types) {
      if (type.order() == value) {
        return type;
      }
    }
    // No constant carries this code; callers get null rather than an exception and must check
    // before use.
    return null;
  }
}
