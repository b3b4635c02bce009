/*
 * Pairs a member id with a tags string in a plain holder that has no table or JSON annotations,
 * filled by the two-argument constructor or the setters.
 */
package cn.dorbetec.contactmodule.member.data;

import com.sytevio.wq.data.BaseData;

public class TagsMidData extends BaseData {

	private static final long serialVersionUID = 1L;

	public TagsMidData(String mid, String tags) {
		this.mid = mid;
		this.tags = tags;
	}

	public TagsMidData() {
		super();
	}

	private String mid;
	private String tags;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

}
