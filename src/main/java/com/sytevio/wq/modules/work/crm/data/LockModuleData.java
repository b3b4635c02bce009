/*
 * Holds one module's trial term, name, introduction, unit price, related dog-object id and
 * licensed server node count as a mutable bean on top of BaseData. The six-argument constructor
 * fills every field at once. The no-argument constructor leaves all six as null for the setters to
 * fill. All fields are boxed types, so an unset value reads back as null rather than zero.
 */
package com.sytevio.wq.modules.work.crm.data;

import com.sytevio.wq.data.BaseData;

public class LockModuleData extends BaseData
{
	
	private static final long serialVersionUID = 1L;

	private Integer moduleDeadline; /*试用期限*/
	
	private String moduleName; /*模块名称*/
	
	private String moduleContent; /*模块简介*/
	
	private Double modulePrice; /*单价*/
	
	private String relationId; /*关联狗对象Id*/
	
	private Integer numNodes; /*服务器授权节点数*/

	public Integer getNumNodes() {
		return numNodes;
	}

	public void setNumNodes(Integer numNodes) {
		this.numNodes = numNodes;
	}

	public String getRelationId()
	{
		return relationId;
	}

	public void setRelationId(String relationId)
	{
		this.relationId = relationId;
	}

	public LockModuleData()
	{
		super();
	}
	
	/**
	 * The arguments come in a different order from the field declarations: name, content, price,
	 * deadline, relation id, node count.
	 */
	public LockModuleData(String moduleName,String moduleContent, Double modulePrice, Integer moduleDeadline, String relationId, Integer numNodes)
	{
		super();
		this.moduleName = moduleName;
		this.moduleContent = moduleContent;
		this.modulePrice = modulePrice;
		this.moduleDeadline = moduleDeadline;
		this.relationId = relationId;
		this.numNodes=numNodes;
	}

	public Integer getModuleDeadline() {
		return moduleDeadline;
	}

	public void setModuleDeadline(Integer moduleDeadline) {
		this.moduleDeadline = moduleDeadline;
	}

	public String getModuleName()
	{
		return moduleName;
	}

	public void setModuleName(String moduleName)
	{
		this.moduleName = moduleName;
	}

	public String getModuleContent()
	{
		return moduleContent;
	}

	public void setModuleContent(String moduleContent)
	{
		this.moduleContent = moduleContent;
	}

	public Double getModulePrice()
	{
		return modulePrice;
	}

	public void setModulePrice(Double modulePrice)
	{
		this.modulePrice = modulePrice;
	}
	
}
