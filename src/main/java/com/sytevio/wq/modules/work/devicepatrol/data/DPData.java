/*
 * Holds one device patrol note and turns its raw attachment string into three typed lists.
 * setFiles is the only method with logic: it converts the string with the inherited fromList,
 * sends each attachment to pics, voices or attach, then stores the raw string as well. The three
 * nested enums map integer codes to display labels for note status, visibility and danger level.
 * Each enum's valueOf(int) returns a default constant for an unknown code instead of failing, so a
 * bad code decodes to a real value.
 */
package com.sytevio.wq.modules.work.devicepatrol.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.enums.AttachType;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备巡查笔记
 */
public class DPData extends BaseData {

    private String pjId;//项目Id
    private String pointId;//设备点Id
    private String noteId;//笔记Id
    private Integer day;//天数
    private String pointName;
    private String position;
    private List<AttachmentData> attach;//附件
    private List<AttachmentData> pics;//图片
    private List<AttachmentData> voices;//语音
    private String files;//附件
    private String note;//笔记备注
    private String questionClassify;//问题类型
    private String replyList;//回复列表
    private Integer noteStatus;// 笔记状态（1正常、2完成、3删除）
    /**
     * fastjson reads and writes this field under the JSON key praiseList, so renaming the Java
     * field keeps the wire name. Removing the annotation would change the key to the field name.
     */
    @JSONField(name = "praiseList")
    private String zan_list;//赞列表
    private String noPatrolNoteSum;
    private Integer dangerClasses ;
    private String rectificationId;
    private String createId;
    private String items;
    private String rectificationName;
    /**
     * Decoding with enumDpSeeType.valueOf(int) turns any unlisted code into SEE_PRIVATE.
     */
    private  Integer canSee;//是否可见 枚举 enumDpSeeType

    private Long createDate;
    private Integer status;// 笔记状态（1正常、2完成、3删除）

    public Integer getNoteStatus() {
        return noteStatus;
    }

    public void setNoteStatus(Integer noteStatus) {
        this.noteStatus = noteStatus;
    }

    public String getNoPatrolNoteSum() {
        return noPatrolNoteSum;
    }

    public void setNoPatrolNoteSum(String noPatrolNoteSum) {
        this.noPatrolNoteSum = noPatrolNoteSum;
    }

    public String getQuestionClassify() {
        return questionClassify;
    }

    public void setQuestionClassify(String questionClassify) {
        this.questionClassify = questionClassify;
    }

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

    public String getFiles() {
        return files;
    }

    /**
     * Rebuilds pics, attach and voices from the attachment list held in files. For a non-empty
     * string, each call replaces all three lists with new ones rather than appending to them. A
     * null or empty string skips the split and leaves the old lists as they were, but files is
     * still overwritten.
     */
    public void setFiles(String files) {
        if (StrUtil.notEmptyOrNull(files)) {
            List<AttachmentData> temp = fromList(AttachmentData.class, files);
            List<AttachmentData> temp1 = new ArrayList<AttachmentData>();
            List<AttachmentData> temp2 = new ArrayList<AttachmentData>();
            List<AttachmentData> temp3 = new ArrayList<AttachmentData>();
            // The picture test runs first, so an attachment that GlobalUtil.isShowPic accepts goes
            // to pics even if its type is the voice value. For example, three entries [picture,
            // voice, document] end as one in pics, one in voices and one in attach.
            for (int i = 0; i < temp.size(); i++) {
                if (GlobalUtil.isShowPic(temp.get(i))) {
                    temp1.add(temp.get(i));
                } else if (temp.get(i).getType() == AttachType.VOICE.value()) {// 语音
                    temp3.add(temp.get(i));
                } else {// 文件
                    temp2.add(temp.get(i));
                }
            }
            // The three setters are always called together, so their lists come from the same
            // files string.
            setPics(temp1);
            this.setAttach(temp2);
            setVoices(temp3);
        }
        // Set after the split, so files and the lists agree after a non-empty call. After an empty
        // call, files is empty while the lists keep older content.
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

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Integer getDay() {
        return day;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    /**
     * An ordinary instance field, declared after its accessors. Field order has no effect on Java
     * initialisation here.
     */
    private String createName;


    public Integer getDangerClasses() {
        return dangerClasses;
    }

    public void setDangerClasses(Integer dangerClasses) {
        this.dangerClasses = dangerClasses;
    }

    public Integer getCanSee() {
        return canSee;
    }

    public void setCanSee(Integer canSee) {
        this.canSee = canSee;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getRectificationId() {
        return rectificationId;
    }

    public void setRectificationId(String rectificationId) {
        this.rectificationId = rectificationId;
    }

    public String getRectificationName() {
        return rectificationName;
    }

    public void setRectificationName(String rectificationName) {
        this.rectificationName = rectificationName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Maps note status codes 1 to 3 to labels. valueOf(int) scans values() and returns NORMAL for
     * any other code, e.g. valueOf(7) gives NORMAL, so a caller cannot tell an unknown code from
     * 1. The overload leaves the built-in valueOf(String) unchanged.
     */
    public enum dpStatusInfo {
        NORMAL(1, "正常"),// 正常
        FINISH(2, "完成"),// 完成
        DELETE(3, "删除");// 删除

        private int value;
        private String strName;

        private dpStatusInfo(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

        public static dpStatusInfo valueOf(int value) {
            for (dpStatusInfo type : dpStatusInfo.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return NORMAL;
        }
    }

    /**
     * Visibility codes 0 to 3. Codes 0 and 3 carry the same label but are separate constants with
     * separate values. valueOf(int) returns SEE_PRIVATE for an unlisted code, e.g. valueOf(5)
     * gives SEE_PRIVATE, which is the most restrictive choice among the constants.
     */
    public enum enumDpSeeType {
        SEE_HISTORY_DEFAULT(0, "公开"),
        SEE_PRIVATE(1, "私密"),
        SEE_PROJECT(2, "项目部可见"),
        SEE_PUBLIC(3, "公开");

        private int value;
        private String strName;

        private enumDpSeeType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

        public static enumDpSeeType valueOf(int value) {
            for (enumDpSeeType type : enumDpSeeType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return SEE_PRIVATE;
        }
    }

    /**
     * Danger levels 1 to 3 with Roman-numeral labels. valueOf(int) returns ONE for any other code,
     * e.g. valueOf(0) gives ONE.
     */
    public enum enumDpDangerType {
        ONE(1, "Ⅰ级"),
        TWO(2, "Ⅱ级"),
        THREE(3, "Ⅲ级");

        private int value;
        private String strName;

        private enumDpDangerType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

        public static enumDpDangerType valueOf(int value) {
            for (enumDpDangerType type : enumDpDangerType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return ONE;
        }
    }


}
