/*
 * Lists QR code kinds, each with a numeric value and a display label; values skip 4 and 6.
 */
package com.sytevio.wq.data.enums;

public enum WqClientQrType {

	CO(1, "企业二维码"), DISCUSS(2, "微会议二维码"), UER(3, "二维码名片"), CP_JOIN(5,
			"加入项目"), DP_JOIN(7, "加入子公司"), GP_JOIN(8, "加入班组");
	private int value;
	private String strName;

	private WqClientQrType(int value, String strName) {
		this.value = value;
		this.strName = strName;
	}

	public String strName() {
		return strName;
	}

	public int value() {
		return value;
	}
}
