package com.sytevio.wq.data.net.wq.webo;

import com.sytevio.wq.data.BaseData;

/**
 * 同事圈分类
 */
public class WeBoCategoryData extends BaseData {

	private static final long serialVersionUID = 1L;

	private String cId;
	private String title;
	private String icon;

	public WeBoCategoryData() {
	}

	public WeBoCategoryData(String cId, String title) {
		this.cId = cId;
		this.title = title;
	}

	public String getcId() {
		return cId;
	}

	public void setcId(String cId) {
		this.cId = cId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
