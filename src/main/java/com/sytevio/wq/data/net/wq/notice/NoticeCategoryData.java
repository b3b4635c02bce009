package com.sytevio.wq.data.net.wq.notice;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.wq.data.BaseData;

/**
 * 公告分类
 */
public class NoticeCategoryData extends BaseData {

	private static final long serialVersionUID = 1L;

	@Id
	private String cId;
	private String title;
	private String icon;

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
