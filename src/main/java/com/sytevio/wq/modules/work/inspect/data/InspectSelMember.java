/*
 * Holds the contact lists used when picking people for document passing: the project-manager list
 * and the acceptance-team list are added to what SelData already carries. Both lists are simply
 * stored and returned, and they stay null until a setter is called.
 */
package com.sytevio.wq.modules.work.inspect.data;

import cn.dorbetec.contactmodule.contact.data.EnterpriseContact;
import cn.dorbetec.contactmodule.contact.data.SelData;

import java.util.List;

/**
 * 
 * 文件传递用人员类
 *
 */
public class InspectSelMember extends SelData {

	/*
	 * 项目经理
	 */
	private List<EnterpriseContact> projectManList;
	/*
	 * 验收小组成员
	 */
	private List<EnterpriseContact> teamMemberList;

	public List<EnterpriseContact> getProjectManList() {
		return projectManList;
	}

	public void setProjectManList(List<EnterpriseContact> projectManList) {
		this.projectManList = projectManList;
	}

	public List<EnterpriseContact> getTeamMemberList() {
		return teamMemberList;
	}

	public void setTeamMemberList(List<EnterpriseContact> teamMemberList) {
		this.teamMemberList = teamMemberList;
	}
	
}
