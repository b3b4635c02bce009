/*
 * Negative codes for notifications raised inside the app.
 */
package com.sytevio.wq.data.enums;

/**
 * 本地推送类型
 *
 */
public enum LocalPushType {

	LOCAL_CO_CHANGE(-2),  // 公司信息改变
	LOCAL_LISTVIEW_TOP(-3), // 列表滚到顶
	LOCAL_SUM_SHOW(-4), // 部位汇总统计后台刷新，有结果通知
	LOCAL_DOWNLOAD_FILE_SUCCESS(-5), // 文件下载完毕
	LOCAL_GETFULL_CONTACT(-6), // 服务章读取完成推送通知
	ILLEGAL_MSG_ERROR(-10006)					// 发送的信息违法
	
	;
	
	private Integer type;
	
	private Integer value;
	
	/**
	 * Stores the single argument in both type and value, so order() and type() always return the
	 * same number.
	 */
	private LocalPushType(Integer value){
		this.type = value;
		this.value = value;
	}
	
	public int order() {
		return this.value;
	}
	
	
	public int type() {
		return this.type;
	}


	/**
	 * Scans by order(); a code such as -1 that no constant carries returns null.
	 */
	public static LocalPushType valueOf(int value) {
		for (LocalPushType valueType : LocalPushType.values()) {
			if (valueType.order() == value) {
				return valueType;
			}
		}
		return null;

	}
	
}
