/*
 * Holds one contact tag cached in the member_tag_data table, with member_tag_id as the key and
 * fastjson names mapping the keys lid, title, fCount, labelFriends and coId. The checked flag is
 * marked @Transient and holds selection state while tags are being picked.
 */
package cn.dorbetec.contactmodule.member.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.annotation.sqlite.Transient;
import com.sytevio.wq.data.BaseData;

@Table(name = "member_tag_data")
public class MemberTagData extends BaseData {
	private static final long serialVersionUID = 1L;
	// 以下是标签本地缓存的表字段名称
	@Id
	@JSONField(name = "lid")
	private String member_tag_id;
	@JSONField(name = "title")
	private String member_tag;
	/**
	 * Boxed with no default, so it stays null until a value is set.
	 */
	@JSONField(name = "fCount")
	private Integer member_tag_number;

	@JSONField(name = "labelFriends")
	private String member_tag_mans;

	@JSONField(name = "coId")
	private String member_tag_coid;
	
	/**
	 * Boxed Boolean: setChecked(null) makes isChecked return null, and unboxing that to a boolean
	 * throws NullPointerException.
	 */
	@Transient
	private Boolean checked = false; // 是否已经添加到新的标签中

	public MemberTagData() {
	}

	/**
	 * Fills only the key and title; the count, member list and company id stay null.
	 */
	public MemberTagData(String tagId, String tag) {
		this.member_tag_id = tagId;
		this.member_tag = tag;
	}

	public String getMember_tag_id() {
		return member_tag_id;
	}

	public void setMember_tag_id(String member_tag_id) {
		this.member_tag_id = member_tag_id;
	}

	public String getMember_tag() {
		return member_tag;
	}

	public void setMember_tag(String member_tag) {
		this.member_tag = member_tag;
	}

	public Integer getMember_tag_number() {
		return member_tag_number;
	}

	public void setMember_tag_number(Integer member_tag_number) {
		this.member_tag_number = member_tag_number;
	}

	public Boolean isChecked() {
		return checked;
	}

	public void setChecked(Boolean checked) {
		this.checked = checked;
	}

	public String getMember_tag_mans() {
		return member_tag_mans;
	}

	public void setMember_tag_mans(String member_tag_mans) {
		this.member_tag_mans = member_tag_mans;
	}

	public String getMember_tag_coid() {
		return member_tag_coid;
	}

	public void setMember_tag_coid(String member_tag_coid) {
		this.member_tag_coid = member_tag_coid;
	}

}
