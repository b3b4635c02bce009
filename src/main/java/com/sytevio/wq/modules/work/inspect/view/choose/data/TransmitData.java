/*
 * Carries a tab's numeric id, its item id and name, and type, items and order strings, plus an
 * enum that maps the tab ids 0, 1 and 2 to their labels.
 */
package com.sytevio.wq.modules.work.inspect.view.choose.data;

import com.sytevio.wq.data.BaseData;

public class TransmitData extends BaseData {

	public int tabId;
	public String tabItemId;
	public String tabItemName;
	public String type;
	public String items;
	public String order;

	public enum enumTabType {

		TYPE(0, "全部记录"), STATUS(1, "整改状态"), DANGER(2, "危险等级");

		private int value;
		private String strName;

		private enumTabType(int value, String strName) {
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
		 * Finds the constant whose value matches, and falls back to TYPE for any other number, so
		 * valueOf(7) returns TYPE instead of throwing.
		 */
		public static enumTabType valueOf(int value) {
			enumTabType[] values = values();
			for (enumTabType fs : values) {
				if (fs.value == value)
					return fs;
			}
			return TYPE;
		}
	}
}
