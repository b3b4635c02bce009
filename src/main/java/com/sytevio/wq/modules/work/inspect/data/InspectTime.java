/*
 * Represents one option in the time filter of the acceptance summary, pairing a numeric type with
 * a display name. The nested timeInfo enum lists the choices, with full year as 1 and each month
 * as its number plus one.
 */
package com.sytevio.wq.modules.work.inspect.data;

import com.sytevio.wq.data.BaseData;

/**
 * 
 * 验收汇总时间条件选择实体
 *
 */
public class InspectTime extends BaseData {

	private String timeName;

	private int type;

	public InspectTime() {
		super();
	}

	public InspectTime(int type, String timeName) {
		super();
		this.type = type;
		this.timeName = timeName;

	}

	public String getTimeName() {
		return timeName;
	}

	public void setTimeName(String timeName) {
		this.timeName = timeName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public enum timeInfo {
		ALLYEAR(1, "全年"), JANUARY(2, "1月"), FEBRUARY(3, "2月"), MARCH(4, "3月"), APRIL(
				5, "4月"), MAY(6, "5月"), JUNE(7, "6月"), JULY(8, "7月"), AUGUST(9,
				"8月"), SEPTEMBER(10, "9月"), OCTOBER(11, "10月"), NOVEMBER(12,
				"11月"), DECEMBER(13, "12月");
		private int value;

		private timeInfo(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		/**
		 * Overloads the enum's built-in valueOf(String) with a lookup by number that scans
		 * values() in order. For example, valueOf(2) returns JANUARY, and any unmatched number,
		 * such as 0 or 14, falls back to ALLYEAR instead of throwing.
		 */
		public static timeInfo valueOf(int value) {
			for (timeInfo s : values()) {
				if (s.value() == value) {
					return s;
				}
			}
			return ALLYEAR;
		}

		private String strName;

		public String strName() {
			return strName;
		}

		public int value() {
			return value;
		}

	}
}
