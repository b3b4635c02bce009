/*
 * Holds one patrol log entry, keyed by noteId, with its point, note, member, creation time, files,
 * status and demand list. The nested noteStatusType turns the integer status code into a display
 * label.
 */
package com.sytevio.wq.modules.work.patrol.data;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.wq.data.BaseData;

public class PatrolData extends BaseData {
    
    /**
     * Maps status code 1 to NORMAL and code 2 to ABNORMAL, each carrying its label.
     */
    public static enum noteStatusType {
        NORMAL(1, "正常"), ABNORMAL(2, "异常");
        
        private int value;
        private String strName;
        
        private noteStatusType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }
        
        /**
         * Overloads the enum's built-in valueOf(String); an Integer argument such as
         * getNoteStatus() unboxes to this version. Any code other than 1 or 2 returns NORMAL
         * rather than null, so 0 and 3 both read as NORMAL; a null Integer would fail while
         * unboxing, so callers must null-check first.
         */
        public static noteStatusType valueOf(int value)    {
            for (noteStatusType enumType : noteStatusType.values()) {
                if (enumType.value == value)   {
                    return enumType;
                }
            }
            return noteStatusType.NORMAL;
        }
        
        public String strName()   {
            return strName;
        }
        
        public int value()    {
            return value;
        }
    }
    
    private static final long serialVersionUID = 1L;
    
    @Id
    private String noteId;

    private String pointId;
    private String pointName;
    private String note;
    private String memberId;
    /**
     * Boxed so that a missing time stays null; a Date built from it reads the value as epoch
     * milliseconds.
     */
    private Long cTime;
    private String files;
    /**
     * Boxed so that a missing status stays null; the values 1 and 2 match the noteStatusType
     * constants.
     */
    private Integer noteStatus;
    private String pointDemandList;         //上次的巡更需求信息

    public Integer getNoteStatus() {
        return noteStatus;
    }

    public void setNoteStatus(Integer noteStatus) {
        this.noteStatus = noteStatus;
    }

    public String getNoteId() {
        return noteId;
    }
    
    public void setNoteId(String noteId) {
        this.noteId = noteId;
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
    
    public String getNote() {
        return note;
    }
    
    public void setNote(String note) {
        this.note = note;
    }
    
    public String getMemberId() {
        return memberId;
    }
    
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
    
    public Long getcTime() {
        return cTime;
    }
    
    public void setcTime(Long cTime) {
        this.cTime = cTime;
    }
    
    public String getFiles() {
        return files;
    }
    
    public void setFiles(String files) {
        this.files = files;
    }

    public String getPointDemandList() {
        return pointDemandList;
    }

    public void setPointDemandList(String pointDemandList) {
        this.pointDemandList = pointDemandList;
    }
}
