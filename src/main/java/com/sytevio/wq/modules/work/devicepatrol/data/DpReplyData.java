/*
 * Holds one reply on a patrol note and exposes it as a DynamicReplyProtocal. setFiles splits the
 * raw attachment string into pics, voices and attach, in the same way as DPData. The interface
 * methods read from the stored fields: getMid from createId, getUpMid from upReplyerId, getContent
 * from replyContent and getTime from gmtCreate. getParentId, getDynamicId and getUpId always
 * return null.
 */
package com.sytevio.wq.modules.work.devicepatrol.data;

import cn.dorbetec.commonmodule.component.webolist.DynamicReplyProtocal;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.enums.AttachType;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论实体
 */
public class DpReplyData extends BaseData implements DynamicReplyProtocal {

    private String noteId;//笔记Id
    private String replyId;
    private String upReplyerId;//上级回复人Mid
    private String replyContent;//回复内容
    private String createId;//回复人Mid
    private String files;//附件
    private String pjId;
    private List<AttachmentData> attach;//附件
    private List<AttachmentData> pics;//图片
    private List<AttachmentData> voices;//语音
    private Long gmtCreate;//创建时间
    private Integer type;

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }


    public Long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getUpReplyerId() {
        return upReplyerId;
    }

    public void setUpReplyerId(String upReplyerId) {
        this.upReplyerId = upReplyerId;
    }

    public String getFiles() {
        return files;
    }

    /**
     * Converts files with the inherited fromList and replaces all three lists for a non-empty
     * string. The picture test comes before the voice test, so a file that isShowPic accepts lands
     * in pics whatever its type. A null or empty string leaves the lists untouched, but files is
     * still assigned.
     */
    public void setFiles(String files) {
        if (StrUtil.notEmptyOrNull(files)) {
            List<AttachmentData> temp = fromList(AttachmentData.class, files);
            List<AttachmentData> temp1 = new ArrayList<AttachmentData>();
            List<AttachmentData> temp2 = new ArrayList<AttachmentData>();
            List<AttachmentData> temp3 = new ArrayList<AttachmentData>();
            for (int i = 0; i < temp.size(); i++) {
                if (GlobalUtil.isShowPic(temp.get(i))) {
                    temp1.add(temp.get(i));
                } else if (temp.get(i).getType() == AttachType.VOICE.value()) {// 语音
                    temp3.add(temp.get(i));
                } else {// 文件
                    temp2.add(temp.get(i));
                }
            }
            setPics(temp1);
            this.setAttach(temp2);
            setVoices(temp3);
        }
        this.files = files;
    }
    public List<AttachmentData> getPics() {
        return pics;
    }

    public void setPics(List<AttachmentData> pics) {
        this.pics = pics;
    }

    public List<AttachmentData> getVoices() {
        return voices;
    }

    public void setVoices(List<AttachmentData> voices) {
        this.voices = voices;
    }
    public List<AttachmentData> getAttach() {
        return attach;
    }

    public void setAttach(List<AttachmentData> attach) {
        this.attach = attach;
    }

    @Override
    public String getParentId() {
        // Always null; this class stores no parent id.
        return null;
    }

    @Override
    public String getDynamicId() {
        // Always null; the note id is not exposed through this method.
        return null;
    }

    @Override
    public String getMid() {
        // Reports the reply author's id, createId, as the member id.
        return createId;
    }

    @Override
    public String getTime() {
        // String concatenation never returns null: a gmtCreate of 1500 gives "1500", while an
        // unset gmtCreate gives the text "null".
        return gmtCreate + "";
    }

    @Override
    public String getContent() {
        return replyContent;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public DpReplyData() {
        super();
    }
    @Override
    public String getUpMid() {
        return this.upReplyerId;
    }

    @Override
    public String getUpId() {
        // Always null, although getUpMid returns the parent replier's id.
        return null;
    }
    /**
     * Sets only noteId and pjId; BaseData's no-arg constructor still runs implicitly first.
     */
    public DpReplyData(String noteId,String pjId) {
        this.noteId = noteId;
        this.pjId = pjId;
    }

    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }
}
