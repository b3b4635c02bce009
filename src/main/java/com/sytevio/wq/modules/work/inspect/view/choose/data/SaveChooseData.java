/*
 * Carries six string choice settings through plain getters and setters, with no checks or
 * conversion, so each field stays null until its setter is called.
 */
package com.sytevio.wq.modules.work.inspect.view.choose.data;

import com.sytevio.wq.data.BaseData;

public class SaveChooseData extends BaseData {

	private String sRecord;
	private String sState;
	private String sClasses;
	private String sOrder;
	private String sTypes;
	private String sItems;

	/**
	 * The accessors keep the lowercase s after get or set, as in getsRecord rather than
	 * getSRecord.
	 */
	public String getsRecord() {
		return sRecord;
	}

	public void setsRecord(String sRecord) {
		this.sRecord = sRecord;
	}

	public String getsState() {
		return sState;
	}

	public void setsState(String sState) {
		this.sState = sState;
	}

	public String getsClasses() {
		return sClasses;
	}

	public void setsClasses(String sClasses) {
		this.sClasses = sClasses;
	}

	public String getsOrder() {
		return sOrder;
	}

	public void setsOrder(String sOrder) {
		this.sOrder = sOrder;
	}

	public String getsTypes() {
		return sTypes;
	}

	public void setsTypes(String sTypes) {
		this.sTypes = sTypes;
	}

	public String getsItems() {
		return sItems;
	}

	public void setsItems(String sItems) {
		this.sItems = sItems;
	}
}
