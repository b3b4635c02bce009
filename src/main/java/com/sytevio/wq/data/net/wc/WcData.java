/*
 * Persistent record for one feed message, stored in table wc_list and filled by fastjson, with the
 * JSON keys msgId, gmtCreate, authority and praiseList mapped onto differently named fields. The
 * raw files string is kept as given, while setFiles also parses it and splits the attachments into
 * the pics and attach lists that the DynamicProtocal getters return. compareTo sorts messages by
 * numeric id with the largest first. isShowDel compares the author's mid with the logged-in user's
 * mid.
 */
package com.sytevio.wq.data.net.wc;

import cn.dorbetec.commonmodule.component.webolist.DynamicProtocal;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.wq.SytevioApplication;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.enums.DataStatusEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The persistent class for the wc_list database table.
 *
 */
@Table(name = "wc_list")
public class WcData extends BaseData implements Comparable<WcData>, DynamicProtocal {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "msgId")
    @Id
    private String dynamicId;
    private String replyCnt;
    private String replyList;
    private String content;
    @JSONField(name = "gmtCreate")
    private String time;
    private String files;
    private String addr;
    private String adName;
    @JSONField(name = "authority")
    private String isPublic;
    private Double px;
    private Double py;
    private String mid;
    private String warnMans;
    private String labelIds;
    @JSONField(name = "praiseList")
    private String zanList;
    private String link;

    /**
     * Derived from files by setFiles: pics gets the attachments GlobalUtil.isShowPic accepts and
     * attach gets the rest.
     */
    private List<AttachmentData> attach;
    private List<AttachmentData> pics;

    private int childHeight;

    /**
     * New instances start as SEND_SUCCESS until setSendStatus changes it.
     */
    private Integer sendStatus = DataStatusEnum.SEND_SUCCESS.value();

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;

    }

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

    public void setFiles(String files) {
        // Null or empty input skips parsing, so pics and attach keep whatever they held before,
        // possibly null.
        if (StrUtil.notEmptyOrNull(files)) {

            List<AttachmentData> temp = BaseData.fromList(AttachmentData.class, files);

            List<AttachmentData> temp1 = new ArrayList<AttachmentData>();
            List<AttachmentData> temp2 = new ArrayList<AttachmentData>();

            // Each parsed attachment lands in exactly one of the two new lists, so a non-empty
            // files value replaces both lists on every call.
            for (int i = 0; i < temp.size(); i++) {

                if (GlobalUtil.isShowPic(temp.get(i))) {
                    temp1.add(temp.get(i));
                } else {
                    temp2.add(temp.get(i));
                }
            }

            this.setPics(temp1);
            this.setAttach(temp2);
        }

        // The raw string is stored even when empty, so getFiles returns exactly what was set.
        this.files = files;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsPublic(String isPublic) {
        this.isPublic = isPublic;
    }

    /**
     * 按id排序
     */
    @Override
    public int compareTo(WcData another) {
        // Result of 0 is kept when either id is null or not an integer; the exception is passed to
        // the handler and the pair compares as equal.
        int i = 0;
        try {
            int msgId = Integer.parseInt(this.getDynamicId());
            int anotherMsgId = Integer.parseInt(another.getDynamicId());
            // Reversed subtraction gives descending order: with this id 5 and the other 9, i is 9
            // - 5 = 4, so the larger id sorts first.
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
     * Sets both coordinates, the address and the area name in one call. setPx, setPy, setAddr and
     * setAdName each set only one of these.
     */
    public void setLocData(Double px, Double py, String addr, String adname) {
        this.px = px;
        this.py = py;
        this.addr = addr;
        this.adName = adname;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public void setLink(String links) {
        this.link = links;
    }

    public int getChildHeight() {
        return childHeight;
    }

    public void setChildHeight(int childHeight) {
        this.childHeight = childHeight;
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
    public boolean isShowDel() {
        // Matches the message's mid against the logged-in user's mid, ignoring case. It needs both
        // mid and a logged-in user to be present, because getMid() is called on directly.
        return getMid().equalsIgnoreCase(SytevioApplication.getInstance().getLoginUser().getMid());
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

    @Override
    public String getWarnMans() {
        return warnMans;
    }

    @Override
    public String getLabelIds() {
        return labelIds;
    }

    @Override
    public String getIsPublic() {
        return isPublic;
    }

    @Override
    public String getReplyCnt() {
        return replyCnt;
    }

    @Override
    public void setZanList(String zanList) {
        this.zanList = zanList;
    }

    public void setTime(String time){
		this.time = time;
	}

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public void setWarnMans(String warnMans) {
        this.warnMans = warnMans;
    }
}
