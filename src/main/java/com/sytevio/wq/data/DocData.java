package com.sytevio.wq.data;

/**
 * 文件模块的文件或文件夹
 */
public class DocData extends BaseData {

    private static final long serialVersionUID = 1L;

    /** 文件 id */
    private String id;
    /** 文件夹 id，0 为根目录 */
    private String docId;
    /** 见 EnumData.DocType */
    private int docType;
    private String docName;
    /** 见 AttachType */
    private int type;
    private String url;
    private String fileSize;
    /** 上传人 */
    private String mid;
    /** 创建时间 */
    private Long cdate;
    private String modifyMid;
    private String modifyDate;
    /** 见 docCan */
    private int canDown;
    /** 见 docCan */
    private int canManager;
    /** 列表中的位置 */
    private int itemPosition;
    /** 我的文件 */
    private boolean bMy;
    /** 选择模式 */
    private boolean chooseMode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public Long getCdate() {
        return cdate;
    }

    public void setCdate(Long cdate) {
        this.cdate = cdate;
    }

    public String getModifyMid() {
        return modifyMid;
    }

    public void setModifyMid(String modifyMid) {
        this.modifyMid = modifyMid;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public int getCanDown() {
        return canDown;
    }

    public void setCanDown(int canDown) {
        this.canDown = canDown;
    }

    public int getCanManager() {
        return canManager;
    }

    public void setCanManager(int canManager) {
        this.canManager = canManager;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public boolean isbMy() {
        return bMy;
    }

    public void setbMy(boolean bMy) {
        this.bMy = bMy;
    }

    public boolean isChooseMode() {
        return chooseMode;
    }

    public void setChooseMode(boolean chooseMode) {
        this.chooseMode = chooseMode;
    }

    /** 文件的权限：是否可以下载、管理 */
    public enum docCan {
        NO(0),
        YES(1);

        private int value;

        docCan(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

}
