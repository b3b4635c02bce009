/*
 * Request parameters for a task call, built on ServiceParams. The only constructor hands iType to
 * the superclass and stores the company id through setmCoId, so every instance starts with both
 * set. The remaining fields start as null and are filled through setters before the object is
 * sent.
 */
package com.sytevio.wq.data.net.work.task.params;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.wq.component.utils.request.ServiceParams;

public class NewUITaskParam extends ServiceParams {

	private String pjId;
	
	private Integer pj;
	
	private Integer btype;
	
	private Integer tst;
	
	private Integer tstatus;

	private String prin; // 项目负责人
	
	/**
	 * fastjson reads and writes this field under the key "st" instead of "channel", so the JSON
	 * key and the Java name differ.
	 */
	@JSONField(name = "st")
	private Integer channel; // 区分 UI 来源的
	
	private String prId;
	
	private Integer taskClass;

	private Integer showTaskInProject;
	
	private String tkId;
	
	public String getPjId() {
		return pjId;
	}

	public void setPjId(String pjId) {
		this.pjId = pjId;
	}

	/**
	 * There is no no-argument constructor, so code creating this type must supply iType and coId
	 * up front.
	 */
	public NewUITaskParam(Integer iType, String coId) {
		super(iType);
		this.setmCoId(coId);
	}
	
	public void setPrin(String prin) {
		this.prin = prin;
	}

	public String getPrin() {
		return prin;
	}

	public Integer getPj() {
		return pj;
	}

	public void setPj(Integer pj) {
		this.pj = pj;
	}

	public Integer getBtype() {
		return btype;
	}

	public void setBtype(Integer btype) {
		this.btype = btype;
	}

	public Integer getTst() {
		return tst;
	}

	public void setTst(Integer tst) {
		this.tst = tst;
	}

	public Integer getTstatus() {
		return tstatus;
	}

	public void setTstatus(Integer tstatus) {
		this.tstatus = tstatus;
	}

	public Integer getChannel() {
		return channel;
	}

	public void setChannel(Integer channel) {
		this.channel = channel;
	}

	public String getPrId() {
		return prId;
	}

	public void setPrId(String prId) {
		this.prId = prId;
	}

	public Integer getTaskClass() {
		return taskClass;
	}

	public void setTaskClass(Integer taskClass) {
		this.taskClass = taskClass;
	}

	public Integer getShowTaskInProject() {
		return showTaskInProject;
	}

	public void setShowTaskInProject(Integer showTaskInProject) {
		this.showTaskInProject = showTaskInProject;
	}

	public String getTkId() {
		return tkId;
	}

	public void setTkId(String tkId) {
		this.tkId = tkId;
	}
	
}
