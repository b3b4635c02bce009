/*
 * Row of the attention_contact table keyed by contact_id, carrying an attention id and a member id
 * whose JSON names are fixed by fastjson's @JSONField, so renaming the fields does not change the
 * mapped keys.
 */
package cn.dorbetec.contactmodule.contact.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.wq.data.BaseData;

@Table(name = "attention_contact")
public class AttentionData extends BaseData {

	private static final long serialVersionUID = 1L;

	@Id
	private String contact_id;

	@JSONField(name = "attentId")
	private Integer attentId;

	@JSONField(name = "attentMid")
	private String attentMid;

	public AttentionData() {}
	
	/**
	 * Leaves contact_id unset, so the key has to be assigned separately.
	 */
	public AttentionData(Integer attentId, String attentMid) {
		this.attentId = attentId;
		this.attentMid = attentMid;
	}
	
	public String getContact_id() {
		return contact_id;
	}

	public void setContact_id(String contact_id) {
		this.contact_id = contact_id;
	}

	public String getAttentMid() {
		return attentMid;
	}

	public void setAttentMid(String attentMid) {
		this.attentMid = attentMid;
	}

	public Integer getAttentId() {
		return attentId;
	}

	public void setAttentId(Integer attentId) {
		this.attentId = attentId;
	}

}
