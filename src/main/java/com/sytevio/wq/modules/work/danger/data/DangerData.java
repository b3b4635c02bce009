package com.sytevio.wq.modules.work.danger.data;

import java.util.List;
import com.sytevio.wq.data.BaseData;
import com.sytevio.wq.data.AttachmentData;

public class DangerData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String name;
    private String gmtCreate;
    private String content;
    private String createId;
    private String groupList;
    private List<AttachmentData> fileList;
    private String sourceId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }
    public String getGroupList() {
        return groupList;
    }

    public void setGroupList(String groupList) {
        this.groupList = groupList;
    }
    public List<AttachmentData> getFileList() {
        return fileList;
    }

    public void setFileList(List<AttachmentData> fileList) {
        this.fileList = fileList;
    }
    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public static enum typeDanger {
        EVERYDAY(1, "日常危险源"),
        DEVELOP(2, "重大危险源");

        private int value;
        private String strName;

        typeDanger(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public int value() {
            return value;
        }

        public String strName() {
            return strName;
        }

        public static typeDanger valueOf(int value) {
            for (typeDanger t : values()) {
                if (t.value == value) return t;
            }
            return null;
        }
    }
}
