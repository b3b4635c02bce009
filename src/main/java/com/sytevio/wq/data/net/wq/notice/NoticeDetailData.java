package com.sytevio.wq.data.net.wq.notice;

import com.sytevio.wq.data.BaseData;

/**
 * 公告详情
 */
public class NoticeDetailData extends BaseData {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	private String files;
	private String clId;
	private String pubScope;
	private String workerScope;
	private String scMans;
	private String scDps;
	private String scPjs;
	private String scGps;
	private String scWks;

	/** 发布范围 */
	public enum noticeScope {
		ALL("1");

		private String value;

		noticeScope(String value) {
			this.value = value;
		}

		public String value() {
			return value;
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFiles() {
		return files;
	}

	public void setFiles(String files) {
		this.files = files;
	}

	public String getClId() {
		return clId;
	}

	public void setClId(String clId) {
		this.clId = clId;
	}

	public String getPubScope() {
		return pubScope;
	}

	public void setPubScope(String pubScope) {
		this.pubScope = pubScope;
	}

	public String getWorkerScope() {
		return workerScope;
	}

	public void setWorkerScope(String workerScope) {
		this.workerScope = workerScope;
	}

	public String getScMans() {
		return scMans;
	}

	public void setScMans(String scMans) {
		this.scMans = scMans;
	}

	public String getScDps() {
		return scDps;
	}

	public void setScDps(String scDps) {
		this.scDps = scDps;
	}

	public String getScPjs() {
		return scPjs;
	}

	public void setScPjs(String scPjs) {
		this.scPjs = scPjs;
	}

	public String getScGps() {
		return scGps;
	}

	public void setScGps(String scGps) {
		this.scGps = scGps;
	}

	public String getScWks() {
		return scWks;
	}

	public void setScWks(String scWks) {
		this.scWks = scWks;
	}
}
