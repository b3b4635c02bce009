/*
 * Integer codes that request list and screen refreshes in the construction features, on top of the
 * codes inherited from ContactRefreshEnum. Older codes are small literal numbers from 44 to 70,
 * while newer ones are CONSTRUCTION_REFRESH_BASE plus an offset, giving values from 10071 to
 * 10084. Every code in this class is distinct, so a new one should be checked against both ranges
 * before it is added.
 */
package com.sytevio.wq.modules.work.data;

import cn.dorbetec.contactmodule.data.ContactRefreshEnum;

public class ConstructionRefreshEnum extends ContactRefreshEnum {

	/**
	 * Offset that lifts the newer codes away from the small literal ones; for example,
	 * PI_BEHAVIORAL_ADD_REF is 10000 + 71 = 10071 and ADDFIRSTPARTYMANAGEMENT is 10000 + 84 =
	 * 10084.
	 */
	public final static int CONSTRUCTION_REFRESH_BASE = 10000;

	// ~""""""""""""""""""""""""""""""""监控模块""""""""""""""""""""""""""""""
	/**
	 * 塔吊监控节点
	 */
	public final static int MM_JIEDIAN_REF = 60;
	/**
	 * 机器列表刷新
	 */
	public final static int MM_MACHINE_REF = 61;
	/**
	 * 人员荷载曲线图
	 */
	public final static int MM_MACHINE_MAN_REF = 62;

	/**
	 * 审核意见
	 */
	public final static int MM_OPINION_REPLY = 63;

	/**
	 * 当前违规
	 */
	public final static int MM_VIOLATION_REF = 64;

	/**
	 * 升降机设备刷新
	 */
	public final static int LS_LIST_REF = 69;
	/**
	 * 升降机附件刷新
	 */
	public final static int LS_CERTIFICATE_REF = 70;

	// ~""""""""""""""""""""""""""""""""易检模块""""""""""""""""""""""""""""""
	/**
	 * 易检添加刷新
	 */
	public final static int INSPECT_ADD = 52;

	/**
	 * 回复列表刷新
	 */
	public final static int INSPECT_REPLY = 53;

	/**
	 * 易检草稿删除
	 */
	public final static int INSPECT_DRAFT = 54;
	/**
	 * 易检汇总
	 */
	public final static int INSPECT_SUM = 55;

	/**
	 * 行为人员数据更新
	 */
	public final static int PI_BEHAVIORAL_ADD_REF = CONSTRUCTION_REFRESH_BASE + 71;
	/**
	 * 行为抬头数据更新
	 */
	public final static int PI_BEHAVIORAL_TITLE_REF = CONSTRUCTION_REFRESH_BASE + 72;

	// ~""""""""""""""""""""""""""""""""巡更模块"""""""""""""""""""""""""""""""

	/**
	 * patrol刷新
	 */
	public final static int PATROL_REFRESH = 44;

	// 切换项目
	public final static int WORKOFF_CHANGE_PJ = 47;
	/**
	 * WIFI教育列表刷新
	 */
	public final static int WIFI_LIST_REF = CONSTRUCTION_REFRESH_BASE + 75;
	/**
	 * WIFI教育成功UUID刷新
	 */
	public final static int WIFI_UUID_REF = CONSTRUCTION_REFRESH_BASE + 76;
	/**
	 * 紧急事件行为刷新
	 */
	public final static int EMERGENCY_ACTION_LIST = 66;


	/**
	 * 黑名单刷新
	 */
	public final static int BLACKLIST_REFRESH = CONSTRUCTION_REFRESH_BASE + 79;
	/**
	 * 选择人员刷新
	 */
	public final static int CHOICEWORKERS = CONSTRUCTION_REFRESH_BASE + 78;
	/**
	 * 设备列表刷新
	 */
	public final static int DEVICE_LIST_REF = CONSTRUCTION_REFRESH_BASE + 77;

	/**
	 * 设备详情添加巡检记录
	 */
	public final static int DEVICEPATROL_ADD_PATROL_NOTE = CONSTRUCTION_REFRESH_BASE + 73;
	/**
	 * 设备详情添加巡检回复
	 */
	public final static int DEVICEPATROL_REPLY = CONSTRUCTION_REFRESH_BASE + 74;

	/**
	 * 添加违规记录刷新
	 */
	public final static int ADDVIOLATIONS = CONSTRUCTION_REFRESH_BASE + 80;


	/**
	 * 添加黑名单刷新
	 */
	public final static int ADDBLACKLIST = CONSTRUCTION_REFRESH_BASE + 81;
	/**
	 * 删除黑名单刷新
	 */
	public final static int DELETEBLACKLIST = CONSTRUCTION_REFRESH_BASE + 82;
	/**
	 * 组织现场人员
	 */
	public final static int ADDSCENEMANAGEMENT = CONSTRUCTION_REFRESH_BASE + 83;
	/**
	 * 组织甲方人员
	 */
	public final static int ADDFIRSTPARTYMANAGEMENT = CONSTRUCTION_REFRESH_BASE + 84;

	/**
	 * Only passes the value to ContactRefreshEnum; the codes are read as static int constants and
	 * need no instance.
	 */
	public ConstructionRefreshEnum(int value) {
		super(value);
	}

}
