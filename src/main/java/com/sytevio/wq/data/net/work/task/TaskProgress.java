/*
 * One progress or reply entry on a task, stored in task_progress with dynamicId as its key and
 * fitting the DynamicProtocal and DynamicReplyProtocal interfaces. Several fields travel in JSON
 * under other keys: rpId, up_mid, cDate and childReplys. setFiles splits the attachment JSON into
 * pictures, voices and other attachments, leaving the picture test to GlobalUtil.isShowPic.
 * compareTo orders entries by numeric dynamicId with the largest first. The interface members
 * without a backing field return null or false, or ignore their input.
 */
package com.sytevio.wq.data.net.work.task;

import android.support.annotation.NonNull;

import cn.dorbetec.commonmodule.component.webolist.DynamicProtocal;
import cn.dorbetec.commonmodule.component.webolist.DynamicReplyProtocal;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.exception.CheckedExceptionHandler;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.enums.AttachType;
import com.sytevio.wq.data.enums.DataStatusEnum;

import java.util.ArrayList;
import java.util.List;

@Table(name = "task_progress")
public class TaskProgress extends BaseData implements Comparable<TaskProgress>, DynamicProtocal,DynamicReplyProtocal {

    private static final long serialVersionUID = 1L;
    private String mid;
    private String content;
    /**
     * Primary key of task_progress; fastjson reads and writes it under the key rpId.
     */
    @JSONField(name = "rpId")
    @Id
    private String dynamicId;
    private String tkId;
    /**
     * A new instance counts as SEND_SUCCESS until setSendStatus changes it.
     */
    private Integer sendStatus = DataStatusEnum.SEND_SUCCESS.value();
    private String upId;
    @JSONField(name = "up_mid")
    private String upMid;
    private List<AttachmentData> pics;
    private List<AttachmentData> attach;
    private List<AttachmentData> voices;
    private String files;
    private Double px;
    private Double py;
    private String addr;
    private String adName;
    private String source;
    private String gCoId;//所属公司id
    private Integer starLevel;//星级

    /**
     * The JSON key cDate maps to this string, which also answers the getTime interface method.
     */
    @JSONField(name = "cDate")
    private String time;
    @JSONField(name = "childReplys")
    private String replyList;

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * A plain field; no other member here reads it.
     */
    private String parentId;

    public TaskProgress() {
        super();
    }

    public TaskProgress(String content) {
        super();
        this.content = content;
    }

    public String getParentId() {
        return parentId;
    }

    @JSONField
    public String getReplyList() {
        return replyList;
    }

    @JSONField
    public void setReplyList(String childReplys) {
        this.replyList = childReplys;
    }

    public java.lang.String getSource() {
        return source;
    }

    public void setSource(java.lang.String source) {
        this.source = source;
    }

    public java.lang.String getUpId() {
        return upId;
    }

    public void setUpId(java.lang.String upId) {
        this.upId = upId;
    }

    public java.lang.String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(java.lang.String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public java.lang.String getTkId() {
        return tkId;
    }

    public void setTkId(java.lang.String tkId) {
        this.tkId = tkId;
    }

    public java.lang.String getContent() {
        return content;
    }

    public void setContent(java.lang.String content) {
        this.content = content;
    }

    public java.lang.String getFiles() {
        return files;
    }

    /**
     * Parses only when StrUtil.notEmptyOrNull accepts the string. Otherwise pics, attach and
     * voices keep whatever they held before (null on a fresh instance), while files is still
     * overwritten.
     */
    public void setFiles(java.lang.String files) {
        if (StrUtil.notEmptyOrNull(files)) {
            List<AttachmentData> temp = fromList(AttachmentData.class, files);
            List<AttachmentData> temp1 = new ArrayList<AttachmentData>();
            List<AttachmentData> temp2 = new ArrayList<AttachmentData>();
            List<AttachmentData> temp3 = new ArrayList<AttachmentData>();
            for (int i = 0; i < temp.size(); i++) {
                // GlobalUtil.isShowPic is asked first, so any entry it accepts goes to pics even
                // if its type is VOICE. Only entries it rejects are checked for VOICE, and the
                // rest go to attach.
                if (GlobalUtil.isShowPic(temp.get(i))) {
                    temp1.add(temp.get(i));
                } else if (temp.get(i).getType() == AttachType.VOICE.value()) {// 语音
                    temp3.add(temp.get(i));
                } else {
                    temp2.add(temp.get(i));
                }
            }
            this.setPics(temp1);
            this.setAttach(temp2);
            this.setVoices(temp3);
        }
        this.files = files;
    }

    public java.lang.String getMid() {
        return mid;
    }

    public void setMid(java.lang.String mid) {
        this.mid = mid;
    }

    /**
     * Static accessor for the serialization version constant, which is 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public java.lang.String getUpMid() {
        return upMid;
    }

    public void setUpMid(java.lang.String upMid) {
        this.upMid = upMid;
    }


    public List<AttachmentData> getPics() {
        return pics;
    }

    public void setPics(List<AttachmentData> pics) {
        this.pics = pics;
    }

    public List<AttachmentData> getAttach() {
        return attach;
    }

    public void setAttach(List<AttachmentData> attach) {
        this.attach = attach;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    public Double getPx() {
        return px;
    }

    public void setPx(Double px) {
        this.px = px;
    }

    public Double getPy() {
        return py;
    }

    public void setPy(Double py) {
        this.py = py;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public List<AttachmentData> getVoices() {
        return voices;
    }

    /**
     * Private, so voices can only be filled by setFiles.
     */
    private void setVoices(List<AttachmentData> voices) {
        this.voices = voices;
    }

    /**
     * Sorts in descending numeric order of dynamicId: with this id 5 and the other 9, the result
     * is 9 - 5 = 4, so this entry sorts after the other. If either id is not a number or is
     * missing, the exception goes to CheckedExceptionHandler and the method returns 0, treating
     * the two as equal.
     */
    @Override
    public int compareTo(@NonNull TaskProgress another) {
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

    /**
     * Sets both coordinates, the address and adName in one call; each argument is stored as given,
     * nulls included.
     */
    public void setLocData(Double px, Double py, String addr, String adName) {
        this.px = px;
        this.py = py;
        this.addr = addr;
        this.adName = adName;
    }

    public java.lang.String getAdName() {
        return adName;
    }

    public void setAdName(java.lang.String adName) {
        this.adName = adName;
    }

    /**
     * A plain int, so it is 0 until setType is called.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public java.lang.String getgCoId() {
        return gCoId;
    }

    @Override
    public void setgCoId(java.lang.String gCoId) {
        this.gCoId = gCoId;
    }

    public Integer getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(Integer starLevel) {
        this.starLevel = starLevel;
    }

    @Override
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The interface members from here on have no backing field: the getters return null, isShowDel
     * returns false, and setReplyCnt and setZanList discard their argument.
     */
    @Override
    public String getLink() {
        return null;
    }

    @Override
    public String getWarnMans() {
        return null;
    }

    @Override
    public boolean isShowDel() {
        return false;
    }

    @Override
    public String getLabelIds() {
        return null;
    }

    @Override
    public String getIsPublic() {
        return null;
    }

    @Override
    public String getReplyCnt() {
        return null;
    }

    /**
     * Discards replyCnt; getReplyCnt keeps returning null.
     */
    @Override
    public void setReplyCnt(String replyCnt) {

    }

    @Override
    public String getZanList() {
        return null;
    }

    /**
     * Discards zanList; getZanList keeps returning null.
     */
    @Override
    public void setZanList(String zanList) {

    }

}
