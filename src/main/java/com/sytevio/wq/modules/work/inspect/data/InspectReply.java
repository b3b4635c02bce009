/*
 * Holds one reply on an acceptance check and exposes it through DynamicReplyProtocal, so shared
 * reply-list code can read its content, author and link fields. Attachments enter through the raw
 * files string: setFiles parses it into AttachmentData items and sorts them into the pics, voices
 * and attach lists, so those lists always come from the last non-empty string that was set. The
 * constructors only seed inspectId, pjId and isFinish, and the other fields are filled through
 * setters. The class is bound to the inspect_reply table through @Table, with replyId as the @Id
 * field.
 */
package com.sytevio.wq.modules.work.inspect.data;

import cn.dorbetec.commonmodule.component.webolist.DynamicReplyProtocal;

import com.sytevio.utils.StrUtil;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.annotation.sqlite.Transient;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.enums.AttachType;

import java.util.ArrayList;
import java.util.List;

/**
 * 验收回复
 */
@Table(name = "inspect_reply")
public class InspectReply extends BaseData implements DynamicReplyProtocal {

    private static final long serialVersionUID = 1L;

    public InspectReply() {
    }

    /**
     * Leaves pjId null and isFinish false; use the three-argument form when the reply comes with a
     * finish decision.
     */
    public InspectReply(String inspectId) {
        super();
        this.inspectId = inspectId;
    }

    public InspectReply(String inspectId, String pjId, boolean isFinish) {
        super();
        this.inspectId = inspectId;
        this.pjId = pjId;
        this.isFinish = isFinish;
    }

    @Id
    private String replyId;

    private String inspectId;

    private String inspectContent;

    private Integer inspectType;

    private Integer isFinishReply;  //是否是申请验收回复 0 为普通回复 1为申请验收

    private List<AttachmentData> pics;
    @Transient
    private boolean isFinish = false;
    private List<AttachmentData> attach;

    private List<AttachmentData> voices;

    private Long gmtCreate;
    /**
     * 来源类型
     */
    private int sourceType = 1;
    private String pjId;
    /**
     * 验收记录项
     */
    private String content;
    /**
     * 附件（图片、语音、文件）
     */
    private String files;

    private Integer type;//1.回复、驳回，2、图片，3、文件，4、语音
    private String mid;

    private String upReplyerId;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public String getFiles() {
        return files;
    }

    /**
     * Parses files with BaseData.fromList and splits the items in a single pass. Any item that
     * GlobalUtil.isShowPic accepts goes to pics first, so that check wins over the type test.
     * Next, items whose type equals AttachType.VOICE.value() go to voices, and everything else
     * goes to attach. For example, a list of a photo, a voice clip and a PDF gives one item in
     * each list, as long as isShowPic accepts only the photo. The raw string is stored in every
     * case, but on null or empty input the three lists keep their earlier contents.
     */
    public void setFiles(String files) {
        if (StrUtil.notEmptyOrNull(files)) {
            List<AttachmentData> temp = BaseData.fromList(AttachmentData.class, files);
            List<AttachmentData> temp1 = new ArrayList<AttachmentData>();
            List<AttachmentData> temp2 = new ArrayList<AttachmentData>();
            List<AttachmentData> temp3 = new ArrayList<AttachmentData>();
            for (int i = 0; i < temp.size(); i++) {
                if (GlobalUtil.isShowPic(temp.get(i))) {
                    temp1.add(temp.get(i));
                } else if (temp.get(i).getType() == AttachType.VOICE.value()) {
                    temp3.add(temp.get(i));
                } else {
                    temp2.add(temp.get(i));
                }
            }
            // All three lists are replaced rather than appended to, so after a non-empty string
            // they hold only that string's items.
            this.setPics(temp1);
            this.setAttach(temp2);
            this.setVoices(temp3);
        }
        this.files = files;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    @Override
    public String getParentId() {
        return null;
    }

    @Override
    public String getDynamicId() {
        return null;
    }

    @Override
    public String getMid() {
        return mid;
    }

    @Override
    public String getTime() {
        return null;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getUpReplyerId() {
        return upReplyerId;
    }

    public void setUpReplyerId(String upReplyerId) {
        this.upReplyerId = upReplyerId;
    }

    public String getInspectId() {
        return inspectId;
    }

    public void setInspectId(String inspectId) {
        this.inspectId = inspectId;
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
    public String getContent() {
        return content;
    }

    /**
     * Answers the interface's upper-member slot with upReplyerId, while getMid keeps returning
     * this reply's own mid.
     */
    @Override
    public String getUpMid() {
        return upReplyerId;
    }

    /**
     * Returns this reply's own replyId as the upper id, not the id of any earlier reply.
     */
    @Override
    public String getUpId() {
        return replyId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getIsFinishReply() {
        return isFinishReply;
    }

    public void setIsFinishReply(Integer isFinishReply) {
        this.isFinishReply = isFinishReply;
    }

    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

    public Integer getInspectType() {
        return inspectType;
    }

    public void setInspectType(Integer inspectType) {
        this.inspectType = inspectType;
    }

    public String getInspectContent() {
        return inspectContent;
    }

    public void setInspectContent(String inspectContent) {
        this.inspectContent = inspectContent;
    }
}
