/*
 * Holds an id, a title and a count for one detail row; count is a string, so callers must parse it
 * before any arithmetic.
 */
package com.sytevio.wq.modules.work.inspect.data;

import com.sytevio.wq.data.BaseData;

public class InspectNewDetailsData extends BaseData {

	private String nId;
	private String pTitle;

	private String count;

	public String getnId() {
		return nId;
	}

	public void setnId(String nId) {
		this.nId = nId;
	}

	public String getpTitle() {
		return pTitle;
	}

	public void setpTitle(String pTitle) {
		this.pTitle = pTitle;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

}
