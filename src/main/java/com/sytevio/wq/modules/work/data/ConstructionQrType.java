/*
 * QR code kinds for construction features, each an integer code with a display name, read through
 * value() and strName().
 */
package com.sytevio.wq.modules.work.data;

public enum ConstructionQrType {

	PATROL(4, "电子巡更二维码"),
	MACHINE_DETAILS(9, "器械设备详情"),
	DEVICE_PATROL(10, "设备巡检二维码");

	private int value;
	private String strName;

	ConstructionQrType(int value, String strName) {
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
