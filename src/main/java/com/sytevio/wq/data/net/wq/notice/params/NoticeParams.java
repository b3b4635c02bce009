/*
 * Parameters for publishing a notice, built on ServiceParams. Title and content sit with scope
 * fields and several id fields. All fields are Strings, and this class neither parses nor checks
 * them.
 */
package com.sytevio.wq.data.net.wq.notice.params;

import com.sytevio.wq.component.utils.request.ServiceParams;

public class NoticeParams extends ServiceParams {

	private String title;
	
	private String content; 
	
	/**
	 * gmtCreate is kept as a String, so any date format is the caller's choice.
	 */
	private String gmtCreate;
	
    private String pubScope;
    
    private String workerScope;
    
    /**
     * The plural id fields (pjIds, gIds, wkmids, scMids, scDpIds) each hold a single String, so
     * several ids must already be joined into one value by the caller.
     */
    private String pjIds;
    
    private String gIds;
    
    private String wkmids;
    
    private String scMids;
    
    private String scDpIds;
    
    private String clId;

	public String getPubScope() {
		return pubScope;
	}

	public void setPubScope(String pubScope) {
		this.pubScope = pubScope;
	}

	public String getWorkerScope() {
		return workerScope;
	}

	public void setWorkerScope(String workerScope) {
		this.workerScope = workerScope;
	}

	public String getPjIds() {
		return pjIds;
	}

	public void setPjIds(String pjIds) {
		this.pjIds = pjIds;
	}

	/**
	 * getgIds keeps the lowercase g of the field name; renaming it may change the property name
	 * that reflection-based serializers use.
	 */
	public String getgIds() {
		return gIds;
	}

	public void setgIds(String gIds) {
		this.gIds = gIds;
	}

	public String getWkmids() {
		return wkmids;
	}

	public void setWkmids(String wkmids) {
		this.wkmids = wkmids;
	}

	public String getScMids() {
		return scMids;
	}

	public void setScMids(String scMids) {
		this.scMids = scMids;
	}

	public String getScDpIds() {
		return scDpIds;
	}

	public void setScDpIds(String scDpIds) {
		this.scDpIds = scDpIds;
	}

	public String getClId() {
		return clId;
	}

	public void setClId(String clId) {
		this.clId = clId;
	}

	/**
	 * Both constructors defer to ServiceParams; only the second sets the request type explicitly.
	 */
	public NoticeParams() {
		super();
	}

	public NoticeParams(Integer iType) {
		super(iType);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

}
