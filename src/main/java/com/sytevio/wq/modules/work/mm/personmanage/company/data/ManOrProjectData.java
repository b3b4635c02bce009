package com.sytevio.wq.modules.work.mm.personmanage.company.data;

import com.sytevio.wq.data.BaseData;

public class ManOrProjectData extends BaseData {

    private static final long serialVersionUID = 1L;
    private String name;
    private String count;
    private String type;
    private String obj;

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
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public static enum enumType {
        PROJECT(1, "项目"),
        MAN_CLASS(2, "人员类别");

        private int value;
        private String strName;

        enumType(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public int value() {
            return value;
        }

        public String strName() {
            return strName;
        }

        public static enumType valueOf(int value) {
            for (enumType t : values()) {
                if (t.value == value) return t;
            }
            return null;
        }
    }
}
