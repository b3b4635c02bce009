/*
 * Holds the request fields for a tower-crane install or removal notice on top of
 * WorkProjectParams. The integer codes kept in type and isProgram pair with two enums, whose
 * valueOf(int) turns a stored code back into a constant with its display name.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.inform.data;

import com.sytevio.wq.modules.work.data.WorkProjectParams;

/**
 * 群塔安拆通知的
 *
 */
public class InformParams extends WorkProjectParams {

	private String id;
	private Integer type;// 通知类型 1：安装通知,2：拆除通知
	private Long nodeDate;
	private Integer isProgram; // 是否有专项施工方案：1：有 2：没有;
	private String urls;
	private String tellUrls;

	public InformParams() {
	}
	/**
	 * Hands the request type code straight to the WorkProjectParams constructor.
	 */
	public InformParams(Integer itype) {
		super(itype);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Long getNodeDate() {
		return nodeDate;
	}

	public void setNodeDate(Long nodeDate) {
		this.nodeDate = nodeDate;
	}

	public Integer getIsProgram() {
		return isProgram;
	}

	public void setIsProgram(Integer isProgram) {
		this.isProgram = isProgram;
	}

	public String getUrls() {
		return urls;
	}

	public void setUrls(String urls) {
		this.urls = urls;
	}

	public String getTellUrls() {
		return tellUrls;
	}

	public void setTellUrls(String tellUrls) {
		this.tellUrls = tellUrls;
	}

	public enum isprogram {
		YES(1, "有"), NO(2, "没有");

		private int value;
		private String strName;

		isprogram(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		/**
		 * Scans the constants for a matching code; any other code, such as 0 or 3, falls back to
		 * YES instead of failing.
		 */
		public static isprogram valueOf(int value) {
			for (isprogram st : values()) {
				if (st.value == value) {
					return st;
				}
			}
			return YES;
		}

		public String strName() {
			return strName;
		}

		public int value() {
			return value;
		}

	}

	public enum informType {
		INSTALL(1, "安装告知"), UNINSTALL(2, "拆除告知");

		private int value;
		private String strName;

		informType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		/**
		 * Uses the same lookup as isprogram.valueOf: 1 gives INSTALL, 2 gives UNINSTALL, and any
		 * unknown code also gives INSTALL.
		 */
		public static informType valueOf(int value) {
			for (informType st : values()) {
				if (st.value == value) {
					return st;
				}
			}
			return INSTALL;
		}

		public String strName() {
			return strName;
		}

		public int value() {
			return value;
		}

	}

}
