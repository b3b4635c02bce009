package com.sytevio.wq.data.net.work.discuss;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.wq.data.BaseData;

/**
 * 讨论组（会议）
 */
public class DiscussData extends BaseData {

	private static final long serialVersionUID = 1L;

	@Id
	private String dId;
	private Integer status;
	private String manIds;
	private Integer remind;
	private String prinId;
	private String tMans;
	private String tManNames;
	private String title;
	private String content;
	private String cId;
	private Integer addMan;
	private Integer joinStatus;
	private Long cDate;
	private String coName;
	private String pics;
	private String mdId;
	private String mdDate;

	public String getdId() {
		return dId;
	}

	public void setdId(String dId) {
		this.dId = dId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getManIds() {
		return manIds;
	}

	public void setManIds(String manIds) {
		this.manIds = manIds;
	}

	public Integer getRemind() {
		return remind;
	}

	public void setRemind(Integer remind) {
		this.remind = remind;
	}

	public String getPrinId() {
		return prinId;
	}

	public void setPrinId(String prinId) {
		this.prinId = prinId;
	}

	public String gettMans() {
		return tMans;
	}

	public void settMans(String tMans) {
		this.tMans = tMans;
	}

	public String gettManNames() {
		return tManNames;
	}

	public void settManNames(String tManNames) {
		this.tManNames = tManNames;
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

	public String getcId() {
		return cId;
	}

	public void setcId(String cId) {
		this.cId = cId;
	}

	public Integer getAddMan() {
		return addMan;
	}

	public void setAddMan(Integer addMan) {
		this.addMan = addMan;
	}

	public Integer getJoinStatus() {
		return joinStatus;
	}

	public void setJoinStatus(Integer joinStatus) {
		this.joinStatus = joinStatus;
	}

	public Long getcDate() {
		return cDate;
	}

	public void setcDate(Long cDate) {
		this.cDate = cDate;
	}

	public String getCoName() {
		return coName;
	}

	public void setCoName(String coName) {
		this.coName = coName;
	}

	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	public String getMdId() {
		return mdId;
	}

	public void setMdId(String mdId) {
		this.mdId = mdId;
	}

	public String getMdDate() {
		return mdDate;
	}

	public void setMdDate(String mdDate) {
		this.mdDate = mdDate;
	}
}
