package com.sytevio.wq.modules.work.inspect.data;

import com.sytevio.wq.data.BaseData;

/**
 * 检查类型列表的一项
 */
public class InspectType extends BaseData {

    private static final long serialVersionUID = 1L;
    private int type;
    private String typeName;

    public InspectType() {
    }

    public InspectType(int type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public static enum typeInfo {
        DAYINSPECT(1, "日检"),
        WEEKINSPECT(2, "周检"),
        MONTHINSPECT(3, "月检"),
        SEASONINSPECT(4, "季度检"),
        SPECIALINSPECT(5, "专项检查"),
        STARTINSPECT(6, "复工检查"),
        LAYOFFINSPECT(7, "停工检查"),
        ASKINSPECT(8, "抽查");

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
