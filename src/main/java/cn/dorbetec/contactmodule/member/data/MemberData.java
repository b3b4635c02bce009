/*
 * Holds one cached contact row for the member_data table, with fastjson names mapping the server
 * JSON keys onto the underscore fields. The constructors build rows from company info, worker
 * projects, MemberEnum header entries or plain ids, and set coInfo for company and project rows.
 * friend_member_id is the row key, and getsId/setsId read and write it through
 * getFriend_member_id, which falls back to member_id. getmName returns the personal summary ahead
 * of the base name and, as a side effect, copies a non-empty base name into nick_name.
 */
package cn.dorbetec.contactmodule.member.data;

import cn.dorbetec.contactmodule.contact.data.CompanyInfoData;
import cn.dorbetec.contactmodule.contact.data.SelData;
import cn.dorbetec.contactmodule.worker.data.WorkerProject;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.annotation.sqlite.Transient;

@Table(name = "member_data")
public class MemberData extends SelData {

	private static final long serialVersionUID = 1L;

	// 以下是联系人缓存的表字段名
	@JSONField(name = "mid")
	private String member_id;// 员工id

	@JSONField(name = "mSign")
	private String member_sign;

	private Integer member_status;// 状态

	private Integer mobile_status;// 电话号状态(0私密隐藏电话号；1公开)

	private Integer sex;// 0男，1女

	private Integer email_status;// 0隐藏EMAIL，1公开

	@Transient
	// 本地使用
	private String nick_name;

	private String city_name;// 地址

	@JSONField(name = "labelList")
	private String tag;
	private String summary;// 个人备注名称,非联系人基本属性

	/**
	 * Set true by the company, project and placeholder constructors, and false otherwise unless
	 * set later.
	 */
	@Transient
	private boolean coInfo = false;
	/**
	 * Set only by the boolean constructor or the setter.
	 */
	@Transient
	private boolean coInfoMore =false;

	/**
	 * Primary key of the table; getsId and setsId go through this field, so both ids stay the same
	 * value.
	 */
	@Id
	@JSONField(name = "fmid")
	private String friend_member_id;

	@JSONField(name = "applyId")
	private Integer apply_id;

	private Integer status;// 0.新的朋友 1.好友关系 -1.非好友关系

	private Integer flag;// 显示标识(可随意赋值)

	private String reason;// 验证原因

	@JSONField(name = "modifyTime")
	private Long modify_time;// 同步时间

	public MemberData() {
	}

	/**
	 * Builds a company row: the company id becomes the row key and the company name and logo fill
	 * the base name and logo.
	 */
	public MemberData(CompanyInfoData coInf) {
		this.friend_member_id = coInf.getCoId();
		this.setmName(coInf.getCoName());
		this.setmLogo(coInf.getCoLogo());
		this.setCoInfo(true);
	}

	/**
	 * Turns a header entry into a row by converting its numbers to text, e.g. NEW_FRIEND gets key
	 * "-100", and the drawable id becomes the logo string.
	 */
	public MemberData(MemberEnum mEum) {
		this.friend_member_id = mEum.getMid() + "";
		this.setmName(mEum.getName());
		this.setmLogo(mEum.getPic() + "");
		this.setbHead(true);
	}
	
	/**
	 * Builds a project row the same way as the company constructor, keyed by the project id.
	 */
	public MemberData(WorkerProject coInf) {
		this.friend_member_id = coInf.getPjId();
		this.setmName(coInf.getTitle());
		this.setmLogo(coInf.getProjectLogo());
		this.setCoInfo(true);
	}

	public MemberData(String member_id) {
		this.friend_member_id = member_id;
	}

	public MemberData(String member_id, String member_name) {
		this.friend_member_id = member_id;
		this.setmName(member_name);
	}

	public MemberData(String member_id, String member_name, String member_pic) {
		this.friend_member_id = member_id;
		this.setmName(member_name);
		this.setmLogo(member_pic);
	}
	
	/**
	 * Builds a placeholder with an empty key and name and a null logo; coInfo is always true here,
	 * while coInfoMore takes the argument.
	 */
	public MemberData(boolean coInfoMore) {
		this.coInfoMore = coInfoMore;
		this.friend_member_id = "";
		this.setmName("");
		this.setmLogo(null);
		this.setCoInfo(true);
		this.setCoInfoMore(coInfoMore);
	}

	public boolean isCoInfoMore() {
		return coInfoMore;
	}

	public void setCoInfoMore(boolean coInfoMore) {
		this.coInfoMore = coInfoMore;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getMember_sign() {
		return member_sign;
	}

	public void setMember_sign(String member_sign) {
		this.member_sign = member_sign;
	}

	public Integer getMember_status() {
		return member_status;
	}

	public void setMember_status(Integer member_status) {
		this.member_status = member_status;
	}

	public Integer getMobile_status() {
		return mobile_status;
	}

	public void setMobile_status(Integer mobile_status) {
		this.mobile_status = mobile_status;
	}

	public Integer getSex() {
		return sex;
	}

	public void setSex(Integer sex) {
		this.sex = sex;
	}

	public Integer getEmail_status() {
		return email_status;
	}

	public void setEmail_status(Integer email_status) {
		this.email_status = email_status;
	}

	@Override
	public String getsId() {
		// The returned id can come from member_id when friend_member_id was never set.
		return this.getFriend_member_id();
	}

	@Override
	public void setsId(String sId) {
		this.setFriend_member_id(sId);
	}

	/**
	 * If the base name is "n1" and the summary is "s1", nick_name becomes "n1" and "s1" is
	 * returned; with an empty summary "n1" is returned; when the base name is empty, nick_name is
	 * left as it was.
	 */
	@Override
	public String getmName() {
		if (StrUtil.notEmptyOrNull(super.getmName())) {
			setNick_name(super.getmName());
		}
		return StrUtil.notEmptyOrNull(getSummary()) ? getSummary() : super.getmName();
	}

	@Override
	public String getsSign() {
		return this.member_sign;
	}

	/**
	 * Goes through getmName, so it also returns the summary first and can update nick_name.
	 */
	@Deprecated
	public String getMember_name() {
		return this.getmName();
	}

	@Deprecated
	public String getMember_pic() {
		return this.getmLogo();
	}

	// 以下为表操作的单独字段

	public String getFriend_member_id() {
		// Only a null key falls back to member_id; an empty string, as set by the placeholder
		// constructor, is returned as is.
		return friend_member_id != null ? friend_member_id : this.getMember_id();
	}

	public void setFriend_member_id(String friend_member_id) {
		this.friend_member_id = friend_member_id;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getFlag() {
		return flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

	public Integer getApply_id() {
		return apply_id;
	}

	public void setApply_id(Integer apply_id) {
		this.apply_id = apply_id;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public boolean isCoInfo() {
		return coInfo;
	}

	public void setCoInfo(boolean coInfo) {
		this.coInfo = coInfo;
	}

	public Long getModify_time() {
		return modify_time;
	}

	public void setModify_time(Long modify_time) {
		this.modify_time = modify_time;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

}
