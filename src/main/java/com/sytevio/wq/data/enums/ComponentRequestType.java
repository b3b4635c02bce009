/*
 * Enumerates remote request kinds as RequestInterface constants. Each holds a numeric id returned
 * by order(), a label from strName() and a service alias string from serviceAlias(). Several share
 * an alias, such as "oa", "home" or "ccbim".
 */
package com.sytevio.wq.data.enums;

import com.sytevio.wq.service.RequestInterface;

/**
 * 定义请求发送接口
 * 
 */
public enum ComponentRequestType implements RequestInterface {

	CLEAN_GETUI_CLIENTID(313, "clean_getui_clientid", "passport"),

	GET_INVITE_URL(358, "邀请链接", "oa"),
	COMPANY_PLUG_ALL(363, "COMPANY_PLUG_ALL", "home"),
	COMPANY_PLUG_EXCLUDE(374, "COMPANY_PLUG_EXCLUDE", "company"),
	QR_SCAN(2200, "QR_SCAN", "oa"),
	GET_FILE_PREVIEW_URL(2400, "GET_FILE_PREVIEW_URL", "oa"),
	GET_SYSTIME(1550, "get_systime", "oa"),
	APP_UPDATE(1551, "app_update", "home"),
	LOAD_PAY_TOKEN(2217, "获取支付Token", "oa"),
	COMPANY_PLUG_ALL_OTHER(388, "COMPANY_PLUG_ALL_OTHER-红包是否显示", "oa"),
	WEBO_UP_FILE(501, "webo_up_file", "oa"),
	FAST_UP_FILE(11002, "文件秒传查询接口", "ccbim"),
	CONVERT_URL(3611, "获取转化地址", "ccbim"),
	UP_LOAD_FILE_SIZE(11000, "预占用接口", "ccbim"),
	UP_LOAD_FILE_SIZE_RELEASE(11001, "预占用接口释放", "ccbim"),

	GET_SECRET(99,"secret","home/secret"),

	UP_GET_CONFIGURE(5002, "上传文件-获取配置OSSConfig", "home"),
	GET_STS(5000, "上传文件-获取sts", "home"),
	BILL(5001, "获取文件下载地址", "home");

	private Integer value;
	private String serviceAlias;
	private String strName;

	/**
	 * Arguments arrive as id, label, alias, which is a different order from the field
	 * declarations.
	 */
	ComponentRequestType(int value, String strName, String serviceAlias) {
		this.value = value;
		this.strName = strName;
		this.serviceAlias = serviceAlias;
	}

	public String strName() {
		return strName;
	}

	public int order() {
		return value;
	}

	public String serviceAlias() {
		return serviceAlias;
	}

	/**
	 * Overloads the built-in valueOf(String) with a linear scan of values() that compares order()
	 * and returns the first match, or null when none matches. For example, 5000 gives GET_STS and
	 * 0 gives null. The result is typed as RequestInterface, so a caller needing the enum must
	 * cast.
	 */
	public static RequestInterface valueOf(int value) {
		for (ComponentRequestType taskType : ComponentRequestType.values()) {
			if (taskType.order() == value) {
				return taskType;
			}
		}
		return null;
	}
}
