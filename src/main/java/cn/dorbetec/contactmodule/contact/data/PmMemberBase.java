/*
 * Carries charge, team and joiner list values for a set of members, each held as a single String
 * on top of BaseData, with plain getters and setters.
 */
package cn.dorbetec.contactmodule.contact.data;

import com.sytevio.wq.data.BaseData;

public class PmMemberBase extends BaseData {
	private String chargeList;
	private String teamList;
	private String joinerList;

	public String getChargeList() {
		return chargeList;
	}

	public void setChargeList(String chargeList) {
		this.chargeList = chargeList;
	}

	public String getTeamList() {
		return teamList;
	}

	public void setTeamList(String teamList) {
		this.teamList = teamList;
	}

	public String getJoinerList() {
		return joinerList;
	}

	public void setJoinerList(String joinerList) {
		this.joinerList = joinerList;
	}
}
