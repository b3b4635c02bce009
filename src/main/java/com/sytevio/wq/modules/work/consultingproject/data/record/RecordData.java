/*
 * Holds one record entry of a consulting project with its comment, link, status fields, reviewer
 * list and attachments. Attachments arrive through setFiles, which keeps the whole list in files
 * and, for a list StrUtil.listNotNull accepts, also sorts it into pics, voices and attach, so
 * those three views come from the last list that passed that check. The pics, attach and voices
 * lists start empty, while files and resultReviewer start null.
 */
package com.sytevio.wq.modules.work.consultingproject.data.record;

import com.sytevio.utils.StrUtil;
import com.sytevio.wq.component.utils.GlobalUtil;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.enums.AttachType;

import java.util.ArrayList;
import java.util.List;

public class RecordData extends BaseData {
    private String comment;
    private String bType;
    private String url;
    private String urlTitle;
    private int notify;
    private int rStatus;
    private String resultId;
    private String mId;
    private String coId;
    private String resultNum;
    private int type;
    private String cId;
    /**
     * Kept as a String here, unlike the Long dates of the progress classes.
     */
    private String cDate;
    private String status;
    /**
     * Protected and initialized empty, so these getters return an empty list before setFiles runs,
     * unless a setter stores null.
     */
    protected List<AttachmentData> pics = new ArrayList<AttachmentData>();
    protected List<AttachmentData> attach = new ArrayList<AttachmentData>();
    protected List<AttachmentData> voices = new ArrayList<AttachmentData>();
    private String name;

    private String resultDocumentName;// 章节名称
    private List<AttachmentData> files;// 附件
    private List<RecordReviewerData> resultReviewer;// 成果评审信息
    private int reviewStatus;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getbType() {
        return bType;
    }

    public void setbType(String bType) {
        this.bType = bType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlTitle() {
        return urlTitle;
    }

    public void setUrlTitle(String urlTitle) {
        this.urlTitle = urlTitle;
    }

    public int getNotify() {
        return notify;
    }

    public void setNotify(int notify) {
        this.notify = notify;
    }

    public int getrStatus() {
        return rStatus;
    }

    public void setrStatus(int rStatus) {
        this.rStatus = rStatus;
    }

    public String getResultId() {
        return resultId;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public String getResultNum() {
        return resultNum;
    }

    public void setResultNum(String resultNum) {
        this.resultNum = resultNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getcDate() {
        return cDate;
    }

    public void setcDate(String cDate) {
        this.cDate = cDate;
    }

    public String getResultDocumentName() {
        return resultDocumentName;
    }

    public void setResultDocumentName(String resultDocumentName) {
        this.resultDocumentName = resultDocumentName;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public List<AttachmentData> getFiles() {
        return files;
    }

    public void setFiles(List<AttachmentData> list) {

        // When this check fails, pics, attach and voices keep whatever they held before; only
        // files is replaced.
        if (StrUtil.listNotNull(list)) {
            List<AttachmentData> temp1 = new ArrayList<AttachmentData>();
            List<AttachmentData> temp2 = new ArrayList<AttachmentData>();
            List<AttachmentData> temp3 = new ArrayList<AttachmentData>();
            for (int i = 0; i < list.size(); i++) {
                // The picture test runs first, so an item GlobalUtil.isShowPic accepts goes to
                // pics even if its type is VOICE. For three items, one accepted by isShowPic, one
                // of type VOICE and one of neither, pics, voices and attach each end with one
                // item.
                if (GlobalUtil.isShowPic(list.get(i))) {
                    temp1.add(list.get(i));
                } else {
                    if (list.get(i).getType() == AttachType.VOICE.value()) {
                        temp3.add(list.get(i));
                    } else {
                        temp2.add(list.get(i));
                    }

                }
            }

            // Each call installs fresh lists, so lists obtained earlier from the getters are not
            // changed.
            setPics(temp1);
            setAttach(temp2);
            setVoices(temp3);
        }
        // Stores the caller's reference as given, so later changes to that list show in getFiles
        // but not in the three split lists.
        this.files = list;
    }

    public List<RecordReviewerData> getResultReviewer() {
        return resultReviewer;
    }

    public void setResultReviewer(List<RecordReviewerData> resultReviewer) {
        this.resultReviewer = resultReviewer;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public List<AttachmentData> getVoices() {
        return voices;
    }

    public void setVoices(List<AttachmentData> voices) {
        this.voices = voices;
    }

    public String getmId() {
        return mId;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
