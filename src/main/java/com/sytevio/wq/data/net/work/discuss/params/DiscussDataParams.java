package com.sytevio.wq.data.net.work.discuss.params;

import com.sytevio.wq.component.utils.request.ServiceParams;

/**
 * 讨论组成员修改的参数
 */
public class DiscussDataParams extends ServiceParams {

	private static final long serialVersionUID = 1L;

	private String tmans;
	private String tdps;

	public DiscussDataParams() {
	}

	public DiscussDataParams(Integer itype) {
		super(itype);
	}

	public String getTmans() {
		return tmans;
	}

	public void setTmans(String tmans) {
		this.tmans = tmans;
	}

	public String getTdps() {
		return tdps;
	}

	public void setTdps(String tdps) {
		this.tdps = tdps;
	}
}
