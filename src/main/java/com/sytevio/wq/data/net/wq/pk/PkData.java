package com.sytevio.wq.data.net.wq.pk;

import com.sytevio.wq.data.BaseData;

/**
 * PK 投票
 */
public class PkData extends BaseData {

	private static final long serialVersionUID = 1L;

	private Integer hasVote;

	public Integer getHasVote() {
		return hasVote;
	}

	public void setHasVote(Integer hasVote) {
		this.hasVote = hasVote;
	}
}
