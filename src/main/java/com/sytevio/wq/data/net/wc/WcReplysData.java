/*
 * Persistent record for one reply to a feed message, stored in table wc_reply. The JSON keys
 * replyId, msgId, up_mid and upReplyId are mapped onto dynamicId, parentId, upMid and upId. The
 * getters serve DynamicReplyProtocal, and compareTo sorts replies by numeric id with the largest
 * first.
 */
package com.sytevio.wq.data.net.wc;

import android.support.annotation.NonNull;

import cn.dorbetec.commonmodule.component.webolist.DynamicReplyProtocal;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.wq.data.BaseData;

/**
 * The persistent class for the wc_reply database table.
 * 
 */
@Table(name = "wc_reply")
public class WcReplysData extends BaseData implements Comparable<WcReplysData>, DynamicReplyProtocal {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "replyId")
    @Id
    private String dynamicId;

	/**
	 * Carries the parent message's msgId, the same key WcData uses for its own dynamicId, which
	 * links a reply to its message row.
	 */
	@JSONField(name = "msgId")
	private String parentId;

    private String content;

    private String files;

    @JSONField(name = "gmtCreate")
    private String time;

    private String mid;

    /**
     * upMid and upId are read from JSON keys up_mid and upReplyId and stay null when those keys
     * are absent.
     */
    @JSONField(name = "up_mid")
    private String upMid;

    @JSONField(name = "upReplyId")
    private String upId;

    @Override
    public String getMid() {
        return this.mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    @Override
    public String getContent() {
        return this.content;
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

    @Override
    public int compareTo(@NonNull WcReplysData another) {
        // Same ordering as WcData: for reply ids 3 and 8, this=3 yields 8 - 3 = 5, so the higher
        // id sorts first. A null or non-numeric id leaves the result at 0.
        int i = 0;
        try {
            int replyId = Integer.parseInt(this.getDynamicId());
            int anotherReplyId = Integer.parseInt(another.getDynamicId());
            i = anotherReplyId - replyId;
        } catch (NumberFormatException e) {
            CheckedExceptionHandler.handleException(e);
        } catch (NullPointerException e) {
            CheckedExceptionHandler.handleException(e);
        }
        return i;
    }

	@Override
	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	@Override
    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    @Override
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String getUpMid() {
        return upMid;
    }

    public void setUpMid(String upMid) {
        this.upMid = upMid;
    }

    @Override
    public String getUpId() {
        return this.upId;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }
}
