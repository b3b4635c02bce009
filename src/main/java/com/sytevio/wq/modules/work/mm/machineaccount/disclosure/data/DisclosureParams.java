/*
 * Parameters for a disclosure record: they add an id, a type, a node date and a picture url string
 * to the work-project parameters. A nested enum maps the four roles in a disclosure to integer
 * codes and display names.
 */
package com.sytevio.wq.modules.work.mm.machineaccount.disclosure.data;

import com.sytevio.wq.modules.work.data.WorkProjectParams;

public class DisclosureParams extends WorkProjectParams {

	private String id;
	private Integer type;
	private Long nodeDate; //节点日期
	private String urls; //交底图片

	public DisclosureParams() {
		super();
	}

	/**
	 * Passes the request type code straight to the parent constructor.
	 */
	public DisclosureParams(Integer itype) {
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

	public String getUrls() {
		return urls;
	}

	public void setUrls(String urls) {
		this.urls = urls;
	}

	public enum disclosureManType {
		SECURITY(1, "安拆单位安全员"), // 安拆单位安全员
		TECHNOLOGY(2, "项目技术负责人"), //项目技术负责人
		PROJECT(3, "项目安全员"), //项目安全员
		MACHINE(4, "项目机管员"); // 项目机管员

		private int value;
		private String strName;


		disclosureManType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		/**
		 * Searches the constants linearly by code. An unmatched code, such as 0 or 5, returns
		 * SECURITY rather than null, so callers cannot tell an unknown code from 1.
		 */
		public static disclosureManType valueOf(int value){

			for (disclosureManType it : values()) {
				if (it.value == value) {
					return it;
				}
			}
			return SECURITY;
		}


		public String strName() {
			return this.strName;
		}

		public int value() {
			return value;
		}
	}
}
