/*
 * Per-member setting row for the feed, stored in the weboset_data table with setId as key. It
 * holds company id, member id, a photo value and a type read from the JSON key "wType".
 */
package com.sytevio.wq.data.net.wq.webo;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.wq.data.BaseData;

@Table(name="weboset_data")
public class WeBoSetData extends BaseData {

    private static final long serialVersionUID = 1L;

	/**
	 * coId has no access modifier, so code in the same package can read or write it without the
	 * accessors.
	 */
	String coId;
	
    @Id
	private String setId;
	
	private String mid;

    private String photo;
    
    /**
     * fastjson maps the JSON key "wType" to this field, whose own name is all lowercase.
     */
    @JSONField(name = "wType")
	private Integer wtype;

	public String getPhoto() {
		return photo;
	}
	
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	
	public Integer getWtype() {
		return wtype;
	}
	
	public void setWtype(Integer wtype) {
		this.wtype = wtype;
	}
	
	public String getCoId() {
		return coId;
	}
	
	public void setCoId(String coId) {
		this.coId = coId;
	}
	
	public String getSetId() {
		return setId;
	}
	public void setSetId(String setId) {
		this.setId = setId;
	}
	
	public String getMid() {
		return mid;
	}
	
	public void setMid(String mid) {
		this.mid = mid;
	}

}
