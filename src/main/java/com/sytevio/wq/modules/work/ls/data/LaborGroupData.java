package com.sytevio.wq.modules.work.ls.data;

import com.sytevio.wq.data.BaseData;

public class LaborGroupData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String name;
    private String count;
    private String gId;
    private String cId;
    private Integer status;
    private String pjId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
    public String getgId() {
        return gId;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }
    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
    public String getPjId() {
        return pjId;
    }

    public void setPjId(String pjId) {
        this.pjId = pjId;
    }

    public static enum Status {
        NORMAL(1, "正常"),
        FAILED(2, "失效");

        private int value;
        private String strName;

        Status(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public int order() {
            return value;
        }

        public String strName() {
            return strName;
        }

        public static Status valueOf(int value) {
            for (Status t : values()) {
                if (t.value == value) return t;
            }
            return null;
        }
    }
}
