/*
 * Sale order states, each pairing a numeric code returned by order() with a display name returned
 * by strName().
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.service.EnumInterface;

/**
 * 销售单状态
 *
 */
public enum SaleStateEnum implements EnumInterface {
	
	NOT_VERIFY(1, "未审核"),		//未审核
	AREA_VERIFYED(2, "区域经理已审核"),		//区域经理已审核
	BUSINESS_VERIFYED(3, "商务已审核"),		//商务已审核
	DELETED(4, "删除"),			//删除
	CHANGE_LOCK(5, "换锁");
	
	private int value;
	private String strName;
	
	private SaleStateEnum(int value, String strName) {
		this.value = value;
		this.strName = strName;
	}

	@Override
	public String strName() {
		return strName;
	}

	@Override
	public int order() {
		return value;
	}
	
	/**
	 * Scans every constant in turn by numeric code. An unmatched code such as 0 or 6 yields null
	 * rather than an exception, so callers must check the result.
	 */
	public static SaleStateEnum valueOf(int value) {
		
		for (SaleStateEnum sse : SaleStateEnum.values()) {
			if (sse.order() == value) {
				return sse;
			}
		}
		
		return null;
	}

}
