package com.sytevio.wq.data.send;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.data.BaseData;

/**
 * 待发送队列，存于 wait_send：params 为请求参数的 JSON
 */
@Table(name = "wait_send")
public class WaitSendData extends BaseData {

	private static final long serialVersionUID = 1L;

	@Id
	private Integer gId;
	private Integer itype;
	private String content;
	private String gmtCreate;
	private String params;
	private String coId;
	private Integer saveId;
	private String mid;
	private String realContent;
	private Integer sendStatus;

	public WaitSendData() {
	}

	public WaitSendData(Integer itype, String content, String gmtCreate, String params, String coId) {
		this.itype = itype;
		this.content = content;
		this.gmtCreate = gmtCreate;
		this.params = params;
		this.coId = coId;
		this.mid = SytevioApplication.getInstance().getLoginUser().getMid();
	}

	public Integer getgId() {
		return gId;
	}

	public void setgId(Integer gId) {
		this.gId = gId;
	}

	public Integer getItype() {
		return itype;
	}

	public void setItype(Integer itype) {
		this.itype = itype;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGmtCreate() {
		return gmtCreate;
	}

	public void setGmtCreate(String gmtCreate) {
		this.gmtCreate = gmtCreate;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getCoId() {
		return coId;
	}

	public void setCoId(String coId) {
		this.coId = coId;
	}

	public Integer getSaveId() {
		return saveId;
	}

	public void setSaveId(Integer saveId) {
		this.saveId = saveId;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getRealContent() {
		return realContent;
	}

	public void setRealContent(String realContent) {
		this.realContent = realContent;
	}

	public Integer getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(Integer sendStatus) {
		this.sendStatus = sendStatus;
	}
}
