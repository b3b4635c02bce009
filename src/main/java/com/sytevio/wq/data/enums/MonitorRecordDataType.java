package com.sytevio.wq.data.enums;

/**
 * 监控记录报警数据类型
 */
public enum MonitorRecordDataType {
	RECORD_AlARM(1, "日均报警"),RECORD_WEIGHT(2, "吊重"),RECORD_PEOPLE(3, "载人"),RECORD_TIME(4, "时长");
	
	private int value;
	private String strName;

	private MonitorRecordDataType(int value, String strName) {
		this.value = value;
		this.strName = strName;
	}

	public String strName() {
		return strName;
	}

	public int value() {
		return value;
	}
	
	/**
	 * Any value other than 1, 2, 3 or 4 yields RECORD_AlARM. Unlike the other lookups here, it never
	 * returns null.
	 */
	public static  MonitorRecordDataType getVauleOf(int value){
		return  value == RECORD_AlARM.value ? RECORD_AlARM : value == RECORD_WEIGHT.value ? RECORD_WEIGHT : value == RECORD_PEOPLE.value ? RECORD_PEOPLE : value == RECORD_TIME.value ? RECORD_TIME : RECORD_AlARM;
	}

}
