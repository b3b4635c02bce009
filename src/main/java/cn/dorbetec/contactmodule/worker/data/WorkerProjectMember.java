/*
 * Describes one person's membership in a project, with an id key, member id, company and project
 * ids, a type code and a status. It extends SelData so the same object can serve as a selectable
 * item: its selection id is the member id, and its picture is kept in the inherited mLogo.
 */
package cn.dorbetec.contactmodule.worker.data;

import cn.dorbetec.contactmodule.contact.data.SelData;

import com.sytevio.utils.annotation.sqlite.Id;

public class WorkerProjectMember extends SelData {

	/**
	 * Member-role codes 1, 2 and 4; no constant has code 3.
	 */
	public enum manType {
		ADMIN(1, "项目管理员"), // 项目管理员
		MEMBER(2, "参与人"), // 组员

		PJ_ADMIN(4, "项目经理"), // 项目经理
		;

		private int value;
		private String strName;

		private manType(int value, String strName) {
			this.value = value;
			this.strName = strName;
		}

		public String strName() {
			return this.strName;
		}

		public int value() {
			return this.value;
		}

		/**
		 * Unknown codes fall back to MEMBER, so code 3 or 0 reads as an ordinary participant.
		 */
		public static manType valueOf(int value) {
			manType[] ss = values();

			for (manType s : ss) {
				if (s.value == value)
					return s;
			}
			return MEMBER;
		}

	};

	/**
	 * Key of a membership entry.
	 */
	@Id
	private String wpm_id;
	private String memberId;
	private Integer type;
	private Integer status;
	
	private String coId;
	private String pjId;
	private String midPic;
	
	
	public String getWpm_id() {
		return wpm_id;
	}
	public void setWpm_id(String wpm_id) {
		this.wpm_id = wpm_id;
	}
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getCoId() {
		return coId;
	}
	public void setCoId(String coId) {
		this.coId = coId;
	}
	public String getPjId() {
		return pjId;
	}
	public void setPjId(String pjId) {
		this.pjId = pjId;
	}
	/**
	 * Reads and writes the inherited mLogo rather than the midPic field, so setMidPic and setmLogo
	 * change the same value.
	 */
	public String getMidPic() {
		return getmLogo();
	}
	public void setMidPic(String midPic) {
		setmLogo(midPic);
	}
	/**
	 * The selection id is the member id, so setsId and setMemberId overwrite the same field.
	 */
	@Override
	public String getsId() {
		return getMemberId();
	}
	@Override
	public void setsId(String sId) {
		setMemberId(sId);
	}
}
