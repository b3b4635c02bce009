/*
 * Holds one tab entry's id, display name and checked flag; the fields are public, so callers can
 * read or write them without the accessors, and the flag starts false.
 */
package com.sytevio.wq.modules.work.inspect.view.choose.data;

import com.sytevio.wq.data.BaseData;

/**
 * 标签页的每一项的实体类
 */

public class TabDataItem  extends BaseData{
	public String getTabItemId() {
		return tabItemId;
	}

	public void setTabItemId(String tabItemId) {
		this.tabItemId = tabItemId;
	}

	public String getTabItemName() {
		return tabItemName;
	}

	public void setTabItemName(String tabItemName) {
		this.tabItemName = tabItemName;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean check) {
		isCheck = check;
	}

	/**每个标签页的ID*/
	public String tabItemId;
	/**每个标签页的名称*/
	public String tabItemName;
	/**标签页是否选中*/
	public boolean isCheck;

}
