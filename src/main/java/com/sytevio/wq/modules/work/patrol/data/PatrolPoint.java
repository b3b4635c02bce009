package com.sytevio.wq.modules.work.patrol.data;

import com.sytevio.wq.data.BaseData;

public class PatrolPoint extends BaseData {

    private static final long serialVersionUID = 1L;
    private String pjId;
    private String pointId;
    private String pointName;
    private String position;
    private String content;
    private String files;
    private String pointDemandList;
    private Integer success;

    public PatrolPoint() {
    }

    public PatrolPoint(String pointId, String pointName) {
        this.pointId = pointId;
        this.pointName = pointName;
    }

    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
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
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public static enum successType {
        YES(1, "已巡检"),
        NO(0, "未巡检");

        private int value;
        private String strName;

        successType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public int value() {
            return value;
        }

        public String strName() {
            return strName;
        }

        public static successType valueOf(int value) {
            for (successType t : values()) {
                if (t.value == value) return t;
            }
            return null;
        }
    }
}
