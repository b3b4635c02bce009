package com.sytevio.wq.modules.work.mm.personmanage.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.sytevio.wq.data.BaseData;

public class MachineManClassData extends BaseData {

    private static final long serialVersionUID = 1L;
    private Integer count;
    private String name;
    private Integer typeId;
    private Integer type;

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public Integer getTypeId() {
        return typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    /** 从人员 (typeId 为文本) 取分类时 */
    @JSONField(deserialize = false)
    public void setTypeId(String typeId) {
        this.typeId = typeId == null ? null : Integer.valueOf(typeId);
    }
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public static enum enumType {
        IS_ADMIN(1, "班组长"),
        IS_NOT_ADMIN(2, "非班组长");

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
