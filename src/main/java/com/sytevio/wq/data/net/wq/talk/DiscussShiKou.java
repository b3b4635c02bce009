/*
 * Plain value holder for a port record: pin info, port id, photo and node id. It does not extend
 * BaseData or use the sqlite annotations.
 */
package com.sytevio.wq.data.net.wq.talk;

import com.alibaba.fastjson.JSON;

public class DiscussShiKou{

	private String modelPinInfo;
	private String portId; 
	private String portPhoto;
	private String nodeId;
	
	public String getModelPinInfo() {
		return modelPinInfo;
	}
	
	public void setModelPinInfo(String modelPinInfo) {
		this.modelPinInfo = modelPinInfo;
	}
	
	public String getPortId() {
		return portId;
	}
	
	public void setPortId(String portId) {
		this.portId = portId;
	}
	
	public String getPortPhoto() {
		return portPhoto;
	}
	
	public void setPortPhoto(String portPhoto) {
		this.portPhoto = portPhoto;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}
	
	/**
	 * Returns fastjson's JSON form of this object instead of Object's default text, so logging or
	 * string concatenation shows the field values.
	 */
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

}
