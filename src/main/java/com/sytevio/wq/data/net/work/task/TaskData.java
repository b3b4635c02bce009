/*
 * Task record stored in the task_data table with tkId as its primary key, carrying dates, text,
 * people ids, status flags and a JSON attachment string. The attachment string is the one piece of
 * logic: setFiles parses it and sorts the entries into pictures, voices and other attachments. The
 * full constructor routes its files argument through setFiles, so those three lists exist right
 * after construction. Every other member is a plain field with accessors, and modifyPj and
 * newDynamic are @Transient so the sqlite mapping skips them.
 */
package com.sytevio.wq.data.net.work.task;

import com.sytevio.utils.annotation.sqlite.Id;
import com.sytevio.utils.annotation.sqlite.Table;
import com.sytevio.utils.annotation.sqlite.Transient;
import com.sytevio.wq.data.AttachmentData;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.enums.AttachType;

import java.util.ArrayList;
import java.util.List;

@Table(name = "task_data")
public class TaskData extends BaseData {

    private static final long serialVersionUID = 1L;

    private java.lang.Long cDate;
    private java.lang.Long bDate;
    private java.lang.Long eDate;
    private java.lang.String title;
    private java.lang.String content;
    private java.lang.String tMans;
    private java.lang.String prinId;
    private java.lang.String cId;
    private Integer status;
    private Integer vb;
    private java.lang.Integer isSms;
    /**
     * Primary key of task_data; the full constructor and setTkId are the only writers.
     */
    @Id
    private java.lang.String tkId;
    private java.lang.Integer tType;
    private java.lang.Integer btype;
    /**
     * The accessors keep the underscore of the field name: getDelete_time and setDelete_time.
     */
    private java.lang.Long delete_time;

    /**
     * Argument order does not follow field order: after tkId come btype, pjId and then tType.
     * Swapping btype and tType still compiles because both are Integer, but it stores each value
     * in the other field.
     */
    public TaskData(java.lang.Long cDate, java.lang.Long bDate, java.lang.Long eDate, java.lang.String title,
                    java.lang.String content, java.lang.String tMans, java.lang.String files,
                    java.lang.String prinId, java.lang.String cId, Integer status, Integer vb,
                    java.lang.Integer isSms, java.lang.String tkId, java.lang.Integer btype, java.lang.String pjId,
                    java.lang.Integer tType) {
        super();
        this.cDate = cDate;
        this.bDate = bDate;
        this.eDate = eDate;
        this.title = title;
        this.content = content;
        this.tMans = tMans;
        // Goes through setFiles rather than a direct assignment so pics, attach and voices are
        // built from the JSON as well.
        setFiles(files);
        this.prinId = prinId;
        this.cId = cId;
        this.status = status;
        this.vb = vb;
        this.isSms = isSms;
        this.tkId = tkId;
        this.tType = tType;
        this.btype = btype;
        // pjId is declared further down; its assignment here does not depend on setFiles, which
        // reads only its argument.
        this.pjId = pjId;
    }

    private java.lang.String fileCnt;
    private java.lang.String rpCnt;
    private java.lang.String remind;
    private java.lang.String mdDate;
    private java.lang.String mdId;
    private java.lang.String tManNames;
    private java.lang.String prinName;

    public void setPrinName(java.lang.String prinName) {
        this.prinName = prinName;
    }

    public java.lang.String getPrinName() {
        return prinName;
    }

    public void setDelete_time(java.lang.Long delete_time) {
        this.delete_time = delete_time;
    }

    public java.lang.Long getDelete_time() {
        return delete_time;
    }

    public void settType(java.lang.Integer tType) {
        this.tType = tType;
    }

    public java.lang.Integer gettType() {
        return tType;
    }

    public java.lang.String getPjTitle() {
        return pjTitle;
    }

    public void setPjTitle(java.lang.String pjTitle) {
        this.pjTitle = pjTitle;
    }

    private java.lang.String pjTitle;

    // pics json formed
    private java.lang.String files;
    /**
     * Separate from status: setTst writes here even though its parameter is named status.
     */
    private Integer tst;

    public TaskData() {
        super();
    }

    public java.lang.String getFileCnt() {
        return fileCnt;
    }

    public void setFileCnt(java.lang.String fileCnt) {
        this.fileCnt = fileCnt;
    }

    public java.lang.String getRpCnt() {
        return rpCnt;
    }

    public void setRpCnt(java.lang.String rpCnt) {
        this.rpCnt = rpCnt;
    }

    public java.lang.String getRemind() {
        return remind;
    }

    public void setRemind(java.lang.String remind) {
        this.remind = remind;
    }

    public java.lang.String getMdDate() {
        return mdDate;
    }

    public void setMdDate(java.lang.String mdDate) {
        this.mdDate = mdDate;
    }

    public java.lang.String getMdId() {
        return mdId;
    }

    public void setMdId(java.lang.String mdId) {
        this.mdId = mdId;
    }

    public java.lang.Long getcDate() {
        return this.cDate;
    }

    public void setcDate(java.lang.Long cDate) {
        this.cDate = cDate;
    }

    public java.lang.String getPrinId() {
        return this.prinId;
    }

    public void setPrinId(java.lang.String prinId) {
        this.prinId = prinId;
    }

    public java.lang.String getcId() {
        return this.cId;
    }

    public void setcId(java.lang.String cId) {
        this.cId = cId;
    }

    public java.lang.Long getbDate() {
        return this.bDate;
    }

    public void setbDate(java.lang.Long bDate) {
        this.bDate = bDate;
    }

    public java.lang.Long geteDate() {
        return this.eDate;
    }

    public void seteDate(java.lang.Long eDate) {
        this.eDate = eDate;
    }

    public java.lang.String getFiles() {
        return this.files;
    }

    /**
     * Replaces pics, attach and voices with fresh lists built from the JSON on each call, then
     * stores the raw string. The string is passed to fromList as given, with no emptiness check.
     */
    public void setFiles(java.lang.String files) {

        // fromList, an inherited method, turns the JSON array into AttachmentData objects.
        List<AttachmentData> temp = fromList(AttachmentData.class, files);
        List<AttachmentData> temp1 = new ArrayList<AttachmentData>();
        List<AttachmentData> temp2 = new ArrayList<AttachmentData>();
        List<AttachmentData> temp3 = new ArrayList<AttachmentData>();
        // Each entry lands in exactly one list: PICTURE type goes to pics, VOICE to voices, and
        // any other type to attach. For example, entries of types PICTURE, VOICE and PICTURE give
        // pics of size 2, voices of size 1 and an empty attach.
        for (int i = 0; i < temp.size(); i++) {
            if (temp.get(i).getType() == AttachType.PICTURE.value()) {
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
        // The raw string is kept after the split, so getFiles returns the same JSON the three
        // lists were built from until one of the list setters is called on its own.
        this.files = files;
    }

    public java.lang.String getTitle() {
        return this.title;
    }

    /**
     * The parameter is named name, but it sets the title field.
     */
    public void setTitle(java.lang.String name) {
        this.title = name;
    }

    public java.lang.String getContent() {
        return this.content;
    }

    public void setContent(java.lang.String content) {
        this.content = content;
    }

    public java.lang.String gettMans() {
        return this.tMans;
    }

    public void settMans(java.lang.String tMans) {
        this.tMans = tMans;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getVb() {
        return this.vb;
    }

    public void setVb(Integer vb) {
        this.vb = vb;
    }

    public java.lang.String getTkId() {
        return this.tkId;
    }

    public void setTkId(java.lang.String tkId) {
        this.tkId = tkId;
    }

    public java.lang.Integer getIsSms() {
        return this.isSms;
    }

    public void setIsSms(java.lang.Integer isSms) {
        this.isSms = isSms;
    }

    public java.lang.String getPjId() {
        return this.pjId;
    }

    public void setPjId(java.lang.String pjId) {
        this.pjId = pjId;
    }

    /**
     * Derived views of files filled by setFiles; their setters replace them directly without
     * touching files, so the lists and the string can differ after such a call.
     */
    private List<AttachmentData> pics;
    private List<AttachmentData> attach;
    private List<AttachmentData> voices;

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

    public java.lang.Integer getBtype() {
        return btype;
    }

    public void setBtype(java.lang.Integer btype) {
        this.btype = btype;
    }

    private java.lang.String pjId;

    public java.lang.String gettManNames() {
        return tManNames;
    }

    public void settManNames(java.lang.String tManNames) {
        this.tManNames = tManNames;
    }

    public Integer getTst() {
        return tst;
    }

    /**
     * Writes tst, not the status field, despite the parameter name.
     */
    public void setTst(Integer status) {
        this.tst = status;
    }

    /**
     * childTasks, prId, manCnt and originObject are plain strings with accessors; none of them
     * feeds into setFiles or any other logic here.
     */
    private java.lang.String childTasks;
    private java.lang.String prId;
    private java.lang.String manCnt;
    @Transient
    private boolean modifyPj = false;
    private java.lang.String originObject;

    public java.lang.String getChildTasks() {
        return childTasks;
    }

    public void setChildTasks(java.lang.String childTasks) {
        this.childTasks = childTasks;
    }

    public java.lang.String getPrId() {
        return prId;
    }

    public void setPrId(java.lang.String prId) {
        this.prId = prId;
    }

    public java.lang.String getManCnt() {
        return manCnt;
    }

    public void setManCnt(java.lang.String manCnt) {
        this.manCnt = manCnt;
    }

    public boolean isModifyPj() {
        return modifyPj;
    }

    public void setModifyPj(boolean modifyPj) {
        this.modifyPj = modifyPj;
    }

    public java.lang.String getOriginObject() {
        return originObject;
    }

    public void setOriginObject(java.lang.String originObject) {
        this.originObject = originObject;
    }

    /**
     * Starts at 0; only setOriginType changes it in this class.
     */
    private int originType = 0;

    public int getOriginType() {
        return originType;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }

    private java.lang.String gCoId;

    /**
     * Overrides an inherited accessor, answering from the gCoId field declared here.
     */
    @Override
    public java.lang.String getgCoId() {
        return gCoId;
    }

    @Override
    public void setgCoId(java.lang.String gCoId) {
        this.gCoId = gCoId;
    }

    private java.lang.String coName;// 所属公司名称

    public java.lang.String getCoName() {
        return coName;
    }

    public void setCoName(java.lang.String coName) {
        this.coName = coName;
    }

    private java.lang.Integer tmRemind;

    public Integer getTmRemind() {
        return tmRemind;
    }

    public void setTmRemind(Integer tmRemind) {
        this.tmRemind = tmRemind;
    }

    public List<AttachmentData> getVoices() {
        return voices;
    }

    public void setVoices(List<AttachmentData> voices) {
        this.voices = voices;
    }

    @Transient
    private boolean  newDynamic = false;

    public boolean isNewDynamic() {
        return newDynamic;
    }

    public void setNewDynamic(boolean newDynamic) {
        this.newDynamic = newDynamic;
    }
}
