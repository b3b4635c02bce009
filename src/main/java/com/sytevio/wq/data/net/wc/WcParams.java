package com.sytevio.wq.data.net.wc;

import com.sytevio.wq.data.param.MediaParams;

/**
 * 工作圈发布的参数
 */
public class WcParams extends MediaParams {

	private static final long serialVersionUID = 1L;

	private String labels;
	private String mids;

	public WcParams() {
	}

	public WcParams(Integer itype) {
		super(itype);
	}

	/** 可见范围：公开、私密、部分可见、部分不可见 */
	public enum publicType {
		PUB(1), PRI(2), PART_VISIBLE(3), PART_INVISIBLE(4);

		private int value;

		publicType(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}

	public String getLabels() {
		return labels;
	}

	public void setLabels(String labels) {
		this.labels = labels;
	}

	public String getMids() {
		return mids;
	}

	public void setMids(String mids) {
		this.mids = mids;
	}
}
