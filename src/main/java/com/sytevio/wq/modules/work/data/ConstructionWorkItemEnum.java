/*
 * Lists the construction work menu entries, each with a plugin key, a display name, an icon
 * drawable and a numeric id. Callers find an entry by id with idOf or by key with pulgNoOf, then
 * read its fields through WorkItemProtocal.
 */
package com.sytevio.wq.modules.work.data;

import cn.dorbetec.commonmodule.service.WorkItemProtocal;

import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.modules.work.R;

public enum ConstructionWorkItemEnum implements WorkItemProtocal {

	PATROL("patrol", "移动巡更", R.drawable.icon_yidongxungeng, 21),

	INSPECT("inspect", "易检", R.drawable.btn_yijian, 23),

	MACHINE_MANAGE("machine", "机管大师", R.drawable.ico_jiguandashi, 25),

	PROJECT_MANAGE("projectManage", "项目管理", R.drawable.icon_xiangmuguanli, 30),

	SERVICE_SUBCONTRACT("service_subcontract", "劳务分包", R.drawable.icon_laowufenbao, 31),

	EMERGENCY("emergency", "一键应急", R.drawable.icon_yijianyingji, 32),

	SAFETYSTAR("safetyStar", "安全之星", R.drawable.icon_anquanzhixing, 33),

	BEHAVIORALRECORD("behavioralRecord", "行为记录", R.drawable.icon_xingweijilu, 34),

	/**
	 * The icon is chosen from SytevioApplication.isBgy when the enum class is first loaded, so a
	 * later change of that flag does not change it.
	 */
	WIFI_QUESTION("wifiEducation", "WiFi教育",
			SytevioApplication.isBgy ? R.drawable.icon_wifijy : R.drawable.icon_wifi, 35),

	SITE_OPEN("siteOpen", "工地开放", R.drawable.icon_gdkf, 36),

	VISITOR_MANAGE("visitorManage", "访客管理", R.drawable.icon_fkgl, 37),

	DEVICE_PATROL("devicePatrol", "设备巡检", R.drawable.icon_sbxj, 38),

	VIDEO_MONITOR("videoMonitor", "视频监控", R.drawable.icon_menu_monitor_spjk, 39),

	LIFT_MONITOR("liftMonitor", "升降机监控", R.drawable.icon_menu_monitor_sjjjk, 40),

	TC_MONITOR("tcMonitor", "塔吊监控", R.drawable.icon_menu_monitor_tdjk, 41),

	ENV_MONITOR("envMonitor", "环境监测", R.drawable.icon_menu_monitor_hjjc, 42),

	ATTENDANCE("attendance",  "考勤管理", R.drawable.icon_attendance, 43),

	IRREGULARITIES("irregularities", "违规行为", R.drawable.icon_irregularities, 44),

	PERSONNELREGISTER("personnelRegister", "人员名册", R.drawable.icon_personnelregister, 45),

	VR_EDUCATION("vrEducation", "VR教育", R.drawable.icon_vrjy, 46),

	FIELD_EDUCATION("fieldEducation", "现场教育", R.drawable.icon_xcjy, 47),

	SPRAY_SPRAY("spraySpray", "喷淋喷雾", R.drawable.icon_plpw, 48),

	JUNK_BANK("junkBank","垃圾银行",R.drawable.icon_ljyh, 49),
	
	HYDROPOWER_MONITORING("hydropowerMonitoring","水电监测",R.drawable.icon_sdjc, 50),
	
	FOUNDATION_MONITORING("foundationMonitoring","基坑监测",R.drawable.icon_jkjc, 51),
	
	CLIMBING_MONITORING("climbingMonitoring","爬架监测",R.drawable.icon_pjjc, 52),

	PERSON_LOCATION("personLocation","人员定位",R.drawable.icon_rydw, 53);



	private ConstructionWorkItemEnum(String key, String name, Integer pic, int id) {

		this.key = key;
		this.name = name;
		this.pic = pic;
		this.id = id;
	}

	private String key;

	private String name;

	private Integer pic;

	private int id;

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
	 * Linear scan by id; the ids here are distinct: 21, 23, 25 and 30 to 53. An unknown id such as
	 * 22 does not give null but falls back to CLIMBING_MONITORING, so that result may mean either
	 * id 52 or a miss.
	 */
	public static ConstructionWorkItemEnum idOf(int id) {
		ConstructionWorkItemEnum[] wies = values();
		for (ConstructionWorkItemEnum wie : wies) {
			if (wie.getId() == id) {
				return wie;
			}
		}
		return CLIMBING_MONITORING;
	}

	/**
	 * Matches the key ignoring case, so "PATROL" finds PATROL. An unknown or null plugNo returns
	 * null, since equalsIgnoreCase(null) is false.
	 */
	public static ConstructionWorkItemEnum pulgNoOf(String plugNo) {
		ConstructionWorkItemEnum[] wies = values();
		for (ConstructionWorkItemEnum wie : wies) {
			if (wie.getKey().equalsIgnoreCase(plugNo)) {
				return wie;
			}
		}
		return null;
	}

}
