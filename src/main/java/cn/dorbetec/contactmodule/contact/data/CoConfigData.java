/*
 * Per-company setting row in coconfig_data, keyed by coId.
 */
package cn.dorbetec.contactmodule.contact.data;

import cn.dorbetec.contactmodule.contact.data.enums.ContactEnum;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.wq.data.BaseData;

@Table(name = "coconfig_data")
public class CoConfigData extends BaseData {

	private static final long serialVersionUID = 1L;

	@Id
	private String coId;
	
	/**
	 * Defaults to ContactEnum.ALL's order value until a stored or parsed value replaces it.
	 */
	private int contact_show = ContactEnum.ALL.order();

	public String getCoId() {
		return coId;
	}

	public void setCoId(String coId) {
		this.coId = coId;
	}

	public int getContact_show() {
		return contact_show;
	}

	public void setContact_show(int contact_show) {
		this.contact_show = contact_show;
	}
}
