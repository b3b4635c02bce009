/*
 * Carries one reply and exposes it to a dynamic reply list through DynamicReplyProtocal. A reply
 * can be seeded from a NodeData, taking its machine id, source id and node code. setFiles parses a
 * raw attachment JSON string and splits it into picture, voice and other attachment lists, which
 * the getters then serve. Several protocol getters return null or remap fields, such as getUpMid
 * to upReplyerId and getUpId to replyId.
 */
package com.sytevio.wq.modules.work.data;

import cn.dorbetec.commonmodule.component.webolist.DynamicReplyProtocal;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.StrUtil;
import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.enums.AttachType;

import java.util.ArrayList;
import java.util.List;

public class OpinionReply extends BaseData implements DynamicReplyProtocal {
    private static final long serialVersionUID = 1L;
    /**
     * Marks viewId as the record key for the sqlite annotation layer.
     */
    @Id
    private String viewId;
    private String replyList;
    private String mid;
    private String upReplyerId;
    private String replyId;
    /**
     * Creation time; the protocol's getTime does not read it.
     */
    private Long gmtCreate;
    private String content;
    /**
     * pics, attach and voices stay null until setFiles receives a non-empty string or their own
     * setters are called.
     */
    private List<AttachmentData> pics;
    private List<AttachmentData> attach;
    private List<AttachmentData> voices;

    /**
     * 是否完成
     */
    private Integer isFinishReply;
    /**
     * 工程项目id
     */
    private String pjId;
    /**
     * 巡检类型
     */
    private Integer inspectType;

    /**
     * 点赞
     */
    @JSONField(name = "praiseList")
    private String zan_list;

    /**
     * Plain flag kept apart from the Integer isFinishReply; nothing here keeps the two in step.
     */
    private boolean isFinish = false;
    
    /**
     * Raw attachment JSON read under the key fileList; setFiles derives pics, attach and voices
     * from it.
     */
    @JSONField(name = "fileList")
    private String files;

    private String machineId;
    private String sourceId;
    private Integer type;

    /**
     * Copies the node's nodeType into type; content, ids and attachment lists stay null. A null
     * nodeData throws NullPointerException.
     */
    public OpinionReply(NodeData nodeData) {
        machineId = nodeData.getMachineId();
        sourceId = nodeData.getSourceId();
        type = nodeData.getNodeType();
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public boolean isFinish() {
        return isFinish;
    }


    public void setFinish(boolean finish) {
        this.isFinish = finish;
    }

    public OpinionReply() {
        super();
    }

    public String getFiles() {
        return files;
    }

    /**
     * Each parsed attachment lands in exactly one list. For example, a string holding a photo, a
     * voice clip and a document gives pics, voices and attach one item each.
     */
    public void setFiles(String files) {
        if (StrUtil.notEmptyOrNull(files)) {
            List<AttachmentData> temp = BaseData.fromList(AttachmentData.class, files);
            List<AttachmentData> temp1 = new ArrayList<AttachmentData>();
            List<AttachmentData> temp2 = new ArrayList<AttachmentData>();
            List<AttachmentData> temp3 = new ArrayList<AttachmentData>();
            // The picture test runs first, so an attachment GlobalUtil.isShowPic accepts goes to
            // pics even if its type equals the VOICE value.
            for (int i = 0; i < temp.size(); i++) {
                if (GlobalUtil.isShowPic(temp.get(i))) {
                	temp1.add(temp.get(i));
                } else {
                    if (temp.get(i).getType() == AttachType.VOICE.value()) {
                    	temp3.add(temp.get(i));
                    } else {
                    	temp2.add(temp.get(i));
                    }
                }
            }
            // The three lists are replaced as wholes, so any earlier lists are dropped.
            this.setPics(temp1);
            this.setAttach(temp2);
            this.setVoices(temp3);
        }
        // The raw string is stored even when null or empty; in that case the three lists keep
        // whatever they held before.
        this.files = files;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    /**
     * getParentId and getDynamicId always return null here, so protocol consumers must tolerate
     * null.
     */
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

    /**
     * Returns null rather than a value derived from gmtCreate.
     */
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
     * Maps the protocol's upper member id to upReplyerId, and getUpId below to replyId.
     */
    @Override
    public String getUpMid() {
        return upReplyerId;
    }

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

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getReplyList() {
        return replyList;
    }

    public void setReplyList(String replyList) {
        this.replyList = replyList;
    }

    public String getZan_list() {
        return zan_list;
    }

    public void setZan_list(String zan_list) {
        this.zan_list = zan_list;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getReplyId() {
        return replyId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    /**
     * Declared after the accessors that use it; field order does not affect access in Java.
     */
    private String createId;
}
