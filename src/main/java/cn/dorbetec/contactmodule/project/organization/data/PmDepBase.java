/*
 * Department-list payload holding two JSON array strings, internal departments and external
 * partner units, which ProjectGroupUtil parses into PmDep rows.
 */
package cn.dorbetec.contactmodule.project.organization.data;

import com.sytevio.wq.data.BaseData;

public class PmDepBase extends BaseData {
	
	/**
	 * 内部员工的虚拟路径
	 */
	private String orgList;
	
	/**
	 * 外部参建单位的虚拟路径
	 */
	private String teamOrgList;
	
	
	public String getOrgList() {
		return orgList;
	}
	public void setOrgList(String orgList) {
		this.orgList = orgList;
	}
	public String getTeamOrgList() {
		return teamOrgList;
	}
	public void setTeamOrgList(String teamOrgList) {
		this.teamOrgList = teamOrgList;
	}
}
