/*
 * Carries the wait-send screen's filter and title. `itypes` is a list of type values inserted
 * verbatim into an "itype in (...)" SQL clause, and `title` prefixes the banner text. WsView
 * passes it as the "basedata" extra.
 */
package cn.dorbetec.commonmodule.waitsend;

import com.sytevio.wq.data.BaseData;

public class WaitSendTypeData extends BaseData {
	String itypes;
	String title;
	
	
	public WaitSendTypeData(){
		
	}
	
	public WaitSendTypeData(String itypes, String title) {
		super();
		this.itypes = itypes;
		this.title = title;
	}

	public String getItypes() {
		return itypes;
	}
	public void setItypes(String itypes) {
		this.itypes = itypes;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
