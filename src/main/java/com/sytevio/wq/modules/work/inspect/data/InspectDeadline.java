package com.sytevio.wq.modules.work.inspect.data;

import com.sytevio.wq.data.BaseData;

public class InspectDeadline extends BaseData {

    private static final long serialVersionUID = 1L;
    private String typeName;
    private int type;

    public InspectDeadline() {
    }

    public InspectDeadline(int type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static enum typeInfo {
        ONE(1, "1天"),
        THREE(3, "3天"),
        SEVEN(7, "7天"),
        CUSTOM(-1, "自定义");

        private int value;
        private String strName;

        typeInfo(int value, String strName) {
            this.value = value;
            this.strName = strName;
        }

        public int value() {
            return value;
        }

        public String strName() {
            return strName;
        }

        public static typeInfo valueOf(int value) {
            for (typeInfo t : values()) {
                if (t.value == value) return t;
            }
            return null;
        }
    }
}
