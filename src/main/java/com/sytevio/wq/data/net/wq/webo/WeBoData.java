/*
 * Feed post entity mapped to the webo_list table, and JSON input with fastjson-renamed keys. It
 * implements DynamicProtocal, so list code reads it through that interface. setFiles splits the
 * raw attachment JSON into image and non-image lists. compareTo orders posts by numeric id,
 * highest first. isShowDel lets the author or a company admin delete a post.
 */
package com.sytevio.wq.data.net.wq.webo;

import android.support.annotation.NonNull;

import cn.dorbetec.commonmodule.component.webolist.DynamicProtocal;
import cn.dorbetec.contactmodule.contact.ContactDataUtil;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.annotation.sqlite.Transient;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.enums.DataStatusEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Table(name = "webo_list")
public class WeBoData extends BaseData implements Comparable<WeBoData>, Serializable, DynamicProtocal {

	private static final long serialVersionUID = 1L;

	private String mid;
	
	/**
	 * The primary key; fastjson fills it from the JSON key "msgId", which WeBoReplysData also maps
	 * to its parentId.
	 */
	@Id
	@JSONField(name = "msgId")
	private String dynamicId;
	
	private String content; // 内容
	
	@JSONField(name = "gmtCreate")
	private String time; // 日期
	
	/**
	 * Like time above, zanList takes a different JSON key ("praiseList") from its field name.
	 */
	@JSONField(name = "praiseList")
	private String zanList; // 点赞列表
	
	private String replyCnt; // 回复数目
	
	private String replyList; // 回复人数展示

	private String clId;
	
	private List<AttachmentData> pics;
	
	private List<AttachmentData> attach;
	
	private String files;
	
	private Double px;
	
	private Double py;
		
	private String addr;
    
    private String adName;
    
    /**
     * Defaults to SEND_SUCCESS, so any post built without an explicit status, including ones
     * parsed from JSON without the key, counts as sent. A post still being sent needs
     * setSendStatus.
     */
    private Integer sendStatus = DataStatusEnum.SEND_SUCCESS.value();
    
    /**
     * Marked Transient for the sqlite mapping, so it is not stored as a webo_list column.
     */
    @Transient
    private String realContent;
    
	private String link;
	
	private String gCoId;
	
	private String isPublic;
	
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getFiles() {
		return files;
	}

	public void setPx(Double px) {
		this.px = px;
	}
	
	public void setPy(Double py) {
		this.py = py;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	
	/**
	 * Parses files as an AttachmentData list and uses GlobalUtil.isShowPic to sort each item into
	 * pics or attach, keeping input order. For example, items a, b, c where only a and c pass give
	 * pics [a, c] and attach [b]. When files is null or empty, no split happens and pics and
	 * attach keep their earlier values, while files is still overwritten.
	 */
	public void setFiles(String files) {
		
		if (StrUtil.notEmptyOrNull(files)) {

			List<AttachmentData> temp = BaseData.fromList(AttachmentData.class, files);

			List<AttachmentData> temp1 = new ArrayList<AttachmentData>();
			List<AttachmentData> temp2 = new ArrayList<AttachmentData>();

			for (int i = 0; i < temp.size(); i++) {

				if (GlobalUtil.isShowPic(temp.get(i))) {
					temp1.add(temp.get(i));
				} else {
					temp2.add(temp.get(i));
				}
			}

			setPics(temp1);
			setAttach(temp2);
		}

		this.files = files;
		
	}
	
	public void setContent(String content) {
		this.content = content;
	}

	public void setIsPublic(String isPublic) {
		this.isPublic = isPublic;
	}
	
	/**
	 * 重写排序方法
	 */
	@Override
	public int compareTo(@NonNull WeBoData another) {
		// Both ids are parsed as ints and the result is another minus this, so larger ids sort
		// first. For ids "5" and "9", comparing 5 to 9 gives 9 - 5 = 4, so 5 is placed after 9. A
		// non-numeric or null id, or a null other post, sends the exception to the handler and
		// returns 0, so the pair counts as equal.
		int i = 0;

		try {
			int msgId = Integer.parseInt(this.getDynamicId());
			int anotherMsgId = Integer.parseInt(another.getDynamicId());

			i = anotherMsgId - msgId;

		} catch (NumberFormatException e) {
			CheckedExceptionHandler.handleException(e);
		} catch (NullPointerException e) {
			CheckedExceptionHandler.handleException(e);
		}

		return i;
	}
	
	public void setPics(List<AttachmentData> pics) {
		this.pics = pics;
	}
	
	public void setAttach(List<AttachmentData> attach) {
		this.attach = attach;
	}
	
	/**
	 * Sets all four location fields together, so coordinates, address and address name come from
	 * one source.
	 */
	public void setLocData(Double px, Double py, String addr, String adName) {
		
		this.px = px;
		this.py = py;
		this.addr = addr;
		this.adName = adName;
	}
	
	public String getClId() {
		return clId;
	}

	public void setClId(String clId) {
		this.clId = clId;
	}
	
	public void setSendStatus(Integer sendStatus) {
		this.sendStatus = sendStatus;
	}
	
	public void setAdName(String adName) {
		this.adName = adName;
	}
	
	public String getRealContent() {
		return realContent;
	}
	
	public void setRealContent(String realContent) {
		this.realContent = realContent;
	}

	@Override
	public void setReplyCnt(String replyCnt) {
		this.replyCnt = replyCnt;
	}

	@Override
	public void setReplyList(String replyList) {
		this.replyList = replyList;
	}

	@Override
	public boolean isShowDel() {
		// A case-insensitive mid match with the logged-in user grants delete. Only when that fails
		// is the admin check run, for the company id from SytevioApplication.
		boolean showDel = this.getMid().equalsIgnoreCase(SytevioApplication.getInstance().getLoginUser().getMid());
		if (!showDel) {
			if (ContactDataUtil.judgeCanAdmin(SytevioApplication.getgMCoId())) {
				showDel = true;
			}
		}
		return showDel;
	}
	
	@Override
	public void setgCoId(String gCoId) {
		this.gCoId = gCoId;
	}
	
	@Override
	public String getgCoId() {
		return gCoId;
	}
	
	public void setLink(String links) {
		this.link = links;
	}
	
	public void setDynamicId(String dynamicId) {
		this.dynamicId = dynamicId;
	}
	
	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public void setZanList(String zanList) {
		this.zanList = zanList;
	}
	
	@Override
	public String getMid() {
		return mid;
	}
	
	@Override
	public String getDynamicId() {
		return dynamicId;
	}
	
	@Override
	public Integer getSendStatus() {
		return sendStatus;
	}
	
	@Override
	public String getReplyList() {
		return replyList;
	}
	
	@Override
	public String getZanList() {
		return zanList;
	}
	
	@Override
	public String getContent() {
		return content;
	}
	
	@Override
	public String getTime() {
		return time;
	}
	
	@Override
	public String getLink() {
		return link;
	}
	
	@Override
	public List<AttachmentData> getAttach() {
		return attach;
	}
	
	@Override
	public List<AttachmentData> getPics() {
		return pics;
	}
	
	@Override
	public String getAdName() {
		return adName;
	}
	
	@Override
	public String getAddr() {
		return addr;
	}
	
	@Override
	public Double getPx() {
		return px;
	}
	
	@Override
	public Double getPy() {
		return py;
	}
	
	/**
	 * This type holds no warn list or label ids, so interface callers always get null from these
	 * two methods.
	 */
	@Override
	public String getWarnMans() {
		return null;
	}
	
	@Override
	public String getLabelIds() {
		return null;
	}
	
	@Override
	public String getIsPublic() {
		return isPublic;
	}
	
	@Override
	public String getReplyCnt() {
		return replyCnt;
	}
}
