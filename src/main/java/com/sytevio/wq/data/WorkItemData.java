/*
 * Carries a work item's status and tst, together with a count and two flags, fromDb and hasmore,
 * which start at 0, false and false until set.
 */
package com.sytevio.wq.data;

public class WorkItemData extends BaseData {

	private static final long serialVersionUID = 1L;

	private Integer status;
	
	private Integer tst;
	
	private int count = 0;
	
	private boolean fromDb = false;
	
	private boolean hasmore = false;
	
	/**
	 * As the only constructor, it removes Java's default no-argument one, so every instance must
	 * be given status and tst, and either may still be null.
	 */
	public WorkItemData(Integer status, Integer tst) {
		super();
		this.status = status;
		this.tst = tst;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getTst() {
		return tst;
	}

	public void setTst(Integer tst) {
		this.tst = tst;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public boolean isHasmore() {
		return hasmore;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}

	public boolean isFromDb() {
		return fromDb;
	}

	public void setFromDb(boolean fromDb) {
		this.fromDb = fromDb;
	}

}
