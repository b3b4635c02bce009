/*
 * Holds one module entry: two relation id fields, a price, a node count, an authorization deadline
 * and an integer authorization type. It renders itself as JSON through fastjson. relationId and
 * relation_id are independent fields with their own accessors, so setting one leaves the other
 * unchanged.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.alibaba.fastjson.JSON;

public class Module
{
	private String relationId;
	private String relation_id;
	private Double modePrice;
	private Integer numNodes;
	private Integer authorizeDeadline;
	private Integer authorizeType;

	/**
	 * fastjson serializes through the getters, so the JSON can carry both relation id keys. Under
	 * fastjson's default settings, fields that are still null are left out.
	 */
	@Override
	public String toString()
	{
		return JSON.toJSONString(this);
	}

	public String getRelationId()
	{
		return relationId;
	}

	public void setRelationId(String relationId)
	{
		this.relationId = relationId;
	}

	public String getRelation_id()
	{
		return relation_id;
	}

	public void setRelation_id(String relation_id)
	{
		this.relation_id = relation_id;
	}

	public Double getModePrice() {
		return modePrice;
	}

	public void setModePrice(Double modePrice) {
		this.modePrice = modePrice;
	}

	public Integer getNumNodes() {
		return numNodes;
	}

	public void setNumNodes(Integer numNodes) {
		this.numNodes = numNodes;
	}

	public Integer getAuthorizeDeadline() {
		return authorizeDeadline;
	}

	public void setAuthorizeDeadline(Integer authorizeDeadline) {
		this.authorizeDeadline = authorizeDeadline;
	}

	public Integer getAuthorizeType() {
		return authorizeType;
	}

	public void setAuthorizeType(Integer authorizeType) {
		this.authorizeType = authorizeType;
	}
}
