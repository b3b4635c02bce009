/*
 * Carries an item id and two name strings for an inspection item; it has no logic of its own, only
 * plain accessors beside what it inherits from BaseData.
 */
package com.sytevio.wq.modules.work.inspect.data;

import com.sytevio.wq.data.BaseData;

public class InspectItemBaseEx extends BaseData {
	
	private String itemId;
	
	private String itemNameFirst;
	
	private String itemNameSecond;

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemNameFirst() {
		return itemNameFirst;
	}

	public void setItemNameFirst(String itemNameFirst) {
		this.itemNameFirst = itemNameFirst;
	}

	public String getItemNameSecond() {
		return itemNameSecond;
	}

	public void setItemNameSecond(String itemNameSecond) {
		this.itemNameSecond = itemNameSecond;
	}
}
