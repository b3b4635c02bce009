/*
 * Carries one behavior record for a worker. It holds identity fields such as name, group, unit,
 * photo and id card, plus the event text, ticket and score numbers, date, status, comment and file
 * links. Two nested enums pair the integer codes 1 and 2 with display labels, one for status and
 * one for assessment qualification.
 */
package com.sytevio.wq.modules.work.pi.behavioralrecord.data;

import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.modules.work.pi.safetystar.groupsum.data.GroupData;

public class BehavioralRecordData extends BaseData {

    private String wkId;
    private String behaviorId;
    private String groupName;
    private String unitName;
    private String workerName;
    private String event;
    private Long gmtDate;
    /**
     * Ticket and score counts are boxed, so they stay null until set rather than defaulting to 0.
     */
    private Integer ticketNumber;
    private Integer scoreNumber;
    private Integer status;
    private String memberName;
    private String workerPhoto;
    private String comment;
    private String filesUrls;
    private String idCard;
    private Integer isAssessmentQualification;

    public BehavioralRecordData() {

    }

    /**
     * Copies only the six worker identity fields from a GroupData. A record built this way starts
     * from a chosen worker, with the event, numbers, status and everything else still null.
     */
    public BehavioralRecordData(GroupData groupData) {
        this.wkId = groupData.getWkId();
        this.groupName = groupData.getGroupName();
        this.unitName = groupData.getUnitName();
        this.workerName = groupData.getWorkerName();
        this.workerPhoto = groupData.getWorkerPhoto();
        this.idCard = groupData.getIdCard();
    }

    public String getWkId() {
        return wkId;
    }

    public void setWkId(String wkId) {
        this.wkId = wkId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public Integer getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(Integer ticketNumber) {
        this.ticketNumber = ticketNumber;
    }

    public Integer getScoreNumber() {
        return scoreNumber;
    }

    public void setScoreNumber(Integer scoreNumber) {
        this.scoreNumber = scoreNumber;
    }

    public Long getGmtDate() {
        return gmtDate;
    }

    public void setGmtDate(Long gmtDate) {
        this.gmtDate = gmtDate;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }


    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getWorkerPhoto() {
        return workerPhoto;
    }

    public void setWorkerPhoto(String workerPhoto) {
        this.workerPhoto = workerPhoto;
    }

    public String getBehaviorId() {
        return behaviorId;
    }

    public void setBehaviorId(String behaviorId) {
        this.behaviorId = behaviorId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getFilesUrls() {
        return filesUrls;
    }

    public void setFilesUrls(String filesUrls) {
        this.filesUrls = filesUrls;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public Integer getIsAssessmentQualification() {
        return isAssessmentQualification;
    }

    public void setIsAssessmentQualification(Integer isAssessmentQualification) {
        this.isAssessmentQualification = isAssessmentQualification;
    }

    /**
     * Pairs each status with its integer code and label. value() gives the code that
     * BehavioralListActivity puts in intent extras, and strName() gives the label.
     */
    public enum enumStatusType {
        POSITIVE(1, "正向"), NEGATIVE(2, "负向");
        private int value;
        private String strName;

        enumStatusType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

        /**
         * Overloads the String valueOf with a lookup by code. valueOf(2) returns NEGATIVE, while a
         * code with no match, such as 0 or 3, falls back to POSITIVE instead of failing.
         */
        public static enumStatusType valueOf(int value) {
            for (enumStatusType val : values()) {
                if (val.value == value) {
                    return val;
                }
            }
            return POSITIVE;
        }

    }

    /**
     * Same pairing of code and label for the assessment flag, with YES as 1 and NO as 2.
     */
    public enum enumIsAssessmentQualificationType {
        YES(1, "是"), NO(2, "否");
        private int value;
        private String strName;

        enumIsAssessmentQualificationType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public String strName() {
            return strName;
        }

        public int value() {
            return value;
        }

        /**
         * Searches the two constants in turn. An unmatched code such as 0 returns YES, so callers
         * cannot tell an unknown code from a real yes.
         */
        public static enumIsAssessmentQualificationType valueOf(int value) {
            for (enumIsAssessmentQualificationType val : values()) {
                if (val.value == value) {
                    return val;
                }
            }
            return YES;
        }

    }
}
